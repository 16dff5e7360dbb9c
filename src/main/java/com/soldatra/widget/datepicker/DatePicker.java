/*
 * A year, month and day picker made of three LoopView wheels laid side by side with equal width.
 * The constructor reads today's date, sets the year range to fifty years either side of it, and
 * builds parallel lists of integer values and their labels, along with starting positions that
 * point at today. It then creates the wheels and attaches listeners, so that moving the year or
 * month wheel rebuilds the day list for the month now chosen. setMinYear and setMaxYear rebuild
 * the year list. Each getter maps the wheels' selected indexes back through the value lists to a
 * date at 00:00.
 */
package com.soldatra.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePicker extends LinearLayout {

    private LoopView loopViewYear;

    private LoopView loopViewMonth;

    private LoopView loopViewDay;

    /**
     * Used by getSelectedStreamDate; the hour and minute are set to zero there, so the time part
     * always reads 00:00.
     */
    private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private final String strTextYear="年";
    private final String strTextMonth="月";
    private final String strTextDay="日";

    /**
     * Each label list runs parallel to the value list below it: a wheel's selected index picks the
     * label shown and, at the same index, the number the getters read.
     */
    private ArrayList<String> mYearItems=new ArrayList<>(50);
    private ArrayList<String> mMonthItems=new ArrayList<>(12);
    private ArrayList<String> mDayItems=new ArrayList<>(24);

    private ArrayList<Integer> mYears=new ArrayList<>(50);
    private ArrayList<Integer> mMonts=new ArrayList<>(12);
    private ArrayList<Integer> mDays=new ArrayList<>(24);

    private int mCurrentYear;
    private int mCurrentMonth;
    private int mCurrentDay;

    private int mMinYear;
    private int mMaxYear;

    /**
     * A position stays 0 when no entry matches the current date.
     */
    private int mYearInitPos=0;
    private int mMonthInitPos=0;
    private int mDayInitPos=0;

    private int mTextSize=14;

    /**
     * The order is required: the year range and day count need the current date, the wheels need
     * the filled lists and positions, and the listeners need the wheels to exist.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCurrentDate();
        initData();
        initView(context);
        setListener();
    }

    private void initView(Context context){
         // One params object with weight 1 is shared by all three wheels, so each takes a third of
         // the width.
         LayoutParams layoutParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
         layoutParams.weight=1;
         loopViewYear=new LoopView(context);
         loopViewMonth=new LoopView(context);
         loopViewDay=new LoopView(context);
         loopViewYear.setLoop(false);
         loopViewYear.setLayoutParams(layoutParams);
         loopViewMonth.setLayoutParams(layoutParams);
         loopViewDay.setLayoutParams(layoutParams);
         loopViewYear.setTextSize(mTextSize);
         loopViewMonth.setTextSize(mTextSize);
         loopViewDay.setTextSize(mTextSize);
         loopViewYear.setItemsVisible(7);
         loopViewMonth.setItemsVisible(7);
         loopViewDay.setItemsVisible(7);
         loopViewYear.setItems(mYearItems);
         loopViewMonth.setItems(mMonthItems);
         loopViewDay.setItems(mDayItems);
         loopViewYear.setInitPosition(mYearInitPos);
         loopViewMonth.setInitPosition(mMonthInitPos);
         loopViewDay.setInitPosition(mDayInitPos);
         setOrientation(HORIZONTAL);
         addView(loopViewYear);
         addView(loopViewMonth);
         addView(loopViewDay);
    }

    private void setListener(){
        loopViewYear.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayList();
            }
        });
        loopViewMonth.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDayList();
            }
        });
    }

    /**
     * The day list is rebuilt in place for the selected year and month, and the selected day is
     * kept when it still exists. For example, day 31 selected followed by a switch to a non-leap
     * February gives 28 days; 31 > 28, so the wheel goes to position 0, which is day 1.
     */
    private void updateDayList(){
        int year=mYears.get(loopViewYear.getSelectedItem());
        int month=mMonts.get(loopViewMonth.getSelectedItem());
        // The old day is read before the lists are cleared, because after clearing its index no
        // longer maps to a value.
        int currentDay=mDays.get(loopViewDay.getSelectedItem());
        mDayItems.clear();
        mDays.clear();
        int maxDays=getDayCount(year,month);
        for(int i=1;i<=maxDays;i++){
            mDays.add(i);
        }
        for (int day:mDays){
            if(day<10){
                mDayItems.add("0"+day+"日");
            }else {
                mDayItems.add(day+"日");
            }
        }
        loopViewDay.setItems(mDayItems);
        if(currentDay>mDays.size()){
            loopViewDay.setInitPosition(0);
        }else {
            // mDays always runs 1..maxDays, so day d sits at position d - 1.
            loopViewDay.setInitPosition(currentDay-1);
        }

    }

    private void initData(){
        // Built at construction from the range that initCurrentDate set; setMinYear and
        // setMaxYear rebuild the year list.
        for(int i=mMinYear;i<=mMaxYear;i++){
            mYears.add(i);
        }
        for(int i=1;i<=12;i++){
            mMonts.add(i);
        }
        // At construction the day list covers only the current month; later month changes go
        // through updateDayList.
        int maxDays=getDayCount(mCurrentYear,mCurrentMonth);
        for(int i=1;i<=maxDays;i++){
            mDays.add(i);
        }
        initItemsText();
    }

    /**
     * Builds the labels and records the positions that match today. Month and day numbers below 10
     * are zero-padded, so month 3 becomes "03月".
     */
    private void initItemsText(){

        for(int i=0;i<mYears.size();i++){
            int year=mYears.get(i);
            mYearItems.add(year+strTextYear);
            if(year==mCurrentYear){
                mYearInitPos=i;
            }
        }
        for(int i=0;i<mMonts.size();i++){
            int month=mMonts.get(i);
            if(month<10){
                mMonthItems.add("0"+month+strTextMonth);
            }else {
                mMonthItems.add(month+strTextMonth);
            }

            if(month==mCurrentMonth){
                mMonthInitPos=i;
            }
        }
        for(int i=0;i<mDays.size();i++){
            int day=mDays.get(i);
            if(day<10){
                mDayItems.add("0"+day+strTextDay);
            }else {
                mDayItems.add(day+strTextDay);
            }
            if(day==mCurrentDay){
                mDayInitPos=i;
            }
        }
    }

    private void initCurrentDate(){
        Calendar calendar= Calendar.getInstance();
        mCurrentYear= calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12, the form used by
        // every list and by getDayCount.
        mCurrentMonth=calendar.get(Calendar.MONTH)+1;
        mCurrentDay=calendar.get(Calendar.DAY_OF_MONTH);
        // Fifty years either side of the current year gives 101 entries.
        mMinYear=mCurrentYear-50;
        mMaxYear=mCurrentYear+50;
    }
    /**
     * 获取某一月份对应的天数
     *
     * **/

    private int getDayCount(int year,int month){
        // 30 is the default that covers April, June, September and November. February gets 28 or
        // 29 from isLeapYear: with year 1900 and month 2, 1900 is divisible by 100 but not by 400,
        // so the result is 28.
        int dayCount=30;
        if(!isLeapYear(year)&&month==2){
            dayCount=28;
        }else if(isLeapYear(year)&&month==2){
            dayCount=29;
        }else if(month==1||month==3||month==5||month==7||month==8||month==10||month==12){
            dayCount=31;
        }else if(month==2){
            dayCount=28;
        }
        return dayCount;

    }

    /**
     *
     * 是否闰年
     *
     * **/

    private boolean isLeapYear(int year){
        if((year%4==0&&year%100!=0)||(year%400==0)){
            return true;
        }else {
            return false;
        }
    }

    public long getSelectedTimeInMillis(){
        int currentYear=mYears.get(loopViewYear.getSelectedItem());
        int currentMonth=mMonts.get(loopViewMonth.getSelectedItem());
        int currentDay=mDays.get(loopViewDay.getSelectedItem());
        Calendar calendar=Calendar.getInstance();
        // The month is converted back to zero-based for Calendar, and the time is set to midnight
        // with milliseconds cleared, so the same selected day always yields the same value.
        calendar.set(currentYear,currentMonth-1,currentDay,0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTimeInMillis();
    }

    /**
     * 设置最小选择年份
     *
     * @param minYear
     * 最小的年
     */
    public void setMinYear(int minYear) {
        mMinYear = minYear;
        updateYearList();
    }

    /**
     * An inverted range returns early and keeps the old list, although the new bound has already
     * been stored, so a later call that makes the range valid rebuilds the list with it. Otherwise
     * the selected year is kept if it is still in range, and the wheel falls to position 0, the
     * first year, if it is not.
     */
    private void updateYearList(){
        if(mMinYear>mMaxYear){
            return;
        }
        // The selected year is read before clearing, since the old index is meaningless once the
        // list is rebuilt.
        int year=mYears.get(loopViewYear.getSelectedItem());
        mYears.clear();
        mYearItems.clear();
        int pos=0;
        for(int i=mMinYear;i<=mMaxYear;i++){
            if(i==year){
                pos=mYears.size();
            }
            mYears.add(i);
            mYearItems.add(i+strTextYear);
        }
        loopViewYear.setItems(mYearItems);
        loopViewYear.setInitPosition(pos);
        // The day list is rebuilt because a change of year can change the length of February.
        updateDayList();
    }

    /**
     *
     * 设置最大选择年份
     *
     * @param maxYear 最大年份
     *
     */

    public void setMaxYear(int maxYear){
        mMaxYear=maxYear;
        updateYearList();
    }

    /**
     * 获取选择日期
     */

    public Date getSelectedDate(){
        int currentYear=mYears.get(loopViewYear.getSelectedItem());
        int currentMonth=mMonts.get(loopViewMonth.getSelectedItem());
        int currentDay=mDays.get(loopViewDay.getSelectedItem());
        Calendar calendar=Calendar.getInstance();
        calendar.set(currentYear,currentMonth-1,currentDay,0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar.getTime();
    }

    /**
     *
     * 获取选择日期字符串
     *
     * **/

    public String getSelectedStreamDate(){
        int currentYear=mYears.get(loopViewYear.getSelectedItem());
        int currentMonth=mMonts.get(loopViewMonth.getSelectedItem());
        int currentDay=mDays.get(loopViewDay.getSelectedItem());
        Calendar calendar=Calendar.getInstance();
        calendar.set(currentYear,currentMonth-1,currentDay,0,0,0);
        Date date=calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Each call returns a new Calendar built from the current selection.
     */
    public Calendar getSelectedCalendar(){
        int currentYear=mYears.get(loopViewYear.getSelectedItem());
        int currentMonth=mMonts.get(loopViewMonth.getSelectedItem());
        int currentDay=mDays.get(loopViewDay.getSelectedItem());
        Calendar calendar=Calendar.getInstance();
        calendar.set(currentYear,currentMonth-1,currentDay,0,0,0);
        calendar.set(Calendar.MILLISECOND,0);
        return calendar;
    }
}
