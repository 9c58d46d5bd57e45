package com.elvonex;
import android.content.Context;
import android.os.Build;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import holiday.DayCodeCalculator;
import holiday.HolidayTable;
import app.calendar.LeapCycleMatcher;
import app.calendar.LunarNameInfo;

public abstract class DateUtil {

	/**
	 * Returns "" for null input or when the hex text cannot be converted.
	 */
	private static String bytesToString(byte[] bytes) {		
		String string = "";
		if (bytes != null) {
			try {
				bytes = hexStringToBytes(new String(bytes, "UTF-8"));
				if (bytes != null) {
					string = new String(bytes);
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		return string;
	}
	
	private static String buildExportHeader(int recordCount) {
		Context context = Globals.getContext();
		String osVersion = Build.VERSION.RELEASE;  // e.g. 4.2.2
		String packageName = context.getPackageName();
		String user_key = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key));
		int Enco = CalendarDatabase.DEFAULT_INDEX;
		String HeadVer = String.valueOf(1);
		String FrKey = String.valueOf(2488434);
		String ToKey = String.valueOf(2488434);
		String DeviceKey = String.valueOf(2488434);
		String AppKey = String.valueOf(10001);
		String AppVer = String.valueOf(0);
		String md5 = escapeCsv("");
		String passward = escapeCsv("");
		String UserFlg = escapeCsv("");
		String dataCount = String.valueOf(recordCount);
		
		//header length: fixed field lengths plus the lengths of the values
		int length = osVersion.length() + 7 + 5;
		length = context.getPackageName().length() + length;
		length = CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_application_user_key)).length() + length + 12;
		length = HeadVer.length() + length;
		length = FrKey.length() + length;
		length = ToKey.length() + length;
		length = DeviceKey.length() + length;
		length = AppKey.length() + length;
		//md5, password and user flag are counted as empty
		length = AppVer.length() + length;
		// The check value is the header length plus the digit count of the record count, so 120
		// records add 3.
		String crcNum = String.valueOf(dataCount.length() + length);
		
		return "\"Android\",\"" + osVersion + "\",\"UTF-8\",\"" + packageName + "\",\"" + user_key + "\",\"SaveData.dat\",\"" + HeadVer
				+ "\",\"" + FrKey + "\",\"" + ToKey + "\",\"" + DeviceKey + "\",\"" + AppKey + "\",\"" + AppVer + "\",\"" + md5 + "\",\"" + passward
				+ "\",\"" + UserFlg + "\",\"" + dataCount + "\",\"" + crcNum + "\"";
	}
	
	static String formatHourMinute(Calendar calendar, boolean toNextDay) {
		//get new format
		NumberFormat format = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_hour_minute));
		
		String string = format.format(calendar.get(Calendar.HOUR_OF_DAY)) + format.format(calendar.get(Calendar.MINUTE));
		if (toNextDay) {
			int hourInt;
			// This relies on the hour and minute patterns each giving exactly two digits. Then
			// 01:30 becomes "2530".
			hourInt = Integer.parseInt(string.substring(0, 2));
			hourInt += 24;
			string = String.valueOf(hourInt) + string.substring(2, 4);
		}
		
		return string;
	}
	
	static ArrayList buildDayRangeData(int start, int end) {
		//get calendar list
		ArrayList dataList = null;
		// Returns null for a reversed range or one outside 0..2488493. Otherwise the result holds
		// three lists of equal length, with one entry per day at the same index.
		if (start >= 0 && end <= 2488493 && start <= end) {
			//set calendar list
			dataList = new ArrayList();
			
			//day number list
			ArrayList list = new ArrayList();
			for (int i = start; i <= end; i++) {
				list.add(i);
			}
			
			//holiday list
			ArrayList holidayList = new ArrayList();
			
			//leap list
			ArrayList leapList = new ArrayList();
			for (int i = start; i <= end; i++) {
				//get calendar
				Calendar calendar = DateUtil.julianToCalendar(i);
				//get holiday
				String holidayString = "";
				// Only years 1899 to 9999 get a holiday lookup. Other days keep -1.
				if (calendar.get(Calendar.YEAR) >= 1899 && calendar.get(Calendar.YEAR) <= 9999 && calendar.get(Calendar.MONTH) + 1 >= 1 && calendar.get(Calendar.MONTH) + 1 <= 12 && calendar.get(Calendar.DATE) >= 1 && calendar.get(Calendar.DATE) <= 31) {
					LunarNameInfo solarHolidayInfo = new LunarNameInfo(HolidayTable.monthIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE), HolidayTable.timezoneOffset());
					holidayString = solarHolidayInfo.getName();
				}
				int holidayEvent = -1;
				if (holidayString.length() > 0) {
					//get holiday index
					int holidayIndex = HolidayTable.getHolidays().indexOf(holidayString);
					if (holidayIndex >= 0) {
						holidayEvent = (Integer) HolidayTable.getEvents().get(holidayIndex);
					}
				}
				holidayList.add(holidayEvent);
				//get leap
				int leapEvent = -1;
				LeapCycleMatcher dayOfWeekInfo = new LeapCycleMatcher(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), HolidayTable.timezoneOffset());
				if (dayOfWeekInfo.isFound()) {
					// Matched days are marked 301. All others get -1.
					leapEvent = 301;
				}
				leapList.add(leapEvent);
			}
			
			//add calendar list
			dataList.add(list);
			dataList.add(holidayList);
			dataList.add(leapList);
		}
		return dataList;
	}
	
	static String formatMonthDay(Calendar calendar) {
		//get new format
		NumberFormat format = new DecimalFormat(Globals.getContext().getString(R.string.decimalformat_month_day));
		
		// The month is 1-based, so March 5 gives "0305" with a two-digit pattern.
		return format.format(calendar.get(Calendar.MONTH) + 1) + format.format(calendar.get(Calendar.DATE));
	}
	
	static int getDayCode(Calendar calendar) {
		int dayCode = -1;
		// Returns -1 for years outside 1899 to 9999.
		if (calendar.get(Calendar.YEAR) >= 1899 && calendar.get(Calendar.YEAR) <= 9999 && calendar.get(Calendar.MONTH) + 1 >= 1 && calendar.get(Calendar.MONTH) + 1 <= 12 && calendar.get(Calendar.DATE) >= 1 && calendar.get(Calendar.DATE) <= 31) {
			DayCodeCalculator dayOfWeekInfo = new DayCodeCalculator(HolidayTable.monthIndex(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DATE), HolidayTable.timezoneOffset());
			dayCode = dayOfWeekInfo.getDayCode();
		}
		return dayCode;
	}
}
