/*
 * Stores the mid as the single line of a hidden .mid file at the root of external storage, as one
 * kind of MidStorage. Reads and writes lock on the instance, so they don't interleave on one
 * object, and isAvailable tells callers whether the file can be used at all.
 */
package app.mid;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public final class BackupMidStorage extends MidStorage {
    public BackupMidStorage(Context context) {
        super(context);
    }

    private File getFile() {
        return new File(Environment.getExternalStorageDirectory(), ".mid");
    }

    @Override // app.mid.MidStorage
    public final String read() {
        synchronized (this) {
            Log.i("MID", "read mid from backup file");
            // Only the first line is read; a missing or unreadable file is logged and gives null,
            // and so does an empty file.
            try (BufferedReader reader = new BufferedReader(new FileReader(getFile()))) {
                return reader.readLine();
            } catch (IOException e) {
                Log.w("MID", e);
                return null;
            }
        }
    }

    @Override // app.mid.MidStorage
    public final void write(String str) {
        synchronized (this) {
            Log.i("MID", "write mid to backup file");
            // FileWriter truncates the file, so each write replaces the previous mid; a failure is
            // only logged, and the caller can't tell it happened.
            try (FileWriter writer = new FileWriter(getFile())) {
                writer.write(str);
            } catch (IOException e) {
                Log.w("MID", e);
            }
        }
    }

    @Override // app.mid.MidStorage
    public final boolean isAvailable() {
        return MidUtil.checkPermission(super.context, "android.permission.WRITE_EXTERNAL_STORAGE")
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
