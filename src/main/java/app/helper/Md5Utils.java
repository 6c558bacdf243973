/*
 * Builds request signatures. Parameters with non-empty values are sorted by key and concatenated
 * as key then value, the secret is appended twice, and the result is MD5-hashed to uppercase hex.
 * sign chains buildSignString into md5, and it returns null when the map is null or hashing fails.
 */
package app.helper;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class Md5Utils {
    /**
     * Returns the 32-character uppercase hex MD5 of the text's UTF-8 bytes. Returns null if
     * hashing fails; a null text also throws inside the try and gives null.
     */
    public static String md5(String text) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] strTemp = text.getBytes("utf-8");
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char[] str = new char[j * 2];
            int k = 0;
            for (byte byte0 : md) {
                int k2 = k + 1;
                // Each digest byte yields two hex characters, high nibble first, so k advances by
                // two per byte.
                str[k] = hexDigits[(byte0 >>> 4) & 15];
                k = k2 + 1;
                str[k2] = hexDigits[byte0 & 15];
            }
            return new String(str).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String sign(HashMap<String, String> maps, String appSecret) {
        String string = buildSignString(maps, appSecret);
        if (string == null) {
            return null;
        }
        return md5(string);
    }

    /**
     * TreeMap orders keys in natural string order, and entries with null or empty values are
     * dropped.
     */
    public static SortedMap<String, String> sortParams(Map<String, String> input) {
        if (input == null) {
            return null;
        }
        SortedMap<String, String> param = new TreeMap<>();
        for (String key : input.keySet()) {
            String value = input.get(key);
            if (!(value == null || "".equals(value))) {
                param.put(key, value);
            }
        }
        return param;
    }

    /**
     * Example: {b=2, a=1, c=""} with secret "s" gives "a1b2ss". The secret is appended, twice,
     * only when it is non-empty.
     */
    public static String buildSignString(HashMap<String, String> accessKey, String appSecret) {
        SortedMap<String, String> sortedParams = sortParams(accessKey);
        if (sortedParams == null) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            sbf.append(entry.getKey()).append(entry.getValue());
        }
        if (!(appSecret == null || "".equals(appSecret))) {
            sbf.append(appSecret).append(appSecret);
        }
        return sbf.toString();
    }
}
