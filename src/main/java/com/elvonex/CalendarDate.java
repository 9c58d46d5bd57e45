/*
 * Holds one date in one of six calendar systems, numbered 0 to 5, and turns it into localized
 * display strings. A constructor calls init, which clamps the inputs and picks the era label, then
 * runs buildNames to fill the year, month, day and weekday pieces. buildDisplay joins those pieces
 * into one line and buildParts puts them in an array, both year-first for country "JP" and
 * month-first otherwise. The withPrefix flag records whether addPrefix has already put item labels
 * in front of the pieces, and while it is set the calendar name heads the output. Every string
 * lookup goes through the context from Globals.getContext().
 */
package com.elvonex;

import android.content.Context;

import com.google.android.gms.internal.ads.AppHelper;

import java.util.Calendar;

/**
 * Values are fixed at construction; only addPrefix changes the strings afterwards, and it does so
 * at most once.
 */
final class CalendarDate {

	/**
	 * Calendar system index 0 to 5; it also indexes ERA_LABELS and the conversion_calendar_select
	 * array.
	 */
	private int calendarType = 0;
	/**
	 * For calendar type 2 this holds the year inside the era, not the encoded value passed in.
	 */
	private int year;
	private int month;
	private boolean leapMonth;
	private int day;
	/**
	 * Day of week 1 to 7, as Calendar.DAY_OF_WEEK numbers it; weekday - 1 indexes the weekday name
	 * arrays.
	 */
	private int weekday;
	/**
	 * Week number 1 to 6, or 0 when the input was out of range; the Calendar constructor passes
	 * -1, so it stores 0.
	 */
	private int weekOfMonth;

	private String yearLabel = "";
	private String monthLabel = "";
	private String weekdayLabel = "";
	/**
	 * The year, month, day and weekday pieces are what buildDisplay and buildParts assemble;
	 * addPrefix may later prepend labels to them.
	 */
	private String yearPart = "";
	private String monthPart = "";
	private String dayPart = "";
	private String weekdayText = "";
	private String displayText = "";

	private String[] displayParts = null;

	/**
	 * True once the pieces carry their item labels; while set, buildDisplay and buildParts also
	 * put the calendar name in front.
	 */
	private boolean withPrefix = false;

	/**
	 * Constructor.
	 */
	CalendarDate(int type, int y, int m, boolean lm, int d, int w, int weekOfMonth) {

		// This constructor uses the long form: no item labels and no calendar name until addPrefix
		// is called.
		init(type, y, m, lm, d, w, weekOfMonth, false);
	}

	/**
	 * Constructor from a Calendar.
	 */
	CalendarDate(Calendar calendar) {

		int calendarType = 0;	// Grecorian calendar
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so one is added to match the 1-based months used here.
		int month = calendar.get(Calendar.MONTH) + 1;
		boolean leapMonth = false;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);

