package com.alredex.noiseremover.data.network.model;

/**
 * Fields every server response carries: code 0 means success, otherwise msg tells why.
 */
public class BaseHttpResponse {
    /**
     * Check code against 0 before using the rest of a response.
     */
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
