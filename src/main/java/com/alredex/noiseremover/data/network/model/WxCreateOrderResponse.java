/*
 * Response body whose data carries the WeChat payment request fields (app id, partner id, prepay
 * id, nonce, timestamp, package and sign) plus the order number outTradeNoWx.
 */
package com.alredex.noiseremover.data.network.model;

public class WxCreateOrderResponse extends BaseHttpResponse {
    public DataBean data;

    public static class DataBean {

        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String wxpackage;
        public String outTradeNoWx;
    }
}