		// Week of month is not taken from the Calendar, so -1 is passed and stored as 0; the short
		// form adds item labels and the calendar name right away.
		init(calendarType, year, month, leapMonth, day, weekday, -1, true);
	}

	/**
	 * Initialize.
	 */
	private void init(int type, int y, int m, boolean lm, int d, int w, int weekOfMonth, boolean shortForm) {

		int i = 0, j = 0, y2 = 0;
		Context context = Globals.getContext();

		// Validate
		y2 = DateUtil.YEAR_RANGES[0][0];
		// Any type outside 1 to 5 becomes calendar 0 for labels, but the branches below still test
		// the raw type, so such a type falls to the final else and keeps only month 1, day 1 and
		// the Gregorian range start.
		if (type == 1 ||
				type == 2 ||
				type == 3 ||
				type == 4 ||
				type == 5) {
			i = type;
		} else {
			i = 0;
		}
		calendarType = i;

		// Grecorian calendar
		if (type == 0) {

			y2 = DateUtil.YEAR_RANGES[0][0];
			// An out-of-range date is not rejected: the year falls back to the range start and
			// month and day to 1. The day is checked only against 31, not against the month's real
			// length.
			if (y >= DateUtil.YEAR_RANGES[0][0] && y <= DateUtil.YEAR_RANGES[0][1] && m >= 1 && m <= 12 && d >= 1 && d <= 31) {
				y2 = y;
			} else {
				m = 1; d = 1;
			}
		}
		// Japanese calendar
		else if (type == 1) {

			y2 = DateUtil.YEAR_RANGES[1][0];
			if (y >= DateUtil.YEAR_RANGES[1][0] && y <= DateUtil.YEAR_RANGES[1][1] && m >= 1 && m <= 12 && d >= 1 && d <= 31) {
				y2 = y;
			} else {
				m = 1; d = 1;
			}
		}
		// Japanese calendar(old)
		else if (type == 2) {

			// Initial value is Gengou's initial for now
			y2 = DateUtil.YEAR_RANGES[2][0];
			
			// Define values for each Gengou
			if (	
					(y >= DateUtil.YEAR_RANGES[2][0] && y <= 1045) ||
					(y >= 2001 && y <= 2015) ||
					(y >= 3001 && y <= 3064) ||
					(y >= 4001 && y <= 4031) ||
					(y >= 5001 && y <= DateUtil.YEAR_RANGES[2][1])		) {

				// The thousands digit of the input year selects the era and the remainder is the
				// year within it: for example 3012 gives y2 = 12 and later the era name from entry
				// 3.
				if (m >= 1 && m <= 12 && d >= 1 && d <= 31) {
					if (y >= 1000 && y <= 1999) {
						y2 = y - 1000;
					} else if (y >= 2000 && y <= 2999) {
						y2 = y - 2000;
					} else if (y >= 3000 && y <= 3999) {
						y2 = y - 3000;
					} else if (y >= 4000 && y <= 4999) {
						y2 = y - 4000;
					} else if (y >= 5000 && y <= 5999) {
						y2 = y - 5000;
					} 
				} else {
					m = 1; d = 1;
				}
			} else {
				// Outside every era band the year stays at the range start, while the era label
				// below is still chosen from the raw year.
				m = 1; d = 1;
			}
		}
		//Jewish calendar
		else if (type == 3) {

			y2 = DateUtil.YEAR_RANGES[3][0];
			// Jewish months run to 13 and days to 30; month 13 marks the date as a leap month even
			// when lm was passed false.
			if (y >= DateUtil.YEAR_RANGES[3][0] && y <= DateUtil.YEAR_RANGES[3][1] && m >= 1 && m <= 13 && d >= 1 && d <= 30) {
				y2 = y;
				if (m == 13) {
					lm = true;
				}
			} else {
				m = 1; d = 1;
			}
		}
		// Islamic calendar
		else if (type == 4) {

			y2 = DateUtil.YEAR_RANGES[4][0];
			if (y >= DateUtil.YEAR_RANGES[4][0] && y <= DateUtil.YEAR_RANGES[4][1] && m >= 1 && m <= 12 && d >= 1 && d <= 31) {
				y2 = y;
				if (m == 13) {
					lm = true;
				}
			} else {
				m = 1; d = 1;
			}
		}
		// Hindu calendar
		else if (type == 5) {

			y2 = DateUtil.YEAR_RANGES[5][0];
			if (y >= DateUtil.YEAR_RANGES[5][0] && y <= DateUtil.YEAR_RANGES[5][1] && m >= 1 && m <= 12 && d >= 1 && d <= 31) {
				y2 = y;
			} else {
				m = 1; d = 1;
			}
		} else {
			m = 1; d = 1;
		}

		// An out-of-range weekday becomes 2, which keeps the weekday - 1 lookups within 0 to 6.
		if (w < 1 || w > 7) {
			j = 2;
		} else {
			j = w;
		}
		w = j;

		if (weekOfMonth < 1 || weekOfMonth > 6) {
			weekOfMonth = 0;
		}

		this.year = y2;
		this.month = m;
		this.leapMonth = lm;
		this.day = d;
		this.weekday = w;
		this.weekOfMonth = weekOfMonth;

		// Format year label
		String s1 = context.getResources().getStringArray(R.array.conversion_calendar_select)[calendarType];
		this.yearLabel = DateUtil.ERA_LABELS[calendarType];
		// For the old Japanese calendar, an era name from japanese_regnal_year_name replaces the
		// ERA_LABELS entry; entries 1 to 5 match the thousands digit of the raw year.
		if (calendarType == 2) {
			// For Japanese calendar: label Gengou
			if (y >= 1000 && y <= 1999) {
				s1 = context.getResources().getStringArray(R.array.japanese_regnal_year_name)[1];
				this.yearLabel = s1;
			} else if (y >= 2000 && y <= 2999) {
				s1 = context.getResources().getStringArray(R.array.japanese_regnal_year_name)[2];
				this.yearLabel = s1;
			} else if (y >= 3000 && y <= 3999) {
				s1 = context.getResources().getStringArray(R.array.japanese_regnal_year_name)[3];
				this.yearLabel = s1;
			} else if (y >= 4000 && y <= 4999) {
				s1 = context.getResources().getStringArray(R.array.japanese_regnal_year_name)[4];
				this.yearLabel = s1;
			} else if (y >= 5000 && y <= 5999) {
				s1 = context.getResources().getStringArray(R.array.japanese_regnal_year_name)[5];
				this.yearLabel = s1;
			}

			// For Japanese calendar: label Gengou Gannen
			if (y2 == 1) {
				StringBuilder builder = new StringBuilder();
				this.yearLabel = builder.append(AppHelper.appendAndGetStringArray(builder, this.yearLabel, context, R.array.japanese_regnal_year_name)[0]).toString();
			}
		}

		// In the short form, names are built bare, then addPrefix adds item labels, sets
		// withPrefix and rebuilds the output with the calendar name. In the long form, withPrefix
		// is cleared before buildDisplay and buildParts, so the output has four parts and no
		// calendar name.
		if (shortForm) {
			this.withPrefix = false;
			buildNames();
			addPrefix();
		} else {
			this.withPrefix = true;
			buildNames();
			this.withPrefix = false;
			buildDisplay();
			buildParts();
		}

		// Leaves withPrefix true only after the short form, so addPrefix on a long-form date still
		// applies its labels once and on a short-form date does nothing.
		this.withPrefix = shortForm ? true : false;
	}

	/**
	 * Build names.
	 */
	private void buildNames() {

		Context context = Globals.getContext();
		int weekDayNo = 0;
		
		// All pieces are reset first, so each call rebuilds from the stored fields; weekdayText is
		// not reset here, but every branch below assigns it.
		this.monthLabel = "";
		this.weekdayLabel = "";
		this.yearPart = "";
		this.monthPart = "";
		this.dayPart = "";
		this.displayText = "";
		
		// Grecorian calendar
		if (this.calendarType == 0) {

			// With the stored language preference "ja", the Gregorian month has no name, leaving
			// only the number in parentheses.
			if (CalendarUtils.getPreferenceValue(context.getResources().getString(R.string.setting_language_key)).equals("ja")) {
				this.monthLabel = "";
			} else {
				// month_name_select is read at month + 1, so its first two entries are skipped:
				// month 1 reads entry 2.
				this.monthLabel = context.getResources().getStringArray(R.array.month_name_select)[this.month + 1];
			}
			this.weekdayLabel = context.getResources().getStringArray(R.array.day_of_week_itemname)[this.weekday - 1];
			this.yearPart = this.yearLabel + " ";
			this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearPart));

			// Single-digit months get a leading "0" after the opening parenthesis.
			if (this.month < 10) {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
			} else {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
			}

			// Days below 10 get a leading "0".
			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
		// Japanese calendar
		else if (this.calendarType == 1) {
			// This branch checks CalendarUtils.getLanguageCode, unlike the Gregorian branch, which
			// reads the stored language preference.
			if (CalendarUtils.getLanguageCode().equals("ja")) {
				this.monthLabel = context.getResources().getStringArray(R.array.japanese_calendar_month_name)[this.month - 1];
			} else {
				this.monthLabel = context.getResources().getStringArray(R.array.month_name_select)[this.month + 1];
			}
			this.weekdayLabel = context.getResources().getStringArray(R.array.day_of_week_itemname)[this.weekday - 1];
			this.yearPart = this.yearLabel + " ";
			this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearPart));

			if (this.month < 10) {
				// A leap month is preceded by the sdf_leap string, added through AppHelper before
				// the month name.
				if (this.leapMonth) {
					StringBuilder builder = new StringBuilder();
					AppHelper.appendString(context, R.string.sdf_leap, builder);
					builder.append(this.monthLabel).append("(0");
					this.monthPart = AppHelper.appendIntAndGetString(month, builder, ")");
				} else {
					this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
				}
			} else {
				if (this.leapMonth) {
					StringBuilder builder = new StringBuilder();
					AppHelper.appendString(context, R.string.sdf_leap, builder);
					builder.append(this.monthLabel).append("(");
					this.monthPart = AppHelper.appendIntAndGetString(month, builder, ")");
				} else {
					this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
				}
			}

			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
		// Japanese calendar(old)
		else if (this.calendarType == 2) {
			// Old Japanese months always use the Japanese month names, whatever the language.
			this.monthLabel = context.getResources().getStringArray(R.array.japanese_calendar_month_name)[this.month - 1];
			this.weekdayLabel = context.getResources().getStringArray(R.array.day_of_week_itemname)[this.weekday - 1];
			// Years within an era below 10 get a "0" after the space.
			if (this.year < 10) {
				this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearLabel).append(" 0"));
			} else {
				this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearLabel).append(" "));
			}

			if (this.month < 10) {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
			} else {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
			}
			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
		// Jewish calendar
		else if (this.calendarType == 3) {

			// Despite its name, weekDayNo is the index into the month-name array.
			weekDayNo = this.month - 1;
			// Leap year
			if (DateUtil.isSpecialCycle(year)) {
				if (weekDayNo >= 11) weekDayNo++;
			}

			this.monthLabel = context.getResources().getStringArray(R.array.jewish_calendar_month_name)[weekDayNo];
			this.weekdayLabel = context.getResources().getStringArray(R.array.jewish_calendar_week_name)[this.weekday - 1];
			this.yearPart = this.yearLabel + " ";
			this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearPart));

			if (this.month < 10) {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
			} else {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
			}

			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
		// Islamic calendar
		else if (this.calendarType == 4) {
			this.monthLabel = context.getResources().getStringArray(R.array.islamic_calendar_month_name)[this.month - 1];
			this.weekdayLabel = context.getResources().getStringArray(R.array.islamic_calendar_week_name)[this.weekday - 1];

			this.yearPart = this.yearLabel + " ";
			this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearPart));

			if (this.month < 10) {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
			} else {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
			}

			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
		// Hindu calendar
		if (this.calendarType == 5) {
			this.monthLabel = context.getResources().getStringArray(R.array.hindu_calendar_month_name)[this.month - 1];
			this.weekdayLabel = context.getResources().getStringArray(R.array.hindu_calendar_week_name)[this.weekday - 1];
			this.yearPart = this.yearLabel + " ";
			this.yearPart = AppHelper.appendAndGetString(year, new StringBuilder().append(this.yearPart));

			if (this.month < 10) {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("(0"), ")");
			} else {
				this.monthPart = AppHelper.appendIntAndGetString(month, new StringBuilder().append(this.monthLabel).append("("), ")");
			}

			this.dayPart = (this.day >= 10) ? String.valueOf(this.day) : AppHelper.appendAndGetString(day, new StringBuilder().append("0"));
			this.weekdayText = this.weekdayLabel;
		}
	}

	/**
	 * Build display text.
	 */
	private void buildDisplay() {

		this.displayText = "";

		// Country "JP" gives year/month/day and any other country gives month/day/year, each
		// followed by a space and the weekday text.
		this.displayText = CalendarUtils.getCountryCode().equals("JP") ?
				(	this.yearPart + "/" +
						this.monthPart +	"/" +
						this.dayPart	) + " " +
						this.weekdayText
				:
					(	this.monthPart + "/" +
							this.dayPart +	"/" +
							this.yearPart	) + " " +
							this.weekdayText;

		// The calendar name from conversion_calendar_select and " > " lead the line only when
		// withPrefix is set.
		if (this.withPrefix) {
			this.displayText = AppHelper.getAppStringArray(R.array.conversion_calendar_select)[this.calendarType] + " > " + this.displayText;
		}
	}

	/**
	 * Build label parts for display.
	 */
	private void buildParts() {

		// i is the next free slot; it starts at 1 when slot 0 holds the calendar name.
		int i = 0;

		if (this.withPrefix) {
			// Five slots with the prefix and four without; the weekday always takes the last slot.
			this.displayParts = new String[5];
			this.displayParts[0] = new StringBuilder().append(
					AppHelper.getAppStringArray(R.array.conversion_calendar_select)[this.calendarType]).append(" >").toString();
			i = 1;
		} else {
			this.displayParts = new String[4];
		}

		if (CalendarUtils.getCountryCode().equals("JP")) {
			this.displayParts[i++] = this.yearPart;
			this.displayParts[i++] = this.monthPart;
			this.displayParts[i++] = this.dayPart;
		} else {
			this.displayParts[i++] = this.monthPart;
			this.displayParts[i++] = this.dayPart;
			this.displayParts[i++] = this.yearPart;
		}

		this.displayParts[i] = this.weekdayText;
	}
	
	/**
	 * Add prefix for display.
	 */
	final void addPrefix() {

		Context context = Globals.getContext();

		// The flag makes this run at most once per object, so labels are never prepended twice.
		if (this.withPrefix == false) {
			// Entries 0 to 3 of calendar_date_items label the year, month, day and weekday pieces
			// in that order.
			this.yearPart = context.getResources().getStringArray(R.array.calendar_date_items)[0] + this.yearPart;
			this.monthPart = context.getResources().getStringArray(R.array.calendar_date_items)[1] + this.monthPart;
			this.dayPart = context.getResources().getStringArray(R.array.calendar_date_items)[2] + this.dayPart;
			this.weekdayText = context.getResources().getStringArray(R.array.calendar_date_items)[3] + this.weekdayText;
			this.withPrefix = true;

			// Both outputs are rebuilt so they show the labels and, with withPrefix now true, the
			// calendar name.
			buildDisplay();
			buildParts();
		}
	}

	/**
	 * Accessors.
	 */
	final int getWeekOfMonth() {return this.weekOfMonth;}
	final String getDisplayText() {return this.displayText;}
	/**
	 * Returns the stored array itself, so changes made by the caller change this object's parts.
	 */
	final String[] getDisplayParts() {return this.displayParts;}
	final int getDay() {return this.day;}
	final int getMonth() {return this.month;}
	final boolean isLeapMonth() {return this.leapMonth;}
	/**
	 * For calendar type 2 this is the year within the era, for example 12 for an input of 3012.
	 */
	final int getYear() {return this.year;}

}
