/*
 * Reads and registers audio files in Android's MediaStore through the context's ContentResolver.
 * searchAudio runs one selection against both the internal and external audio tables, maps the
 * merged rows to AudioTrack objects and re-sorts them newest file first. findByPath looks up a
 * single external row by exact file path. insertAudio adds an external row only when findByPath
 * finds none, and addFile and findOrAddTrack both route through it, so a path already present is
 * not inserted again.
 */
package app.media2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alredex.noiseremover.utils.soundfile.SoundFile;
import com.alredex.noiseremover.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.helper.FileUtils;
import app.helper.MediaDuration;
import app.media.AudioTrack;

public class MediaStoreAudioSource implements LocalDataSource {
    /**
     * Supplies the ContentResolver for every query and insert, and the app-name string written as
     * ARTIST.
     */
    public final Context context;

    /**
     * Keeps tracks whose path ends in a supported extension and lies outside espeak-data/scratch,
     * and whose title, artist or album contains a non-empty query; gives an empty list if either
     * table query returns a null cursor.
     */
    @Override
    public List<AudioTrack> searchAudio(String query) {
        ArrayList<String> queryArgs = new ArrayList<>();
        // Placeholders are positional, so queryArgs must follow the order of the ? marks:
        // extensions, then the scratch exclusion, then the three query copies.
        String EXTENSION_CONDITION = "(";

        for (String ext : SoundFile.getSupportedExtensions()) {
            queryArgs.add("%." + ext);
            // The string starts as "(", so the length check puts " OR " only between terms;
            // extensions mp3 and wav would give ((_DATA LIKE ?) OR (_DATA LIKE ?)) with args %.mp3
            // and %.wav.
            if (EXTENSION_CONDITION.length() > 1) EXTENSION_CONDITION += " OR ";
            EXTENSION_CONDITION += "(_DATA LIKE ?)";
        }
        EXTENSION_CONDITION += ")";

        String RECORDS_CONDITION = "(" + EXTENSION_CONDITION + ") AND (_DATA NOT LIKE ?)";
        queryArgs.add("%espeak-data/scratch%");

        if (query != null && query.length() > 0) {
            // Wrapped in % for a substring match, and the one value fills all three LIKE
            // placeholders.
            query = "%" + query + "%";
            RECORDS_CONDITION = "(" + RECORDS_CONDITION + " AND " +
                "((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))";
            queryArgs.add(query);
            queryArgs.add(query);
            queryArgs.add(query);
        }

        final List<AudioTrack> audioList = new ArrayList<>();

        String[] selectionArgs = queryArgs.toArray(new String[queryArgs.size()]);
        String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.IS_RINGTONE,
            MediaStore.Audio.Media.IS_ALARM,
            MediaStore.Audio.Media.IS_NOTIFICATION,
            MediaStore.Audio.Media.IS_MUSIC
        };

