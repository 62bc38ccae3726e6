package com.belbenia.dingtaokeA.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static Long getTime(String time) {
        long l = 0;
        SimpleDateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time0 = System.currentTimeMillis();
        try {
            Date start = dff.parse(time);
            l = start.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timeL;
        if(l>time0){
        	timeL=l-time0;
        }else{
        	timeL=time0-l;
        }
        return timeL;
    }

}
