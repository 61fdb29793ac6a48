/*
 * Computes the lowercase hexadecimal MD5 of a string with one shared MessageDigest created when
 * the class loads. getMD5 is synchronized because a single MessageDigest cannot be used by two
 * threads at once; digest also resets it, so each call starts fresh. hexString writes two
 * characters per byte, high nibble first, so a 16-byte digest becomes 32 characters.
 */
package com.zalrilin.qile.util;

import cz.msebera.android.httpclient.impl.auth.UnsupportedDigestAlgorithmException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static MessageDigest sDigest;

    static {
        try {
            sDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // If the platform has no MD5, class initialisation fails with this unchecked
            // exception.
            throw new UnsupportedDigestAlgorithmException("MD5", e);
        }
    }

    public static synchronized final String getMD5(String str) {
        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII text
        // is hashed as its encoded bytes.
        byte[] input = str.getBytes();
        byte[] output = sDigest.digest(input);
        return hexString(output);
    }

    /**
     * 把一个字节数组转换成16进制字符串返回
     */
    private static char[] sHexDigits =
            {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String hexString(byte[] b) {
        String result = "";
        if(b != null && b.length > 0) {
            char[] arr = new char[b.length * 2];
            int index = 0;

            for(int i = 0; i < b.length; ++i) {
                byte b0 = b[i];
                // The byte is sign-extended to an int before the shift, and & 15 keeps only the
                // high nibble. For example, 0xAB (-85) shifts to 0x0FFFFFFA, giving 10 ('a'), and
                // the low nibble 11 gives 'b'.
                arr[index++] = sHexDigits[b0 >>> 4 & 15];
                arr[index++] = sHexDigits[b0 & 15];
            }

            result = new String(arr);
        }

        return result;
    }
}
