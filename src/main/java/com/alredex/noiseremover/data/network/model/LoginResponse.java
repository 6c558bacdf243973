/*
 * Response body whose data is the signed-in user's profile: name, portrait URL, membership start
 * and end date strings, an id string and the server time.
 */
package com.alredex.noiseremover.data.network.model;

public class LoginResponse extends BaseHttpResponse{

    public UserInfo data;

    public static class UserInfo {
        public String authIdSc;
        public String uPortraitUrl;
        public String memStartDateStr;
        public String memEndDateStr;
        public String uName;
        public long curServerTime;
    }
}
