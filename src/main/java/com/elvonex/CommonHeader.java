/*
 * Header bar shared by the day, week and month screens: it inflates common_header into itself but
 * works on views the host hands to bindViews rather than looking them up. bindViews stores those
 * views and the screen name, then styles the three tabs so the tab for the current screen looks
 * selected and cannot be clicked or focused, while the other two get the selector background and
 * pass focus between each other. updateHeader writes a Calendar into the date, input and weekday
 * views, and getViewState reads that state back; both need bindViews to have run first.
 * isInputKeyEvent and formatCurrentDate keep no state of their own.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Objects;

import theme.ThemeColors;

public class CommonHeader extends LinearLayout {

    /**
     * Same value that the mode in bindViews keeps when the screen name matches none of the three
     * screens, in which case only the button images are set.
     */
    public static final int defaultMode = 0;

    private Context context;

    private View rootView;

    /**
     * Set by bindViews; updateHeader compares it with "DailyActivity" to choose how the weekday is
     * written.
     */
    private String screenName;

    private TextView firstTab;

    private TextView secondTab;

    private TextView thirdTab;

    private ImageView menuButton;

    private ImageView prevButton;

    private ImageView nextButton;

    private TextView weekdayView;

    private TextView dateView;

    private TextView monthView;

    private TextView yearView;

    private EditText inputField;

    public final ImageView getNextButton() {
        return nextButton;
    }

    public final ImageView getPrevButton() {
        return prevButton;
    }

    /**
     * These static accessors give package code the date, month and year views of a given header;
     * they return null until bindViews has run.
     */
    static TextView getDateView(CommonHeader header) {
        return header.dateView;
    }

    static TextView getMonthView(CommonHeader header) {
        return header.monthView;
    }

    static TextView getYearView(CommonHeader header) {
        return header.yearView;
    }

    public final EditText getInputField() {
        return inputField;
    }

    public final TextView getFirstTab() {
        return firstTab;
    }

    public final TextView getSecondTab() {
        return secondTab;
    }

    public final TextView getThirdTab() {
        return thirdTab;
    }

    public final ImageView getMenuButton() {
        return menuButton;
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.common_header, this);
    }

    /**
     * screenName must be non-null, since it is dereferenced before any comparison; for the three
     * known screens every tab and the input field are dereferenced as well.
     */
    public final void bindViews(String screenName, TextView firstTab, TextView secondTab, TextView thirdTab, EditText inputField, ImageView menuBtn, ImageView prevBtn, TextView weekdayView, ImageView nextBtn, TextView dateView, TextView monthView, TextView yearView) {
        var mode = 0;
        this.screenName = screenName;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        this.inputField = inputField;
        this.menuButton = menuBtn;
        this.prevButton = prevBtn;
        this.weekdayView = weekdayView;
        this.nextButton = nextBtn;
        this.dateView = dateView;
        this.monthView = monthView;
        this.yearView = yearView;
        // Modes 1, 2 and 3 select the first, second and third tab; any other name leaves mode 0,
        // which skips tab styling.
        if (screenName.equals("DailyActivity")) {
            mode = 1;
        } else if (this.screenName.equals("WeeklyActivity")) {
            mode = 2;
        } else if (this.screenName.equals("MonthlyActivity")) {
            mode = 3;
        }
        // The images are set for every screen name, before and apart from the mode branches.
        CalendarUtils.setImageResourceSampled(this.menuButton, R.drawable.button_menu, 2);
        CalendarUtils.setImageResourceSampled(this.prevButton, R.drawable.button_prev, 2);
        CalendarUtils.setImageResourceSampled(this.nextButton, R.drawable.button_next, 2);
        if (mode == 1) {
            // Up to API 22 fixed black and white resources are used, and from API 23 the colors
            // come from ThemeColors. The selected tab takes the text color on the background
            // color, while unselected tabs use the background color as their text over the navy
            // selector.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.firstTab.setTextColor(this.getResources().getColor(R.color.black));
                this.firstTab.setBackgroundColor(this.getResources().getColor(R.color.white));
                this.firstTab.setClickable(false);
                this.firstTab.setFocusable(false);
                this.secondTab.setTextColor(this.getResources().getColor(R.color.white));
                this.secondTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.secondTab.setClickable(true);
                this.secondTab.setFocusable(true);
                // Focus moves right from the second tab to the third and back left, skipping the
                // unfocusable first tab; the input field's up focus goes to the second tab.
                this.secondTab.setNextFocusRightId(this.thirdTab.getId());
                this.thirdTab.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                this.firstTab.setTextColor(ThemeColors.getTextColor(this.context));
                this.firstTab.setBackgroundColor(ThemeColors.getBackgroundColor(this.context));
                this.firstTab.setClickable(false);
                this.firstTab.setFocusable(false);
                this.secondTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
                this.secondTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.secondTab.setClickable(true);
                this.secondTab.setFocusable(true);
                this.secondTab.setNextFocusRightId(this.thirdTab.getId());
                this.thirdTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
            }
            // These settings are the same for both API branches, so they follow them.
            this.thirdTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
            this.thirdTab.setClickable(true);
            this.thirdTab.setFocusable(true);
            this.thirdTab.setNextFocusLeftId(this.secondTab.getId());
            this.inputField.setNextFocusUpId(this.secondTab.getId());
        } else if (mode == 2) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.firstTab.setTextColor(this.getResources().getColor(R.color.white));
                this.firstTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.firstTab.setClickable(true);
                this.firstTab.setFocusable(true);
                // Week mode links the first and third tabs around the selected second tab, and the
                // input field's up focus goes to the first tab.
                this.firstTab.setNextFocusRightId(this.thirdTab.getId());
                this.secondTab.setTextColor(this.getResources().getColor(R.color.black));
                this.secondTab.setBackgroundColor(this.getResources().getColor(R.color.white));
                this.secondTab.setClickable(false);
                this.secondTab.setFocusable(false);
                this.thirdTab.setTextColor(this.getResources().getColor(R.color.white));
            } else {
                this.firstTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
                this.firstTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.firstTab.setClickable(true);
                this.firstTab.setFocusable(true);
                this.firstTab.setNextFocusRightId(this.thirdTab.getId());
                this.secondTab.setTextColor(ThemeColors.getTextColor(this.context));
                this.secondTab.setBackgroundColor(ThemeColors.getBackgroundColor(this.context));
                this.secondTab.setClickable(false);
                this.secondTab.setFocusable(false);
                this.thirdTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
            }
            this.thirdTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
            this.thirdTab.setClickable(true);
            this.thirdTab.setFocusable(true);
            this.thirdTab.setNextFocusLeftId(this.firstTab.getId());
            this.inputField.setNextFocusUpId(this.firstTab.getId());
        } else if (mode == 3) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
                this.firstTab.setTextColor(this.getResources().getColor(R.color.white));
                this.firstTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.firstTab.setClickable(true);
                this.firstTab.setFocusable(true);
                // Month mode links the first and second tabs; the third stays non-clickable and
                // non-focusable.
                this.firstTab.setNextFocusRightId(this.secondTab.getId());
                this.secondTab.setTextColor(this.getResources().getColor(R.color.white));
                this.secondTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.secondTab.setClickable(true);
                this.secondTab.setFocusable(true);
                this.secondTab.setNextFocusLeftId(this.firstTab.getId());
                this.thirdTab.setTextColor(this.getResources().getColor(R.color.black));
                this.thirdTab.setBackgroundColor(this.getResources().getColor(R.color.white));
            } else {
                this.firstTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
                this.firstTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.firstTab.setClickable(true);
                this.firstTab.setFocusable(true);
                this.firstTab.setNextFocusRightId(this.secondTab.getId());
                this.secondTab.setTextColor(ThemeColors.getBackgroundColor(this.context));
                this.secondTab.setBackgroundResource(R.drawable.background_navy_selector_unboredr);
                this.secondTab.setClickable(true);
                this.secondTab.setFocusable(true);
                this.secondTab.setNextFocusLeftId(this.firstTab.getId());
                this.thirdTab.setTextColor(ThemeColors.getTextColor(this.context));
                this.thirdTab.setBackgroundColor(ThemeColors.getBackgroundColor(this.context));
            }
            this.thirdTab.setClickable(false);
            this.thirdTab.setFocusable(false);
            this.inputField.setNextFocusUpId(this.firstTab.getId());
        }
    }

    /**
     * Returns start day, first visible grid position and current date value. Each defaults to now
     * or 0 and is replaced by what the header and grid show. The date and year are read only when
     * AppHelper.getTextLength gives a positive value for the view.
     */
    final int[] getViewState(String viewName, GridView gridView) {
        var States = new int[3];
        States[0] = CalendarUtils.getViewStartDay(viewName, Calendar.getInstance());
        States[1] = 0;
        // Integer.parseInt throws NumberFormatException if the concatenated string holds a
        // non-digit or exceeds int range, so the resource format patterns must keep it numeric and
        // short enough.
        States[2] = Integer.parseInt(formatCurrentDate());
        if (AppHelper.getTextLength(this.dateView) > 0)
            States[0] = DateUtil.toJulianDayNumber(DateUtil.parseDate(this.dateView.getText().toString()));
        // A first visible position that is not positive keeps the default 0.
        if (gridView.getFirstVisiblePosition() > 0)
            States[1] = gridView.getFirstVisiblePosition();
        // Only the year text overrides the third slot; the month and day views are not read here.
        if (AppHelper.getTextLength(this.yearView) > 0)
            States[2] = AppHelper.parseTextInt(this.yearView);
        return States;
    }

    public static boolean isInputKeyEvent(Activity activity, String screenName, EditText targetView, KeyEvent event) {
        // For any of the three known screen names the current focus is used; for any other name
        // View stays null and the method returns false.
        View View = null;
        if (screenName.equals("DailyActivity"))
            View = activity.getCurrentFocus();
        else if (screenName.equals("WeeklyActivity"))
            View = activity.getCurrentFocus();
        else if (screenName.equals("MonthlyActivity"))
            View = activity.getCurrentFocus();
        // True only for an ACTION_DOWN event while targetView has focus and the key is a digit, a
        // code from KEYCODE_A through KEYCODE_PERIOD (letters, comma and period), space, enter,
        // delete, slash or at.
        return !(Objects.isNull(View) || !View.equals(targetView) || event.getAction() != KeyEvent.ACTION_DOWN || (event.getKeyCode() < KeyEvent.KEYCODE_0 || event.getKeyCode() > KeyEvent.KEYCODE_9) && (event.getKeyCode() < KeyEvent.KEYCODE_A || event.getKeyCode() > KeyEvent.KEYCODE_PERIOD) && event.getKeyCode() != KeyEvent.KEYCODE_SPACE && event.getKeyCode() != KeyEvent.KEYCODE_ENTER && event.getKeyCode() != KeyEvent.KEYCODE_DEL && event.getKeyCode() != KeyEvent.KEYCODE_SLASH && event.getKeyCode() != KeyEvent.KEYCODE_AT);
    }

    /**
     * Concatenates year, month, day and hour of the current time, each formatted with a
     * DecimalFormat pattern taken from string resources; month gets + 1 because Calendar.MONTH
     * counts from 0.
     */
    static String formatCurrentDate() {
        return new DecimalFormat(AppHelper.getAppString(R.string.decimalformat_year)).format(Calendar.getInstance().get(Calendar.YEAR)) +
                new DecimalFormat(AppHelper.getAppString(R.string.decimalformat_month_day)).format(Calendar.getInstance().get(Calendar.MONTH) + 1) +
                new DecimalFormat(AppHelper.getAppString(R.string.decimalformat_month_day)).format(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) +
                new DecimalFormat(AppHelper.getAppString(R.string.decimalformat_month_day)).format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    /**
     * Needs bindViews first: it writes to dateView, inputField and weekdayView and reads
     * screenName.
     */
    static void updateHeader(CommonHeader header, Calendar targetTmpDate) {
        Calendar cal = Calendar.getInstance();
        // dateView holds the key form of the date; for the day screen it is parsed back below, so
        // formatDateKey and parseDate must round-trip.
        header.dateView.setText(DateUtil.formatDateKey(targetTmpDate));
        header.inputField.setText(CalendarUtils.formatDate(targetTmpDate, 3, true, true));
        if (!header.screenName.equals("DailyActivity")) {
            // Week and month screens show the CalendarUtils formatted date in black.
            header.weekdayView.setText(CalendarUtils.formatDate(targetTmpDate, 3, true, false));
            header.weekdayView.setTextColor(Color.BLACK);
        } else {
            String dayOfWeekResult = "";
            // Day screen: the weekday name is the first entry of the string array for that day; a
            // value matching no case leaves an empty string.
            switch (DateUtil.parseDate(header.dateView.getText().toString()).get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.sunday)[0];
                    break;
                case Calendar.MONDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.monday)[0];
                    break;
                case Calendar.TUESDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.tuesday)[0];
                    break;
                case Calendar.WEDNESDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.wednesday)[0];
                    break;
                case Calendar.THURSDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.thursday)[0];
                    break;
                case Calendar.FRIDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.friday)[0];
                    break;
                case Calendar.SATURDAY:
                    dayOfWeekResult = AppHelper.getAppStringArray(R.array.saturday)[0];
                    break;
            }
            header.weekdayView.setText(dayOfWeekResult);
            // The color uses targetTmpDate's weekday rather than the parsed text, and takes the
            // third entry of the returned color array.
            int[] colors = CalendarUtils.getCalendarColors(targetTmpDate.get(Calendar.DAY_OF_WEEK), false);
            header.weekdayView.setTextColor(colors[2]);
        }
    }

}
