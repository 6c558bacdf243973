/*
 * Response body whose data holds a single authInfo string.
 */
package com.alredex.noiseremover.data.network.model;

public class AliCreateAuthResponse extends BaseHttpResponse {
    public DataBean data;

    public static class DataBean {
        public String authInfo;
    }
}
