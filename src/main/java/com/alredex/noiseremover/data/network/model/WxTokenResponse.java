/*
 * Plain holder for a WeChat OAuth token reply, with fields named after its JSON keys.
 */
package com.alredex.noiseremover.data.network.model;

public class WxTokenResponse {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
}
