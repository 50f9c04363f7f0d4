/*
 * Decodes Base64 using Android's DEFAULT flags and turns the bytes into a UTF-8 string. Failures
 * print a stack trace and return null.
 */
package com.nf.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AESUtil {
    public static String Base64Decode(String value) {
        // A null value throws here, outside any catch.
        return Base64Decode(value.getBytes());
    }

    public static String Base64Decode(byte[] value) {
        try {
            // A null decode result makes the constructor throw, which is caught, so null is
            // returned.
            return new String(Base64DecodeToByte(value), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] Base64DecodeToByte(byte[] value) {
        try {
            return Base64.decode(value, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
