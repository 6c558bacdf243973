/*
 * Lists and imports the audio files on the device. search asks the data source for tracks matching
 * a query on an RxJava io thread, orders them by the global AppSettings.sortMode and passes them
 * to the view. scanAndImport runs on its own thread. It notes the file names of tracks already
 * stored, then walks AppConfig.musicRootDir: with java.nio on API 26 and above, or with the
 * recursive collectAudioFiles below that. Each new supported file is copied into
 * AppConfig.outputDir and the copy is registered. Both paths check isViewAttached before using the
 * view, since it can detach while the work runs.
 */
package app.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.alredex.noiseremover.R;

import app.config.AppConfig;
import app.config.AppSettings;
import app.contract.FilePresenter;
import app.contract.FileView;
import app.helper.FileUtils;
import app.media.AudioTrack;
import app.repository.DataSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Generic over the view type so that any FileView subtype can use this presenter; storage access
 * goes through getDataSource from the base class.
 */
public class FileListPresenter<V extends FileView> extends BaseDataPresenter<V>
    implements FilePresenter<V> {
  public FileListPresenter(DataSource dataSource) {
    super(dataSource);
  }

  /**
   * 遍历所有文件
   *
   * @param path     遍历基目录
   * @param fileList 所得的文件列表
   */
  public static void collectFiles(String path, List fileList) {

    // Delegates wholly to collectAudioFiles, so fileList receives absolute path strings and must
    // accept String elements despite its raw type.
    collectAudioFiles(path, fileList);
  }

  /**
   * 收集音频文件
   * 只收集Android 8以下生效
   */
  public static void collectAudioFiles(String folder, List<String> musicList) {

    // A null folder adds nothing; the recursive calls never pass null because they use
    // file.getPath().
    if (folder == null) {
      return;
    }

    // 收集音频文件
    File dir = new File(folder);
    // listFiles returns null when the folder is not a readable directory, so such a folder adds
    // nothing instead of throwing.
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        // Hidden directories are not entered; they drop into the else branch, where the isHidden
        // test rejects them.
        if (file.isDirectory() && !file.isHidden()) {
          collectAudioFiles(file.getPath(), musicList);
        } else {
          String filePath = file.getAbsolutePath();
          // The extension is the text after the last dot of the full path, e.g. "/music/a.mp3"
          // gives "mp3"; with no dot lastIndexOf is -1, fromIndex is 0 and ext becomes the whole
          // path.
          int fromIndex = filePath.lastIndexOf(".") + 1;
          String ext = filePath.substring(fromIndex);
          // musicRoot is the name of the containing folder, not of the file: for folder
          // "/sdcard/msg_12" it is "msg_12", so every file directly inside that folder is skipped.
          int start = folder.lastIndexOf(File.separator) + 1;
          String musicRoot = folder.substring(start);

          // containsKey matches the extension exactly as written, so "MP3" counts only if that key
          // is in supportedFormats.
          if (AppSettings.supportedFormats.containsKey(ext) && !musicRoot.startsWith("msg_") &&
              !musicRoot.endsWith(".amr") && !file.isHidden()) {
            musicList.add(filePath);
          }
        }
      }
    }
  }

  @Override
  public void search(String queryString) {

    // The query and sort run in subscribe() on Schedulers.io(), so showList is called from that io
    // thread.
    Observable
        .create(new ObservableOnSubscribe<Object>() {
          @Override
          public void subscribe(ObservableEmitter<Object> emitter) {
            List<AudioTrack> tracks =
                getDataSource().searchAudio(queryString);
            // Mode 2 reverses the data source order, and the next test skips sorting for modes 1
            // and 2, so mode 1 keeps the stored order and mode 2 its reverse.
            if (AppSettings.sortMode == 2) {
              Collections.reverse(tracks);
            }

            if ((AppSettings.sortMode == 1) || (AppSettings.sortMode == 2)) {
            } else {
              // The comparator reads AppSettings.sortMode on every call; for modes outside 3 to 6
              // it always returns 0, and because Collections.sort is stable the order stays as
              // loaded.
              Collections.sort(tracks, new Comparator<AudioTrack>() {
                @Override
                public int compare(AudioTrack arg0, AudioTrack arg1) {
                  // Mode 3 sorts by title, ascending: null tracks first, then empty titles, then
                  // blank titles, then by the class of the first character (Chinese 1, digit 2,
                  // letter 3, other 4).
                  if (AppSettings.sortMode == 3) {
                    if ((arg0 == null) && (arg1 == null)) {
                      return 0;
                    }
                    if (arg0 == null) {
                      return -1;
                    } else if (arg1 == null) {
                      return 1;
                    }
                    try {
                      // TextUtils.isEmpty is true for both null and "", so a null title sorts with
                      // empty titles, ahead of any title that has text.
                      if (TextUtils.isEmpty(arg0.title) && TextUtils.isEmpty(arg1.title)) {
                        return 0;
                      } else if (TextUtils.isEmpty(arg0.title)) {
                        return -1;
                      }
                      if (TextUtils.isEmpty(arg1.title)) {
                        return 1;
                      }

                      String str1 = arg0.title.trim();
                      String str2 = arg1.title.trim();

                      // A title made only of spaces passes the isEmpty checks above but is empty
                      // after trim. It sorts after empty titles and before all others.
                      if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                        return Boolean.compare(!TextUtils.isEmpty(str1), !TextUtils.isEmpty(str2));
                      }

                      // Only the first character is lowercased, so 'A' to 'Z' fall into the letter
                      // class; the full comparison further on still uses the original case.
                      char ch1 = str1.toLowerCase().charAt(0);
                      char ch2 = str2.toLowerCase().charAt(0);

                      String string1 = str1.substring(0, 1);
                      String string2 = str2.substring(0, 1);

                      //char类型        1:中文，2:数字，3:字母，4：其他符号
                      int[] flg = new int[]{1, 1};//1代表中文
                      char[] chs = new char[]{ch1, ch2};
                      String[] strs = new String[]{string1, string2};
                      for (int i = 0; i < 2; i++) {
                        // The Chinese test runs the regex on the first character as a string; the
                        // digit and letter tests use the lowercased char.
                        if (strs[i].matches("[\u4e00-\u9fbb]+")) {
                          flg[i] = 1;
                        } else if ((chs[i] >= '0') && (chs[i] <= '9')) {
                          flg[i] = 2;
                        } else if ((chs[i] >= 'a') && (chs[i] <= 'z')) {
                          flg[i] = 3;
                        } else {
                          flg[i] = 4;
                        }
                      }
                      // When both titles start with a Chinese character, the whole trimmed titles
                      // are compared with a Chinese-locale Collator.
                      if ((flg[0] == 1) && (flg[1] == 1)) {
                        Collator cmp = Collator
                            .getInstance(java.util.Locale.CHINESE);
                        return cmp.compare(str1, str2);
                      } else if (flg[0] == flg[1]) {
                        // Within one non-Chinese class this is case-sensitive code-unit order,
                        // e.g. "Zed" comes before "apple" because 'Z' is 90 and 'a' is 97.
                        return str1.compareTo(str2);
                      } else {
                        // Different classes sort by the sign of the class difference, e.g. digit
                        // (2) against letter (3) gives -1, so titles starting with digits come
                        // before titles starting with letters.
                        int ret = flg[0] - flg[1];
                        if (ret > 0) {
                          return 1;
                        } else if (ret < 0) {
                          return -1;
                        } else {
                          return 0;
                        }
                      }
                    } catch (Exception e) {
                      // Any exception during the comparison makes the pair count as equal.
                      return 0;
                    }
                  } else if (AppSettings.sortMode == 4) {
                    // Mode 4 keeps the mode 3 handling of nulls, empty and blank titles, but
                    // reverses the Collator call, compareTo and the class difference.
                    if ((arg0 == null) && (arg1 == null)) {
                      return 0;
                    }
                    if (arg0 == null) {
                      return -1;
                    } else if (arg1 == null) {
                      return 1;
                    }
                    try {
                      if (TextUtils.isEmpty(arg0.title) && TextUtils.isEmpty(arg1.title)) {
                        return 0;
                      } else if (TextUtils.isEmpty(arg0.title)) {
                        return -1;
                      }
                      if (TextUtils.isEmpty(arg1.title)) {
                        return 1;
                      }

                      String str1 = arg0.title.trim();
                      String str2 = arg1.title.trim();

                      // As in mode 3, a title made only of spaces sorts after empty titles.
                      if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2)) {
                        return Boolean.compare(!TextUtils.isEmpty(str1), !TextUtils.isEmpty(str2));
                      }

                      char ch1 = str1.toLowerCase().charAt(0);
                      char ch2 = str2.toLowerCase().charAt(0);

                      String string1 = str1.substring(0, 1);
                      String string2 = str2.substring(0, 1);

                      //char类型        1:中文，2:数字，3:字母，4：其他符号
                      int[] flg = new int[]{1, 1};//1代表中文
                      char[] chs = new char[]{ch1, ch2};
                      String[] strs = new String[]{string1, string2};
                      for (int i = 0; i < 2; i++) {
                        if (strs[i].matches("[\u4e00-\u9fbb]+")) {
                          flg[i] = 1;
                        } else if ((chs[i] >= '0') && (chs[i] <= '9')) {
                          flg[i] = 2;
                        } else if ((chs[i] >= 'a') && (chs[i] <= 'z')) {
                          flg[i] = 3;
                        } else {
                          flg[i] = 4;
                        }
                      }
                      if ((flg[0] == 1) && (flg[1] == 1)) {
                        Collator cmp = Collator
                            .getInstance(java.util.Locale.CHINESE);
                        return cmp.compare(str2, str1);
                      } else if (flg[0] == flg[1]) {
                        return str2.compareTo(str1);
                      } else {
                        // e.g. digit (2) against letter (3) gives 3 - 2 = 1, so letters come
                        // first; other symbols lead and Chinese titles come last.
                        int ret = flg[1] - flg[0];
                        if (ret > 0) {
                          return 1;
                        } else if (ret < 0) {
                          return -1;
                        } else {
                          return 0;
                        }
                      }
                    } catch (Exception e) {
                      return 0;
                    }
                  } else if (AppSettings.sortMode == 5) {
                    // Mode 5 also puts null tracks first, before the size comparison below.
                    if ((arg0 == null) && (arg1 == null)) {
                      return 0;
                    }
                    if (arg0 == null) {
                      return -1;
                    } else if (arg1 == null) {
                      return 1;
                    }
                    try {
                      // The sign of the float difference gives the order. For 0.8 and 0.5 the
                      // result is 0.3, which returns 1, so the larger file sorts earlier.
                      float f = arg1.sizeMb - arg0.sizeMb;
                      if (f > 0) {
                        return 1;
                      } else if (f == 0) {
                        return 0;
                      } else {
                        return -1;
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      return 0;
                    }
                  } else if (AppSettings.sortMode == 6) {
                    // Mode 6 sorts by sizeMb ascending: for 0.5 against 0.8, f is -0.3 and -1 is
                    // returned, so the smaller file comes first.
                    if ((arg0 == null) && (arg1 == null)) {
                      return 0;
                    }
                    if (arg0 == null) {
                      return -1;
                    } else if (arg1 == null) {
                      return 1;
                    }
                    try {
                      float f = arg0.sizeMb - arg1.sizeMb;
                      if (f > 0) {
                        return 1;
                      } else if (f == 0) {
                        return 0;
                      } else {
                        return -1;
                      }
                    } catch (Exception e) {
                      e.printStackTrace();
                      return 0;
                    }
                  }
                  // Reached for every mode other than 3 to 6, so those lists keep their order.
                  return 0;
                }
              });
            }

            // The view can detach while the io thread is querying, so the list is delivered only
            // if it is still attached.
            if (isViewAttached()) {
              getView().showList(tracks);
            }
          }

        })
        .subscribeOn(Schedulers.io())
        .subscribe();

  }

  @Override
  public void scanAndImport() {

    // The loading indicator is shown before the worker starts; the end of the run hides it again
    // if the view is still attached.
    getView().showLoading(R.string.please_wait);

    // A plain Thread, not tied to a Disposable, so the run continues after the view detaches;
    // every view call below is guarded.
    new Thread() {
      @Override
      public void run() {
        super.run();
        // Filled by the directory walk or by the recursive scan, then read by the import loop;
        // walkFileTree returns only after the whole walk, so the loop sees the full list.
        List<String> musicFiles = new ArrayList<>();
        //收集录音文件
        List<AudioTrack> oldRecords = getDataSource().searchAudio("");

        // Collects the file names of the known tracks so that scanned files with the same
        // name are not imported as audio.
        List<String> knownNames = new ArrayList<>();
        for (AudioTrack localRecord : oldRecords) {
          String trackPath = localRecord.path;
          // Tracks with no path add no name; for a path with no separator lastIndexOf is -1 and
          // the whole path counts as the name.
          if (!TextUtils.isEmpty(trackPath)) {
            String trackName = trackPath.substring(trackPath.lastIndexOf(File.separator) + 1);
            knownNames.add(trackName);
          }
        }
        // java.nio.file is available only from API 26, so older devices use the recursive java.io
        // scan instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          try {
            // FOLLOW_LINKS with a depth of Integer.MAX_VALUE walks through symbolic links at any
            // depth; a link cycle is reported to visitFileFailed, not followed.
            Path startingDir = Paths.get(AppConfig.musicRootDir);
            Files
                .walkFileTree(startingDir, new HashSet<>(Arrays.asList(FileVisitOption.FOLLOW_LINKS)),
                    Integer.MAX_VALUE, new SimpleFileVisitor<Path>() {
                      @Override
                      public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
                        // Unlike collectAudioFiles, this path also enters hidden directories.
                        return FileVisitResult.CONTINUE;
                      }

                      @Override
                      public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {

                        String fPath = file.toFile().getAbsolutePath();
                        String fName = fPath.substring(fPath.lastIndexOf(File.separator) + 1);
                        // The extension is taken after the last dot of the full path, the same
                        // rule collectAudioFiles uses.
                        String fExt = fPath.substring(fPath.lastIndexOf(".") + 1);

                        // Here "msg_" is tested on the file's own name. collectAudioFiles instead
                        // tests the parent folder name, and also excludes ".amr" folders and
                        // hidden files.
                        if (AppSettings.supportedFormats.containsKey(fExt) &&
                            !fName.startsWith("msg_")) {
                          musicFiles.add(file.toFile().getAbsolutePath());
                        }
                        return FileVisitResult.CONTINUE;
                      }

                      @Override
                      public FileVisitResult visitFileFailed(Path file, IOException ioe) {
                        // For a file, SKIP_SUBTREE skips only that entry, so the walk goes on with
                        // the next one.
                        return FileVisitResult.SKIP_SUBTREE;
                      }
                    });
          } catch (IOException e) {
            // An IOException ends the walk, but files gathered up to that point are still imported
            // below.
            e.printStackTrace();
          } finally {

            // On this path the indicator is hidden here when the walk ends, before the copies
            // start.
            if (isViewAttached()) {
              getView().hideLoading();
            }

          }
        } else {
          collectFiles(AppConfig.musicRootDir, musicFiles);
        }

        // For each gathered path: skip it if a stored track has the same file name, skip it if the
        // data source returns a track for it, otherwise copy it and register the copy.
        for (int i = 0; i < musicFiles.size(); i++) {
          String musicPath = musicFiles.get(i);
          String musicTitle = musicPath.substring(musicPath.lastIndexOf(File.separator) + 1);

          // Matching is by bare file name, so the same name in any folder counts as a known track.
          if (knownNames.contains(musicTitle)) {
            continue;
          }

          // 检查库中是否已有相同文件
          AudioTrack oldAudioTrack = getDataSource().findOrAddTrack(musicPath);
          // Only a null result from findOrAddTrack for the source path leads to a copy; any
          // returned track skips the file.
          if (oldAudioTrack != null) {
            continue;
          }

          // The copy keeps the source file name; a name already taken in the output folder gets a
          // number, so two scanned files with the same name keep both copies.
          String musicNewPath = FileUtils.createUniqueFilePath(AppConfig.outputDir,
              FileUtils.getFileNameWithoutExtension(musicTitle), "." + FileUtils.getFileExtension(musicTitle));
          // The source file stays where it is; the data source gets the path of the copy in
          // outputDir.
          FileUtils.copyFile(musicPath, musicNewPath);
          getDataSource().findOrAddTrack(musicNewPath);

        }

        if (isViewAttached()) {
          // onRefresh lets the view reload its list so the new copies appear, then the loading
          // indicator closes and a toast reports completion.
          getView().onRefresh();
          getView().hideLoading();
          getView().showToast(R.string.import_completed);
        }

      }

    }.start();

  }
}
