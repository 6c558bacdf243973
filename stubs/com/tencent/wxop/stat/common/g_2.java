// Stand-in for the Settings.System helper of Tencent's MTA statistics SDK
// (com.tencent.wxop.stat.common), which no registry serves. It keeps the called members only:
// a(Context) gives the helper, a(key) reads and a(key, value) writes a Settings.System string.
package com.tencent.wxop.stat.common;

import android.content.Context;
import android.provider.Settings;

public class g_2 {
    private final Context context;

    private g_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public static g_2 a(Context context) {
        return new g_2(context);
    }

    public String a(String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }

    public boolean a(String key, String value) {
        return Settings.System.putString(context.getContentResolver(), key, value);
    }
}
