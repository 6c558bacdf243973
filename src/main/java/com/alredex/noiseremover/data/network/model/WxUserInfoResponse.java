/*
 * Plain holder for a WeChat user profile reply, with fields named after its JSON keys, sex as an
 * int and privilege as a list.
 */
package com.alredex.noiseremover.data.network.model;

import java.util.List;

public class WxUserInfoResponse {

    public String openid;
    public String nickname;
    public int sex;
    public String province;
    public String city;
    public String country;
    public String headimgurl;
    public String unionid;
    public List<String> privilege;
}
