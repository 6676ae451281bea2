/*
 * Lenient parsers of text into numbers, booleans and dates, plus date formatting. Each one catches
 * its failure, logs it through DebugLog (parseInt stays silent) and returns the caller's default,
 * or 0, false or null, instead of throwing.
 */
package com.ixraren.parse;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ParseUtils {

  /* 解析双精度  */
  public static double parseDouble(String s, double d)  {
    try
    {
      // Null or malformed text throws here, and the catch keeps d, so "1,5" returns the default.
      d = Double.parseDouble(s);
    }
    catch (Exception e)
    {
      DebugLog.log("parseDouble Exception: " + e.toString());
    }
    return d;
  }
  
  /* 解析双精度 */
  public static double parseDouble(String s){
    return parseDouble(s, 0d);

  }

  /* 解析浮点数 */
  public static float parseFloat(String s, float f)
  {
    try
    {
      f = Float.parseFloat(s);
    }
    catch (Exception e)
    {
      DebugLog.log("parseFloat Exception: " + e.toString());
    }
    return f;
  }
  
  /* 解析浮点数 */
  public static float parseFloat(String s)
  {
    return parseFloat(s, 0f);
  }

  /* 解析整形 */
  public static int parseInt(String s)  {
    return parseInt(s, 0);
  }
  
  public static int parseInt(String s, int i)  {
    // Unlike the other parsers, null and empty text are checked first and a failure is not logged;
    // "12a" or "99999999999", which is beyond int, both return i.
    if(s==null || s.isEmpty())
      return i;
    try
    {
      i = Integer.parseInt(s);
    }
    catch (Exception e){
    }
      return i;
  }
  
  /* 解析长整形 */
  public static long parseLong(String s, long l)
  {
    try
    {
      l = Long.parseLong(s);
    }
    catch (Exception e)
    {
      DebugLog.log("parseLong Exception: " + e.toString());
    }
    return l;
  }
  
  /* 解析长整形 */
  public static long parseLong(String s){
    return parseLong(s, 0);
  }

  
  /* 解析Boolean*/
  public static boolean parseBoolean(String s, boolean d)
  {
    boolean flag = d;
    try
    {
      // Only "true" or "false" in any case change the flag; "yes", "1" or null keep d.
      if ("true".equalsIgnoreCase(s) || "false".equalsIgnoreCase(s))
        flag = Boolean.parseBoolean(s);
    }
    catch (Exception e)
    {
      DebugLog.log("parseBoolean Exception: " + e.toString());
    }
    return flag;
  }
  
  public static boolean parseBoolean(String s){
    return parseBoolean(s, false);
  }

  
  /* 解析日期字符串 */
  @SuppressLint("SimpleDateFormat")
  public static Date parseDate(String s, String patternString)
  {
    Date date = null;
    try
    {
      // A new SimpleDateFormat per call, in the default locale and time zone; a bad pattern or
      // text that can't be parsed returns null.
      DateFormat sdfDate = new SimpleDateFormat(patternString);
      date = sdfDate.parse(s);
    }
    catch (Exception e)
    {
      DebugLog.log("parseDate Exception: " + e.toString());
    }
    return date;
  }
  
  /* 解析日期到字符串 */
  @SuppressLint("SimpleDateFormat")
  public static String formatDate(Date date, String patternString)
  {
    String formatDate = null;
    DateFormat sdfDate;
    try
    {
      // A bad pattern returns null before formatting; a null date fails in format and also returns
      // null.
      sdfDate = new SimpleDateFormat(patternString);
    }
    catch (Exception e)
    {
      DebugLog.log("parseDateToString Exception: " + e.toString());
      return formatDate;
    }
    try
    {
      formatDate = sdfDate.format(date);
    }
    catch (Exception e1)
    {
      DebugLog.log("parseDateToString Exception: " + e1.toString());
    }
    return formatDate;

  }
  
  /* 解析日期到UTC格式字符串 */
  public static String formatUtc(long timeInMillis){
    Calendar calendar = GregorianCalendar.getInstance();
    calendar.setTimeInMillis(timeInMillis);
    // Setting the zone after the time keeps the instant, so the fields below are read in GMT.
    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    String[] weekDays = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays; MONTH is already
    // 0-based.
    int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 指示一个星期中的某天。
    String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
            "Aug", "Sep", "Oct", "Nov", "Dec"};
    int d = calendar.get(Calendar.DATE);
    int m = calendar.get(Calendar.MONTH);
    int h = calendar.get(Calendar.HOUR_OF_DAY);
    int n = calendar.get(Calendar.MINUTE);
    int s = calendar.get(Calendar.SECOND);
    int y = calendar.get(Calendar.YEAR);
    // Day, hour, minute and second are padded to two digits; 0 millis gives "Thu Jan 01 00:00:00
    // 1970 UTC".
    return String.format("%s %s %s %s:%s:%s %s UTC", weekDays[w], months[m], d < 10 ? "0" + d : String.valueOf(d),
      h < 10 ? "0" + h : String.valueOf(h), n < 10 ? "0" + n : String.valueOf(n), s < 10 ? "0" + s : String.valueOf(s), y);
  }
}
