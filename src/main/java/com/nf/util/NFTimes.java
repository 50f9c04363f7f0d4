/*
 * Counts the calendar days a period touches, plus a current-time wrapper.
 */
package com.nf.util;

import java.util.Calendar;
import java.util.Date;

public class NFTimes {
    /**
     * Counts calendar days touched, inclusive, in the default time zone. For example, 23:00 to
     * 09:00 next day is 10 h, so days is 1; the days of month differ, giving 2.
     */
    public static long DiffDays2(long time){
        long now = System.currentTimeMillis();
        long days = (now - time )/(1000 * 60 * 60 * 24) + 1;
        Date past = new Date(time + (days - 1L) * (1000 * 60 * 60 * 24));
        Calendar pastCal = Calendar.getInstance();
        pastCal.setTime(past);
        int pastDay = pastCal.get(Calendar.DAY_OF_MONTH);

        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(now));
        int nowDay = nowCal.get(Calendar.DAY_OF_MONTH);

        if(nowDay != pastDay) days ++;

        return days;
    }

    public static long CurrentTimeMillis(){
        return System.currentTimeMillis();
    }
}
