/*
 * Undoes Base64, then reads the bytes as UTF-8; malformed Base64 makes Base64.decode throw
 * IllegalArgumentException to the caller.
 */
package com.bradanix.xingainianyingyutwo.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ResponseDecoder {
    //服务器返回 Base64 编码（UTF-8）的 JSON
    public static String decode(String response) {
        return new String(Base64.decode(response, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
