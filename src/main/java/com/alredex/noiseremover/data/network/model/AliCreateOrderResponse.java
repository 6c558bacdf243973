/*
 * Response body whose data holds an orderInfo string and an outTradeNoAlipay identifier.
 */
package com.alredex.noiseremover.data.network.model;

public class AliCreateOrderResponse extends BaseHttpResponse {
    public DataBean data;

    public static class DataBean {
        public String orderInfo;
        public String outTradeNoAlipay;
    }
}
