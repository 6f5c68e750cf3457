/*
 * Computes a keyed digest of a device id. The key and the id are both read as UTF-8 bytes, and
 * each of the 32 output bytes becomes two lowercase hex digits, for 64 characters in all.
 */
package org.renvaren.app.android.common.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

// a keyed hash (HMAC-SHA256) of a device id, as hexadecimal text, the same on every device
public class AccessCodeHasher
{
    private final String key;

    public AccessCodeHasher(String key)
    {
        this.key = key;
    }

    public String hash(String deviceId)
    {
        try
        {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(this.key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            // %02x keeps leading zeros, so byte 10 gives "0a", and a negative byte still gives two
            // digits, so -1 gives "ff".
            for (byte b : mac.doFinal(deviceId.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        }
        catch (GeneralSecurityException e)
        {
            // A missing algorithm or a rejected key surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
