/*
 * Returns the absolute distance in milliseconds between now and a "yyyy-MM-dd HH:mm:ss" timestamp,
 * whether it lies in the past or the future.
 */
package com.belbenia.dingtaokeA.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static Long getTime(String time) {
        // Left at 0 when parsing fails, which makes the result equal to the current epoch time.
        long millis = 0;
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        try {
            Date start = dff.parse(time);
            millis = start.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff;
        if(millis>now){
        	diff=millis-now;
        }else{
        	diff=now-millis;
        }
        return diff;
    }

}
