package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.internal.ads.zc;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Utility methods of the application.
 */
public abstract class DateUtil {

	private static final byte[] emptyBytes = new byte[] {
			(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
			(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
			(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0,
			(byte) 0x0, (byte) 0x0, (byte) 0x0, (byte) 0x0 };

	/**
	 * Read text from the file or the content.
	 * 
	 * @param	path		the path.
	 * @param	via			the type to read.
	 * 
	 * @return	the text.
	 */
	static String readText(final String path, final String via) {
		boolean firstline = true;
		String buf = "";

		BufferedReader stream = null;

		if (via.equals("file")) {
			File file = null;

			if (path != null && path.length() > 0) {
				file = new File(path);
			} else {
				file = new File(getSaveFilePath());
			}
			if (!file.exists()) {
				// Nothing to do.
				return buf;
			}

			try {
				stream = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(
										(path != null && path.length() > 0) ? path : getSaveFilePath()),
								"UTF-8"));
				String lineBuffer = "";

				while ((lineBuffer = stream.readLine()) != null) {
					if (firstline) {
						buf = buf + lineBuffer;
			
						firstline = false;
					} else {
						buf = buf + CalendarUtils.getLineSeparator() + lineBuffer;
					}
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e1) {
					}
				}
			}
		} else if (via.equals("content")) {
			try {
				stream = new BufferedReader(
						new InputStreamReader(
								Globals.getContext().getContentResolver().openInputStream(Uri.parse(path))));

				String lineBuffer = "";
				while ((lineBuffer = stream.readLine()) != null) {
					if (firstline) {
						buf = buf + lineBuffer;
						firstline = false;
					} else {
						buf = buf + CalendarUtils.getLineSeparator() + lineBuffer;
					}
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return buf;
	}

	static Calendar parseDate(final String yearMonthDay) {
		Calendar date = Calendar.getInstance(CalendarUtils.getConfiguredLocale());

		date.set(Calendar.YEAR, Integer.parseInt(yearMonthDay.substring(0, 4)));
		date.set(Calendar.MONTH, Integer.parseInt(yearMonthDay.substring(4, 6)) - 1);
		date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(yearMonthDay.substring(6, 8)));

		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 1);

		return date;
	}

	/**
	 * Read the header of save data from the file or the content.
	 * 
	 * @param	path		the path.
	 * @param	type		the type to read.
	 * 
	 * @return	the header of save data.
	 */
	static ArrayList readSaveDataHeader(final String path, final String type) {
		ArrayList headers = null;
		BufferedReader stream = null;

		if (type.equals("file")) {
			File file = null;

			if (path != null && path.length() > 0) {
				file = new File(path);
			} else {
				file = new File(getSaveFilePath());
			}
			if (!file.exists()) {
				// Nothing to do.
				return headers;
			}

			try {
				stream = new BufferedReader(
						new InputStreamReader(
								new FileInputStream(
										(path != null && path.length() > 0) ? path : getSaveFilePath()),
								"UTF-8"));

				String lineBuffer = "";

				lineBuffer = stream.readLine() + CalendarUtils.getLineSeparator();
				if (lineBuffer.length() > 0) {
					headers = parseItemList(1, lineBuffer);

					if (!((headers.size() == 19 || headers.size() == 17) &&
							headers.get(0).equals("Android") &&
							headers.get(2).equals("UTF-8") &&
							headers.get(5).equals("SaveData.dat") &&
							headers.get(6).equals(String.valueOf(1)) &&
							headers.get(11).equals(String.valueOf(0)))) {
						// Not a valid header.
						headers = null;
					}
				} else {
					// Nothing to do!
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e1) {
					}
				}
			}
		} else if (type.equals("content")) {
			try {
				stream = new BufferedReader(
						new InputStreamReader(
								Globals.getContext().getContentResolver().openInputStream(Uri.parse(path))));

				String lineBuffer = "";
				lineBuffer = stream.readLine() + CalendarUtils.getLineSeparator();
				if (lineBuffer.length() > 0) {
					headers = parseItemList(1, lineBuffer);

					if (!((headers.size() == 19 || headers.size() == 17) &&
							headers.get(0).equals("Android") &&
							headers.get(2).equals("UTF-8") &&
							headers.get(5).equals("SaveData.dat") &&
							headers.get(6).equals(String.valueOf(1)) &&
							headers.get(11).equals(String.valueOf(0)))) {
						// Not a valid header.
						headers = null;
					}
				} else {
					// Nothing to do!
				}
			} catch (Exception e) {
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
					}
				}
			}
		}

		return headers;
	}

	/**
	 * Remove a double separator in the text.
	 * 
	 * @param	text		the text.
	 * 
	 * @return	the text.
	 */
	private static String collapseDoubleQuotes(final String text) {
		String buf = "";
		int from = 0, pos = 0;

		if (text != null && text.length() > 0) {
			String tmpbuf = "";
			from = 0;
			pos = 0;
			while (pos < text.length()) {
				if ((pos = text.indexOf("\"\"", from)) >= from) {
					tmpbuf += text.substring(from, pos + 1);
					from = pos + 2;
				} else {
					tmpbuf += text.substring(from);
					pos = text.length();
				}
			}

			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(",,", from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			tmpbuf = buf;
			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(CalendarUtils.getLineSeparator() + CalendarUtils.getLineSeparator(), from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}
		} else {
			// Nothing to do!
		}

		return buf;
	}

	/**
	 * Remove a double separator in the text.
	 * 
	 * @param	text		the text.
	 * @param	sep			the separator.
	 * 
	 * @return	the text.
	 */
	private static String collapseRepeats(final String text, final String sep) {
		String buf = "";
		int from = 0, pos = 0;

		if (text != null && text.length() > 0) {
			String tmpbuf = "";
			from = 0;
			pos = 0;
			while (pos < text.length()) {
				if ((pos = text.indexOf("\"\"", from)) >= from) {
					tmpbuf += text.substring(from, pos + 1);
					from = pos + 2;
				} else {
					tmpbuf += text.substring(from);
					pos = text.length();
				}
			}

			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(",,", from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			tmpbuf = buf;
			buf = "";
			from = 0;
			pos = 0;
			while (pos < tmpbuf.length()) {
				if ((pos = tmpbuf.indexOf(CalendarUtils.getLineSeparator() + CalendarUtils.getLineSeparator(), from)) >= from) {
					buf += tmpbuf.substring(from, pos + 1);
					from = pos + 2;
				} else {
					buf += tmpbuf.substring(from);
					pos = tmpbuf.length();
				}
			}

			if (sep.length() == 1) {
				tmpbuf = buf;
				buf = "";
				from = 0;
				pos = 0;
				while (pos < tmpbuf.length()) {
					if ((pos = tmpbuf.indexOf(sep + sep, from)) >= from) {
						buf += tmpbuf.substring(from, pos + 1);
						from = pos + 2;
					} else {
						buf += tmpbuf.substring(from);
						pos = tmpbuf.length();
					}
				}
			} else {
				// Nothing to do!
			}
		} else {
			// Nothing to do!
		}

		return buf;
	}

	/**
	 * Request the permissions selected by the given value.
	 * 
	 * @param	activity	the activity.
	 * @param	requestCode	the request code returned.
	 * @param	access		the value selecting the permissions.
	 */
	static void requestPermissions(Activity activity, int requestCode, int access) {
		String[] targets = getRequiredPermissions(access);

		if (Build.VERSION.SDK_INT >= 23 && targets != null) {
			activity.requestPermissions(targets, requestCode);
		}
	}

	/**
	 * Julian date -> Gregorian date
	 * 
	 * @param	julian		the Julian date.
	 * 
	 * @return	Gregorian date.
	 */
	public static Calendar julianToCalendar(final int julian) {
		Calendar date = Calendar.getInstance();
		int jd = julian;

		if (jd >= 2299161 /* Gregorian calendar */ ) {
			int alpha = (int) Math.floor((double) (jd - 1867216.25) / 36524.25);
			jd += 1;
			jd += alpha - (int) Math.floor((double) alpha / 4.0);
		} else {
			// Julian calendar
		}
		jd += 1524;
		int year = (int) Math.floor((double) (jd - 122.1) / 365.25);
		int tmp0 = (int) Math.floor((double) year * 365.25);
		int month = (int) Math.floor((double) (jd - tmp0) / 30.6001);
		int day = jd - tmp0 - (int) Math.floor((double) month * 30.6001);

		if (month < 14) {
			month = month - 1;
		} else {
			month = month - 13;
		}

		if (month > 2) {
			year = year - 4716;
		} else {
			year = year - 4715;
		}

		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month - 1);
		date.set(Calendar.DAY_OF_MONTH, day);

		date.set(Calendar.HOUR_OF_DAY, 0);
		date.set(Calendar.MINUTE, 0);
		date.set(Calendar.SECOND, 0);
		date.set(Calendar.MILLISECOND, 1);

		date.get(Calendar.YEAR);

		return date;
	}

	static Bitmap decodeImage(final String values) {
		Bitmap bitmap = null;

		if (values.length() > 0) {
			String buf = values.replaceFirst("data:image/png;base64, ", "");

			byte[] res = null;
			try {
				res = buf.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			byte[] imageAsBytes = Base64.decode(res, Base64.URL_SAFE | Base64.NO_WRAP);

			bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
		}

		return bitmap;
	}

	/**
	 * Add the system calendar.
	 * 
	 * @param	minutes			the level specific value of the calendar.
	 * @param	startDate		the starting date of the system calendar in a julian day.
	 * @param	country			the country value.
	 * @param	province		the province value.
	 */
	static void addSystemEffect(final int minutes, final int startDate, final String country, final String province) {
		Context context = Globals.getContext();
		String code = country;
		int applicationType;

		if (country != null && country.length() > 0 && startDate > 0) {
			if (province != null && province.length() > 0) {
				code = country + "_" + province;
				deleteSystemEffect(startDate, country, province);
				applicationType = 6001;
			} else {
				deleteSystemEffect(startDate, country, null);
				applicationType = 5001;
			}

			insertSystemEffectCalendar();
			CalendarDao calendarDao = zc.f(1);
			calendarDao.insertCalendar(4, 		// calendars_level
					minutes,
					0,
					"",
					"",
					0,
					context.getResources().getString(R.string.system_calendar_effect), 	// calendars_groupe_code
					code, 						// calendars_code
					startDate, 					// application_start_julian_date
					2488434,
					applicationType, 			// application_type
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0.0,
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					context.getResources().getString(R.string.default_code_name_system_calendar_effect),
					"",
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					"",
					"",
					0,
					"",
					"",
					"",
					null);
			calendarDao.close();
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Delete the system calendar.
	 * 
	 * @param	startDate		the starting date in a julian day.
	 * @param	country			the country value.
	 * @param	province		the province value.
	 */
	static void deleteSystemEffect(final int startDate, final String country, final String province) {
		String code = country;
		boolean regular = true;

		if (country != null && country.length() > 0 && startDate > 0) {
			if (province != null && province.length() > 0) {
				code = country + "_" + province;
				regular = false;
			} else {
				// Regular system calendar.
			}

			String whereClause = "";
			whereClause = "calendars_level = " + String.valueOf(4) + " and ";
			whereClause = whereClause +"calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and ";
			whereClause = whereClause +"calendars_code = \"" + code + "\" and ";
			whereClause = whereClause +"application_type = " + (regular ? String.valueOf(5001) : String.valueOf(6001)) + " and ";
			whereClause = whereClause +"application_start_julian_date = " + String.valueOf(startDate);

			CalendarDao calendarDao = new CalendarDao();
			calendarDao.openDatabase(1);
			calendarDao.deleteWhere(whereClause, null);
			if (regular) {
				// Also delete the entries coded with this country and a province.
				calendarDao.deleteWhere(
						"calendars_level = " + String.valueOf(4) + " and " +
								"calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_effect) + "\" and " +
								"calendars_code like \"" + country + "_%\" and " +
								"application_type = " + String.valueOf(6001),
						null);
			}
			calendarDao.close();

			ensureSystemEffectCalendar();
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Add the system holiday.
	 * 
	 * @param	startDate		the starting date of the system calendar in a julian day.
	 * @param	paidHoliday		the holiday flag (1 when set).
	 * @param	country			the country value.
	 * @param	name			the name of the system holiday.
	 */
	static void addSystemHoliday(final int startDate, final int paidHoliday, final String country, final String name) {
		Context context = Globals.getContext();
		String code = country;
		int countHoliday = 0;

		if (paidHoliday == 1) {
			countHoliday = 1;
		} else {
			countHoliday = 0;
		}

		if (country != null && country.length() > 0 && name != null && name.length() > 0 && startDate > 0) {
			code = country + "_" + name;

			insertSystemHolidayCalendar();
			CalendarDao calendarDao = zc.f(1);
			calendarDao.insertCalendar(5, 		// calendars_level
					0,
					countHoliday,
					"",
					"",
					0,
					context.getResources().getString(R.string.system_calendar_holiday), 	// calendars_groupe_code
					code, 						// calendars_code
					startDate, 					// application_start_julian_date
					2488434,
					7001, 						// application_type
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0.0,
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					context.getResources().getString(R.string.default_code_name_system_calendar_holiday),
					"",
					"",
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					0,
					"",
					"",
					0,
					"",
					"",
					"",
					null);
			calendarDao.close();
		} else {
			; // Error!
		}
	}

	/**
	 * Delete the system holiday.
	 * 
	 * @param	startDate	the starting date in a julian day.
	 * @param	country		the country value.
	 * @param	name		the name of the system holiday.
	 */
	static void deleteSystemHoliday(final int startDate, final String country, final String name) {
		String code = country;

		if (country != null && country.length() > 0 && name != null && name.length() > 0 && startDate > 0) {
			code = country + "_" + name;

			String whereClause = "";
			whereClause = "calendars_level = " + String.valueOf(5) + " and ";
			whereClause = whereClause + "calendars_groupe_code = \"" + Globals.getContext().getResources().getString(R.string.system_calendar_holiday) + "\" and ";
			whereClause = whereClause + "calendars_code = \"" + code + "\" and ";
			whereClause = whereClause + "application_type = " + String.valueOf(7001) + " and ";
			whereClause = whereClause + "application_start_julian_date = " + String.valueOf(startDate);

			CalendarDao calendarDao = new CalendarDao();
			calendarDao.openDatabase(1);
			calendarDao.deleteWhere(whereClause, null);
			calendarDao.close();

			insertSystemHolidayCalendar();
		} else {
			; // Error!
		}
	}

	/**
	 * Import the dataset into the existing database if necessary.
	 */
	static void migrateDatabase() {
		Globals globals = (Globals) Globals.getContext();

		if (globals.getSelected() == -1) {
			String path = "";
			int languageId = 0;

			if (Build.VERSION.SDK_INT >= 17) {
				path = Globals.getContext().getApplicationInfo().dataDir + "/databases/";
			} else {
				path = "/data/data/" + Globals.getContext().getPackageName() + "/databases/";
			}

			if ((new File(path + "stc.db")).exists()) {
				String locale = CalendarDao.currentLocaleKey();

				languageId = CalendarDao.getLocaleId(locale);

				SQLiteDatabase database = null;

				database = SQLiteDatabase.openDatabase(path + "stc.db", null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				CalendarDbHelper dbHelper = null;

				if (Build.VERSION.SDK_INT >= 11) {
					dbHelper = CalendarDbHelper.getInstance();
				} else {
					dbHelper = new CalendarDbHelper();
				}

				if (languageId > 0) {
					int systemLanguageType = 0;

					if (locale.equals("JPja")) {
						systemLanguageType = 11;
					} else if (locale.equals("JPen")) {
						systemLanguageType = 12;
					} else if (locale.equals("JPfr")) {
						systemLanguageType = 13;
					} else if (locale.equals("USen")) {
						systemLanguageType = 21;
					} else if (locale.equals("USja")) {
						systemLanguageType = 22;
					} else if (locale.equals("USfr")) {
						systemLanguageType = 23;
					} else if (locale.equals("CAen")) {
						systemLanguageType = 31;
					} else if (locale.equals("CAfr")) {
						systemLanguageType = 32;
					} else if (locale.equals("CAja")) {
						systemLanguageType = 33;
					} else if (locale.equals("UKen")) {
						systemLanguageType = 41;
					} else if (locale.equals("UKja")) {
						systemLanguageType = 42;
					} else if (locale.equals("FRfr")) {
						systemLanguageType = 51;
					} else if (locale.equals("FRen")) {
						systemLanguageType = 52;
					} else if (locale.equals("FRja")) {
						systemLanguageType = 53;
					} else if (locale.equals("DEde")) {
						systemLanguageType = 61;
					} else if (locale.equals("DEen")) {
						systemLanguageType = 62;
					} else if (locale.equals("DEja")) {
						systemLanguageType = 63;
					} else if (locale.equals("ITit")) {
						systemLanguageType = 71;
					} else if (locale.equals("ITen")) {
						systemLanguageType = 72;
					} else if (locale.equals("ITja")) {
						systemLanguageType = 73;
					} else if (locale.equals("ESes")) {
						systemLanguageType = 81;
					} else if (locale.equals("ESen")) {
						systemLanguageType = 82;
					} else if (locale.equals("ESja")) {
						systemLanguageType = 83;
					} else if (locale.equals("PTpt")) {
						systemLanguageType = 91;
					} else if (locale.equals("PTen")) {
						systemLanguageType = 92;
					} else if (locale.equals("PTja")) {
						systemLanguageType = 93;
					}

					dbHelper.importDataset(database, path, systemLanguageType);
				} else if (languageId > 0) {
					int systemDataLanguageId = 0;
					String code = CalendarUtils.getLanguageCode();

					if (code.equals("en")) {
						systemDataLanguageId = 1;
					} else if (code.equals("ja")) {
						systemDataLanguageId = 2;
					} else if (code.equals("fr")) {
						systemDataLanguageId = 3;
					} else if (code.equals("de")) {
						systemDataLanguageId = 4;
					} else if (code.equals("it")) {
						systemDataLanguageId = 5;
					} else if (code.equals("es")) {
						systemDataLanguageId = 6;
					} else if (code.equals("pt")) {
						systemDataLanguageId = 7;
					}

					dbHelper.importDataset(database, path, systemDataLanguageId);
				} else {
					; // Nothing to do!
				}

				if (database != null && database.isOpen()) {
					if (Build.VERSION.SDK_INT >= 11) {
						database.close();
					} else {
						; // Nothing to do!
					}
				} else {
					; // Nohting to do!
				}
			} else {
				; // Nothing to do!
			}
		} else {
			; // Nothing to do!
		}
	}

	/**
	 * Decrypt with the AES algorithm in CBC mode.
	 *
	 * @param key the key.
	 * @param bytes the byte array to decrypt.
	 *
	 * @return the decrypted byte array.
	 */
	private static byte[] decryptAes(final String key, final byte[] bytes) {
		byte[] buf = null;
		String secretKey = "";

		if (key != null && key.length() > 0) {
			String buf0 = key;

			if (buf0.length() >= 12) {
				buf0 = buf0.substring(0, 12);
			} else {
				buf0 = buf0 + "            ".substring(0, 12 - buf0.length());
			}

			secretKey  = "RANDOM-KEY01" + buf0 + "        ";
		} else {
			secretKey = "RANDOM-KEY01                    ";
		}

		SecretKeySpec sKey = null;
		IvParameterSpec sParam = null;
		Cipher cipher = null;

		try {
			sParam = new IvParameterSpec(emptyBytes);
			sKey = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
			cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, sKey, sParam);
		} catch (GeneralSecurityException e) {
		} catch (UnsupportedEncodingException e) {
		}

		if (!(cipher == null)) {
			try {
				buf = cipher.doFinal(bytes);
			} catch (IllegalBlockSizeException e) {
			} catch (BadPaddingException e) {
			}
		} else {
			; // Error!
		}

		return buf;
	}
	
}
