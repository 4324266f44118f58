/*
 * Works with dates packed as yyyyMMdd integers, such as 20120228, and with epoch-millisecond
 * times. parseYear, parseMonth and parseDay split the packed form, date builds and range-checks
 * it, and parse turns it into a Calendar for diff. birth2age, the zodiac lookup and parseDate are
 * built on the same split. Millisecond times go through the fixed static formatters, with
 * prettyTime and shortPrettyTime choosing relative text via isToday and isYestoday. All Calendar
 * work uses the default time zone and locale.
 */
package com.vallenix.android.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /** One second in milliseconds */
    public static final long SEC = 1000;

    /** One minute in milliseconds */
    public static final long MIN = 60 * SEC;

    /** One hour in milliseconds */
    public static final long HOUR = 60 * MIN;
    
    /** One day in milliseconds */
    public static final long DAY = 24 * HOUR;
    
    /** One week in milliseconds */
    public static final long WEEK = 7 * DAY;

    /**
     * Same values as HOUR and DAY but not final; diff reads MILLIS_PER_DAY on every call.
     */
    public static long MILLIS_PER_HOUR = 1000 * 60 * 60;
    public static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;
    
    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
    private static final SimpleDateFormat shortFormatter = new SimpleDateFormat("HH:mm"); 
    private static final SimpleDateFormat coarseFormatter = new SimpleDateFormat("yyyy-MM-dd"); 
    private static final SimpleDateFormat noteFormater = new SimpleDateFormat("MM-dd HH:mm"); 

    private static final SimpleDateFormat CN_FORMATER = new SimpleDateFormat("yyyy年MM月dd日");
    private static final SimpleDateFormat CN_TIME_FORMATER = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    
    public static int parseYear(int date) {
        // Integer division drops month and day: 20120228 / 10000 = 2012.
        return date / 10000;
    }

    public static int parseMonth(int date) {
        // (20120228 % 10000) / 100 = 228 / 100 = 2.
        return (date % 10000) / 100;
    }

    public static int parseDay(int date) {
        return date % 100;
    }

    public static int date(int year, int month, int day) {
        if (year < 0 || year > 9999) {
            throw new IllegalArgumentException("year must be in the range of [0, 9999]");
        }
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("month must be in the range of [1, 12]");
        }
        if (day < 1 || day > 31) {
            throw new IllegalArgumentException("day must be in the range of [1, 31]");
        }
        // Each field is checked on its own, so 2012, 2, 31 passes and packs to 20120231.
        return year * 10000 + month * 100 + day;
    }

    /**
     * 两个date之间的相隔天数
     * 
     * @param l
     * @param r
     * @return l减去r的天数
     */
    public static int diff(int l, int r) {
        Calendar cl = parse(l);
        Calendar cr = parse(r);
        // The quotient is rounded to the nearest day; a gap just short of a day, such as from a
        // daylight saving change, counts as 1. diff(20120301, 20120228) gives 2 in a leap year.
        return (int) Math.round((double) (cl.getTimeInMillis() - cr.getTimeInMillis()) / MILLIS_PER_DAY);
    }

    /**
     * 将一个整数形式的date转成Calendar对象
     * 
     * @param date
     * @return
     */
    public static Calendar parse(int date) {
        // getInstance keeps the current time of day, and a lenient Calendar rolls overflow
        // forward, so parse(20120231) lands on 2 March 2012.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, parseYear(date));
        c.set(Calendar.MONTH, parseMonth(date) - 1);
        c.set(Calendar.DATE, parseDay(date));
        return c;
    }

    /**
     * 根据出生日期获取年龄
     * 
     * @param birthday
     * @return
     */
    public static int birth2age(int birthday) {
        // 0 is taken as an unset birthday and gives age 0.
        if (birthday == 0) {
            return 0;
        }
        int year = parseYear(birthday);
        int age = currentYear() - year;
        int birthMonthDay = parseMonth(birthday) * 100 + parseDay(birthday);
        Calendar cal = Calendar.getInstance();
        int today = (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
        // Month and day are compared as MMdd numbers: a birthday of 0615 when today is 0610 gives
        // 615 > 610, so the birthday has not come yet this year.
        if (birthMonthDay > today) {
            age -= 1;
        }
        return age;
    }

    /**
     * 获取当前年份
     * 
     * @return
     */
    public static int currentYear() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    /**
     * 获取当前日期(不含时刻部分)
     * 
     * @return
     */
    public static int currentDate() {
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 before packing.
        return date(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param date
     * @return year-month-day, without zero padding
     */
    public static String toString(int date) {
        return parseYear(date) + "-" + parseMonth(date) + "-" + parseDay(date);
    }

    /**
     * Offsets 0/5/8 read "2012-02-28"; with no '-' they become 0/4/6 for "20120228". Shorter text
     * throws StringIndexOutOfBoundsException, non-digits throw NumberFormatException, and
     * out-of-range fields throw from date.
     */
    public static int parseDate(String dateStr) {
        int yIndex = 0;
        int mIndex = 5;
        int dIndex = 8;
        if (dateStr.indexOf('-') < 0) {
            mIndex = 4;
            dIndex = 6;
        }
        int year = Integer.parseInt(dateStr.substring(yIndex, yIndex + 4));
        int month = Integer.parseInt(dateStr.substring(mIndex, mIndex + 2));
        int day = Integer.parseInt(dateStr.substring(dIndex, dIndex + 2));
        return date(year, month, day);
    }

    /**
     * Each entry is the last MMdd day of one sign, in the same order as the names in getStar.
     */
    private static int[] keydays = { 119, 218, 320, // 摩羯-水瓶-双鱼 //0,1,2
            419, 520, 621, // 白羊-金牛-双子 //3,4,5
            722, 822, 922, // 巨蟹-狮子-处女//6,7,8
            1023, 1122, 1221 // 天秤-天蝎-射手//9,10,11
    };

    /**
     * 摩羯座罗马神话版：摩羯座（12月22日——1月19日） 水瓶座（1月20日——2月18日） 双鱼座（2月19日——3月20日）
     * 白羊座（3月21日——4月19日） 金牛座（4月20日——5月20日） 双子座（5月21日——6月21日）
     * 巨蟹座（6月22日——7月22日） 狮子座（7月23日——8月22日） 处女座（8月23日——9月22日）
     * 天秤座（9月23日——10月23日） 天蝎座（10月24日——11月22日）射手座（11月23日——12月21日）
     * 
     * @param date
     * @return
     */
    public static int date2star(int date) {
        int month = parseMonth(date);
        int day = parseDay(date);
        int dd = month * 100 + day;
        int i = 0;
        // The index stops at the first end day not before dd: dd 120 passes 119 and stops at 218,
        // giving 1. dd 1225 passes all twelve, and i = 12 wraps to 0.
        while (i < keydays.length && keydays[i] < dd) {
            i++;
        }
        int star = i % keydays.length;
        return star;
    }

    public static String getStar(int date) {
        String[] stars = { "摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
                "处女座", "天秤座", "天蝎座", "射手座", };
        return stars[date2star(date)];
    }

    public static void main(String... args) {
        System.out.println(diff(20120301, 20120228));
    }

    public static String chineseDate(long time) {
        Date date = new Date(time);
        return CN_FORMATER.format(date);
    }

    public static String chineseTime(long time) {
        Date date = new Date(time);
        return CN_TIME_FORMATER.format(date);
    }

    /**
     * A future time gets the full format. Under a minute gives seconds, e.g. 45000 ms gives 45.
     * Under an hour gives whole minutes, e.g. 90000 ms gives 1. Older times get today or yesterday
     * text with HH:mm if on those calendar days, else the full date.
     */
    public static String prettyTime(long time) {
        long current = System.currentTimeMillis();
        long diff = current - time;
        if (diff < 0) {
            return formatter.format(new Date(time));
        } else if (diff < MIN) {
            return diff / SEC + "秒前";
        } else if (diff < 60 * MIN) {
            return diff / MIN + "分钟前";
        } else if (isToday(time)) {
            return "今天 " + shortFormatter.format(new Date(time));
        } else if (isYestoday(time)) {
            return "昨天 " + shortFormatter.format(new Date(time));
        } else {
            return formatter.format(new Date(time));
        }
    }

    /**
     * Same order of checks as prettyTime, but under a minute gives fixed text, and times before
     * yesterday drop the year with MM-dd HH:mm.
     */
    public static String shortPrettyTime(long time) {
        long current = System.currentTimeMillis();
        long diff = current - time;
        if (diff < 0) {
            return formatter.format(new Date(time));
        } else if (diff < MIN) {
            return "刚刚";
        } else if (diff < 60 * MIN) {
            return diff / MIN + "分钟前";
        } else if (isToday(time)) {
            return "今天 " + shortFormatter.format(new Date(time));
        } else if (isYestoday(time)) {
            return "昨天 " + shortFormatter.format(new Date(time));
        } else {
            return noteFormater.format(new Date(time));
        }
    }

    public static boolean isToday(long time) {
        Calendar that = Calendar.getInstance();
        that.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // Year, month and day of month must all match the current Calendar's.
        return diff(that, now, Calendar.YEAR) == 0 && diff(that, now, Calendar.MONTH) == 0 && diff(that, now, Calendar.DATE) == 0;
    }

    public static boolean isYestoday(long time) {
        Calendar that = Calendar.getInstance();
        that.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        // add rolls across month and year, so on 1 January the target day is 31 December of the
        // year before.
        now.add(Calendar.DATE, -1);
        return diff(that, now, Calendar.YEAR) == 0 && diff(that, now, Calendar.MONTH) == 0 && diff(that, now, Calendar.DATE) == 0;
    }
    
    public static boolean isThisYear(long time) {
        Calendar that = Calendar.getInstance();
        that.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return diff(that, now, Calendar.YEAR) == 0;
    }

    /**
     * Difference of one field only; callers compare each field to zero.
     */
    private static int diff(Calendar thiz, Calendar that, int type) {
        return thiz.get(type) - that.get(type);
    }

}
