package app.mid;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import app.codec.Base64Utils;

public final class MidUtil {
    public static boolean isNotEmpty(String str) {
        // Whitespace-only text counts as empty.
        return str != null && str.trim().length() != 0;
    }

    // Empty values are left out, so a missing field reads back as null.
    public static void putJson(JSONObject jsonObject, String key, String value) throws JSONException {
        if (isNotEmpty(value)) {
            jsonObject.put(key, value);
        }
    }

    // "0" is the value of a MidInfo that never got a mid.
    public static boolean isMidValid(String mid) {
        return isNotEmpty(mid) && !"0".equals(mid);
    }

    public static boolean checkPermission(Context context, String permission) {
        // True when either this app or the calling process holds the permission.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getPrimaryId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns null without the Wi-Fi state permission, without a WifiManager, or without
     * connection info.
     */
    public static String getSecondaryId(Context context) {
        if (!checkPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
            return null;
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return wifiInfo == null ? null : wifiInfo.getMacAddress();
    }

    // The stored string is the Base64 of the UTF-8 text; null or malformed input gives null.
    public static String encode(String str) {
        return str == null ? null : Base64Utils.encode(str.getBytes(StandardCharsets.UTF_8));
    }

    public static String decode(String str) {
        byte[] bytes = Base64Utils.decode(str);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }
}
