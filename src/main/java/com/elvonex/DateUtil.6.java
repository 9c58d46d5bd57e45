package com.elvonex;
import android.content.Context;

import com.google.android.gms.internal.ads.zc;

// Builds the guidance text for a screen index by chaining formatted text segments together.
public abstract class DateUtil {

	/**
	 * Returns the guidance text for one of twelve topics, index 0 through 11. Each branch reads
	 * its own string array in fixed element order, substituting button and menu labels into
	 * entries that call for them. All text comes from resources, so the result follows the current
	 * resource locale.
	 */
	static String getGuidanceText(int index) {
		Context context = Globals.getContext();
		// Stays null only on the out-of-range path. That path returns early, so the final append
		// never sees null.
		StringBuilder strGuidance = null;
		// Holds the last entry of the chosen topic. It is appended after every other segment.
		String strConcat = "";

		if (index == 0) {
			// Element 0 of every guidance array is never read; each topic starts at element 1. The
			// "%1" placeholder here gets the menu button label through replaceAll, so that label
			// must contain no '$' or backslash, which replaceAll reads as a group reference or an
			// escape. guidance_target_countries must hold at least 7 entries, since elements 1 to
			// 6 are read; a shorter array throws ArrayIndexOutOfBoundsException.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(
					R.array.guidance_target_countries)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			// A separator is appended to the current builder before the next entry is read. This
			// holds for every step below, so moving a separator call or swapping two steps changes
			// the order and layout of the finished text.
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_setting,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.locale_setting,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_target_countries)[6];
		} else if (index == 1) {
			// Picks which sub_calendar_itemname entry the format step quotes. "ja" gives 1; "en",
			// "fr", "de" and "it" all give 3; any other language code keeps 0. For example, a
			// device reporting "de" quotes element 3, the same as English. getLanguageCode must
			// not return null, because equals is called on its result.
			int num = 0;

			if (CalendarUtils.getLanguageCode().equals("ja"))
				num = 1;
			else if (CalendarUtils.getLanguageCode().equals("en"))
				num = 3;
			else if (CalendarUtils.getLanguageCode().equals("fr") || CalendarUtils.getLanguageCode().equals("de") || CalendarUtils.getLanguageCode().equals("it"))
				num = 3;

			// guidance_sub_calendar needs at least 8 entries, since elements 1 to 7 are read.
			// sub_calendar_itemname needs at least 4, because element 3 can be selected.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(
					R.array.guidance_sub_calendar)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_setting,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.display_sub_calendar_setting,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Entry 5 is a String.format pattern that takes two arguments: the selected
			// sub-calendar item name, then the setting label. A translation with a third specifier
			// throws MissingFormatArgumentException, and a literal percent sign must be written as
			// "%%". Fewer specifiers just leave arguments unused. Formatting follows the default
			// locale.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(zc.A(
					strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[5],
					context.getResources().getStringArray(R.array.sub_calendar_itemname)[num],
					context.getResources().getString(R.string.display_sub_calendar_setting))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[6]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_sub_calendar)[7];
		} else if (index == 2) {
			// guidance_religious_holidays needs at least 6 entries, since elements 1 to 5 are
			// read.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_religious_holidays)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_group_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Element 4 takes the unhide-all label, while the tail below takes the hide-all label.
			// Swapping the two string ids swaps the labels the guidance quotes.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_unhiding_all_in_group,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_religious_holidays)[5]
					.replaceAll("%1", context.getResources().getString(R.string.btn_hiding_all_in_group));
		} else if (index == 3) {
			// guidance_birthday needs at least 15 entries, since elements 1 to 14 are read.
			// schedule_cycle_type needs at least 6, because the cycle topic quotes its element 5.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_birthday)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Quotes element 1 of schedule_cycle_type. The cycle topic quotes element 5 and the
			// particular-day-of-week topic element 4, so reordering that array changes the type
			// name each topic shows.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[1],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.month_day_start_end,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[11],
					context.getResources().getString(R.string.start_month_day), context.getResources().getString(R.string.end_month_day))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[13]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_birthday)[14];
		} else if (index == 4) {
			// guidance_cycle needs at least 14 entries, since elements 1 to 13 are read.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_cycle)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[5],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// The same cycle label fills both element 10 and element 11.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[11], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_cycle)[13];
		} else if (index == 5) {
			// guidance_actual needs at least 10 entries, since elements 1 to 9 are read.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_actual)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_actual,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_actual_date,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_actual)[9];
		} else if (index == 6) {
			// guidance_particular_day_of_week needs at least 16 entries. month_name_select needs
			// at least 2, and number_to_the_fifth_select and day_of_week_plus_none_itemname at
			// least 3 each.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_particular_day_of_week)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[7],
					context.getResources().getStringArray(R.array.schedule_cycle_type)[4],
					context.getResources().getString(R.string.schedule_cycle_type))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[9],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.month_columnheading, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Elements 11, 12 and 13 are two-argument format patterns. Each quotes one option name
			// followed by the heading that option belongs to.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[11],
					context.getResources().getStringArray(R.array.month_name_select)[1],
					context.getResources().getString(R.string.month_columnheading))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[12],
					context.getResources().getStringArray(R.array.number_to_the_fifth_select)[2],
					context.getResources().getString(R.string.number_of_days_of_the_week))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[13],
					context.getResources().getStringArray(R.array.day_of_week_plus_none_itemname)[2],
					context.getResources().getString(R.string.day_of_the_week))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[14]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_particular_day_of_week)[15];
		} else if (index == 7) {
			// guidance_snooze_alarm is the longest topic and needs at least 23 entries, since
			// elements 1 to 22 are read. notification_alarm_itemname needs at least 4.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_snooze_alarm)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.new_schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_details,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[5]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.schedule_cycle,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.application_start_date,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[8],
					context.getResources().getString(R.string.btn_maxdate), context.getResources().getString(R.string.application_end_date))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.all_day, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[9], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.start_time,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[11],
					context.getResources().getStringArray(R.array.notification_alarm_itemname)[3],
					context.getResources().getString(R.string.notification_alarm))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[12]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[13]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// The two arguments are the menu button label and the maintenance menu title, in that
			// order. The pattern's specifiers must match that order.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[14],
					context.getResources().getString(R.string.btn_menu), context.getResources().getString(R.string.menu_ttl_schedule_cycle_maintenance))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[15]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[16]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_exception, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[17], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[18], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// The two arguments are the short Sunday name and the holiday label. Both go through
			// String.format, so a translated pattern may take at most two specifiers.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[19],
					context.getResources().getString(R.string.sunday_short_name), context.getResources().getString(R.string.holiday))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[20]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[21]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_snooze_alarm)[22];
		} else if (index == 8) {
			// guidance_specify_icon needs at least 16 entries, and icon_mode_schedule_cycle at
			// least 3.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_specify_icon)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.icon_display_mode,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[7],
					context.getResources().getStringArray(R.array.icon_mode_schedule_cycle)[2], context.getResources().getString(R.string.icon_display_mode))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_select,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.clear_image,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[9], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[11]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// The clear-image label fills element 12 as it did element 9. The icon-collection
			// label likewise fills both element 13 and element 14.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.clear_image, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[12], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.dialog_icon_collection,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[13], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.dialog_icon_collection,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[14], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Unlike most tails, this one is a two-argument format pattern. Its arguments are the
			// application-default-image label, then the device-image label.
			strConcat = String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_specify_icon)[15],
					context.getResources().getString(R.string.select_from_application_default_image),
					context.getResources().getString(R.string.select_from_device_image));
		} else if (index == 9) {
			// Unlike the other branches, element 1 here gets no menu label, and elements 1 to 3
			// are appended with no separator between them. guidance_hidden needs at least 13
			// entries.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(context.getResources().getStringArray(R.array.guidance_hidden)[1]);
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[2]).toString());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// In this topic the menu label fills element 4, not the opening entry.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_menu, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[6]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[7]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_unhiding, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[8], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_hiding, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[11], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden)[12];
		} else if (index == 10) {
			// guidance_hidden_user_schedule needs at least 14 entries, and
			// display_mode_schedule_cycle at least 3, because elements 0, 1 and 2 are quoted.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_schedule_cycle_maintenance,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[3]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[4]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.edit,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.display,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[7],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[1], context.getResources().getString(R.string.display))).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[10]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			// Element 11 uses a "%1" placeholder filled by replaceAll, while its neighbours use
			// format specifiers. It quotes element 0 of display_mode_schedule_cycle, so that label
			// must contain no '$' or backslash.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(zc.A(
					strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[11].replaceAll("%1", context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[0])).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(String.format(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_hidden_user_schedule)[12],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[2], context.getResources().getString(R.string.display))).toString());
			// The tail is read straight from the resources and formatted with the same two
			// arguments as element 7. No separator is appended before it in this branch.
			strConcat = String.format(
					context.getResources().getStringArray(R.array.guidance_hidden_user_schedule)[13],
					context.getResources().getStringArray(R.array.display_mode_schedule_cycle)[1], context.getResources().getString(R.string.display));
		} else if (index == 11) {
			// guidance_send_save_data needs at least 12 entries, since elements 1 to 11 are read.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(
					context.getResources().getStringArray(R.array.guidance_send_save_data)[1].replaceAll("%1", context.getResources().getString(R.string.btn_menu)));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.menu_ttl_tools, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[2], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.group,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[3], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_send_data, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[4], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// android.R.string.ok is the platform's own OK label, so its text follows the system
			// translation rather than the app's. It fills elements 5, 6 and 7.
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok,
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[5], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[6], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, android.R.string.ok, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[7], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[8]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(strGuidance.append(
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[9]).toString());
			strGuidance.append(CalendarUtils.getLineSeparator());
			strGuidance = EntryTextFormatter.ClauseJoiner.join(CommonUtils.TextHelper.appendReplaced(context, R.string.btn_save_data, 
					zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[10], "%1", strGuidance));
			strGuidance.append(CalendarUtils.getLineSeparator());
			// The tail's "%1" gets the restore-data label through replaceAll, so that label must
			// contain no '$' or backslash.
			strConcat = zc.A(strGuidance, CalendarUtils.getLineSeparator(), context, R.array.guidance_send_save_data)[11].replaceAll("%1", context.getResources().getString(R.string.btn_restore_data));
		} else {
			// Any index outside 0 to 11, including negatives, yields an empty string, and no
			// resource array is read.
			return "";
		}
		// Every branch except index 10 ends its builder with a separator, so the tail follows it.
		// With an empty tail the result ends in that separator.
		return strGuidance.append(strConcat).toString();
	}
}
