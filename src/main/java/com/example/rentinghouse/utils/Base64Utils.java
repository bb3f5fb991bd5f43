/*
 * Encodes text to Base64, decodes it back, and checks strings against a Base64 pattern.
 */
package com.example.rentinghouse.utils;

import android.util.Base64;

import java.util.regex.Pattern;

public class Base64Utils {

    public static String stringToBase64(String str) {
        final byte[] bytes = str.getBytes();
        return  Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static String base64ToString(String str){
        final byte[] decode = Base64.decode(str, Base64.DEFAULT);
        return new String(decode);
    }


    /**
     * Base64编码值的字符。
     */
    private static final String EXPRESS = "^[a-zA-Z0-9/+]*={0,2}$";

    /**
     * 判断这个字符串是否是一个Base64编码值。
     *
     * @param inputString
     * @return 如果是Base64编码值返回true,否则返回false
     */
    public static boolean isBase64Encode(String inputString) {
        // Matches the empty string too, and rejects any line break, such as those DEFAULT encoding
        // adds.
        return Pattern.matches(EXPRESS, inputString);
    }
}
