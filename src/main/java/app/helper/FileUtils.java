/*
 * Static helpers for copying, deleting and naming files on local storage, and for choosing a free
 * path to save to. The methods share no state: each builds a File from a path string and works on
 * it directly. The two unique-name builders probe candidate paths in order and return the first
 * one that cannot be opened for reading.
 */
package app.helper;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

import app.config.AppConfig;

public class FileUtils {
    /**
     * Copies the whole source through NIO channels and returns false when the source is missing or
     * any IOException occurs. FileOutputStream creates or truncates the target. Both channels are
     * closed in finally, even after a failure.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        File file;
        File file2;
        FileChannel channelTo = null;
        FileChannel channelFrom = null;
        boolean result = false;
        try {
            file = new File(oldPath);
            if (!file.exists()) {
                return false;
            }
            file2 = new File(newPath);
            channelFrom = new FileInputStream(file).getChannel();
            channelTo = new FileOutputStream(file2).getChannel();
            // One transferFrom call, starting at target position 0, requests the full source size.
            channelTo.transferFrom(channelFrom, 0, channelFrom.size());
            result = true;
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            if (channelFrom != null) {
                try {
                    channelFrom.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelTo != null) {
                try {
                    channelTo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.delete();
    }

    /**
     * Empties dir recursively: files are deleted and subdirectories are walked, but no directory
     * itself is deleted here. A null, missing or non-directory argument does nothing.
     */
    public static void deleteDirectory(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteDirectory(file);
                }
            }
        }
    }

    /**
     * Returns the last path segment after trimming. Returns "" when the path names an existing
     * directory or anything throws, such as a null path.
     */
    public static String getFileName(String filePath) {
        try {
            File file = new File(filePath.trim());
            if (file.isDirectory()) {
                return "";
            }
            return file.getName();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Example: "/a/b/song.mp3" gives "song". ".hidden" keeps its whole name because a dot at index
     * 0 is not counted. Empty or null input and directories give "".
     */
    public static String getFileNameWithoutExtension(String filePath) {
        File file;
        try {
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath.trim());
                if (file.isDirectory()) {
                    return "";
                }
                String fileName = file.getName();
                return fileName.lastIndexOf(".") > 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Takes the text after the last dot of the whole path string, not only the file name, so
     * "/a/b.mp3" gives "mp3". No dot, or a dot only at index 0, gives "".
     */
    public static String getFileExtension(String filePath) {
        File file = new File(filePath.trim());
        if (file.isDirectory()) {
            return "";
        }
        return filePath.lastIndexOf(".") > 0 ? filePath.substring(filePath.lastIndexOf(".") + 1) : "";
    }

    /**
     * Creates the directory at filePath, creating missing parents first. filePath needs a parent
     * component, because getParentFile is dereferenced without a null check.
     */
    public static void makeDirs(String filePath) {
        File folder = new File(filePath);
        if (!folder.getParentFile().exists()) {
            folder.getParentFile().mkdirs();
            folder.mkdir();
        } else if (!folder.exists()) {
            folder.mkdir();
        }
    }

    // Returns a path in the save folder that does not exist yet, or null after 100 taken names
    public static String createUniqueFileName(CharSequence fileName, String fileFormat) {
        String result = null;
        // The default directory is used unless the save folder exists as a directory after the
        // mkdirs attempt.
        String basePath = AppConfig.defaultDir;
        File dir = new File(AppConfig.saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (dir.isDirectory()) {
            basePath = AppConfig.saveDir;
        }
        if (!basePath.endsWith("/")) {
            basePath = basePath + "/";
        }
        // Keeps only letters and digits, so a name like "My Song (1)" becomes "MySong1".
        String fileSaveName = "";
        for (int i = 0; i < fileName.length(); i++) {
            if (Character.isLetterOrDigit(fileName.charAt(i))) {
                fileSaveName = fileSaveName + fileName.charAt(i);
            }
        }
        String basePath2 = basePath;
        // Tries the bare name first, then suffixes 1 to 99 before the extension, e.g.
        // "MySong.mp3", "MySong1.mp3", "MySong2.mp3".
        for (int i2 = 0; i2 < 100; i2++) {
            if (i2 > 0) {
                result = basePath2 + fileSaveName + i2 + fileFormat;
            } else {
                result = basePath2 + fileSaveName + fileFormat;
            }
            try {
                // Opening in "r" mode throws when the file does not exist or cannot be read, and
                // that exception marks the candidate as free.
                new RandomAccessFile(new File(result), "r").close();
            } catch (Exception e) {
                return result;
            }
        }
        return null;
    }

    // Returns a path in basePath that does not exist yet, or null after 10000 taken names
    public static String createUniqueFilePath(String basePath, String fileName, String fileExt) {
        String result = null;
        String basePath2 = basePath;
        if (!basePath.endsWith("/")) {
            basePath2 = basePath + "/";
        }
        // Same probing as createUniqueFileName but with up to 10000 candidates. fileExt is
        // appended exactly as given, with no dot added.
        for (int i = 0; i < 10000; i++) {
            if (i > 0) {
                result = basePath2 + fileName + i + fileExt;
            } else {
                result = basePath2 + fileName + fileExt;
            }
            try {
                new RandomAccessFile(new File(result), "r").close();
            } catch (Exception e) {
                return result;
            }
        }
        return null;
    }
}
