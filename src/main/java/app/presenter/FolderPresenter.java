package app.presenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppConfig;
import app.config.AppSettings;
import app.contract.FolderPresenterContract;
import app.contract.FolderView;
import app.helper.FileUtils;
import app.media.FileItem;
import app.repository.DataSource;

/**
 * Presenter for the folder tab: lists a folder below the output folder, sub-folders first (as
 * enabled items) and audio files after, and remembers the parent as the path to go back to.
 */
public class FolderPresenter<V extends FolderView> extends BaseDataPresenter<V>
    implements FolderPresenterContract<V> {
  public FolderPresenter(DataSource dataSource) {
    super(dataSource);
  }

  @Override
  public void loadFolder(String path) {
    if (!isViewAttached()) {
      return;
    }
    File dir = new File(path);
    File[] files = dir.listFiles();
    // listFiles gives null when the path is not a readable directory; that shows an empty list.
    if (files == null) {
      files = new File[0];
    }
    // Case-insensitive name order, used for both folders and files.
    Arrays.sort(files, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
    List<FileItem> items = new ArrayList<>();
    for (File file : files) {
      if (file.isDirectory() && !file.isHidden()) {
        // items.size() makes each id equal its list position, folders first.
        items.add(new FileItem(items.size(), file.getAbsolutePath(), file.lastModified(), true));
      }
    }
    for (File file : files) {
      if (file.isFile() && AppSettings.supportedFormats
          .containsKey(FileUtils.getFileExtension(file.getName()).toLowerCase())) {
        items.add(new FileItem(items.size(), file.getAbsolutePath(), file.lastModified(), false));
      }
    }
    // The way back stops at the top folder.
    String parent = dir.getParent();
    if (AppConfig.DEFAULT_PATH.equals(path) || parent == null) {
      parent = AppConfig.DEFAULT_PATH;
    }
    getView().showFolders(items);
    getView().showTitle(path);
    getView().setSelectedPath(parent);
  }
}
