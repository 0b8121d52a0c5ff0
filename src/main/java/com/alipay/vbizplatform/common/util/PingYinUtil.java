/*
 * Turns a string into lowercase pinyin without tone marks, one char at a time, using pinyin4j, and
 * joins the pieces with no separator. A null string throws NullPointerException at toCharArray.
 */
package com.alipay.vbizplatform.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音工具类
 */
public class PingYinUtil {

    /**
     * 将字符串中的汉字转换为全拼（小写、不带声调），其他字符原样保留
     * 
     * @param inputString 字符串，如"奥迪"
     * @return 全拼，如"aodi"
     */
    public static String getPingYin(String inputString) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes the vowel ü as the letter v.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder output = new StringBuilder();
        for (char c : inputString.toCharArray()) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            // pinyin4j gives null for a char it has no reading for, and that char is then kept as
            // it is; of several readings, only the first is used.
            output.append(pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0]);
        }
        return output.toString();
    }
}
