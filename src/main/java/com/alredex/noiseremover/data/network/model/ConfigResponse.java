/*
 * Response body whose data carries an ad flag initialised to true, the server's current time and a
 * limit string.
 */
package com.alredex.noiseremover.data.network.model;

public class ConfigResponse extends BaseHttpResponse{

    public DataBean data;

    public static class DataBean {

        public boolean canUseAd = true;

        public long curServerTime;

        public String maxLimitTimeSc;
    }
}
