/*
 * Declares paired getters and setters for user profile fields, an auth id, membership start and
 * end strings, limit values, two flags, the last version and a server time. Callers depend on this
 * contract, not on how the values are stored.
 */
package app.prefs;

public interface PrefStore {
    boolean canUseAd();

    String getAuthId();

    int getAudioLimitTime();

    long getCurrentServerTime();

    int getLastVersion();

    String getMaxLimitTimeSc();

    String getMemEndTimeStr();

    String getMemStartTimeStr();

    String getUserName();

    String getUserPortrait();

    String getUserPhone();

    boolean isReqUseControl();

    void setAudioLimitTime(int audioLimitTime);

    void setAuthId(String authId);

    void setCanUseAd(boolean canUseAd);

    void setCurrentServerTime(long serverTime);

    void setLastVersion(int version);

    void setMaxLimitTimeSc(String maxLimitTimeSc);

    void setMemEndTimeStr(String memEndTimeStr);

    void setMemStartTimeStr(String memStartTimeStr);

    void setReqUseControl(boolean isReqUseControl);

    void setUserName(String userName);

    void setUserPortrait(String userPortrait);

    void setUserPhone(String userPhone);
}
