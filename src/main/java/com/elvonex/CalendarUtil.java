/*
 * Shared helpers for the app's screens. initScreen runs a fixed sequence for a screen picked by a
 * string name: it hides the soft keyboard, applies the language change, sets the layout, calls
 * that activity's own view setup, fetches its ad banner controller and calls handleLifecycle with
 * 0, then returns the Parcelable stored under a key taken from a per-screen string resource.
 * releaseScreen is the teardown side, dismissing a progress dialog and calling handleLifecycle
 * with 2. hexEncodeUtf8 turns a string into the UTF-8 bytes of its uppercase hex text.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import java.io.UnsupportedEncodingException;

/*
 * 各画面で共通に使う処理を提供します
 */
public abstract class CalendarUtil {

    /*
     * 各画面の初期化処理
     */
    public static Parcelable initScreen(Bundle savedInstanceState, Context context,
            Activity activity, String activityClassName, int viewId) {
        // キーボードを非表示にする
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 言語設定切り替え処理を行う
        CalendarUtils.applyLanguageChange(context);

        // The layout is set after the language change call and before the screen-specific setup
        // calls below, so those calls run against this layout.
        activity.setContentView(viewId);

        // 画面固有の初期化処理(OnCreate)
        if (activityClassName.equals("Setting")) {
            // 1.設定
            ((SettingActivity) activity).applyNoteTexts();
        } else if (activityClassName.equals("GroupMaintenance")) {
            // 2.グループメンテナンス
            ((GroupMaintenanceActivity) activity).initViews();
        } else if (activityClassName.equals("ScheduleCycleMaintenance")) {
            // 3.スケジュールメンテナンス
            ((ScheduleCycleMaintenanceActivity) activity).initViews();
        } else if (activityClassName.equals("ScheduleCycleExceptionActualMaintenance")) {
            // 4."臨時スケジュールメンテナンス"
            ((ScheduleCycleExceptionActualMaintenanceActivity) activity).initViews();
        } else if (activityClassName.equals("IconCollection")) {
            // 5."アイコンメンテナンス"
            ((IconCollectionActivity) activity).initViews();
        } else if (activityClassName.equals("MemoPad")) {
            // 6.メモ帳
            ((MemoActivity) activity).bindViews();
        } else if (activityClassName.equals("Dialy")) {
            // 7.日記帳
            ((DiaryActivity) activity).initViews();
        } else if (activityClassName.equals("Tools")) {
            // 8.ツール
            ((ToolsActivity) activity).initViews();
        }

        // 広告のライフサイクル処理
        AdBannerController advertisementHelper = null;
        // Stays true for every known name; only the fallback branch clears it, so an unknown name
        // skips the lifecycle call.
        boolean hasAdvertisementHelper = true;
        // Each branch must cast to the activity class that matches the name, or a
        // ClassCastException is thrown; the names, including "Dialy", must match the two other
        // chains exactly.
        if (activityClassName.equals("Setting")) {
            // 1.設定
            advertisementHelper = ((SettingActivity) activity).getEventHelper();
        } else if (activityClassName.equals("GroupMaintenance")) {
            // 2.グループメンテナンス
            advertisementHelper = ((GroupMaintenanceActivity) activity).getAdHelper();
        } else if (activityClassName.equals("ScheduleCycleMaintenance")) {
            // 3.スケジュールメンテナンス
            advertisementHelper = ((ScheduleCycleMaintenanceActivity) activity).getHelper();
        } else if (activityClassName.equals("ScheduleCycleExceptionActualMaintenance")) {
            // 4.臨時スケジュールメンテナンス
            advertisementHelper = ((ScheduleCycleExceptionActualMaintenanceActivity) activity)
                    .getAdBanner();
        } else if (activityClassName.equals("IconCollection")) {
            // 5.アイコンメンテナンス
            advertisementHelper = ((IconCollectionActivity) activity).getAdHelper();
        } else if (activityClassName.equals("MemoPad")) {
            // 6.メモ帳
            advertisementHelper = ((MemoActivity) activity).getAdController();
        } else if (activityClassName.equals("Dialy")) {
            // 7.日記帳
            advertisementHelper = ((DiaryActivity) activity).getAdBannerController();
        } else if (activityClassName.equals("Tools")) {
            // 8.ツール
            advertisementHelper = ((ToolsActivity) activity).getAdHelper();
        } else {
            // active未設定
            hasAdvertisementHelper = false;
        }
        if (hasAdvertisementHelper) {
            advertisementHelper.handleLifecycle(context, 0);
        }

        // 固有画面情報からParcelableを取得
        Parcelable screenInfo = null;

        // 画面情報のキー取得
        String infoKey = null;
        // An unknown name still got the keyboard, language and layout steps above, but returns
        // null here with no Parcelable lookup.
        if (activityClassName.equals("Setting")) {
            // 1.設定
            infoKey = context.getResources().getString(R.string.interface_settings);
        } else if (activityClassName.equals("GroupMaintenance")) {
            // 2.グループメンテナンス
            infoKey = context.getResources().getString(R.string.interface_group_maintenance);
        } else if (activityClassName.equals("ScheduleCycleMaintenance")) {
            // 3.スケジュールメンテナンス
            infoKey = context.getResources().getString(R.string.interface_schedule_maintenance);
        } else if (activityClassName.equals("ScheduleCycleExceptionActualMaintenance")) {
            // 4."臨時スケジュールメンテナンス"
            infoKey = context.getResources().getString(
                    R.string.interface_exception_maintenance);
        } else if (activityClassName.equals("IconCollection")) {
            // 5."アイコンメンテナンス"
            infoKey = context.getResources().getString(R.string.interface_icon_collection_maintenance);
        } else if (activityClassName.equals("MemoPad")) {
            // 6."メモ帳"
            infoKey = context.getResources().getString(R.string.interface_memo);
        } else if (activityClassName.equals("Dialy")) {
            // 7."日記帳"
            infoKey = context.getResources().getString(R.string.interface_dialy);
        } else if (activityClassName.equals("Tools")) {
            // 8."ツール"
            infoKey = context.getResources().getString(R.string.interface_tools);
        } else {
            // active未設定
            return null;
        }

        // A null bundle means first creation, so data comes from the launching intent; on
        // recreation it is read from the saved bundle under the same key.
        if (savedInstanceState == null) {
            screenInfo = activity.getIntent().getParcelableExtra(infoKey);
        } else {
            screenInfo = savedInstanceState.getParcelable(infoKey);
        }

        return screenInfo;
    }

