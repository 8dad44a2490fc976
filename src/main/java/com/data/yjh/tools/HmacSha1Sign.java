package com.data.yjh.tools;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signature of the fuel-card partner's requests: HMAC-SHA1 of the request string with the
 * merchant's key, as lower-case hex.
 */
public class HmacSha1Sign {

    /** The merchant's signing key. */
    public static final String SIGN_KEY = "YOUR_HMAC_SIGN_KEY";

    public static String getSignature(String data, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] raw = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder(raw.length * 2);
        for (byte b : raw) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
