/*
 * Static helpers that turn epoch milliseconds, Date objects and text into one another, and do
 * small calendar sums such as adding months or days, finding month bounds and counting days
 * between dates. Every method builds a fresh SimpleDateFormat or Calendar on each call, so no
 * formatter state is shared across calls or threads. All results use the device's default time
 * zone and locale. Failure handling differs per method: some return null, some return 0 or an
 * empty string, and some fall back to the current time.
 */
package com.soldatra.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtil {
	public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	public static final String FORMAT_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_HH_MM = "yyyy-MM-dd HH:mm";
	/**
	 * Holds the same dash-separated pattern as FORMAT_YYYY_MM_DD.
	 */
	public static final String FORMAT_YYYYMMDD = "yyyy-MM-dd";
	public static final String ROMOTE_FORMAT = "yyyy/MM/dd";

	public static final String MMDD = "MM-dd";
	public static final String MMDDHHMM = "MM-dd HH:mm";

	
	/**
	 * Parses with the given pattern and formats back with the same pattern, which normalises the
	 * text. The parser is lenient by default, so with "yyyy-MM-dd" a one-digit month or day comes
	 * back zero-padded, and month 13 rolls into January of the following year. Returns null when
	 * parsing throws ParseException.
	 */
	public static String toString(String date,String format) {
		SimpleDateFormat sdf = null;
		try {
			sdf = new SimpleDateFormat(format);
			Date date2 = sdf.parse(date);
			return sdf.format(date2) ;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null ;
	}
	
    /**
     * The ParsePosition overload returns null instead of throwing when nothing parses. It stops
     * after the pattern, so trailing text such as a time after the day is ignored and the result
     * is midnight of that day.
     */
    public static java.util.Date stringToDate(String dateString) {  
        ParsePosition position = new ParsePosition(0);  
        java.util.Date dateValue = new SimpleDateFormat(FORMAT_YYYY_MM_DD).parse(  
                dateString, position);  
        return dateValue;  
    }  
	
	/**
	 * Zero is treated as no time and yields an empty string. Other values show month, day, hours
	 * and minutes without the year.
	 */
	public static String formatDateTime(long time) {
		if (0 == time) {
			return "";
		}
		return new SimpleDateFormat(MMDDHHMM).format(new Date(time));
	}
	
    /**
     * Fields are appended without padding, and Calendar.MONTH is zero-based, hence the +1. At
     * 9:05:07 on the 4th of March the result ends in "-3-4-9:5:7". A dash, not a space, separates
     * the day from the hour.
     */
    public static String getCurDateStr() {  
        StringBuilder sb = new StringBuilder();  
        Calendar cal = Calendar.getInstance();  
        cal.setTime(new java.util.Date());  
        sb.append(cal.get(Calendar.YEAR)).append("-");  
        sb.append((cal.get(Calendar.MONTH) + 1)).append("-");  
        sb.append(cal.get(Calendar.DAY_OF_MONTH)).append("-");  
        sb.append(cal.get(Calendar.HOUR_OF_DAY)).append(":");  
        sb.append(cal.get(Calendar.MINUTE)).append(":");  
        sb.append(cal.get(Calendar.SECOND));  
        return sb.toString();  
    }  
    /**
     * SimpleDateFormat.format(Object) accepts the autoboxed long as a Number and treats it as
     * epoch milliseconds.
     */
    public static String getDay(long time) {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    	String str = formatter.format(time);
		return str;
    }
    /**
     * Every field is fixed width and dash-separated down to milliseconds, so for four-digit years
     * string order matches time order.
     */
    public static String getSMillon(long time) {
    	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS");
    	String str = formatter.format(time);
		return str;
    }
    public static String timeToString(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       return sdf.format(date);
    }
    
    /**
     * The cast truncates any fractional milliseconds toward zero before formatting.
     */
    public static String timeToString(double time) {
        Date date = new Date((long)time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
       return sdf.format(date);
    }

    public static String getToday(){
    	 Date date = new Date();
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }
    
    public static String getTodayDate(){
   	 Date date = new Date();
        // This pattern has two spaces between the date and the time, unlike FORMAT_HH_MM_SS.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
       return sdf.format(date);
   }  

	/**
	 * An empty, null or unparseable today string falls back to the current date. Calendar.add
	 * clamps the day to the target month's length, so adding 1 month to the 31st of January gives
	 * the last day of February. A negative addMonths moves back.
	 */
	public static String getAddMonthDate(int addMonths,String today){

		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Calendar date = Calendar.getInstance();
		if(today!=null && !today.equals("")){
			Date parsed = stringToDate(today);
			if (parsed != null) {
				date.setTime(parsed);
			}
		}
		date.add(Calendar.MONTH, addMonths);

		String data1 = dft.format(date.getTime());

		return data1;
	}
    
  
   
	 public static String stringForDate(java.util.Date date){
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        return sdf.format(date);
	    }
	 
	 public static String dateString(long dtLong, String pDateStrFormat) {
			Date date = new Date(dtLong);
			SimpleDateFormat simpledateformat = new SimpleDateFormat(pDateStrFormat);
			return simpledateformat.format(date);
		}
	 
	 /**
	  * Trims the input before parsing and returns 0 when parsing fails, which is the same value as
	  * the epoch instant itself.
	  */
	 public static long dateLong(String pDateStr, String pDateStrFormat) {
			long re = 0;
			SimpleDateFormat simpledateformat = new SimpleDateFormat(pDateStrFormat);
			try {
				re = simpledateformat.parse((pDateStr.trim())).getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return re;
		}
	 /**
	  * Converts a compact 14-digit "yyyyMMddHHmmss" string to "yyyy-MM-dd HH:mm:ss". Any
	  * exception, including one from a null or malformed input, makes it return null. Parsing is
	  * lenient, so out-of-range fields roll over rather than fail.
	  */
	 public static String stringToTime(String strTime){
	    	SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");  
	        java.util.Date date = null; 
	        SimpleDateFormat sdf1=null;
	    	try {
				date=sdf.parse(strTime);
				 sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			} catch (Exception e) {
				sdf1 = null;
				return null;
			} 
	        return sdf1.format(date);
	    }
	 
		/**
		 * A null date gives null, and a null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
		 */
		public static String date2Str(Date date, String pattern) {
			if (date == null)
				return null;
			if (pattern == null || pattern.length() == 0)
				pattern = "yyyy-MM-dd HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			return sdf.format(date);
		}

		/**
		 * The Calendar is passed to String.format as its only argument, so format must use %t
		 * conversions that refer back to it, e.g. "%tY-%<tm-%<td". A null date gives an empty
		 * string.
		 */
		public static String stringFormat(Date date, String format) {
			String result = "";
			if (date != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				result = String.format(format, calendar);
			}
			return result;
		}

		/**
		 * dateStr must be decimal epoch milliseconds. Long.parseLong throws NumberFormatException
		 * for any other text, and that exception is not caught here.
		 */
		public static String stringFormat(String dateStr) {
			if (dateStr == null || dateStr.equals("")) {
				return "";
			}
			Date date = new Date(Long.parseLong(dateStr));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(date);
		}

		/**
		 * Adding zero months leaves the date as it is; only the day is moved to 1. A pattern with
		 * time fields therefore shows the current time of day. A null pattern means "yyyy-MM-dd".
		 */
		public static String getDateMonthStart(String pattern) {
			SimpleDateFormat dft = pattern == null ? new SimpleDateFormat(
					"yyyy-MM-dd") : new SimpleDateFormat(pattern);
			Calendar date = Calendar.getInstance();
			date.add(Calendar.MONTH, 0);
			date.set(Calendar.DATE, 1);
			return dft.format(date.getTime());
		}

		/**
		 * getActualMaximum gives 28 to 31 for the current month, taking leap years into account.
		 */
		public static String getDateMonthEed(String pattern) {
			SimpleDateFormat dft = pattern == null ? new SimpleDateFormat(
					"yyyy-MM-dd") : new SimpleDateFormat(pattern);
			Calendar date = Calendar.getInstance();
			date.set(Calendar.DATE, date.getActualMaximum(Calendar.DAY_OF_MONTH));
			return dft.format(date.getTime());
		}
		/**
		 * Input and output both use the "yyyy/MM/dd" pattern. Setting DATE past the month's end
		 * rolls over because Calendar is lenient, so day 30 plus 5 in a 31-day month gives the 4th
		 * of the next month. Positive days move later and negative days move earlier. A
		 * ParseException returns null.
		 */
		public static String getSpecifiedDayBefore(String specifiedDay,int days){
		   Calendar c = Calendar.getInstance();
		   Date date=null;
		   try {
		     date = new SimpleDateFormat("yyyy/MM/dd").parse(specifiedDay);
		   } catch (ParseException e) {
		     e.printStackTrace();
		     return null;
		    }
		    c.setTime(date);
		    int day = c.get(Calendar.DATE);
		    c.set(Calendar.DATE, day+days);

		    String dayBefore = new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
		    return dayBefore;
		 }
		
		/**
		 * Both dates are cut to local midnight first, so only calendar days count. Rounding
		 * absorbs 23- or 25-hour days around daylight-saving changes: a 23-hour gap is 0.958 days
		 * and rounds to 1. The result is negative when endDate is earlier than startDate.
		 */
		public static int getGapCount(Date startDate, Date endDate) {

			Calendar fromCalendar = Calendar.getInstance();
			fromCalendar.setTime(startDate);
			fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
			fromCalendar.set(Calendar.MINUTE, 0);
			fromCalendar.set(Calendar.SECOND, 0);
			fromCalendar.set(Calendar.MILLISECOND, 0);

			Calendar toCalendar = Calendar.getInstance();
			toCalendar.setTime(endDate);
			toCalendar.set(Calendar.HOUR_OF_DAY, 0);
			toCalendar.set(Calendar.MINUTE, 0);
			toCalendar.set(Calendar.SECOND, 0);
			toCalendar.set(Calendar.MILLISECOND, 0);

			return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar
					.getTime().getTime()) / (1000.0 * 60 * 60 * 24));
		}
	 public static String stringToTime(String date, String time){
	    	SimpleDateFormat dateSimpleDateFormat=new SimpleDateFormat("yyyyMMddHHmmss");  
			SimpleDateFormat dateFormatDay=new SimpleDateFormat("yyyyMMdd"); 
			SimpleDateFormat timeFormatDay=new SimpleDateFormat("HHmmss"); 
			boolean isDate=false;
			boolean isTime=false;
			// an invalid or missing date/time part falls back to the current date/time
			if (StringUtils.isEmpty(date)) {
				date=dateFormatDay.format(new Date());
				
			}else {
				try {
					// Strict parsing rejects out-of-range fields such as month 13 or day 32
					// instead of rolling them over, so such input takes the fallback path.
					dateFormatDay.setLenient(false);
					dateFormatDay.parse(date);
					isDate=true;
				} catch (ParseException e) {
					isDate=false;
				}
				if (!isDate) {
					date=dateFormatDay.format(new Date());
				}
			}
			
		
			if (StringUtils.isEmpty(time)) {
				time=timeFormatDay.format(new Date());
				
			}else {
				try {
					// Strict parsing also rejects an hour of 25 or a minute of 61 here.
					timeFormatDay.setLenient(false);
					timeFormatDay.parse(time);
					isTime=true;
				} catch (ParseException e) {
					isTime=false;
				}
				if (!isTime) {
					time=timeFormatDay.format(new Date());
				}
			}
			
	    	SimpleDateFormat sdf1=null;
	    	java.util.Date date2=null;
	    	// The combined string is parsed leniently. If even that fails, the current time is
	    	// formatted instead, so this step always yields formatted text.
	    	try {
	    		date2=  dateSimpleDateFormat.parse(date+time);
	    		 sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			} catch (Exception e) {
				date2=new Date();
				sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			} 
	        return sdf1.format(date2);
	    }
	 /**
	  * If either string fails to parse, neither calendar is set and both keep the current time, so
	  * the result is about 0. The difference is divided by 86,400,000 ms using integer division,
	  * which truncates: 47 hours gives 1, and a 23-hour gap over a daylight-saving change gives 0.
	  */
	 public static  Long between_days(String first, String second, String pattern){
		 SimpleDateFormat sdf=new SimpleDateFormat(pattern);
		 Calendar cal1=Calendar.getInstance();
		 Calendar cal2=Calendar.getInstance();
		 java.util.Date d1;
		 java.util.Date d2;
		 try{
		 d1=sdf.parse(first);
		 d2=sdf.parse(second);
		 
		 cal1.setTime(d1);
		 cal2.setTime(d2);
		 }catch(ParseException e){
			 e.printStackTrace();
		}
		 long time1=cal1.getTimeInMillis();
		 long time2=cal2.getTimeInMillis();
		 long between_days=(time2-time1)/(1000*3600*24);
		 return between_days;
		 
	 }
	 
		/**
		 * Returns {year, month 1-12, day of month}. A null, blank or unparseable string falls back
		 * to today.
		 */
		public static int[] getYearMonthDay(String str) {
			java.util.Date date = null;
			if(str != null && !"".equals(str.trim())) {
				DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date = new Date(df.parse(str).getTime());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(date == null) {
				date = new java.util.Date();
			}
			
			int[] array = new int[3];
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			array[0] = calendar.get(Calendar.YEAR);
			array[1] = calendar.get(Calendar.MONTH)+1;
			array[2] = calendar.get(Calendar.DAY_OF_MONTH);
			return array;
		}
		
		/**
		 * month is zero-based, as in Calendar.set, unlike the 1-based month from getYearMonthDay.
		 * Hour, minute, second and millisecond keep the current time.
		 */
		public static Calendar getCalendar(int year , int month , int day) {
			Calendar calendar = Calendar.getInstance();
			calendar.set(year, month, day);
			return calendar;
		}
		
		/**
		 * A null date gives an empty string instead of null.
		 */
		public static String getDateFromDate(Date date){
			
			if(date != null){
				return new SimpleDateFormat("yyyy-MM-dd").format(date);
			}else{
				return "";
			}
		}
}
