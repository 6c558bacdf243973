// Stand-in for the Settings.System helper of Tencent's MTA statistics SDK
// (com.tencent.wxop.stat.common), which no registry serves. It keeps the called members only:
// from(Context) gives the helper, getString(key) reads and putString(key, value) writes a
// Settings.System string.
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.provider.Settings;

public class SettingsSystemHelper {
    private final Context context;

    private SettingsSystemHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SettingsSystemHelper from(Context context) {
        return new SettingsSystemHelper(context);
    }

    public String getString(String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }

    public boolean putString(String key, String value) {
        return Settings.System.putString(context.getContentResolver(), key, value);
    }
}
