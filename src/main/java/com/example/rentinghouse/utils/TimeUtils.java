/*
 * Formats dates as strings in the default time zone, parses them back, and shifts them by days. It
 * also shows two picker dialogs that hand the chosen moment to a TimeCallback as getDate and
 * getDates strings. Every call builds a new SimpleDateFormat, so the helpers share no formatter
 * state.
 */
package com.example.rentinghouse.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * 获取当前日期前一个月
     *
     * @return 前一个月的日期
     */
    public static String getMonthAgo() {

        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar keeps the day within the earlier month, so the 31st of a month whose previous
        // month has 30 days gives the 30th.
        calendar.add(Calendar.MONTH, -1);
        return format.format(calendar.getTime());

    }

    /**
     * 获取当前年份01月份
     * @return
     */

    public static String getOneMonth() {
        Calendar c = Calendar.getInstance();
        String year = String.valueOf(c.get(Calendar.YEAR));
        // Only the year comes from the clock; the result always has the form yyyy-01.
        return year+"-"+"01";
    }


    public static String getToday() {

        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);

    }

    public static String getMonth() {

        Date date = new Date(System.currentTimeMillis());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);

    }



    /**
     * ios 选择时间类型
     *
     * @param context
     * @param tv
     */
    public static void showTimeView(Context context, final TextView tv, final TimeCallback callback) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //设置终止日期  月份需-1，否则终止日期为2030/xx/xx
        endDate.set(2030, 2, 28);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The callback gets the picked Date as yyyy-MM-dd and HH:mm, from getDate and
                // getDates.
                callback.Timecallback(getDate(date),getDates(date));

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")  //设置空 ，则不显示单位
                .isCenterLabel(false)   //设置为false，年月日时分秒的单位按各自位置对齐
                .setDividerColor(Color.DKGRAY)    //设置分割线的颜色
                .setContentSize(18)
                .setTitleText("选择日期")
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(selectedDate, endDate)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

        pvTime.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        // Touching outside the dialog dismisses it without calling the callback.
        pvTime.setDialogOutSideCancelable(true);

        pvTime.show();
    }

    public static void showTimePickerView(Context context, final TextView tv, final TimeCallback callback) {
        // 时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //设置终止日期  月份需-1，否则终止日期为2030/xx/xx
        endDate.set(2030, 2, 28);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                callback.Timecallback(getDate(date),getDates(date));

            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")  //设置空 ，则不显示单位
                .isCenterLabel(false)   //设置为false，年月日时分秒的单位按各自位置对齐
                .setDividerColor(Color.DKGRAY)    //设置分割线的颜色
                .setContentSize(18)
                .setTitleText("选择日期")
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(selectedDate, endDate)//起始终止年月日设定
                .setBackgroundId(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .build();

        pvTime.setDate(Calendar.getInstance());//注：根据需求来决定是否使用该方法（一般是精确到秒的情况），此项可以在弹出选择器的时候重新设置当前时间，避免在初始化之后由于时间已经设定，导致选中时间与当前时间不匹配的问题。
        pvTime.setDialogOutSideCancelable(true);

        pvTime.show();
    }

    public static String getDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public static String getDates(Date date) {
        // 24-hour clock, e.g. 14:05.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * Parsing is lenient with year 1970, so "2-30" becomes "03-02" and "3-5" becomes "03-05".
     * Input that fails to parse leaves the parsed date null, and format then throws.
     */
    public static String getDate(String date) {
        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd");
        Date parsed = null;
        try {
            parsed = sdr.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdr.format(parsed);
    }

    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    public static String getTime1(Date date) {

        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 获取当前日期的前几天或后几天
     *
     * @param days  正数是后几天，负数就是前几天
     * @param today 当前日期
     * @return 例如：上一天 ：getIDate(-1, today)
     */
    public static Date getIDate(int days, Date today) {
        Calendar c = Calendar.getInstance();
        c.setTime(today);
        // Setting a day past the month's end rolls into the next month because Calendar is
        // lenient: the 30th plus 5 in a 31-day month gives the 4th of the next month, and the time
        // of day is kept.
        c.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH)+days);
        return c.getTime();
    }

    public static String timeToStr(String time) throws Exception {
        // Null or empty input gives an empty string; other non-numeric text makes parseLong throw
        // NumberFormatException.
        if(time == null || "".equals(time))
            return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The input is seconds since the epoch, multiplied by 1000 for Date; e.g. "60" formats as
        // one minute past the epoch, shown in the local zone.
        Date date = new Date(Long.parseLong(time)*1000);
        return sdf.format(date);
    }

    /**
     * 将时间转换为时间戳
     *
     * @param dateTime
     * @return
     * @throws ParseException
     */
    public static String dateToStamp(String dateTime) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Text not in yyyy-MM-dd HH:mm:ss throws ParseException; the date is read in the default
        // time zone.
        Date date = simpleDateFormat.parse(dateTime);
        long ts = date.getTime();
        // The result is in milliseconds, while timeToStr takes seconds, so a value from here must
        // be divided by 1000 before it is passed there.
        return String.valueOf(ts);
    }


}
