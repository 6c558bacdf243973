/*
 * Response body describing an update, with hasUpdate and needUpdate as ints plus a version string,
 * title, info text and download URL.
 */
package com.alredex.noiseremover.data.network.model;

public class AppUpdateResponse extends BaseHttpResponse {
    public DataBean data;

    public static class DataBean {
        public int hasUpdate;
        public String updateVersion;
        public String title;
        public String info;
        public String updateUrl;
        public int needUpdate;
    }
}