        // Both tables get the same selection and arguments, each ordered by TITLE_KEY, though the
        // sort below replaces that order.
        Cursor cursor1 = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projection, RECORDS_CONDITION, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);
        Cursor cursor2 = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, RECORDS_CONDITION, selectionArgs, MediaStore.Audio.Media.TITLE_KEY);

        if (cursor1 != null && cursor2 != null) {
            // Internal rows come before external ones, and closing the merge cursor closes both.
            Cursor mergeCursor = new MergeCursor(new Cursor[]{cursor1, cursor2});
            if (mergeCursor.moveToFirst()) {
                do {
                    AudioTrack one = new AudioTrack();
                    one.id = mergeCursor.getLong(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    // Mapping: title from DISPLAY_NAME, artist from TITLE, albumArt from YEAR,
                    // genre and sizeMb from SIZE, path from DATA.
                    one.title = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    one.artist = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    one.duration = mergeCursor.getInt(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    one.album = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    one.albumArt = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));

                    // SIZE in bytes becomes mebibytes, so 5,242,880 bytes give 5.0 and a genre of
                    // "5.0M".
                    float fileSize = mergeCursor.getInt(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1024f / 1024f;
                    one.genre = fileSize + "M";
                    one.sizeMb = fileSize;
                    one.path = mergeCursor.getString(mergeCursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

                    // Rows with no display name or path are dropped.
                    if (!TextUtils.isEmpty(one.title) && !TextUtils.isEmpty(one.path)) {
                        audioList.add(one);
                    }
                } while (mergeCursor.moveToNext());
            }
            mergeCursor.close();
        }

        // Orders tracks newest file first by File.lastModified, with null tracks and empty paths
        // at the front; lastModified is 0 for a missing file, so such files sink to the end.
        // Collections.sort is stable, so ties and comparisons that throw keep the merge order.
        Collections.sort(audioList, new Comparator<AudioTrack>() {
            @Override
            public int compare(AudioTrack object1, AudioTrack object2) {
                try {
                    if (object1 == null && object2 == null)
                        return 0;
                    if (object1 == null)
                        return -1;
                    if (object2 == null)
                        return 1;
                    if (TextUtils.isEmpty(object1.path) && TextUtils.isEmpty(object2.path))
                        return 0;
                    if (TextUtils.isEmpty(object1.path))
                        return -1;
                    if (TextUtils.isEmpty(object2.path))
                        return 1;

                    File file1 = new File(object1.path);
                    File file2 = new File(object2.path);

                    if (file1.lastModified() < file2.lastModified())
                        return 1;
                    if (file1.lastModified() != file2.lastModified())
                        return -1;
                } catch (Exception ignored) {
                }
                return 0;
            }
        });
        return audioList;
    }

    public MediaStoreAudioSource(Context context) {
        this.context = context;
    }

    /**
     * Returns null without inserting when findByPath already finds the path; a duration of zero or
     * less is measured with MediaDuration.getDurationMs.
     */
    public Uri insertAudio(String filePath, long duration) {
        if (findByPath(filePath) != null) return null;

        if (duration <= 0) {
            duration = MediaDuration.getDurationMs(filePath);
        }

        // Case-sensitive: only a lowercase .aac suffix gives audio/aac, and every other file is
        // stored as audio/mpeg.
        String mimeType = filePath.endsWith(".aac") ? "audio/aac" : "audio/mpeg";
        // File.length gives 0 for a file that does not exist, and that 0 is stored as SIZE.
        long fileSize = new File(filePath).length();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Audio.Media.DATA, filePath);
        contentValues.put(MediaStore.Audio.Media.TITLE, FileUtils.getFileNameWithoutExtension(filePath));
        contentValues.put(MediaStore.Audio.Media.SIZE, fileSize);
        contentValues.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
        contentValues.put(MediaStore.Audio.Media.DURATION, duration);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, true);

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Returns the resolver's Uri for the new external row.
        return context.getContentResolver().insert(uri, contentValues);
    }

    /**
     * Matches DATA exactly, in the external table only, and maps the first row as searchAudio does
     * except that genre ends in "MB"; returns null when nothing matches, closing the cursor on
     * both paths.
     */
    public AudioTrack findByPath(String filePath) {
        String[] projection = {
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.YEAR,
            MediaStore.Audio.Media.MIME_TYPE,
            MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.DATA
        };

        String selection = MediaStore.Audio.Media.DATA + " = ?";
        String[] selectionArgs = {filePath};

        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);

        if (cursor.moveToFirst()) {
            AudioTrack track = new AudioTrack();
            track.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            track.title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            track.artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            track.duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            track.album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
            track.albumArt = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.YEAR));

            float fileSize = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)) / 1024f / 1024f;
            track.genre = fileSize + "MB";
            track.sizeMb = fileSize;
            track.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

            cursor.close();
            return track;
        }
        cursor.close();
        return null;
    }

    /**
     * Passes 0 so insertAudio measures the duration itself; returns null for a path already
     * registered.
     */
    @Override
    public Uri addFile(String filePath) {
        return insertAudio(filePath, 0L);
    }

    /**
     * Returns the track already registered under this path, or registers the file and returns null.
     */
    @Override
    public AudioTrack findOrAddTrack(String filePath) {
        AudioTrack track = findByPath(filePath);
        if (track == null) {
            // The Uri returned by addFile is discarded.
            addFile(filePath);
        }
        return track;
    }
}
