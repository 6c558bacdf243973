/*
 * Holds one mid record, made of two id strings, a mid string and a timestamp, and converts it to
 * and from JSON so storage backends can keep it as text. fromJson never throws. An empty input or
 * a parse failure gives a record with default values, plus any fields read before the failure.
 * toJson and toString produce the text that fromJson reads back.
 */
package app.mid;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class MidInfo {
    public long timestamp = 0;
    public String primaryId = null;
    public String secondaryId = null;
    /**
     * Defaults to "0" so that a record built from missing data still has a mid string rather than
     * null.
     */
    public String mid = "0";

    public static MidInfo fromJson(String jsonStr) {
        MidInfo info = new MidInfo();
        if (MidUtil.isNotEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Each key is read only when it is present and non-null, so an absent key leaves
                // the field's default in place.
                if (!jsonObject.isNull("")) {
                    info.primaryId = jsonObject.getString("");
                }
                if (!jsonObject.isNull("")) {
                    info.secondaryId = jsonObject.getString("");
                }
                if (!jsonObject.isNull("mid")) {
                    info.mid = jsonObject.getString("mid");
                }
                if (!jsonObject.isNull("")) {
                    info.timestamp = jsonObject.getLong("");
                }
            } catch (JSONException e) {
                // The exception is logged, and the partly filled record is still returned to the
                // caller.
                Log.w("MID", e);
            }
        }
        return info;
    }

    public final String getMid() {
        return this.mid;
    }

    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The string fields go through MidUtil.putJson, while the primitive long timestamp is
            // put directly.
            MidUtil.putJson(jsonObject, "", this.primaryId);
            MidUtil.putJson(jsonObject, "", this.secondaryId);
            MidUtil.putJson(jsonObject, "mid", this.mid);
            jsonObject.put("", this.timestamp);
        } catch (JSONException e) {
            Log.w("MID", e);
        }
        return jsonObject;
    }

    @Override
    public final String toString() {
        return toJson().toString();
    }
}
