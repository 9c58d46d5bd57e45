package com.elvonex;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import app.calendar.ClosableListener;
import app.calendar.ColorResolver;
import app.calendar.ColorSetListener;
import app.calendar.Dismissable;
import app.calendar.EnabledListener;
import app.calendar.OnRequestListener;
import app.calendar.OnUserNameEnteredListener;
import app.calendar.Refreshable;
import app.calendar.SelectionListener;
import app.calendar.TextHelper;
import app.calendar.ToggleListener;
import app.calendar.VisibilityListener;

/**
 * Settings screen. Every view field stays null until applyNoteTexts looks it up in onResume, so no
 * handler may touch a view field before the first onResume has run.
 */
public class SettingActivity extends Activity 
	implements View.OnClickListener, ColorSetListener, OnUserNameEnteredListener,
			   ToggleListener, Dismissable, Refreshable, EnabledListener,
			   ClosableListener, VisibilityListener, OnRequestListener, 
			   SelectionListener, AdapterView.OnItemSelectedListener, Refreshable2, MarkerInterface{

    private CommonTitle ST_Common_Title;
    private CommonButton ST_CommonButton_Edit_Button;
    private CommonButton ST_CommonButton_Default_Setting_Button;
    private TextView ST_TextView_Message; 
    private EditText ST_EditText_User_Name;
    private Spinner ST_Spinner_Language_Setting;
    private EditText ST_EditText_Language_Setting;
    private Spinner ST_Spinner_Use_Device_Calendar_Setting;
    private EditText ST_EditText_Use_Device_Calendar_Setting;
    private Spinner ST_Spinner_Use_Alarm_Notice_Setting;
    private EditText ST_EditText_Use_Alarm_Notice_Setting;
    private Spinner ST_Spinner_Use_Notification_Setting;
    private EditText ST_EditText_Use_Notification_Setting;
    private Spinner ST_Spinner_Use_Alarm_Setting;
    private EditText ST_EditText_Use_Alarm_Setting;
    private Spinner ST_Spinner_Screen_Transition_Flick_Setting;
    private EditText ST_EditText_Screen_Transition_Flick_Setting;
    private Spinner ST_Spinner_Initial_Calendar_Setting;
    private EditText ST_EditText_Initial_Calendar_Setting;
    private Spinner ST_Spinner_Start_Day_of_Week_Setting;
    private EditText ST_EditText_Start_Day_of_Week_Setting;
    private Spinner ST_Spinner_Start_Day_of_Monthly_Calendar_Setting;
    private EditText ST_EditText_Start_Day_of_Monthly_Calendar_Setting;
    private Spinner ST_Spinner_Start_Hour_of_Day_Setting;
    private EditText ST_EditText_Start_Hour_of_Day_Setting;
    private Spinner ST_Spinner_Display_Sub_Calendar_Setting;
    private EditText ST_EditText_Display_Sub_Calendar_Setting;
    private Spinner ST_Spinner_Display_Synodic_Month_Setting;
    private EditText ST_EditText_Display_Synodic_Month_Setting;  
    /**
     * These hidden TextViews keep screen state as text inside the layout, next to the visible
     * controls.
     */
    private TextView ST_TextView_Hidden_From_Activity_Name;
    private TextView ST_TextView_Hidden_From_Activity_Juliandate;
    private TextView ST_TextView_Hidden_From_Activity_GridView_Position;
    private TextView ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH;
    private TextView ST_TextView_Hidden_Sunday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Monday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Tuesday_Color_Set_Code;     
    private TextView ST_TextView_Hidden_Wednesday_Color_Set_Code;   
    private TextView ST_TextView_Hidden_Thursday_Color_Set_Code;    
    private TextView ST_TextView_Hidden_Friday_Color_Set_Code;      
    private TextView ST_TextView_Hidden_Saturday_Color_Set_Code;    
    private TextView ST_TextView_Hidden_Holiday_Color_Set_Code;     
    private TextView ST_TextView_Hidden_Now_Color_Set_Code;         
    private TextView ST_TextView_Hidden_Band_Color_Set_Code; 
    private TextView ST_TextView_Sunday_Color_Set;           
    private TextView ST_TextView_Monday_Color_Set;           
    private TextView ST_TextView_Tuesday_Color_Set;          
    private TextView ST_TextView_Wednesday_Color_Set;        
    private TextView ST_TextView_Thursday_Color_Set;         
    private TextView ST_TextView_Friday_Color_Set;           
    private TextView ST_TextView_Saturday_Color_Set;         
    private TextView ST_TextView_Holiday_Color_Set;          
    private TextView ST_TextView_Now_Color_Set;              
    private TextView ST_TextView_Band_Color_Set;             
    private Spinner ST_Spinner_Maintenance_Confirmation_Mode_Setting;
    private EditText ST_EditText_Maintenance_Confirmation_Mode_Setting;
    private Spinner ST_Spinner_Default_Temperature_Unit_Setting;
    private EditText ST_EditText_Default_Temperature_Unit_Setting;
    private CommonButton ST_CommonButton_Execution_Button;
    private TextView ST_TextView_Hidden_ConfirmMode;
    private EditText ST_EditText_Locale_Setting;
    private Spinner ST_Spinner_Locale_Setting;
    private TextView ST_TextView_Hidden_Message_Type;
    private TextView ST_TextView_Administrator_Authority_Column_Heading;
    private Spinner ST_Spinner_Administrator_Authority_Setting;
    private EditText ST_EditText_Administrator_Authority_Setting;
    private TextView ST_TextView_UMP_Consent_Mode_Column_Heading;
    private Spinner ST_Spinner_UMP_Consent_Mode;
    private EditText ST_EditText_UMP_Consent_Mode_Setting;
    private LinearLayout ST_LinearLayout_UMP_Consent_Status_Set_Sub;
    private CommonButton ST_CommonButton_UMP_Consent_Status_Reset;

    /**
     * Created once in applyNoteTexts and reused on later resumes; it stays null if the activity is
     * destroyed before its first onResume.
     */
    private AdvertisementBanner adBanner;
    /**
     * Holds what setupActivity returned in onCreate until the first onResume binds it, then it is
     * cleared.
     */
    private ProgressDialogHelper progressDialogHelper; private CalendarSettings calendarSettings;
    

    /**
     * Puts the screen back into confirmation mode: it clears the hidden mode text, relabels the
     * execution button and relays out. The info message is shown only when the title command is
     * not the view command.
     */
    public final void refleshConfirmationMode(){
        ST_TextView_Hidden_ConfirmMode.setText("");
        ST_CommonButton_Execution_Button.setButtonText(getResources().getString(R.string.confirmation));
        updateLayoutForMode();

        // The title must already be set up by initCommandTitle in applyNoteTexts, or
        // getCommandText has nothing to compare.
        if(!TextHelper.matchesSettingString(this, R.string.view, ST_Common_Title.getCommandText())){
            ST_TextView_Message.setText(getResources().getString(R.string.CM_INFO_0030));
            ST_TextView_Message.setVisibility(View.VISIBLE);
            ST_TextView_Message.setTextColor(Color.BLUE);
        }
    }
    
    @Override
    public final void onSelect(int p1, String p2) {
        // p2 must not be null, because length() is called on it. An empty name clears the field.
        ST_EditText_User_Name.setText(p2.length() > 0 ? p2 : "");
    }
    
    
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Views are not looked up here. The returned settings are kept and applied in onResume
        // once the view fields exist.
        calendarSettings = (CalendarSettings)DateUtil.setupActivity(savedInstanceState, this, this, "Setting", R.layout.activity_setting);
    }

    @Override
    public final void onDestroy() {
        // Null check because the banner is only created in onResume, which may not have run before
        // destruction.
        if(adBanner != null)adBanner.handleLifecycle(this, 3);
        super.onDestroy();
    }

    @Override
    public final void onItemSelected(AdapterView p1, View p2, int p3, long p4) {
        int id = p1.getId();
        // The first event after the selection was set by code only marks the spinner as ready
        if(id == R.id.ST_Spinner_Use_Device_Calendar_Setting){//デバイスカレンダー使用権限設定
            Spinner s = (Spinner)p1;
            // Empty content description means the spinner is not armed yet. Any other value, even
            // " ", means it is armed.
            if(!s.getContentDescription().toString().equals("")){
                // Only a move to position 0 (the entry stored as "1" after a grant) can open the
                // permission dialog. A move to position 1 is only recorded.
                if(s.getSelectedItemPosition() == 0){
                    if(DateUtil.isPermissionRequestNeeded(1)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setGcalAuthorityListener(this);
                        cd.showGcalAuthorityDialog(this, false);
                    }

                }
            }else{
                // Arming here makes the next selection count as a user choice.
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Alarm_Notice_Setting){//アラーム通知表示使用権限設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    // The true argument is passed to the check. The dialog opens only when the
                    // check returns true, so a setting that is already allowed opens nothing.
                    if(CalendarSettings.isAlarmReminderEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setAlarmAuthorityListener(this);
                        cd.showAlarmAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Notification_Setting){//ノティフィケーション表示使用権限設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    if(CalendarSettings.isNoticeReminderEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setNotificationAuthorityListener(this);
                        cd.showNotificationAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }else if(id == R.id.ST_Spinner_Use_Alarm_Setting){//オーバーレイ表示設定
            Spinner s = (Spinner)p1;
            if(!s.getContentDescription().toString().equals("")){
                if(s.getSelectedItemPosition() == 0){
                    if(CalendarSettings.isOverlayWindowEnabled(true)){
                        CalendarDialogs cd = new CalendarDialogs();
                        cd.setOverlayAuthorityListener(this);
                        cd.showOverlayAuthorityDialog(this);
                    }
                }
            }else{
                s.setContentDescription(" ");
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView p1) {
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Runs after super.onPause, with the progress helper and banner that may still be null if
        // onResume never ran.
        DateUtil.pauseActivity(this, progressDialogHelper, adBanner);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // 要求したパーミッションと結果が配列で返ってくるので、
        // ここで許可状態を確認したり、要求を拒否されたときの処理を記述する
        if(DateUtil.isPermissionGranted(grantResults)) {
            // Only request codes 102 and 105 are handled. Any other code leaves spinners and
            // preferences unchanged.
            switch(requestCode) {
                case 102:{//Gcal
                        // Arming before setSelection(0) makes the event it raises count as a user
                        // choice. The permission is now granted, so the check in onItemSelected is
                        // expected not to reopen the dialog.
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription(" ");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(0);
                        // The field mirrors the spinner label. Spinner position 0 pairs with the
                        // stored "1" and position 1 with the stored "0", so
                        // enable_disable_itemname must list its entries in that order.
                        ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_device_calendar_authority_key), "1");//パーミッション設定をプリファレンスに保持
                    }break;
                case 105:{//notification用
                        ST_Spinner_Use_Notification_Setting.setContentDescription(" ");
                        ST_Spinner_Use_Notification_Setting.setSelection(0);
                        ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_notice_reminder_authority_key), "1");//パーミッション設定をプリファレンスに保持
                    }break;
            }
        }else{
            switch(requestCode) {
                case 102:{//Gcal
                        // Clearing the description makes the event raised by setSelection(1) only
                        // re-arm the spinner, so the denial does not reopen the permission dialog.
                        ST_Spinner_Use_Device_Calendar_Setting.setContentDescription("");
                        ST_Spinner_Use_Device_Calendar_Setting.setSelection(1);
                        ST_EditText_Use_Device_Calendar_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Device_Calendar_Setting.getSelectedItemPosition()]);
                        // The denial is stored as "0" under the same key used for a grant, so the
                        // preference always matches the spinner after a result arrives.
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_device_calendar_authority_key), "0");//パーミッション設定をプリファレンスに保持
                    }break;
                case 105:{//notification用
                        // Same disarm-then-reset order as the calendar case. The notification
                        // spinner must not reopen its dialog on the code-driven change.
                        ST_Spinner_Use_Notification_Setting.setContentDescription("");
                        ST_Spinner_Use_Notification_Setting.setSelection(1);
                        ST_EditText_Use_Notification_Setting.setText(getResources().getStringArray(R.array.enable_disable_itemname)[ST_Spinner_Use_Notification_Setting.getSelectedItemPosition()]);
                        CalendarUtils.saveLanguagePreference(getResources().getString(R.string.setting_notice_reminder_authority_key), "0");//パーミッション設定をプリファレンスに保持
                    }break;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        
        // Must run first. It looks up every view field, and the bindSettings and
        // setOnClickListener calls below would hit null fields without it.
        applyNoteTexts();
        
        // Settings from onCreate are applied only once. Clearing the field stops later resumes
        // from overwriting what the user has changed since.
        CalendarSettings pendingState = calendarSettings;
        if(pendingState != null){
            bindSettings(pendingState);
            calendarSettings = null;
        }

        // Listeners are set again on every resume because applyNoteTexts fetches the views again
        // each time.
        ST_CommonButton_Edit_Button.setOnClickListener(this);
        ST_CommonButton_Default_Setting_Button.setOnClickListener(this);
        ST_EditText_User_Name.setOnClickListener(this);
        ST_TextView_Sunday_Color_Set.setOnClickListener(this);
        ST_TextView_Monday_Color_Set.setOnClickListener(this);
        ST_TextView_Tuesday_Color_Set.setOnClickListener(this);
        ST_TextView_Wednesday_Color_Set.setOnClickListener(this);
        ST_TextView_Thursday_Color_Set.setOnClickListener(this);
        ST_TextView_Friday_Color_Set.setOnClickListener(this);
        ST_TextView_Saturday_Color_Set.setOnClickListener(this);
        ST_TextView_Holiday_Color_Set.setOnClickListener(this);
        ST_TextView_Now_Color_Set.setOnClickListener(this);
        ST_TextView_Band_Color_Set.setOnClickListener(this);
        ST_CommonButton_Execution_Button.setOnClickListener(this);
        // The four permission spinners share onItemSelected, which tells them apart by view id.
        ST_Spinner_Use_Device_Calendar_Setting.setOnItemSelectedListener(this);//デバイスカレンダー使用権限設定
        ST_Spinner_Use_Alarm_Notice_Setting.setOnItemSelectedListener(this);//アラーム通知表示使用権限設定
        ST_Spinner_Use_Notification_Setting.setOnItemSelectedListener(this);//ノティフィケーション表示使用権限設定
        ST_Spinner_Use_Alarm_Setting.setOnItemSelectedListener(this);//オーバーレイ表示設定
        ST_CommonButton_UMP_Consent_Status_Reset.setOnClickListener(this);

        // adBanner is never null here, because applyNoteTexts creates it when missing.
        adBanner.handleLifecycle(this, 1);
    }

    /**
     * Applies the language change, fills the red note texts, and looks up all view fields and the
     * banner. onResume depends on it for every view reference.
     */
    public final void applyNoteTexts() {
        // Runs before any string is read, so the notes below are fetched in the chosen language.
        CalendarUtils.applyLanguageChange(this);

        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setText("※" +
                getResources().getStringArray(R.array.locale_notes)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.locale_notes)[1]);
        ((TextView)this.findViewById(R.id.ST_TextView_Locale_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setText("※" +
                getResources().getStringArray(R.array.flick_notes)[0]);
        ((TextView)this.findViewById(R.id.ST_TextView_Flick_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes)).setText("※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes2)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes2)[1]);
        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes2)).setText("※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[0] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[1] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[2] +
                CalendarUtils.getLineSeparator() +
                "※" +
                getResources().getStringArray(R.array.lunisolar_calendar_notes3)[3]);
        ((TextView)this.findViewById(R.id.ST_TextView_Lunisolar_Synodic_Notes2)).setTextColor(
                Build.VERSION.SDK_INT > 22 ?
                        ColorResolver.resolveRedForSetting(this) :
                        getResources().getColor(R.color.red));

        // && binds tighter than ||, so the flag alone shows the notes. Otherwise getSelected must
        // be neither -1 nor -9. sql_installation_notes needs at least six entries, and they are
        // shown in the order 1, 2, 5, 4.
        if(((Globals) getApplication()).getFlag() || ((Globals) getApplication()).getSelected() != -1 && ((Globals) getApplication()).getSelected() != -9){
            this.findViewById(R.id.ST_TextView_Language_Notes).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.ST_TextView_Language_Notes)).setText("※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[1] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[2] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[5] +
                    CalendarUtils.getLineSeparator() +
                    "※" +
                    getResources().getStringArray(R.array.sql_installation_notes)[4]);
            ((TextView)this.findViewById(R.id.ST_TextView_Language_Notes)).setTextColor(
                    Build.VERSION.SDK_INT > 22 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            // GONE rather than INVISIBLE, so the hidden notes take no space in the layout.
            this.findViewById(R.id.ST_TextView_Language_Notes).setVisibility(View.GONE);
        }

        // The device calendar notes are shown only on API 14 and above.
        if (Build.VERSION.SDK_INT >= 14) {
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.VISIBLE);
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setText(getResources().getString(R.string.gcalendar_notes));
            ((TextView)this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes)).setTextColor(
                    Build.VERSION.SDK_INT > 22 ?
                            ColorResolver.resolveRedForSetting(this) :
                            getResources().getColor(R.color.red));
        }else{
            this.findViewById(R.id.ST_TextView_Use_Device_Calendar_Notes).setVisibility(View.GONE);
        }

        // These lookups repeat on every resume, so the fields always point at the views of the
        // current layout.
        ST_TextView_Hidden_From_Activity_Name = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Name);
        ST_TextView_Hidden_From_Activity_Juliandate = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Juliandate);
        ST_TextView_Hidden_From_Activity_GridView_Position = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_GridView_Position);
        ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH = (TextView)this.findViewById(R.id.ST_TextView_Hidden_From_Activity_Display_YYYYMMDDHH);
        ST_TextView_Hidden_Sunday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Sunday_Color_Set_Code);
        ST_TextView_Hidden_Monday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Monday_Color_Set_Code);
        ST_TextView_Hidden_Tuesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Tuesday_Color_Set_Code);
        ST_TextView_Hidden_Wednesday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Wednesday_Color_Set_Code);
        ST_TextView_Hidden_Thursday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Thursday_Color_Set_Code);
        ST_TextView_Hidden_Friday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Friday_Color_Set_Code);
        ST_TextView_Hidden_Saturday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Saturday_Color_Set_Code);
        ST_TextView_Hidden_Holiday_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Holiday_Color_Set_Code);
        ST_TextView_Hidden_Now_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Now_Color_Set_Code);
        ST_TextView_Hidden_Band_Color_Set_Code = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Band_Color_Set_Code);
        ST_TextView_Hidden_ConfirmMode = (TextView)this.findViewById(R.id.ST_TextView_Hidden_ConfirmMode);
        ST_TextView_Hidden_Message_Type = (TextView)this.findViewById(R.id.ST_TextView_Hidden_Message_Type);

        // initCommandTitle is called right after the lookup, before anything reads the command
        // text from the title.
        ST_Common_Title = (CommonTitle)this.findViewById(R.id.ST_Common_Title);
        ST_Common_Title.initCommandTitle(this);
        ST_CommonButton_Edit_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Edit_Button);
        ST_CommonButton_Default_Setting_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Default_Setting_Button);
        ST_TextView_Message = (TextView)this.findViewById(R.id.ST_TextView_Message);
        ST_EditText_User_Name = (EditText)this.findViewById(R.id.ST_EditText_User_Name);
        ST_Spinner_Language_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Language_Setting);
        ST_EditText_Language_Setting = (EditText)this.findViewById(R.id.ST_EditText_Language_Setting);
        ST_Spinner_Locale_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Locale_Setting);
        ST_EditText_Locale_Setting = (EditText)this.findViewById(R.id.ST_EditText_Locale_Setting);
        ST_Spinner_Use_Device_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Device_Calendar_Setting);
        ST_EditText_Use_Device_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Device_Calendar_Setting);
        ST_Spinner_Use_Alarm_Notice_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Notice_Setting);
        ST_EditText_Use_Alarm_Notice_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Notice_Setting);
        ST_Spinner_Use_Notification_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Notification_Setting);
        ST_EditText_Use_Notification_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Notification_Setting);
        ST_Spinner_Use_Alarm_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Use_Alarm_Setting);
        ST_EditText_Use_Alarm_Setting = (EditText)this.findViewById(R.id.ST_EditText_Use_Alarm_Setting);
        ST_Spinner_Screen_Transition_Flick_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Screen_Transition_Flick_Setting);
        ST_EditText_Screen_Transition_Flick_Setting = (EditText)this.findViewById(R.id.ST_EditText_Screen_Transition_Flick_Setting);
        ST_Spinner_Initial_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Initial_Calendar_Setting);
        ST_EditText_Initial_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Initial_Calendar_Setting);
        ST_Spinner_Start_Day_of_Week_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Week_Setting);
        ST_EditText_Start_Day_of_Week_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Week_Setting);
        ST_Spinner_Start_Day_of_Monthly_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Day_of_Monthly_Calendar_Setting);
        ST_EditText_Start_Day_of_Monthly_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Day_of_Monthly_Calendar_Setting);
        ST_Spinner_Start_Hour_of_Day_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Start_Hour_of_Day_Setting);
        ST_EditText_Start_Hour_of_Day_Setting = (EditText)this.findViewById(R.id.ST_EditText_Start_Hour_of_Day_Setting);
        ST_Spinner_Display_Sub_Calendar_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Sub_Calendar_Setting);
        ST_EditText_Display_Sub_Calendar_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Sub_Calendar_Setting);
        ST_Spinner_Display_Synodic_Month_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Display_Synodic_Month_Setting);
        ST_EditText_Display_Synodic_Month_Setting = (EditText)this.findViewById(R.id.ST_EditText_Display_Synodic_Month_Setting);
        ST_TextView_Sunday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Sunday_Color_Set);           
        ST_TextView_Monday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Monday_Color_Set);           
        ST_TextView_Tuesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Tuesday_Color_Set);          
        ST_TextView_Wednesday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Wednesday_Color_Set);        
        ST_TextView_Thursday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Thursday_Color_Set);         
        ST_TextView_Friday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Friday_Color_Set);           
        ST_TextView_Saturday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Saturday_Color_Set);         
        ST_TextView_Holiday_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Holiday_Color_Set);          
        ST_TextView_Now_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Now_Color_Set);              
        ST_TextView_Band_Color_Set = (TextView)this.findViewById(R.id.ST_TextView_Band_Color_Set);             
        ST_Spinner_Maintenance_Confirmation_Mode_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Maintenance_Confirmation_Mode_Setting);
        ST_EditText_Maintenance_Confirmation_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_Maintenance_Confirmation_Mode_Setting);
        ST_Spinner_Default_Temperature_Unit_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Default_Temperature_Unit_Setting);
        ST_EditText_Default_Temperature_Unit_Setting = (EditText)this.findViewById(R.id.ST_EditText_Default_Temperature_Unit_Setting);

        ST_TextView_Administrator_Authority_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_Administrator_Authority_Column_Heading);
        ST_Spinner_Administrator_Authority_Setting = (Spinner)this.findViewById(R.id.ST_Spinner_Administrator_Authority_Setting);
        ST_EditText_Administrator_Authority_Setting = (EditText)this.findViewById(R.id.ST_EditText_Administrator_Authority_Setting);

        // UMP同意モード
        ST_TextView_UMP_Consent_Mode_Column_Heading = (TextView)this.findViewById(R.id.ST_TextView_UMP_Consent_Mode_Column_Heading);
        ST_Spinner_UMP_Consent_Mode = (Spinner)this.findViewById(R.id.ST_Spinner_UMP_Consent_Mode);
        ST_EditText_UMP_Consent_Mode_Setting = (EditText)this.findViewById(R.id.ST_EditText_UMP_Consent_Mode_Setting);
        ST_LinearLayout_UMP_Consent_Status_Set_Sub = (LinearLayout)this.findViewById(R.id.ST_LinearLayout_UMP_Consent_Status_Set_Sub);
        ST_CommonButton_UMP_Consent_Status_Reset = (CommonButton)this.findViewById(R.id.ST_CommonButton_UMP_Consent_Status_Reset);

        ST_CommonButton_Execution_Button = (CommonButton)this.findViewById(R.id.ST_CommonButton_Execution_Button);

        // Created only once, so the banner and its state last across pause and resume. The phone
        // and tablet containers and the dummy spacers are all passed in.
        if(adBanner == null)adBanner = new AdvertisementBanner((LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Phone), (LinearLayout)this.findViewById(R.id.ST_LinearLayout_For_Advertisement_Tablet), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Phone), (TextView)this.findViewById(R.id.ST_TextView_For_Dummy_Space_Tablet));
    }
}
