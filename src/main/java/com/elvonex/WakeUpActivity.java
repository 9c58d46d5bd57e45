/*
 * Shows a full-screen alarm for one calendar event that arrives in the launching intent, with
 * sound and vibration for alarm codes 200, 300, 400 and 500, and a slide bar that is shown when
 * snooze applies. onCreate reads the event, prepares the SoundPool and Vibrator, builds the views,
 * formats the current time and the event's time range, reads the event's icon from the database
 * and reconciles the stored snooze state. onResume wires the end button and the seek bar and
 * starts a 30-second timer. The end button, a slide to near the end of the bar and the timer tick
 * each stop sound and vibration and close the screen through finishActivity. The soundPool,
 * vibrator and soundId fields are set only for those four codes, and every stop path checks the
 * same codes before it touches them.
 */
package com.elvonex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

import listeners.LoadListener;
import app.calendar.RefreshListener2;

/**
 * The Class WakeUpActivity.
 */
public class WakeUpActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		RefreshListener2 {

	/**
	 * The event being alerted; it is null only when the intent carried none, and onCreate returns
	 * right after finishing in that case, so every later handler can read it.
	 */
	private CalendarEvent2 alarmInfo;

	private TextView messageView = null;
	private TextView dateView = null;
	private TextView specifiedTimeView = null;
	private TextView groupNameView = null;
	private TextView scheduleCycleView = null;
	private ImageView iconView = null;
	private CommonButton endButton = null;
	private SeekBar snoozeSeekBar = null;

	/**
	 * Built once in onCreate; the current time it shows is not updated while the screen stays
	 * open.
	 */
	private String dateText = null;
	private String timeRangeText = null;

	private String groupName;
	private String scheduleCycleName;
	private Bitmap iconBitmap;

	/**
	 * Progress of the snooze bar as last read; it is reset to 0 when a drag starts and compared
	 * with the bar's maximum minus 10 to decide whether the slide counts as complete.
	 */
	private int seekProgress;
	/**
	 * 1 when the alarm code is 300 or 500, else 0.
	 */
	private int snoozeEnabled;

	// ====================================
	// 広告表示用
	// ====================================
	private AdBannerController adHelper;


	/** The soundpool. */
	private SoundPool soundPool;

	/** The vibrator. */
	private Vibrator vibrator;

	/** The sound id. */
	private int soundId;

	/**
	 * パターンの選択。
	 * pattern={OFF(スリープ状態)時間, VIB時間, OFF時間, VIB時間, ...}。
	 */
	private static final long[] vibrationPattern = { 400, 1500, 400, 1500, 400,
			1500, 400, 1500, 400, 1500, 400, 1500, 400, 1500, 400, 1500, 400,
			1500, 400, 1500, };

