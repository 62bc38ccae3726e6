/*
 * Turns a past time into a relative label by comparing it with now in fixed minute, hour and day
 * steps, and shows a yyyy-MM-dd date from seven days on.
 */
package com.belbenia.dingtaokeA.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 朋友圈时间显示：刚刚、x分钟前、x小时前、x天前，超过一周显示日期
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return null;
        }
        // A future date gives a negative difference and shows as 刚刚; e.g. 90 minutes ago gives
        // 1小时前 because the division truncates.
        long diff = new Date().getTime() - date.getTime();
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
