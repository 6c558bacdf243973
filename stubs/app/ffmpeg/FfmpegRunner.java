// Stand-in for the FFmpeg command runner bundled with the app (an FFmpeg library build, not served):
// runs Debian's ffmpeg binary with the same arguments and returns its exit code and its log.
package app.ffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FfmpegRunner {

    public static int run(String[] args) {
        return execute(args).returnCode;
    }

    /**
     * Runs ffmpeg and waits for it; stderr is merged into the log. A binary that cannot be started
     * gives code -1 and the error message as log.
     */
    public static Result execute(String[] args) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(args));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getOutputStream().close();
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1)
                log.write(buffer, 0, n);
            return new Result(process.waitFor(), log.toString("UTF-8"));
        } catch (Exception e) {
            return new Result(-1, String.valueOf(e));
        }
    }

    public static class Result {
        public final int returnCode;
        private final String output;

        public Result(int returnCode, String output) {
            this.returnCode = returnCode;
            this.output = output;
        }

        public String getOutput() {
            return output;
        }
    }
}
