/*
 * Limits an action to at most once per interval, keeping the last run time for each key in Prefs.
 * A true result also stamps the current time, so each call both tests the interval and, if it
 * passes, starts a new one.
 */
package com.zalvatra.onepassword.utils;

import unnamed.LogUtil;

public class IntervalChecker {

    private static long lastRunTime;

    public static boolean shouldProcess(String key, float intervalDays) {
        LogUtil.info("isProcessTimeAvailable release");
        long now = System.currentTimeMillis();
        //和上次记录的时间差
        long diff = now - Prefs.getLong(key, 0);
        // The clock has moved back: the current time becomes the new baseline and the action is
        // skipped.
        if (diff < 0) {
            //当前时间早于上次记录的时间，记录当前时间
            Prefs.putLong(key, now);
            return false;
        }
        // 86400000 ms per day
        if (diff <= intervalDays * 86400000F) {
            LogUtil.debug("less than " + intervalDays + " days, don not process " + key);
            return false;
        }
        LogUtil.info("process " + key);
        Prefs.putLong(key, now);
        return true;
    }
}
