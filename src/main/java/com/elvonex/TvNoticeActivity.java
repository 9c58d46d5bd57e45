/*
 * Shows a calendar alarm notice on a screen without a title bar. onCreate reads the event from the
 * launching intent and finishes at once when there is none. Otherwise it loads the entry's stored
 * icon from the calendars table and fills in the title, the code and the time range. Tapping the
 * consent text only closes the screen; tapping the confirm text starts WakeUpActivity with the
 * same event and then closes. onResume binds the views again and sets both click listeners.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

// カレンダーアラームの通知（テレビアラーム）

public class TvNoticeActivity extends Activity implements View.OnClickListener {

    // イベントオブジェクト
    private CalendarEvent2 mNotice;

    // アイコン画像
    private Bitmap mIconBitmap;

    private ImageView mIcon;
    private TextView mTitle;
    private TextView md;
    private TextView mMsg1;
    private TextView mMsg2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, so the title bar is removed before
        // the layout is set below.
        super.onCreate(savedInstanceState);
        // タイトルバーを非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Intentを取得
        mNotice = null;
        // On N and later the event arrives as a string given to the CalendarEvent2 constructor;
        // before N it arrives as a Parcelable. onClick sends it on in the same two forms, so both
        // places must change together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mNotice = new CalendarEvent2(getIntent().getStringExtra(this.getResources().getString(R.string.interface_notification_alarm_request_code)));
        } else {
            mNotice = getIntent().getParcelableExtra(this.getResources().getString(R.string.interface_notification_alarm_request_code));
        }

        // The extra is removed after reading, so later getIntent calls on this activity no longer
        // carry the event.
        getIntent().removeExtra(this.getResources().getString(R.string.interface_notification_alarm_request_code));

        // On N and later a constructor result is never null, so this exit only covers a missing
        // parcelable extra on older versions. finish() inside onCreate skips onStart and onResume,
        // so onResume never runs on views that were not inflated.
        if (mNotice == null) {
            finish();
            return;
        }

        // レイアウトを指定
        setContentView(R.layout.activity_tv_notice);

        // レイアウトからViewを取得
        bindViews();

        // Blobアイコンを取得
        mIconBitmap = null;
        // The icon query matches the event's author, group code, code and date range, limited to
        // dsp_flag 0 or 10, with all values bound as arguments.
        CalendarDao dao = new CalendarDao();
        String[] columns = {"calendars_object_image"};
        StringBuilder where = new StringBuilder();
        where.append("(dsp_flag = ");
        where.append(String.valueOf(0));
        where.append(" or dsp_flag = ");
        where.append(String.valueOf(10));
        where.append(") and ");
        where.append("calendars_author = ? and ");
        where.append("calendars_groupe_code = ? and ");
        where.append("calendars_code = ? and ");
        where.append("application_start_julian_date = ? and ");
        where.append("application_end_julian_date = ?");

        dao.openDatabase(0);
        Cursor crs = dao.queryCalendars(
                columns, where.toString(),
                new String[]{

                        mNotice.getAuthor(),
                        mNotice.getGroupCode(),
                        mNotice.getCode(),
                        String.valueOf(mNotice.getStartJulian()),
                        String.valueOf(mNotice.getEndJulian())

                }, null);

        // Only the first matching row is used. With no row, a null blob or bytes BitmapFactory
        // cannot decode, mIconBitmap stays null and the default drawable is shown.
        if (crs.moveToFirst()) {
            if (crs.getBlob(0) != null) {
                mIconBitmap = BitmapFactory.decodeByteArray(crs.getBlob(0), 0, crs.getBlob(0).length);
            }
        }
        crs.close();
        dao.close();

        // The title is the notification text followed by the app abbreviation in parentheses.
        String titleString = this.getResources().getString(R.string.notification) +
                "(" + this.getResources().getString(R.string.display_app_abbreviation) + ")";
        // The message is the event code on one line and the start and end times in parentheses on
        // the next, each hour and minute joined by the time_separate_mark string.
        StringBuilder msg = new StringBuilder();
        msg.append(mNotice.getCode());
        msg.append(CalendarUtils.getLineSeparator());
        msg.append("(");
        // Times are HHMM integers; the hour is padded to width 2 with spaces and the minutes to
        // width 2 with zeros. For example 1545 gives "15" and "45", and 930 gives " 9" and "30",
        // so hours under 10 keep a leading space, not a zero.
        msg.append(String.format(Locale.US, "%1$2d", mNotice.getMinHhmm() / 100));
        msg.append(this.getResources().getString(R.string.time_separate_mark));
        msg.append(String.format(Locale.US, "%1$02d", mNotice.getMinHhmm() % 100));
        msg.append(" - ");
        msg.append(String.format(Locale.US, "%1$2d", mNotice.getMaxHhmm() / 100));
        msg.append(this.getResources().getString(R.string.time_separate_mark));
        msg.append(String.format(Locale.US, "%1$02d", mNotice.getMaxHhmm() % 100));
        msg.append(")");

        mTitle.setText(titleString);
        md.setText(msg.toString());
        // mMsg1 and mMsg2 are the consent and confirm views that onClick tells apart by id.
        mMsg1.setText(this.getResources().getString(R.string.btn_consent));
        mMsg2.setText(this.getResources().getString(R.string.btn_confirm));

        // アイコンをセット
        if (mIconBitmap != null) {
            mIcon.setImageBitmap(mIconBitmap);
        } else {
            CalendarUtils.setImageResourceSampled(mIcon, R.drawable.tv_notice_icon, 2);
        }
    }

    /**
     * ボタン押下時の処理
     */

    @Override
    public void onClick(View v) {
        // Consent falls through to finish() with no other action; any other view returns without
        // finishing.
        switch (v.getId()) {
            case R.id.TN_TextView_Consent:
                break;
            case R.id.TN_TextView_Confirm:
                // FLAG_ACTIVITY_NEW_TASK is set on the WakeUpActivity intent, and the event goes
                // under the same extra key it arrived with.
                Intent intent = new Intent(this, WakeUpActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.putExtra(this.getResources().getString(R.string.interface_notification_alarm_request_code),
                            mNotice.serialize());
                } else {
                    intent.putExtra(this.getResources().getString(R.string.interface_notification_alarm_request_code),
                            mNotice);
                }
                startActivity(intent);
                break;
            default:
                return;
        }
        finish();
    }

    /**
     * Viewをバインドする
     */
    private void bindViews() {
        // Called from both onCreate and onResume; repeated lookups return the same views of the
        // current layout.
        mTitle = findViewById(R.id.TN_TextView_Title);
        mIcon = findViewById(R.id.TN_ImageView_Icon);
        md = findViewById(R.id.TN_TextView_Contents);
        mMsg1 = findViewById(R.id.TN_TextView_Consent);
        mMsg2 = findViewById(R.id.TN_TextView_Confirm);
    }

    @Override
    public void onResume() {
        // Listeners are set here rather than in onCreate, and set again on every resume.
        super.onResume();

        bindViews();

        // リスナーセット
        mMsg1.setOnClickListener(this);
        mMsg2.setOnClickListener(this);
    }
}
