/*
 * Implements PrefStore over one named SharedPreferences file opened with mode 0. Each getter reads
 * its key with a fixed default. Each setter opens an editor, writes one key and calls apply, so
 * the new value is visible in memory at once and is saved to disk in the background. The constants
 * below are the names stored in the file, so renaming one loses any value already saved under the
 * old name.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceStore implements PrefStore {
    private static final String KEY_AUDIO_LIMIT_TIME = "audio_limit_time_key";
    private static final String KEY_LAST_VERSION = "last_version_key";
    private static final String KEY_PREF_AUTH_ID = "pref_auth_id_sc_key";
    private static final String KEY_PREF_CAN_USE_AD = "pref_can_use_ad_key";
    private static final String KEY_PREF_CURRENT_SERVER_TIME = "pref_current_server_time_key";
    private static final String KEY_PREF_IS_REQ_USE_CONTROL = "pref_is_req_use_control_key";
    private static final String KEY_PREF_MAX_LIMIT_TIME_SC = "pref_max_limit_time_sc_key";
    private static final String KEY_PREF_MEM_END_TIME_STR = "pref_mem_end_time_str_key";
    private static final String KEY_PREF_MEM_START_TIME_STR = "pref_mem_start_time_str_key";
    private static final String KEY_PREF_USER_NAME = "pref_user_name_key";
    private static final String KEY_PREF_USER_PORTRAIT = "pref_user_portrait_key";
    private static final String KEY_PREF_USER_PHONE = "pref_user_phone_key";
    /**
     * Opened once in the constructor. Every read and write in this class goes through this
     * instance.
     */
    public final SharedPreferences prefs;

    public SharedPreferenceStore(Context context, String name) {
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, 0);
        this.prefs = sharedPreferences;
    }

    @Override // app.prefs.PrefStore
    public void setMaxLimitTimeSc(String maxLimitTimeSc) {
        SharedPreferences.Editor $this$setMaxLimitTimeSc_u24lambda_u240 = this.prefs.edit();
        // Passing null to putString removes the key, after which getMaxLimitTimeSc returns its
        // default "".
        $this$setMaxLimitTimeSc_u24lambda_u240.putString(KEY_PREF_MAX_LIMIT_TIME_SC, maxLimitTimeSc);
        // apply returns without waiting for the disk write. A following getter call in the same
        // process already sees the new value.
        $this$setMaxLimitTimeSc_u24lambda_u240.apply();
    }

    @Override // app.prefs.PrefStore
    public void setCurrentServerTime(long serverTime) {
        SharedPreferences.Editor $this$setCurrentServerTime_u24lambda_u242 = this.prefs.edit();
        // Written with putLong, so the key must keep being read with getLong. SharedPreferences
        // throws ClassCastException when the stored type does not match the getter.
        $this$setCurrentServerTime_u24lambda_u242.putLong(KEY_PREF_CURRENT_SERVER_TIME, serverTime);
        $this$setCurrentServerTime_u24lambda_u242.apply();
    }

    @Override // app.prefs.PrefStore
    public String getUserName() {
        // Returns "" rather than null when no name has been stored or when it was removed.
        String string = this.prefs.getString(KEY_PREF_USER_NAME, "");
        return string;
    }

    @Override // app.prefs.PrefStore
    public void setMemEndTimeStr(String memEndTimeStr) {
        SharedPreferences.Editor $this$setMemEndTimeStr_u24lambda_u244 = this.prefs.edit();
        $this$setMemEndTimeStr_u24lambda_u244.putString(KEY_PREF_MEM_END_TIME_STR, memEndTimeStr);
        $this$setMemEndTimeStr_u24lambda_u244.apply();
    }

    @Override // app.prefs.PrefStore
    public void setCanUseAd(boolean canUseAd) {
        SharedPreferences.Editor $this$setCanUseAd_u24lambda_u245 = this.prefs.edit();
        $this$setCanUseAd_u24lambda_u245.putBoolean(KEY_PREF_CAN_USE_AD, canUseAd);
        $this$setCanUseAd_u24lambda_u245.apply();
    }

    @Override // app.prefs.PrefStore
    public boolean isReqUseControl() {
        // Returns false until setReqUseControl has stored a value.
        return this.prefs.getBoolean(KEY_PREF_IS_REQ_USE_CONTROL, false);
    }

    @Override // app.prefs.PrefStore
    public String getAuthId() {
        String string = this.prefs.getString(KEY_PREF_AUTH_ID, "");
        return string;
    }

    @Override // app.prefs.PrefStore
    public long getCurrentServerTime() {
        // Returns 0 when no server time has been stored yet.
        return this.prefs.getLong(KEY_PREF_CURRENT_SERVER_TIME, 0);
    }

    @Override // app.prefs.PrefStore
    public void setAudioLimitTime(int audioLimitTime) {
        SharedPreferences.Editor $this$setAudioLimitTime_u24lambda_u248 = this.prefs.edit();
        // Stored as an int to match getAudioLimitTime's getInt. Switching to another put type
        // would make reads of existing values throw.
        $this$setAudioLimitTime_u24lambda_u248.putInt(KEY_AUDIO_LIMIT_TIME, audioLimitTime);
        $this$setAudioLimitTime_u24lambda_u248.apply();
    }

    @Override // app.prefs.PrefStore
    public void setReqUseControl(boolean isReqUseControl) {
        SharedPreferences.Editor $this$setReqUseControl_u24lambda_u249 = this.prefs.edit();
        $this$setReqUseControl_u24lambda_u249.putBoolean(KEY_PREF_IS_REQ_USE_CONTROL, isReqUseControl);
        $this$setReqUseControl_u24lambda_u249.apply();
    }

    @Override // app.prefs.PrefStore
    public void setAuthId(String authId) {
        SharedPreferences.Editor $this$setAuthId_u24lambda_u2410 = this.prefs.edit();
        $this$setAuthId_u24lambda_u2410.putString(KEY_PREF_AUTH_ID, authId);
        $this$setAuthId_u24lambda_u2410.apply();
    }

    @Override // app.prefs.PrefStore
    public int getLastVersion() {
        // Returns 0 when setLastVersion has never been called, for example on a fresh install.
        return this.prefs.getInt(KEY_LAST_VERSION, 0);
    }

    @Override // app.prefs.PrefStore
    public void setUserName(String userName) {
        SharedPreferences.Editor $this$setUserName_u24lambda_u2412 = this.prefs.edit();
        // Follows the same edit, put and apply steps as the other setters, so saving one field
        // never touches another.
        $this$setUserName_u24lambda_u2412.putString(KEY_PREF_USER_NAME, userName);
        $this$setUserName_u24lambda_u2412.apply();
    }

    @Override // app.prefs.PrefStore
    public String getUserPortrait() {
        String string = this.prefs.getString(KEY_PREF_USER_PORTRAIT, "");
        return string;
    }

    @Override // app.prefs.PrefStore
    public String getMaxLimitTimeSc() {
        // Stored as a string, not a number, so a value saved by setMaxLimitTimeSc comes back
        // unchanged, with "" when unset.
        String string = this.prefs.getString(KEY_PREF_MAX_LIMIT_TIME_SC, "");
        return string;
    }

    @Override // app.prefs.PrefStore
    public void setMemStartTimeStr(String memStartTimeStr) {
        SharedPreferences.Editor $this$setMemStartTimeStr_u24lambda_u2415 = this.prefs.edit();
        $this$setMemStartTimeStr_u24lambda_u2415.putString(KEY_PREF_MEM_START_TIME_STR, memStartTimeStr);
        $this$setMemStartTimeStr_u24lambda_u2415.apply();
    }

    @Override // app.prefs.PrefStore
    public String getMemStartTimeStr() {
        String string = this.prefs.getString(KEY_PREF_MEM_START_TIME_STR, "");
        // Returns "" when unset, so callers must handle an empty string as well as a real value.
        return string;
    }

    @Override // app.prefs.PrefStore
    public void setUserPortrait(String userPortrait) {
        SharedPreferences.Editor $this$setUserPortrait_u24lambda_u2417 = this.prefs.edit();
        $this$setUserPortrait_u24lambda_u2417.putString(KEY_PREF_USER_PORTRAIT, userPortrait);
        $this$setUserPortrait_u24lambda_u2417.apply();
    }

    @Override // app.prefs.PrefStore
    public void setLastVersion(int version) {
        SharedPreferences.Editor $this$setLastVersion_u24lambda_u2418 = this.prefs.edit();
        $this$setLastVersion_u24lambda_u2418.putInt(KEY_LAST_VERSION, version);
        $this$setLastVersion_u24lambda_u2418.apply();
    }

    @Override // app.prefs.PrefStore
    public String getMemEndTimeStr() {
        String string = this.prefs.getString(KEY_PREF_MEM_END_TIME_STR, "");
        return string;
    }

    @Override // app.prefs.PrefStore
    public int getAudioLimitTime() {
        // Returns 0 when no audio limit has been stored.
        return this.prefs.getInt(KEY_AUDIO_LIMIT_TIME, 0);
    }

    @Override // app.prefs.PrefStore
    public boolean canUseAd() {
        // Unlike isReqUseControl, this defaults to true, so it stays true until setCanUseAd(false)
        // is stored.
        return this.prefs.getBoolean(KEY_PREF_CAN_USE_AD, true);
    }

    @Override // app.prefs.PrefStore
    public String getUserPhone() {
        // Uses the same "" default as the other string getters.
        return this.prefs.getString(KEY_PREF_USER_PHONE, "");
    }

    @Override // app.prefs.PrefStore
    public void setUserPhone(String userPhone) {
        // Uses the same edit, put and apply steps as the other setters, with a plainly named
        // editor.
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(KEY_PREF_USER_PHONE, userPhone);
        editor.apply();
    }
}
