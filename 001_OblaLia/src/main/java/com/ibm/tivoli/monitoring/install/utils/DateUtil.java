package com.ibm.tivoli.monitoring.install.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Time helpers of the install tools.
 */
public class DateUtil
{
  /** Format 1: a stamp that can go into a file or log name, e.g. 20240131_235959. */
  public static final int FORMAT_STAMP = 1;

  /**
   * The current time in milliseconds since 1970.
   */
  public static long getCurrentTime()
  {
    return System.currentTimeMillis();
  }

  /**
   * Seconds since 1970 as a date text: format 1 is "yyyyMMdd_HHmmss", any other
   * "yyyy-MM-dd HH:mm:ss"; in local time when localTime is true, otherwise in UTC.
   */
  public static String convertSecondsToDate(long seconds, boolean localTime, int format)
  {
    SimpleDateFormat f = new SimpleDateFormat(format == FORMAT_STAMP ? "yyyyMMdd_HHmmss" : "yyyy-MM-dd HH:mm:ss");
    f.setTimeZone(localTime ? TimeZone.getDefault() : TimeZone.getTimeZone("UTC"));
    return f.format(new Date(seconds * 1000L));
  }
}
