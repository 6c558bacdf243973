/*
 * Keeps the encoded mid record in system settings through a helper, under a key passed through
 * MidUtil.decode. It is used only while the app holds WRITE_SETTINGS.
 */
package app.mid;

import android.content.Context;
import android.util.Log;

public final class SettingsMidStorage extends MidStorage {
    public SettingsMidStorage(Context context) {
        super(context);
    }

    @Override // app.mid.MidStorage
    public final String read() {
        String value;
        synchronized (this) {
            Log.i("MID", "read mid from Settings.System");
            // The helper is obtained from the context on each access instead of being cached in a
            // field.
            value = com.tencent.wxop.stat.common.SettingsSystemHelper.from(super.context).getString(MidUtil.decode(""));
        }
        return value;
    }

    @Override // app.mid.MidStorage
    public final void write(String str) {
        synchronized (this) {
            Log.i("MID", "write mid to Settings.System");
            com.tencent.wxop.stat.common.SettingsSystemHelper.from(super.context).putString(MidUtil.decode(""), str);
        }
    }

    @Override // app.mid.MidStorage
    public final boolean isAvailable() {
        // MidStorage.load and save both check this first. Without the permission, load returns
        // null and save writes nothing.
        return MidUtil.checkPermission(super.context, "android.permission.WRITE_SETTINGS");
    }
}