	/** The Constant DEFAULT_INDEX. */
	public static final int DEFAULT_INDEX = (0);

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N onward the event is rebuilt from a string extra; older versions read
			// it as a Parcelable under the same key.
			alarmInfo = new CalendarEvent2(getIntent().getStringExtra(getResources().getString(R.string.interface_notification_alarm_request_code)));
		} else {
			// バンドルからIDを取得
			alarmInfo = getIntent()
					.getParcelableExtra(getResources().getString(R.string.interface_notification_alarm_request_code));
		}

		// Without an event nothing below can run, since every later step reads alarmInfo.
		if (alarmInfo == null) {
			// 引数がない場合は画面を終了
			finishActivity();

			return;
		}

		// Codes 200 and 300 play on the notification stream and 400 and 500 on the alarm stream;
		// any other code gets neither sound nor vibration, and soundPool and vibrator stay null.
		if (alarmInfo.getAlarmCode() == 200
				|| alarmInfo.getAlarmCode() == 300
				|| alarmInfo.getAlarmCode() == 400
				|| alarmInfo.getAlarmCode() == 500) {
			// バイブレータの設定
			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

			// 音声選択
			if (alarmInfo.getAlarmCode() == 200
					|| alarmInfo.getAlarmCode() == 300) {
				soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
			} else if (alarmInfo.getAlarmCode() == 400
					|| alarmInfo.getAlarmCode() == 500) {
				soundPool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
			}

			// load is asynchronous; playback has to wait until the load-complete listener
			// registered next is called.
			soundId = soundPool.load(this, R.raw.alarm_sound001_001, 1);

			// サウンドファイルの完了時イベント
			soundPool.setOnLoadCompleteListener(new LoadListener(this));
		}

		// 言語を設定
		CalendarUtils.applyLanguageChange(this);

		setContentView(R.layout.activity_wakeup);

		// Locks the screen to the orientation it opened in, so turning the device does not change
		// its layout while the alarm is showing.
		switch (this.getResources().getConfiguration().orientation) {
			case Configuration.ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				break;
			case Configuration.ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

				break;
			default:
				break;
		}

			final Window window = getWindow();
		// These three flags show the window above the lock screen, dismiss the keyguard and keep
		// the display on while the alarm is visible.
		window.setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// At this point snoozeEnabled still holds its default of 0, so initViews hides the slide
		// bar; the call from onResume runs after snoozeEnabled has been set below.
		initViews();

		groupName = alarmInfo.getGroupCode();
		scheduleCycleName = alarmInfo.getCode();

		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each branch takes element
		// 1 of that day's string array, and any other value leaves the text empty.
		final int day_of_week = DateUtil.julianToCalendar(
				alarmInfo.getJulianDay()).get(Calendar.DAY_OF_WEEK);

		String localizedWeekday = "";

		if (day_of_week == 1) {
			localizedWeekday = getResources().getStringArray(R.array.sunday)[1];
		} else if (day_of_week == 2) {
			localizedWeekday = getResources().getStringArray(R.array.monday)[1];
		} else if (day_of_week == 3) {
			localizedWeekday = getResources().getStringArray(R.array.tuesday)[1];
		} else if (day_of_week == 4) {
			localizedWeekday = getResources().getStringArray(R.array.wednesday)[1];
		} else if (day_of_week == 5) {
			localizedWeekday = getResources().getStringArray(R.array.thursday)[1];
		} else if (day_of_week == 6) {
			localizedWeekday = getResources().getStringArray(R.array.friday)[1];
		} else if (day_of_week == 7) {
			localizedWeekday = getResources().getStringArray(R.array.saturday)[1];
		}

		// ローカルタイムを取得
		dateText = CalendarUtils.formatDate(Calendar.getInstance(), 2, true,
				true)
				+ " "
				+ localizedWeekday
				+ " "
				+ CalendarUtils.formatTimeOfDay(Calendar.getInstance(), false);

		// Each HHMM int gives its hour padded to width 2 with spaces and its minutes padded to width 2
		// with zeros. For example, 930 gives " 9", the separator and "30"; 1745 gives "17", the
		// separator and "45".
		timeRangeText = String.format(Locale.US, "%1$2d", alarmInfo.getMinHhmm() / 100) +
				getResources().getString(R.string.time_separate_mark) +
				String.format(Locale.US, "%1$02d", alarmInfo.getMinHhmm() % 100) +
				" - " +
				String.format(Locale.US, "%1$2d", alarmInfo.getMaxHhmm() / 100) +
				getResources().getString(R.string.time_separate_mark) +
				String.format(Locale.US, "%1$02d", alarmInfo.getMaxHhmm() % 100)
		;

		iconBitmap = null;

		final CalendarDao calendarDao = new CalendarDao();

		calendarDao.openDatabase(DEFAULT_INDEX);

		// Selects the image column for the row whose flag is 0 or 10 and whose author, group code,
		// code, start day and end day all match this event.
		Cursor cursor = calendarDao.queryCalendars(new String[] {"calendars_object_image"},
				"(dsp_flag = " + String.valueOf(0) + " or dsp_flag = " + String.valueOf(10) + ") and " +
						"calendars_author = ? and " +
						"calendars_groupe_code = ? and " +
						"calendars_code = ? and " +
						"application_start_julian_date = ? and " +
						"application_end_julian_date = ?",
				new String[] {alarmInfo.getAuthor(), alarmInfo.getGroupCode(), alarmInfo.getCode(), String.valueOf(alarmInfo.getStartJulian()), String.valueOf(alarmInfo.getEndJulian())},
				null);

		// イテレータを先頭に設定
		final boolean isMoveSuccess = cursor.moveToFirst();

		// The do-while(false) body runs once, so only the first matching row is read, and the icon
		// stays null when that row's blob is null or no row matches.
		if (isMoveSuccess) {
			do {
				// 画像の取得
				if (cursor.getBlob(DEFAULT_INDEX) != null) {
					// Column 0 is the single image column requested in the query above.
					iconBitmap = BitmapFactory.decodeByteArray(cursor.getBlob(DEFAULT_INDEX), 0, cursor.getBlob(DEFAULT_INDEX).length);
				}

				// イテレータを次に設定
				cursor.moveToNext();
			} while (false);
		}

		// Both the cursor and the DAO are closed here, before any view is filled in.
		cursor.close();
		calendarDao.close();

		snoozeEnabled = 0;

		// Snooze applies only to codes 300 and 500.
		if (alarmInfo != null && (alarmInfo.getAlarmCode() == 300 || alarmInfo.getAlarmCode() == 500)) {
			snoozeEnabled = 1;
		}

		long[] snoozeInfo = AlarmNotifier.readSnoozeState();

		// readSnoozeState gives two row ids at indexes 0 and 1; for application types of 6 or
		// more, the stored state is cleared when either id matches this event.
		if (snoozeEnabled == 1 && alarmInfo != null && alarmInfo.getApplicationType() >= 6) {
			if (snoozeInfo != null && ((int) snoozeInfo[0] == alarmInfo.getRowId() || (int) snoozeInfo[1] == alarmInfo.getRowId())) {
				// スヌーズ状態をクリア
				AlarmNotifier.clearSnoozeState();
			}
		} else if (snoozeEnabled == 1 && alarmInfo != null && alarmInfo.getApplicationType() < 6) {
			// For types below 6 a toast warns when a snooze is stored for another row; when
			// nothing is stored or the stored ids include this row, the alarm is scheduled again
			// through scheduleFollowUp instead.
			if (snoozeInfo != null && (int) snoozeInfo[0] != alarmInfo.getRowId() && (int) snoozeInfo[1] != alarmInfo.getRowId()) {
				// スヌーズに関する注意を表示
				Toast toast = Toast.makeText(this,
						getResources().getStringArray(R.array.snooze_notes)[0]
								+ CalendarUtils.getLineSeparator()
								+ getResources().getStringArray(R.array.snooze_notes)[1], Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);

				toast.show();
			} else {
				AlarmNotifier notifier = new AlarmNotifier();

				// アラーム鳴動を再スケジューリング
				notifier.scheduleFollowUp(alarmInfo);
			}
		}

		// The message view is always hidden on this screen.
		messageView.setVisibility(View.GONE);

		dateView.setText(getResources().getString(R.string.current_time_column) + dateText);
		specifiedTimeView.setText(getResources().getString(R.string.specified_time) + timeRangeText);
		groupNameView.setText(groupName);
		scheduleCycleView.setText(scheduleCycleName);
		// The icon view is collapsed when no image was found, so it takes no space.
		if (iconBitmap != null) {
			iconView.setImageBitmap(iconBitmap);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setImageBitmap(null);
			iconView.setVisibility(View.GONE);
		}

		// 広告：生成
		adHelper.handleLifecycle(this, 0);
	}

	/**
	 * View初期化.
	 */
	private void initViews() {
		// 言語を設定
		CalendarUtils.applyLanguageChange(this);

		final CommonTitle commonTitle = ((CommonTitle) findViewById(R.id.WU_Common_Title));

		commonTitle.initTitleOnly(this, false);

		messageView = (TextView) this.findViewById(R.id.WU_TextView_Message);
		dateView = (TextView) this.findViewById(R.id.WU_TextView_Date);
		specifiedTimeView = (TextView) this
				.findViewById(R.id.WU_TextView_Specifying_Time);
		groupNameView = (TextView) this
				.findViewById(R.id.WU_TextView_GroupName);
		scheduleCycleView = (TextView) this
				.findViewById(R.id.WU_TextView_Schedule_Cycle_Name);
		iconView = (ImageView) this
				.findViewById(R.id.WU_ImageView_Icon);
		endButton = (CommonButton) this
				.findViewById(R.id.WU_CommonButton_End_Button);
		snoozeSeekBar = (SeekBar) this
				.findViewById(R.id.WU_SeekBar_Snooze_Termination);

		final ImageView backgroundImageView = (ImageView) this
				.findViewById(R.id.WU_ImageView_Background_Image);

		CalendarUtils.setImageResourceSampled(backgroundImageView, R.drawable.alarm_icon001_001, 0);

		// In onCreate this reads 0 and hides both the guide text and the bar; when onResume calls
		// this again after snoozeEnabled has become 1, both are shown.
		if (snoozeEnabled == 0) {
			findViewById(R.id.WU_TextView_Seekbar_Guide).setVisibility(View.GONE);
			snoozeSeekBar.setVisibility(View.GONE);
		} else {
			findViewById(R.id.WU_TextView_Seekbar_Guide).setVisibility(View.VISIBLE);
			snoozeSeekBar.setVisibility(View.VISIBLE);
		}

		// ====================================
		// 広告表示関連
		// ====================================
		if (adHelper == null) {
			// Created only once, so the repeated calls from onResume reuse the banner controller
			// that onCreate set up.
			adHelper = new AdBannerController((LinearLayout) this
					.findViewById(R.id.WU_LinearLayout_For_Advertisement_Phone),
					(LinearLayout) this
							.findViewById(R.id.WU_LinearLayout_For_Advertisement_Tablet),
					(TextView) this
							.findViewById(R.id.WU_TextView_For_Dummy_Space_Phone),
					(TextView) this
							.findViewById(R.id.WU_TextView_For_Dummy_Space_Tablet))
			;
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
	 */
	@Override
	public final boolean dispatchKeyEvent(final KeyEvent event) {
		// A result of -1 means the key was handled here and is swallowed; every other result
		// passes the event on to the default dispatch.
		final int keyCode = DateUtil.handleBackKey(event, this, this, "WakeUp", null, null);

		if (keyCode == -1) {
			// 何もしない
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
			case R.id.WU_CommonButton_End_Button:
				// 音を終了させる
				if (alarmInfo.getAlarmCode() == 200
						|| alarmInfo.getAlarmCode() == 300
						|| alarmInfo.getAlarmCode() == 400
						|| alarmInfo.getAlarmCode() == 500) {
					// Sound and vibration exist only for these four codes, so other codes skip
					// straight to the snooze check.
					soundPool.stop(soundId);

					// バイブレーションを終了させる
					vibrator.cancel();
				}

				if (snoozeSeekBar != null) {
					seekProgress = snoozeSeekBar.getProgress();

					// The slide counts only when progress reaches the maximum minus 10; with a
					// maximum of 100, any value from 90 up qualifies.
					if (seekProgress >= snoozeSeekBar.getMax() - 10) {
						if (snoozeEnabled == 1) {
							AlarmNotifier notifier = new AlarmNotifier();

							final long[] snoozeInfo = AlarmNotifier.readSnoozeState();

							if (snoozeInfo != null) {
								// Index 0 holds the scheduled code that cancelAlarm takes, and
								// index 1 holds the current record id; a match on either one
								// cancels and clears the snooze for this event.
								final int existingScheduledCode = (int) snoozeInfo[0];
								final int nowRecordId = (int) snoozeInfo[1];

								if (existingScheduledCode == alarmInfo.getRowId() || nowRecordId == alarmInfo.getRowId()) {
									// スヌーズ解除
									notifier.cancelAlarm(existingScheduledCode);

									AlarmNotifier.clearSnoozeState();
								}
							}
						}
					}
				}

				// The button always closes the screen, whether or not the snooze was cancelled.
				finishActivity();

				break;
			default:
				break;
		}
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		if (adHelper != null) {
			// 広告：破棄
			adHelper.handleLifecycle(this, 3);
		}

		// soundPool is null for alarm codes without sound, so it is released only when it was
		// created.
		if (soundPool != null) {
			soundPool.release();
		}

		super.onDestroy();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public final void onPause() {
		// Hands the banner controller to the shared release step whenever the screen leaves the
		// foreground.
		super.onPause();

		// ====================================
		// 広告表示系後始末
		// ====================================
		CalendarUtil.releaseScreen(this, null, adHelper);
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public final void onResume() {
		super.onResume();

		initViews();

		endButton.setOnClickListener(this);

		snoozeSeekBar.setOnSeekBarChangeListener(this);

		// 広告：開始
		adHelper.handleLifecycle(this, 1);

		// After 30 * 1000 = 30000 ms the timer is meant to reach onRefreshTick, which stops the
		// alert and closes the screen when the user has done nothing.
		RefreshTimer timer = new RefreshTimer(4, new Handler(), this);

		timer.setDelay(30 * 1000);

		// リフレッシュスレッド起動
		timer.start();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
	 * .widget.SeekBar, int, boolean)
	 */
	@Override
	public final void onProgressChanged(final SeekBar seekBar,
										final int progress, final boolean fromUser) {
		// Reads the progress from the field, which is the same bar this listener is registered on.
		seekProgress = snoozeSeekBar.getProgress();
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStartTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		// Each new drag starts from 0, so a value left over from an earlier drag cannot complete
		// the slide.
		seekProgress = 0;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
	 * .widget.SeekBar)
	 */
	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		// A drag released short of the threshold does nothing and leaves the screen open.
		if (seekProgress >= snoozeSeekBar.getMax() - 10) {
			// 音を終了させる
			if (alarmInfo.getAlarmCode() == 200
					|| alarmInfo.getAlarmCode() == 300
					|| alarmInfo.getAlarmCode() == 400
					|| alarmInfo.getAlarmCode() == 500) {
				soundPool.stop(soundId);

				// バイブレーションを終了させる
				vibrator.cancel();
			}

			// The same snooze cancel as the end button: a stored snooze is removed only when one
			// of its two ids matches this event's row.
			if (snoozeEnabled == 1) {
				AlarmNotifier notifier = new AlarmNotifier();

				final long[] snoozeInfo = AlarmNotifier.readSnoozeState();

				if (snoozeInfo != null) {
					final int existingScheduledCode = (int) snoozeInfo[0];
					final int nowRecordId = (int) snoozeInfo[1];

					if (existingScheduledCode == alarmInfo.getRowId() || nowRecordId == alarmInfo.getRowId()) {
						// スヌーズ解除
						notifier.cancelAlarm(existingScheduledCode);

						AlarmNotifier.clearSnoozeState();
					}
				}
			}

			finishActivity();
		}
	}

	/*
	 * タイマー満了時の処理：音とバイブレーションを止めて画面を終了
	 */
	@Override
	public final void onRefreshTick() {
		// Runs the same code check as the other stop paths before touching soundPool and vibrator.
		if (alarmInfo.getAlarmCode() == 200
				|| alarmInfo.getAlarmCode() == 300
				|| alarmInfo.getAlarmCode() == 400
				|| alarmInfo.getAlarmCode() == 500) {
			soundPool.stop(soundId);

			// バイブレーションを終了させる
			vibrator.cancel();
		}

		finishActivity();
	}

	/**
	 * Play alert.
	 *
	 * @param activity  the activity
	 * @param priority 優先
	 */
	public static void playAlert(final WakeUpActivity activity,
                                 int priority) {
		// Any nonzero priority returns without playing; at 0 the sound plays once and then loops
		// 10 more times, and the vibration pattern of ten pairs of 400 ms off and 1500 ms on,
		// 19000 ms in all, runs once because the repeat index is -1.
		if (priority != 0) {
			return;
		}

		// アラーム音を鳴らす
		activity.soundPool.play(activity.soundId, 1, // 左音量
				1, // 右音量
				1, // 優先順位
				10, // ループ回数
				1.0F); // 再生速度

		// パターンを1回再生
		activity.vibrator.vibrate(vibrationPattern, -1);
	}

	/**
	 * 画面終了。
	 */
	public final void finishActivity() {
		// The null check matters here because onCreate calls this before anything else when the
		// intent carried no event.
		if (alarmInfo != null
				&& (alarmInfo.getAlarmCode() == 200
				|| alarmInfo.getAlarmCode() == 300
				|| alarmInfo.getAlarmCode() == 400
				|| alarmInfo.getAlarmCode() == 500)) {
			// For the four sound-bearing codes a second timer with a 5000 ms delay is started
			// before the screen finishes.
			final RefreshTimer timer = new RefreshTimer(WakeUpActivity.this, new Handler());

			timer.setDelay(5000);

			// リフレッシュスレッド起動
			timer.start();
		}

		// finish is reached for every code, including codes that have no sound.
		finish();
	}

}
