// The start command's host: launches the app in Robolectric (its host here, no phone) the way a
// launcher does, with a folder the user names standing in for the device's music. The host part is
// all here: the server stand-in as the base URL (and as WeChat's API), a media provider for
// authority "media" that knows the named folder (Robolectric's own refuses the _data column the
// app writes), the media player told each file's duration, and storage access granted as a user
// would. Everything the app does comes from its own classes.
package launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alredex.noiseremover.AudioApplication;
import com.alredex.noiseremover.ui.music.MusicListActivity;
import com.alredex.noiseremover.ui.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.config.AppConfig;
import app.config.AppSettings;
import app.helper.FileUtils;
import app.helper.MediaDuration;
import app.server.AppServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** mvn ... exec:java -Dexec.args=MUSIC_DIR: runs the start below once. */
    public static void main(String[] args) {
        System.setProperty("music.dir", args.length > 0 ? args[0] : "");
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        prepareHost(new File(System.getProperty("music.dir")));
        Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        shot("splash", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MusicListActivity main = Robolectric.buildActivity(MusicListActivity.class, next).setup().get();
        idle();
        System.out.println("title: " + main.tvTitle.getText());
        for (int i = 0; i < main.tabLayout.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + main.tabLayout.getTabAt(i).getText());
        }
        RecyclerView list = main.localMusicFragment.recyclerView;
        System.out.println("tracks: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println("  " + main.localMusicFragment.adapter.getItem(i).artist);
        }
        shot("music_list", main.getWindow().getDecorView());
    }

    /** Lets the main looper and the app's background work settle. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The host as a user's phone would be: the server reachable, storage access granted, the
     * music folder indexed by the media store, and the media player able to open every file.
     */
    public static void prepareHost(File musicDir) throws Exception {
        AppConfig.baseUrl = new AppServer().start();
        AppConfig.wxApiUrl = AppConfig.baseUrl;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("primary");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(
                (int) MediaDuration.getDurationMs(path(ds)), 0));
        File[] files = musicDir.isDirectory() ? musicDir.listFiles() : new File[0];
        for (File file : files) {
            String ext = FileUtils.getFileExtension(file.getPath()).toLowerCase();
            if (file.isFile() && AppSettings.supportedFormats.containsKey(ext)) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Audio.Media.TITLE, FileUtils.getFileNameWithoutExtension(file.getPath()));
                values.put(MediaStore.Audio.Media.SIZE, file.length());
                values.put(MediaStore.Audio.Media.DURATION, MediaDuration.getDurationMs(file.getPath()));
                values.put(MediaStore.Audio.Media.MIME_TYPE, AppSettings.supportedFormats.get(ext));
                values.put(MediaStore.Audio.Media.IS_MUSIC, 1);
                RuntimeEnvironment.getApplication().getContentResolver()
                        .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        AudioApplication.instance.getAppComponent();
    }

    static String path(DataSource ds) {
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            return String.valueOf(field.get(ds));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Writes the screen into target/screens/NAME.png when native graphics draws here. */
    static void shot(String name, View root) {
        try {
            if (root == null || root.getWidth() == 0) {
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File("target/screens/" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screen: " + out);
        } catch (Throwable e) {
            System.out.println("no screen image: " + e);
        }
    }

    /**
     * The media store of the host: one table of audio rows for the internal and external volumes,
     * with the display name and title key filled in from the path and title as the platform does.
     */
    public static class MediaProvider extends ContentProvider {
        public SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT,"
                    + " _data TEXT, _display_name TEXT, title TEXT, title_key TEXT, duration INTEGER,"
                    + " artist TEXT, album TEXT, year INTEGER, mime_type TEXT, _size INTEGER,"
                    + " is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                    + " is_notification INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
            return true;
        }

        /**
         * Every URI is answered from the one audio table, filtered only by its first path segment;
         * the platform's provider also serves albums, artists, images and other tables.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                            String sortOrder) {
            String[] args = new String[(selectionArgs == null ? 0 : selectionArgs.length) + 1];
            args[0] = uri.getPathSegments().get(0);
            if (selectionArgs != null) {
                System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
            }
            return db.query("audio", projection,
                    "volume = ?" + (selection == null ? "" : " AND (" + selection + ")"), args,
                    null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues(values);
            row.put("volume", uri.getPathSegments().get(0));
            row.put(MediaStore.Audio.Media.DISPLAY_NAME, new File(values.getAsString(MediaStore.Audio.Media.DATA)).getName());
            String title = values.getAsString(MediaStore.Audio.Media.TITLE);
            // The platform's title_key is a collation key from MediaStore.Audio.keyFor, not the
            // plain lowercase title stored here.
            row.put(MediaStore.Audio.Media.TITLE_KEY, title == null ? "" : title.toLowerCase());
            return ContentUris.withAppendedId(uri, db.insert("audio", null, row));
        }

        /**
         * Removes no row and reports 0, unlike the platform's media provider, which deletes the
         * matching rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }
}
