/*
 * Wraps the calendars_tbl table of the stc.db SQLite file. A caller constructs the object, calls
 * openDatabase with mode 0 for read-only or 1 for read-write, works through the single database
 * field, and then calls close. Static parallel lists map the device country and language to locale
 * keys and numeric ids, and fall back to a default language for each country.
 * adjustWorldTimeCalendars runs the same open, query, update and close sequence to rewrite
 * world-time rows: it pauses alarms before the writes and reschedules them on a background thread
 * afterwards.
 */
package com.elvonex;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public final class CalendarDao {
	public static final int DEFAULT_INDEX = 0;
	/**
	 * countryCodes and countryLanguages are parallel: the language at an index is the fallback for
	 * the country at the same index, so CA falls back to en.
	 */
	private static final ArrayList countryCodes = new ArrayList(Arrays.asList("JP", "US", "CA", "UK", "FR", "DE", "IT", "ES", "PT"));
	private static final ArrayList countryLanguages = new ArrayList(Arrays.asList("ja", "en", "en", "en", "fr", "de", "it", "es", "pt"));
	/**
	 * languageCodes and languageIds are parallel; pt maps to 9 and every other listed language to
	 * 8.
	 */
	static final ArrayList languageCodes = new ArrayList(Arrays.asList("en", "ja", "fr", "de", "it", "es", "pt"));
	private static final ArrayList languageIds = new ArrayList(Arrays.asList(8, 8, 8, 8, 8, 8, 9));
	/**
	 * Each key is a two-letter country followed by a two-letter language, and splitLocale depends
	 * on this four-character layout; adding a key needs a matching id at the same index in
	 * localeIds.
	 */
	private static final ArrayList localeKeys = new ArrayList(Arrays.asList("JPja", "JPen", "JPfr", "USen", "USja", "USfr", "CAen", "CAfr", "CAja", "UKen", "UKja", "FRfr", "FRen", "FRja", "DEde", "DEen", "DEja", "ITit", "ITen", "ITja", "ESes", "ESen", "ESja", "PTpt", "PTen", "PTja"));
	/**
	 * Parallel to localeKeys, with 26 entries each; for example USja sits at index 4 and maps to
	 * 8.
	 */
	private static final ArrayList localeIds = new ArrayList(Arrays.asList(13, 13, 13, 7, 8, 7, 6, 6, 8, 6, 6, 6, 6, 6, 7, 7, 7, 8, 6, 6, 8, 8, 8, 9, 9, 9));
	/**
	 * On API 11 and up this is the shared instance from getInstance; older versions create a
	 * separate helper for each object.
	 */
	private final CalendarDbHelper openHelper;
	/**
	 * Stays null until openDatabase sets it, and every other instance method dereferences it, so
	 * openDatabase must run first.
	 */
	private SQLiteDatabase database;

	/**
	 * Levels 1 to 5 become multiples of 100, so 3 gives 300; level 0 and any level outside 0 to 5,
	 * including negatives, give 0.
	 */
	public static int mapLevelToValue(int level) {
		switch(level) {
			case 0:
				return 0;
			case 1:
				return 100;
			case 2:
				return 200;
			case 3:
				return 300;
			case 4:
				return 400;
			case 5:
				return 500;
			default:
				return 0;
		}
	}

	/**
	 * Joins country and language, so FR with en gives FRen, which is listed and kept. An unlisted
	 * pair such as DEfr falls back to the country's default language and gives DEde.
	 */
	static String currentLocaleKey() {
		String key = CalendarUtils.getCountryCode() + CalendarUtils.getLanguageCode();
		if (!localeKeys.contains(key)) {
			int index = countryCodes.indexOf(CalendarUtils.getCountryCode());
			if (index >= 0) {
				key = CalendarUtils.getCountryCode() + countryLanguages.get(index);
			} else {
				// An empty key makes getLocaleId return -1 and splitLocale return two empty
				// strings.
				key = "";
			}
		}

		return key;
	}

	/**
	 * Returns -1 for an empty or unlisted key; a null key throws at length().
	 */
	static int getLocaleId(String locale) {
		if (locale.length() > 0) {
			int index = localeKeys.indexOf(locale);
			if (index >= 0) {
				return (Integer) localeIds.get(index);
			}
		}

		return -1;
	}

	/**
	 * Looks up the device language alone and ignores the country: es is at index 5 and gives 8,
	 * and an empty or unlisted language gives -1.
	 */
	static int getLanguageId() {
		String language = CalendarUtils.getLanguageCode();
		if (language.length() > 0) {
			int index = languageCodes.indexOf(language);
			if (index >= 0) {
				return (Integer) languageIds.get(index);
			}
		}

		return -1;
	}

	/**
	 * Always returns two elements, country then language, so ITen gives IT and en. Any key not in
	 * localeKeys, including the empty one, gives two empty strings, so substring never sees a
	 * string shorter than four characters.
	 */
	static ArrayList splitLocale(String locale) {
		ArrayList parts = new ArrayList();
		if (locale.length() > 0 && localeKeys.contains(locale)) {
			parts.add(locale.substring(0, 2));
			parts.add(locale.substring(2, 4));
		} else {
			parts.add("");
			parts.add("");
		}

		return parts;
	}

	// Shifts world-time entries whose stored time difference differs from the current one.
	static void adjustWorldTimeCalendars() {
		// This offset is compared with time_difference_hour to pick rows and is later written back
		// to that column.
		int currentHour = CalendarUtils.getTimeZoneOffsetMinutes();
		String dataPath;
		// From API 17 the data directory comes from ApplicationInfo; older versions build the
		// /data/data/<package> path. openDatabase builds the same path.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dataPath = (new StringBuilder()).append(Globals.getContext().getApplicationInfo().dataDir).append("/databases/").toString();
		} else {
			dataPath = (new StringBuilder()).append("/data/data/").append(Globals.getContext().getPackageName()).append("/databases/").toString();
		}

		// If stc.db does not exist, nothing runs, so no database is opened or created here.
		if (new File(dataPath + "stc.db").exists()) {
			// The cursor indexes in the loop below follow this order: 0 ROWID, 1 start date, 2 end
			// date, 3 julian_date, 4 min_hhmm, 5 max_hhmm, 6 time_difference_hour.
			String[] columns = {"ROWID", "application_start_julian_date", "application_end_julian_date", "julian_date",
					"min_hhmm", "max_hhmm", "time_difference_hour"};
			// Parallel per-row lists. The old lists keep the values as read, while the others
			// start as copies and are overwritten with shifted values before each update.
			ArrayList rowIds = new ArrayList();
			ArrayList oldMinTimes = new ArrayList();
			ArrayList oldMaxTimes = new ArrayList();
			ArrayList oldHours = new ArrayList();
			ArrayList startDates = new ArrayList();
			ArrayList endDates = new ArrayList();
			ArrayList julianDates = new ArrayList();
			ArrayList minTimes = new ArrayList();
			ArrayList maxTimes = new ArrayList();
			ArrayList newHours = new ArrayList();
			new ContentValues();
			CalendarDao dao = new CalendarDao();
			dao.openDatabase(1);
			// Selects only rows with world_time_code 1 whose stored difference is not the current
			// offset. The offset is concatenated into the clause, not bound as an argument.
			String selection = "world_time_code = " + String.valueOf(1) + " and time_difference_hour <> " + String.valueOf(currentHour);
			long[] savedSchedule = null;
			Cursor c = dao.queryCalendars(columns, selection, null, null);
			// Every matching row is copied into the lists and the cursor is closed before any
			// update is written.
			for (boolean hasRow = c.moveToFirst(); hasRow; hasRow = c.moveToNext()) {
				rowIds.add(Integer.valueOf(c.getInt(0)));
				oldMinTimes.add(Integer.valueOf(c.getInt(4)));
				oldMaxTimes.add(Integer.valueOf(c.getInt(5)));
				oldHours.add(Integer.valueOf(c.getInt(6)));
				startDates.add(Integer.valueOf(c.getInt(1)));
				endDates.add(Integer.valueOf(c.getInt(2)));
				julianDates.add(Integer.valueOf(c.getInt(3)));
				minTimes.add(Integer.valueOf(c.getInt(4)));
				maxTimes.add(Integer.valueOf(c.getInt(5)));
				newHours.add(Integer.valueOf(currentHour));
			}
			c.close();
			// Alarms are handled only when some row will change: the snooze state is read before
			// cancelAllAlarms runs, and it is written back after the updates.
			if (rowIds.size() > 0) {
				AlarmNotifier backup = new AlarmNotifier();
				savedSchedule = AlarmNotifier.readSnoozeState();
				backup.cancelAllAlarms();
			}
			for (int i = 0; i < rowIds.size(); i++) {
				// shift comes from the old and new offsets. duration is the helper's value for
				// max_hhmm minus its value for min_hhmm, so the entry keeps its length when it
				// moves.
				int shift = CalendarUtils.computeTimeOffsetMinutes((Integer) oldHours.get(i), (Integer) newHours.get(i));
				int start = CalendarUtils.computeTimeOffsetMinutes(0, (Integer) oldMinTimes.get(i));
				int duration = CalendarUtils.computeTimeOffsetMinutes(0, (Integer) oldMaxTimes.get(i)) - start;
				// normalizeTimeValue returns a pair: element 1 is written back as the new time,
				// and element 0 is added to the dates as a day change. The end is computed from
				// the shifted start plus duration.
				int[] shiftedStart = CalendarUtils.normalizeTimeValue(start + shift, true);
				minTimes.set(i, shiftedStart[1]);
				int[] shiftedEnd = CalendarUtils.normalizeTimeValue(CalendarUtils.computeTimeOffsetMinutes(0, (Integer) minTimes.get(i)) + duration, false);
				// The end takes the start's day change, so start and end dates move by the same
				// number of days and the date span stays the same.
				shiftedEnd[0] = shiftedStart[0];
				maxTimes.set(i, shiftedEnd[1]);
				// A negative shift that leaves min_hhmm larger than before means the time wrapped
				// around the day boundary, so the dates move and julian_date follows the new start
				// date. This applies only when the start date is above 2415021.
				if (shift < 0 && ((Integer) oldMinTimes.get(i)).intValue() < ((Integer) minTimes.get(i)).intValue()
						&& ((Integer) startDates.get(i)).intValue() > 2415021) {
					startDates.set(i, ((Integer) startDates.get(i)).intValue() + shiftedStart[0]);
					julianDates.set(i, (Integer) startDates.get(i));
					endDates.set(i, ((Integer) endDates.get(i)).intValue() + shiftedEnd[0]);
				}
				// The mirror case: a positive shift that leaves min_hhmm smaller wrapped forward.
				// This applies only when the start date is below 2488434.
				if (shift > 0 && ((Integer) oldMinTimes.get(i)).intValue() > ((Integer) minTimes.get(i)).intValue()
						&& ((Integer) startDates.get(i)).intValue() < 2488434) {
					startDates.set(i, ((Integer) startDates.get(i)).intValue() + shiftedStart[0]);
					julianDates.set(i, (Integer) startDates.get(i));
					endDates.set(i, ((Integer) endDates.get(i)).intValue() + shiftedEnd[0]);
				}
				// Each row is written back by ROWID. Because time_difference_hour now holds the
				// current offset, the selection above will not pick the row again on a later call.
				ContentValues values = new ContentValues();
				values.put("application_start_julian_date", (Integer) startDates.get(i));
				values.put("application_end_julian_date", (Integer) endDates.get(i));
				values.put("julian_date", (Integer) julianDates.get(i));
				values.put("min_hhmm", (Integer) minTimes.get(i));
				values.put("max_hhmm", (Integer) maxTimes.get(i));
				values.put("time_difference_hour", (Integer) newHours.get(i));
				dao.updateWhere(values, "ROWID = ".concat(String.valueOf(rowIds.get(i))), null);
			}
			// The database is closed first. The snooze state is restored and rescheduling starts
			// only if at least one row was updated.
			dao.close();
			if (rowIds.size() > 0) {
				if (savedSchedule != null) {
					AlarmNotifier.saveSnoozeState(savedSchedule);
				}
				// Rescheduling runs on a new thread, so this method returns before it finishes.
				new Thread(new RescheduleTask(1)).start();
			}
		}
	}

	/**
	 * Builds a new array on each call with ROWID at index 0. When this array is passed to
	 * queryCalendars, cursor index i matches element i.
	 */
	static String[] getColumnNames() {
		String[] columns = {
				"ROWID",
				"version",
				"calendars_level",
				"system_calendar_default_hiding_flg",
				"holiday_flg",
				"calendars_area",
				"calendars_language",
				"calendars_area_lang_priority_flg",
				"calendars_groupe_code",
				"calendars_code",
				"application_start_julian_date",
				"application_end_julian_date",
				"application_type",
				"application_min_mmdd",
				"application_max_mmdd",
				"min_longitude",
				"max_longitude",
				"week_of_year_seq",
				"week_of_month_seq",
				"min_day_of_week_seq",
				"max_day_of_week_seq",
				"julian_date",
				"application_term",
				"comp_calendars_code",
				"comp_difference_day",
				"time_select_flag",
				"min_hhmm",
				"max_hhmm",
				"dsp_flag",
				"icon_mode",
				"code_name_long",
				"code_name_short",
				"general_code_name_long",
				"general_code_name_short",
				"code_memo",
				"code_target_place",
				"color_code",
				"band_code",
				"alarm_code",
				"beyond_send_license",
				"beyond_edit_license",
				"commercial_code",
				"world_time_code",
				"time_difference_hour",
				"icon_group_flag",
				"expiration_code",
				"expiration_parent_author",
				"expiration_parent_group",
				"expiration_end_juiandate",
				"url_address",
				"mail_address",
				"last_update_date",
				"last_update_time",
				"calendars_author",
				"calendars_object_image",
				"calendars_object_sound"
		};
		return columns;
	}

	/**
	 * Each call of getInstance returns the same shared helper, so closing it through one object
	 * affects the others.
	 */
	public CalendarDao() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			openHelper = CalendarDbHelper.getInstance();
		} else {
			openHelper = new CalendarDbHelper();
		}

	}

	/**
	 * The database opened by path and the helper are closed only from API 11, where it is shared.
	 */
	public final void close() {
		// A null database, meaning openDatabase was never called, throws here.
		if (database.isOpen()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				database.close();
				openHelper.close();
			}
		}
	}

	/**
	 * The id is concatenated into the clause, and the method does not report whether a row was
	 * removed.
	 */
	public final void deleteById(int id) {
		database.delete("calendars_tbl", "ROWID=" + id, null);
	}

	/**
	 * Returns true only if at least one row was deleted; by SQLiteDatabase.delete, a null
	 * selection deletes every row.
	 */
	final boolean deleteWhere(String selection, String[] selectionArgs) {
		return database.delete("calendars_tbl", selection, selectionArgs) > 0;
	}

	/**
	 * last_insert_rowid() is tracked per SQLite connection, so this finds the row from the latest
	 * insert through this database object. It returns -1 when no such row exists, for example
	 * before any insert or after that row is deleted.
	 */
	final int getLastInsertedId() {
		int id = -1;
		String[] columns = {
				"ROWID"
		};
		Cursor c = database.query("calendars_tbl", columns, "ROWID = last_insert_rowid()", null, null, null, null);
		if (c.moveToFirst()) {
			id = c.getInt(0);
		}

		c.close();
		return id;
	}

	/**
	 * Repeats the query while the database is locked; other errors are thrown. The caller owns the cursor and must
	 * close it.
	 */
	public final Cursor queryCalendars(String[] columns, String selection, String[] selectionArgs, String orderBy) {
		boolean isError = true;
		Cursor c = null;
		while (isError) {
			try {
				c = database.query("calendars_tbl", columns, selection, selectionArgs, null, null, orderBy);
				isError = false;
			} catch (SQLiteDatabaseLockedException e) {
				// A locked database retries the query at once, with no delay and no limit on
				// attempts.
				continue;
			}
		}
		return c;
	}

	/**
	 * Mode 0 opens read-only and mode 1 read-write. Any other mode leaves database as the helper
	 * set it when the file was missing, or unchanged otherwise.
	 */
	public final void openDatabase(int mode) {
		String dataPath;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			dataPath = (new StringBuilder()).append(openHelper.getContext().getApplicationInfo().dataDir).append("/databases/").toString();
		} else {
			dataPath = (new StringBuilder()).append("/data/data/").append(openHelper.getContext().getPackageName()).append("/databases/").toString();
		}

		File file = new File((new StringBuilder()).append(dataPath).append("stc.db").toString());
		// When stc.db is missing, the helper's readable database is opened first. On API 11 and
		// up, the path open below then replaces it, and CREATE_IF_NECESSARY creates the file if it
		// still does not exist.
		if (!file.exists()) {
			database = openHelper.getReadableDatabase();
		}

		switch(mode) {
			case 0:
				// From API 11 the file is opened directly by its path and does not go through the
				// helper; earlier versions use the helper's database.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					database = SQLiteDatabase.openDatabase((new StringBuilder()).append(dataPath).append("stc.db").toString(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
				} else {
					database = openHelper.getReadableDatabase();
				}
				break;
			case 1:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					database = SQLiteDatabase.openDatabase((new StringBuilder()).append(dataPath).append("stc.db").toString(), null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
				} else {
					database = openHelper.getWritableDatabase();
				}
				break;
		}

	}

	public final void insertCalendar(int calendars_level, int system_calendar_default_hide_flg, int holiday_flg, String calendars_area, String calendars_language, int calendars_area_lang_priority_flg, String calendars_group_code, String col_code, int col_begin_date, int col_end_date, int col_apply_type, int col_date_begin, int col_date_end, int col_longitude_begin, int col_longitude_end, int col_week_of_year, int col_week, int col_day_of_week_begin, int col_day_of_week_end, int col_day, double col_juliandate_term, String col_comp_code, int col_comp_day, int col_time_flag, int col_time_begin, int col_time_end, int col_show, int col_icon_mode, String col_long_title, 
			String col_short_title, String col_common_long_title, String col_common_short_title, String col_memo, String col_target, int col_color, int col_band, int col_alarm, int col_copy_right_assign, int col_copy_right_copy, int col_business_use_license, int col_worldtime_alarm, int col_worldtime_alarm_hour, int col_icon_group_flag, int col_keyword_limit_flg, String col_limit_word_author, String col_limit_word_group, int col_keyword_limit_period_endday, String col_reference_url, String col_reference_mail, String col_author, byte[] col_image) {
		// Stores version 1, one caller value for each remaining column except the timestamps, and
		// a null sound. insertOrThrow throws on failure instead of returning -1, and
		// getLastInsertedId can then read the new ROWID.
		Calendar cal = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put("version", 1);
		values.put("calendars_level", calendars_level);
		values.put("system_calendar_default_hiding_flg", system_calendar_default_hide_flg);
		values.put("holiday_flg", holiday_flg);
		values.put("calendars_area", calendars_area);
		values.put("calendars_language", calendars_language);
		values.put("calendars_area_lang_priority_flg", calendars_area_lang_priority_flg);
		values.put("calendars_groupe_code", calendars_group_code);
		values.put("calendars_code", col_code);
		values.put("application_start_julian_date", col_begin_date);
		values.put("application_end_julian_date", col_end_date);
		values.put("application_type", col_apply_type);
		values.put("application_min_mmdd", col_date_begin);
		values.put("application_max_mmdd", col_date_end);
		values.put("min_longitude", col_longitude_begin);
		values.put("max_longitude", col_longitude_end);
		values.put("week_of_year_seq", col_week_of_year);
		values.put("week_of_month_seq", col_week);
		values.put("min_day_of_week_seq", col_day_of_week_begin);
		values.put("max_day_of_week_seq", col_day_of_week_end);
		values.put("julian_date", col_day);
		values.put("application_term", col_juliandate_term);
		values.put("comp_calendars_code", col_comp_code);
		values.put("comp_difference_day", col_comp_day);
		values.put("time_select_flag", col_time_flag);
		values.put("min_hhmm", col_time_begin);
		values.put("max_hhmm", col_time_end);
		values.put("dsp_flag", col_show);
		values.put("icon_mode", col_icon_mode);
		values.put("code_name_long", col_long_title);
		values.put("code_name_short", col_short_title);
		values.put("general_code_name_long", col_common_long_title);
		values.put("general_code_name_short", col_common_short_title);
		values.put("code_memo", col_memo);
		values.put("code_target_place", col_target);
		values.put("color_code", col_color);
		values.put("band_code", col_band);
		values.put("alarm_code", col_alarm);
		values.put("beyond_send_license", col_copy_right_assign);
		values.put("beyond_edit_license", col_copy_right_copy);
		values.put("commercial_code", col_business_use_license);
		values.put("world_time_code", col_worldtime_alarm);
		values.put("time_difference_hour", col_worldtime_alarm_hour);
		values.put("icon_group_flag", col_icon_group_flag);
		values.put("expiration_code", col_keyword_limit_flg);
		values.put("expiration_parent_author", col_limit_word_author);
		values.put("expiration_parent_group", col_limit_word_group);
		values.put("expiration_end_juiandate", col_keyword_limit_period_endday);
		values.put("url_address", col_reference_url);
		values.put("mail_address", col_reference_mail);
		// Calendar.MONTH counts from zero, hence the +1. The date is packed as year*10000 +
		// month*100 + day, and the time as hours, minutes and seconds, so 14:05:09 becomes 140509.
		values.put("last_update_date", cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH));
		values.put("last_update_time", cal.get(Calendar.HOUR_OF_DAY) * 10000 + cal.get(Calendar.MINUTE) * 100 + cal.get(Calendar.SECOND));
		values.put("calendars_author", col_author);
		values.put("calendars_object_image", col_image);
		values.put("calendars_object_sound", (byte[]) null);
		database.insertOrThrow("calendars_tbl", null, values);
	}

	/**
	 * Rewrites the row with the given ROWID. Only the parameters are taken from the caller: area,
	 * language, longitudes, week of year, comp difference, commercial, expiration, URL and mail
	 * are reset to 0 or empty, so values insertCalendar stored there are lost. A ROWID that
	 * matches no row changes nothing.
	 */
	final void updateCalendar(int rowId, int calendars_level, int holiday_flg, String calendars_group_code, String col_code, int col_begin_date, int col_end_date, int col_apply_type, int col_date_begin, int col_date_end, int col_week, int col_day_of_week_begin, int col_day_end, int col_day, double col_juliandate_term, String col_comp_code, int col_time_flag, int col_time_begin, int col_time_end, int col_show, int col_icon_mode, String col_long_title, String col_short_title, String col_common_long_title, String col_common_short_title, String col_memo, String col_target, int col_color, int col_band, int col_alarm, int col_copy_right_assign, int col_copy_right_copy, int col_worldtime_alarm, int col_worldtime_alarm_hour, int col_icon_group_flag, String col_author, byte[] col_image) {
		Calendar cal = Calendar.getInstance();
		ContentValues values = new ContentValues();
		values.put("version", 1);
		values.put("calendars_level", calendars_level);
		values.put("system_calendar_default_hiding_flg", 0);
		values.put("holiday_flg", holiday_flg);
		values.put("calendars_area", "");
		values.put("calendars_language", "");
		values.put("calendars_area_lang_priority_flg", 0);
		values.put("calendars_groupe_code", calendars_group_code);
		values.put("calendars_code", col_code);
		values.put("application_start_julian_date", col_begin_date);
		values.put("application_end_julian_date", col_end_date);
		values.put("application_type", col_apply_type);
		values.put("application_min_mmdd", col_date_begin);
		values.put("application_max_mmdd", col_date_end);
		values.put("min_longitude", 0);
		values.put("max_longitude", 0);
		values.put("week_of_year_seq", 0);
		values.put("week_of_month_seq", col_week);
		values.put("min_day_of_week_seq", col_day_of_week_begin);
		values.put("max_day_of_week_seq", col_day_end);
		values.put("julian_date", col_day);
		values.put("application_term", col_juliandate_term);
		values.put("comp_calendars_code", col_comp_code);
		values.put("comp_difference_day", 0);
		values.put("time_select_flag", col_time_flag);
		values.put("min_hhmm", col_time_begin);
		values.put("max_hhmm", col_time_end);
		values.put("dsp_flag", col_show);
		values.put("icon_mode", col_icon_mode);
		values.put("code_name_long", col_long_title);
		values.put("code_name_short", col_short_title);
		values.put("general_code_name_long", col_common_long_title);
		values.put("general_code_name_short", col_common_short_title);
		values.put("code_memo", col_memo);
		values.put("code_target_place", col_target);
		values.put("color_code", col_color);
		values.put("band_code", col_band);
		values.put("alarm_code", col_alarm);
		values.put("beyond_send_license", col_copy_right_assign);
		values.put("beyond_edit_license", col_copy_right_copy);
		values.put("commercial_code", 0);
		values.put("world_time_code", col_worldtime_alarm);
		values.put("time_difference_hour", col_worldtime_alarm_hour);
		values.put("icon_group_flag", col_icon_group_flag);
		values.put("expiration_code", 0);
		values.put("expiration_parent_author", "");
		values.put("expiration_parent_group", "");
		values.put("expiration_end_juiandate", 0);
		values.put("url_address", "");
		values.put("mail_address", "");
		values.put("last_update_date", cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH));
		values.put("last_update_time", cal.get(Calendar.HOUR_OF_DAY) * 10000 + cal.get(Calendar.MINUTE) * 100 + cal.get(Calendar.SECOND));
		values.put("calendars_author", col_author);
		values.put("calendars_object_image", col_image);
		values.put("calendars_object_sound", (byte[]) null);
		database.update("calendars_tbl", values, "ROWID = " + String.valueOf(rowId), null);
	}

	/**
	 * Changes only the columns present in values, in every row matching the selection; a null
	 * selection changes every row.
	 */
	final void updateWhere(ContentValues values, String selection, String[] selectionArgs) {
		database.update("calendars_tbl", values, selection, selectionArgs);
	}
}
