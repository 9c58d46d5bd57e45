/*
 * Reacts to system time, date, boot and package-replaced broadcasts, and to an app-defined
 * "WakeUpService" alarm broadcast. Time-related broadcasts reapply the language setting and start
 * a TimezoneRunnable thread. An alarm broadcast carries a CalendarEvent2 whose flag picks the
 * work. Flag 0 runs an AlarmActionTask. Flag 1 cancels the alarm, starts a follow-up task chosen
 * by alarm code, then opens WakeUpActivity: through launchWithRetry, or for code 100 through a
 * notification or a TV notice screen. The static wakeLock field is shared by onReceive and
 * launchWithRetry, and onReceive releases whatever lock it holds at the end of the flag-1 branch.
 */
package com.elvonex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Locale;

//****************************************************************************
//         共通ブロードキャストレシーバー                           CommonBroadcastReceiver.java
//****************************************************************************
public class CommonBroadcastReceiver extends BroadcastReceiver implements app.calendar.RetryLauncher{
    // No_Value設定
    public static final int noneValue = 0;
    //変数
    private static PowerManager.WakeLock wakeLock = null;

    //
    @Override
    public final void onReceive(Context context, Intent intent) {
        // インテント情報を取得
        if (intent != null) {
            // Built only in the flag-1 branch; it is the WakeUpActivity intent that both launch
            // paths use.
            Intent intent2 = null;
            // インテント情報から対処を取得
            if(intent.getAction() != null && (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_CHANGED) || intent.getAction().equals(Intent.ACTION_DATE_CHANGED) || intent.getAction().equals(Intent.ACTION_TIME_TICK) || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) || intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED))){
                //言語コードの入れ替え
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)){
                    // A PACKAGE_REPLACED broadcast about another app is ignored; the work runs
                    // only when the data is "package:" plus this app's package name, or when there
                    // is no data string.
                    if(intent.getDataString() != null && !intent.getDataString().equals("package:"+context.getPackageName())){
                        return;
                    }
                }
                // The language is applied on the receiver's thread, before the timezone work is
                // handed to a background thread.
                CalendarUtils.applyLanguageChange(context);
                //時刻の更新→ Threadを使った実装
                Thread threadTimezone = new Thread(new TimezoneRunnable(0));
                // スレッドを開始
                threadTimezone.start();
            }else if(intent.getAction() != null && intent.getAction().equals("WakeUpService")){
                //言語コードの入れ替え
                CalendarUtils.applyLanguageChange(context);
                //インテントからオブジェクトを取得
                CalendarEvent2 calendarAlarm = null;
                // The extra's format depends on API level: a serialized string from N on, a
                // Parcelable CalendarEvent2 before; the launch intents below write the same key in
                // the same two formats.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    calendarAlarm = new CalendarEvent2(intent.getStringExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code)));
                }else{
                    calendarAlarm = (CalendarEvent2)intent.getParcelableExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code));
                }
                //インテントの情報を消去
                intent.removeExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code));
                //アラーム予定をセットする
                AlarmNotifier calendarAlarmRegister = new AlarmNotifier();
                //
                if(calendarAlarm.getFlag() == 0){
                    // Flag 0 only runs the AlarmActionTask in mode 0 on a new thread; no screen is
                    // opened and the wake lock is untouched.
                    Log.v(".onReceive","到達01");
                    //通知を実行する→ Threadを使った実装
                    Thread thread = new Thread(new AlarmActionTask(calendarAlarmRegister,calendarAlarm,0));
                    // スレッドを開始
                    thread.start();
                }else if(calendarAlarm.getFlag() == 1){
                    //アラームの通知をキャンセルする
                    calendarAlarmRegister.cancelAlarm(calendarAlarm.getRowId());
                    //アラーム予定を次の実行予定に更新する→ Threadを使った実装
                    if(calendarAlarm.getAlarmCode() == 200 || calendarAlarm.getAlarmCode() == 300 || calendarAlarm.getAlarmCode() == 400 || calendarAlarm.getAlarmCode() == 500){
                        // Alarm codes 200, 300, 400 and 500 start task mode 1, and code 100 starts
                        // mode 2; any other code starts no task but still reaches the launch step
                        // below, where neither launch branch matches.
                        Thread thread = new Thread(new AlarmActionTask(calendarAlarmRegister, calendarAlarm, 1));
                        thread.start();
                    }else if(calendarAlarm.getAlarmCode() == 100){
                        Thread thread = new Thread(new AlarmActionTask(calendarAlarmRegister, calendarAlarm, 2));
                        thread.start();
                    }
                    //画面起動準備
                    intent2 = new Intent(context, WakeUpActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                    // outside an activity context.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        intent2.putExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code), calendarAlarm.serialize());
                    }else{
                        intent2.putExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code), calendarAlarm);
                    }
                    if(calendarAlarm.getAlarmCode() == 200 || calendarAlarm.getAlarmCode() == 300 || calendarAlarm.getAlarmCode() == 400 || calendarAlarm.getAlarmCode() == 500){
                        // With counter 0 and limit 20, the first call raises the counter to 1,
                        // which is below 20, so it either schedules a retry or starts the activity
                        // at once.
                        launchWithRetry(3, intent2, 0, 20);
                    }else if(calendarAlarm.getAlarmCode() == 100){
                        //ウェイクロックを新規に取る
                        wakeLock = null;
                        // The field is cleared first so the release below only sees the lock taken
                        // here; an unreleased lock times out by itself after 60000 ms.
                        PowerManager pm_oneTime = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        if(pm_oneTime != null) {
                            wakeLock = pm_oneTime.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "disableLock");
                            wakeLock.acquire(60000);
                        }
                        // Non-TV devices get a notification that opens WakeUpActivity when tapped;
                        // a TV starts TvNoticeActivity directly instead.
                        if (!CalendarUtils.isTelevision()) {
                            int pflag;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // FLAG_IMMUTABLE is added from API 23, where it exists;
                                // FLAG_UPDATE_CURRENT makes a reused PendingIntent take the new
                                // extras.
                                pflag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                            } else {
                                pflag = PendingIntent.FLAG_UPDATE_CURRENT;
                            }
                            // The negated row id is both the request code here and the
                            // notification id below, so each alarm row keeps one PendingIntent and
                            // one notification, and a repeat for the same row replaces them.
                            // Example: row 12 uses -12 for both.
                            PendingIntent intent3 = PendingIntent.getActivity(context, calendarAlarm.getRowId() * -1, intent2, pflag);
                            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                NotificationCompat.Builder mBuilder;
                                // From API 26 a notification needs a channel; its id is the
                                // app_name string, the same id passed to the builder, so every
                                // alarm notification shares one channel.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // 通知のチャンネル
                                    NotificationChannel channel = new NotificationChannel(context.getResources().getString(R.string.app_name), context.getResources().getString(R.string.display_app_name), NotificationManager.IMPORTANCE_DEFAULT);
                                    // チャンネルの設定
                                    channel.enableLights(true);
                                    channel.setLightColor(Color.BLUE);
                                    channel.enableVibration(true);
                                    channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                                    // チャンネルの登録
                                    notificationManager.createNotificationChannel(channel);
                                    mBuilder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name));
                                } else {
                                    mBuilder = new NotificationCompat.Builder(context);
                                }
                                mBuilder.setContentIntent(intent3);
                                // The ticker is the abbreviated app name with the event code in
                                // parentheses, and the title is the code alone.
                                mBuilder.setTicker(context.getResources().getString(R.string.display_app_abbreviation) + "(" + calendarAlarm.getCode() + ")");
                                mBuilder.setSmallIcon(R.drawable.notification_icon001_001);
                                mBuilder.setContentTitle(calendarAlarm.getCode());
                                // Times are HHMM, the hour padded with spaces and the minutes with
                                // zeros. For example, 930 is shown as " 9" and "30", and 1545 as
                                // "15" and "45".
                                mBuilder.setContentText(String.format(Locale.US, "%1$2d", calendarAlarm.getMinHhmm() / 100) + context.getResources().getString(R.string.time_separate_mark) + String.format(Locale.US, "%1$02d", calendarAlarm.getMinHhmm() % 100) + " - " + String.format(Locale.US, "%1$2d", calendarAlarm.getMaxHhmm() / 100) + context.getResources().getString(R.string.time_separate_mark) + String.format(Locale.US, "%1$02d", calendarAlarm.getMaxHhmm() % 100));
                                mBuilder.setWhen(System.currentTimeMillis());
                                // Before API 26 the builder's defaults set lights, sound and
                                // vibration; from 26 on, the channel settings above provide them.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                                    mBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
                                }
                                // Auto-cancel removes the notification once the user taps it.
                                mBuilder.setAutoCancel(true);
                                notificationManager.notify(calendarAlarm.getRowId() * -1, mBuilder.build());
                            }
                        } else {
                            // The TV intent carries the event in the same extra and format as the
                            // WakeUpActivity intent.
                            Intent tvIntent = new Intent(context, TvNoticeActivity.class);
                            tvIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                                tvIntent.putExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code), calendarAlarm.serialize());
                            }else{
                                tvIntent.putExtra(context.getResources().getString(R.string.interface_notification_alarm_request_code), calendarAlarm);
                            }
                            // Started from the Globals context, as launchWithRetry does.
                            Globals.getContext().startActivity(tvIntent);
                        }
                    }
                    // Releases whichever lock the shared field holds here: the one taken for code
                    // 100, or one taken by launchWithRetry when it started the activity directly.
                    // ON_AFTER_RELEASE keeps the screen lit briefly after release.
                    if(wakeLock != null && wakeLock.isHeld()){
                        wakeLock.release();
                        wakeLock = null;
                    }
                }else{
                    // Flags other than 0 and 1 are ignored.
                    return;
                }
            }
        }
    }
    /**
     * Each call raises the counter killerPid by one and acts only while the result stays below
     * count; the mode argument is only passed on to the timer.
     */
    public final void launchWithRetry(int mode,Intent intent,int killerPid,int count){
        if(killerPid >= 0) {
            killerPid++;
        }else{
            // A negative counter becomes -1 against a limit of -2, so the check below fails and
            // nothing is launched.
            killerPid = -1;
            count = -2;
        }

        // Example with count 20: calls with counters 0 to 18 act as counters 1 to 19, while a call
        // with 19 becomes 20 and does nothing.
        if(killerPid < count){
            if(((Globals)Globals.getContext()).getMode() == 1){
                // While Globals reports mode 1, the start is deferred: a RefreshTimer set to 3000
                // ms receives the new counter, the same limit and this receiver as its launcher.
                RefreshTimer rtimer = new RefreshTimer(mode,intent,killerPid,count,new Handler(),this);
                rtimer.setDelay(3000);
                rtimer.start();
            }else{
                // Otherwise the shared field gets a fresh 60-second wake lock, Globals is switched
                // by activateMode before the activity starts, and the lock is left in the field.
                wakeLock = null;
                PowerManager pm_start = (PowerManager)Globals.getContext().getSystemService(Context.POWER_SERVICE);
                if(pm_start != null) {
                    wakeLock = pm_start.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "disableLock");
                    wakeLock.acquire(60000);
                }
                ((Globals)Globals.getContext()).activateMode();
                Globals.getContext().startActivity(intent);
            }
        }
    }
}
