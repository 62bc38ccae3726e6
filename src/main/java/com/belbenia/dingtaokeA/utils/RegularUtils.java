/*
 * Checks text length, counting each character from U+4E00 to U+9FA5 as 2 and any other as 1; e.g.
 * "ab中" counts 4.
 */
package com.belbenia.dingtaokeA.utils;

public class RegularUtils {

    /**
     * 中文按2个字符计算，长度不超过max时返回true
     */
    public static boolean textUnderMax(String text, int max) {
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += String.valueOf(text.charAt(i)).matches("[\\u4e00-\\u9fa5]") ? 2 : 1;
        }
        return length <= max;
    }
}
