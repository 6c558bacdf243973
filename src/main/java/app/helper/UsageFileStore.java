/*
 * Keeps a usage record in a small text file at AppConfig.recordFilePath as two comma-separated
 * integers, and mirrors values into the app's DataSource preferences. Readers take the larger of
 * the file field and the matching stored preference, so deleting the file alone does not lower a
 * count. Writers delete and rewrite the whole file. submitCount, uploadCount and uploadReset run
 * those writes on an RxJava io scheduler and return before the write happens.
 */
package app.helper;

import android.text.TextUtils;

import com.alredex.noiseremover.AudioApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import app.config.AppConfig;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class UsageFileStore {
    /**
     * 删除记录文件
     */
    public static void deleteRecordFile() {
        File file = new File(AppConfig.recordFilePath);
        file.delete();
    }

    /**
     * 读取最大次数
     *
     * @return 次数
     */
    public static int readMaxCount() {
        int maxCount = 0;
        // readFile joins all lines and returns null when the file is absent or unreadable, which
        // isEmpty treats like an empty record.
        String counter = readFile(AppConfig.recordFilePath);
        if (!TextUtils.isEmpty(counter)) {
            String[] str = counter.split(",");
            if (str != null && str.length >= 1) {
                // A non-numeric first field makes parseInt throw, and nothing here catches it.
                maxCount = Integer.parseInt(str[0]);
            }
        }

        //同时从sp中获取，取较大值
        int sp = AudioApplication.instance.getAppComponent().getDataSource().getAudioLimitTime();
        if (sp > maxCount) {
            return sp;
        }
        return maxCount;
    }

    public static String readFile(String fileName) {
        File file = new File(fileName);
        if (!file.exists())
            return null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String result = "";
            String str;
            // Line breaks are dropped, so a file holding "3," and "42" on two lines reads back as
            // "3,42".
            while ((str = reader.readLine()) != null) {
                result += str;
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException.
        return null;
    }

    /**
     * 读取使用次数
     *
     * @return 使用次数
     */
    public static int readCounter() {
        int count = 0;
        String counter = readFile(AppConfig.recordFilePath);
        // Without a comma and a second field, count stays 0.
        if (!TextUtils.isEmpty(counter) && counter.contains(",")) {
            String[] str = counter.split(",");
            if (str != null && str.length >= 2) {
                count = Integer.parseInt(str[1]);
            }
        }

        //同时从sp中获取，取较大值
        int sp = AudioApplication.instance.getAppComponent().getDataSource().getLastVersion();
        // A larger stored value is also written back as the file's second field through
        // uploadCount, with readMaxCount supplying the first field. For example, file "3,40" with
        // stored 42 returns 42 and later rewrites the file as "3,42" when the stored limit is
        // below 3.
        if (sp > count) {
            uploadCount(sp);
            return sp;
        } else {
            return count;
        }
    }

    /**
     * Both flags end up as the inverse of once: false when once is true, true otherwise.
     */
    public static void setFlags(boolean once) {
        AppConfig.setPrimaryFlag(true);
        AppConfig.setSecondaryFlag(true);
        if (once) {
            AppConfig.setSecondaryFlag(false);
            AppConfig.setPrimaryFlag(false);
        } else {
            AppConfig.setPrimaryFlag(true);
            AppConfig.setSecondaryFlag(true);
        }
    }

    /**
     * 次数持久化
     *
     * @param count 次数
     * @param e     提交
     */
    public static void saveRecord(int count, ObservableEmitter e) throws Exception {
        // Writes "count,versionCode" and stores count as the use count. The emitter is not used.
        String content = count + "," + AppVersion.getVersionCode();
        // The file is deleted before writeFile recreates it, so a failed write leaves no record
        // file.
        deleteRecordFile();
        AudioApplication.instance.getAppComponent().getDataSource().setAudioLimitTime(count);
        writeFile(AppConfig.recordFilePath, content);
    }

    /**
     * 次数累加方式持久化
     *
     * @param count 次数
     * @param e     提交
     */
    public static void appendCount(int count, ObservableEmitter e) throws Exception {
        // The first field is recomputed by readMaxCount, so it holds the larger of the old file
        // value and the stored limit, and count replaces the second field.
        int max = readMaxCount();
        String content = max + "," + count;
        deleteRecordFile();
        writeFile(AppConfig.recordFilePath, content);
    }

    /**
     * 重置次数记录
     */
    public static void resetRecord(ObservableEmitter o) throws Exception {
        // Resets the first field and the use count to 0 and stores the version code, which
        // readCounter compares against.
        String content = "0," + AppVersion.getVersionCode();
        deleteRecordFile();
        // The stored limit is cleared along with the file, because readMaxCount would otherwise
        // return the larger stored value.
        AudioApplication.instance.getAppComponent().getDataSource().setAudioLimitTime(0);

        AudioApplication.instance.getAppComponent().getDataSource().setLastVersion(AppVersion.getVersionCode());

        writeFile(AppConfig.recordFilePath, content);
    }

    /**
     * 提交使用次数
     *
     * @param count 次数
     */
    public static void submitCount(int count) {
        // Counts above AppConfig.maxUseCount are dropped unsaved; a count equal to it is still
        // saved.
        if (count > AppConfig.maxUseCount) {
            return;
        }

        // subscribe() starts saveRecord on an io thread, and this method returns before the write
        // runs.
        Observable.create(e -> saveRecord(count, e)).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 写入文件
     *
     * @param target 文件路径
     * @param data   写入内容
     */
    public static void writeFile(String target, String data) {
        File file = new File(target);
        BufferedWriter writer1 = null;
        try {
            if (!file.exists())
                file.createNewFile();
            // FileWriter opens without append mode, so any earlier content is replaced rather than
            // extended.
            writer1 = new BufferedWriter(new FileWriter(file), 4096);
            writer1.write(data);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (writer1 != null) {
                try {
                    // Flushing in finally pushes buffered data to the file even when write threw
                    // partway.
                    writer1.flush();
                    writer1.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 次数累加保存
     *
     * @param count 次数
     */
    public static void uploadCount(int count) {
        // Same asynchronous pattern as submitCount, but without the maxUseCount check.
        Observable.create(e -> appendCount(count, e)).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * 重置次数记录
     */
    public static void uploadReset() {
        Observable.create(e -> resetRecord(e)).subscribeOn(Schedulers.io())
                .subscribe();
    }
}
