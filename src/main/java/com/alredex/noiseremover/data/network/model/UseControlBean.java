/*
 * Usage-control payload. getUseTime decrypts useTimesSc and parses it, throwing
 * NumberFormatException if the decrypted text is not a whole number.
 */
package com.alredex.noiseremover.data.network.model;

import com.lormerix.AudioMixJni;

import app.helper.RsaUtils;

public class UseControlBean {

    public String useTimesSc;
    public String appVersion;
    public String authIdSc;

    public int getUseTime() {
        return Integer.parseInt(RsaUtils.decrypt(useTimesSc, AudioMixJni.getInstance().arpkn()));
    }
}
