/*
 * Plain data holder for a payment result response: an inner object carrying the trade fields,
 * every one kept as a String, plus the signature and signature type stored beside it.
 */
package com.alredex.noiseremover.utils.alipay.entity;

/**
 * 支付宝回调信息Java类
 */
public class AliPayResultResponse {

    public AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;
    public String sign;
    public String sign_type;

    public static class AlipayTradeAppPayResponseBean {

        public String code;
        public String msg;
        public String app_id;
        public String auth_app_id;
        public String charset;
        public String timestamp;
        public String out_trade_no;
        public String total_amount;
        public String trade_no;
        public String seller_id;

    }
}
