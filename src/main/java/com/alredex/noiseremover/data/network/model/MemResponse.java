/*
 * Response listing membership plans. Several plan fields arrive encrypted. Each getter ending in
 * Dec decrypts its field with RsaUtils and the key returned by AudioMixJni.arpkn(), while the
 * plain getters return the stored encrypted text. Nothing is cached, so every call, including each
 * adapter bind, decrypts again.
 */
package com.alredex.noiseremover.data.network.model;

import android.text.TextUtils;

import com.lormerix.AudioMixJni;

import java.util.List;

import app.helper.RsaUtils;

public class MemResponse extends BaseHttpResponse {

    public DataBean data;

    public static class DataBean {

        public int defaultVip;
        public String openIntro;
        public String openIntroEn;
        public long curServerTime;
        public List<MembershipListBean> membershipList;

        public static class MembershipListBean {

            public int memId;
            private String memPriceSc;
            private String memPriceScEn;
            public String memTime;
            public String memTimeEn;
            private String gPlayProductIdSc;
            private String memTimeValueSc;
            private String memTypeSc;

            public String getGPlayProductIdScDec() {
                // A null or empty id is returned unchanged rather than decrypted. This is the only
                // Dec getter with such a guard.
                if (!TextUtils.isEmpty(gPlayProductIdSc)) {
                    return RsaUtils.decrypt(gPlayProductIdSc, AudioMixJni.getInstance().arpkn());
                }
                return gPlayProductIdSc;
            }

            public String getMemPriceSc() {
                return memPriceSc;
            }

            public String getMemPriceScDec() {
                return RsaUtils.decrypt(memPriceSc, AudioMixJni.getInstance().arpkn());
            }

            public String getMemPriceScEn() {
                return memPriceScEn;
            }

            public String getMemPriceScEnDec() {
                return RsaUtils.decrypt(memPriceScEn, AudioMixJni.getInstance().arpkn());
            }

            public String getMemTimeValueSc() {
                return memTimeValueSc;
            }

            /**
             * The decrypted text must be a decimal integer such as "30". Otherwise
             * Integer.parseInt throws NumberFormatException, which reaches the caller.
             */
            public int getMemTimeValueScDec() {
                return Integer.parseInt(RsaUtils.decrypt(memTimeValueSc, AudioMixJni.getInstance().arpkn()));
            }

            public String getMemTypeSc() {
                return memTypeSc;
            }

            /**
             * Same rule as getMemTimeValueScDec: the decrypted type must parse as an int.
             */
            public int getMemTypeScDec() {
                return Integer.parseInt(RsaUtils.decrypt(memTypeSc, AudioMixJni.getInstance().arpkn()));
            }
        }
    }
}