    /**
     * Example: "A" is UTF-8 byte 0x41, hex text "41", returned as the bytes of '4' and '1'. A null
     * string throws NullPointerException.
     */
    static byte[] hexEncodeUtf8(final String s) {
        byte[] r = null;
        try {
            // UTF-8 is always supported by the Java platform, so the catch below is not reached
            // and r is set here.
            r = toHex(s.getBytes("UTF-8")).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // ここには来ない
        }
        return r;
    }

    private static String toHex(final byte[] raw) {
        final char[] hexes = "0123456789ABCDEF".toCharArray();
        // Each byte yields exactly two characters, so the capacity is twice the input length.
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Java bytes are signed, so b >> 4 sign-extends; the 0x0F mask keeps only the high
            // nibble. Example: 0xC3 is -61, (b >> 4) & 0x0F is 12 giving 'C', and b & 0x0F is 3,
            // so "C3".
            hex.append(hexes[(b >> 4) & 0x0F]).append(hexes[b & 0x0F]);
        }
        return hex.toString();
    }

    /*
     * 各画面リソース解放
     */
    public static void releaseScreen(Context context, ProgressDialogHelper calendarLayout,
            AdBannerController advertisementHelper) {
        // 画面を破棄
        if (calendarLayout != null) {
            // Each argument is checked separately, so either may be null and the other is still
            // released.
            calendarLayout.dismiss();
        }
        // 広告を破棄
        if (advertisementHelper != null) {
            // Passes 2 where initScreen passes 0, pairing the banner's setup and teardown through
            // the same method.
            advertisementHelper.handleLifecycle(context, 2);
        }
    }
}
