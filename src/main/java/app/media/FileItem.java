/*
 * Serializable file entry with a list position, path, modification time and enabled flag. Entries
 * sort by position, and two entries are equal when both position and path match.
 */
package app.media;

import java.io.File;
import java.io.Serializable;

public class FileItem implements Comparable<FileItem>, Serializable {
    private static final long serialVersionUID = 1L;

    public int position = 0;// 位置

    public long lastModified = -1;// 上次修改时间

    public String path = "";// 路径

    public boolean enabled = true;// 是否选中

    public FileItem() {}

    public FileItem(int position, String path) {
        this.position = position;
        this.path = path;
    }

    public FileItem(int position, String path, long lastModified, boolean enabled) {
        this.position = position;
        this.path = path;
        this.lastModified = lastModified;
        this.enabled = enabled;
    }

    /**
     * Orders entries by ascending position, returning 1, 0 or -1.
     */
    @Override
    public int compareTo(FileItem o) {
        // 按位置顺序排序
        int a = position;
        int b = o.position;
        return a > b ? 1 : a == b ? 0 : a < b ? -1 : -2;
    }

    /**
     * If the path has no separator, lastIndexOf gives -1 and the whole path is returned. With "/"
     * as the separator, "/music/a.mp3" gives "a.mp3".
     */
    public String getFileName() {
        int start = path.lastIndexOf(File.separator);
        return path.substring(start + 1);
    }

    public String getPath() {
        return path;
    }

    /**
     * Neither lastModified nor enabled takes part, so entries that differ only in those fields are
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FileItem))
            return false;

        FileItem o = (FileItem) obj;
        if (position == o.position && path.equals(o.path))
            return true;
        else
            return false;
    }

    /**
     * Mixes the same two fields that equals compares, so equal entries hash alike.
     */
    @Override
    public int hashCode() {
        int result = 56;
        result = 56 * result + position;
        result = 56 * result + path.hashCode();
        return result;
    }
}
