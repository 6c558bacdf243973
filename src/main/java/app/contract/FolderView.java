/*
 * Lets the folder presenter show a folder's items and its title, and set the selected path.
 */
package app.contract;

import java.util.List;

import app.media.FileItem;

public interface FolderView extends BaseNoiseView {
    void showFolders(List<FileItem> items);

    void showTitle(String folder);

    void setSelectedPath(String selectedPath);
}
