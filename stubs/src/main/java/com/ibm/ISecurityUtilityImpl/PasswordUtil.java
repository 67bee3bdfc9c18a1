// Stand-in for the application server's password utility (com.ibm.ISecurityUtilityImpl), which can't be had here.
package com.ibm.ISecurityUtilityImpl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Reads the passwords that the settings keep encoded as {xor}&lt;Base64&gt;, each byte xor-ed
 * with '_'; a value without the {xor} tag is plain text.
 */
public class PasswordUtil {

    private static final String XOR_TAG = "{xor}";

    public static String passwordDecode(String encoded) {
        if (encoded == null || !encoded.startsWith(XOR_TAG))
            return encoded;
        byte[] b = Base64.getDecoder().decode(encoded.substring(XOR_TAG.length()));
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) (b[i] ^ '_');
        return new String(b, StandardCharsets.UTF_8);
    }
}
