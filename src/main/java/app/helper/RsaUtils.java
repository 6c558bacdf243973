/*
 * RSA helpers keyed by a Base64-encoded X.509 public key, using PKCS#1 v1.5 padding and Base64 for
 * the cipher text. Each method returns "" on any failure instead of throwing.
 */
package app.helper;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import app.codec.Base64Utils;

public class RsaUtils {
    public static String decrypt(String entrypt, String publicKey) {
        String result = "";
        try {
            PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(publicKey)));
            Cipher ci = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 2 is Cipher.DECRYPT_MODE; with a public key this recovers data encrypted under
            // the matching private key.
            ci.init(2, pubKey);
            entrypt.getBytes("UTF-8");
            return new String(ci.doFinal(Base64Utils.decode(entrypt)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public static String encrypt(String msg, String pubKey) {
        String result = "";
        try {
            RSAPublicKey pubKey2 = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64Utils.decode(pubKey)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE. With a single doFinal, the UTF-8 message must fit in
            // one RSA block (key size minus 11 bytes), or the exception path returns "".
            cipher.init(1, pubKey2);
            return Base64Utils.encode(cipher.doFinal(msg.getBytes("UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }
}
