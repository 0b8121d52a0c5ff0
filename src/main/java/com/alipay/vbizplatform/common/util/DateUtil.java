package com.alipay.vbizplatform.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    /**
     * 按指定格式将日期转换为字符串
     * 
     * @param date 日期
     * @param pattern 格式，如yyyy-MM-dd HH:mm:ss
     * @return 格式化后的字符串
     */
    public static String parserDateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
