/*
 * Turns Chinese text into lowercase toneless pinyin with pinyin4j, and derives index headers from
 * pinyin for a city list.
 */
package com.belbenia.dingtaokeA.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinyinUtils {

    /**
     * 全拼，小写无声调，如 "深圳" -> "shenzhen"；非汉字原样保留
     */
    public static String getPinYin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                // Returns null for characters without a pinyin reading; when a character has
                // several readings, the first is used.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Characters without pinyin are appended as they are; e.g. "A深" gives "Ashen".
            builder.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(c));
        }
        return builder.toString();
    }

    /**
     * 拼音的首字母（大写），不是字母时为 "#"；"0" 和 "1" 是城市列表两个表头的拼音，分别为 "定位"、"热门"
     */
    public static String getFirstLetter(String pinyin) {
        if ("0".equals(pinyin)) {
            return "定位";
        } else if ("1".equals(pinyin)) {
            return "热门";
        } else if (pinyin.isEmpty()) {
            return "#";
        }
        char c = pinyin.charAt(0);
        // Only ASCII letters count; e.g. "shenzhen" gives "S" and "2b" gives "#".
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(c).toUpperCase();
        }
        return "#";
    }
}
