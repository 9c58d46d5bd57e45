/*
 * Holds one calendar's settings: raw columns loaded from the calendars table by ROWID, and
 * editable values derived from them such as display name, icon style, band flag, band color,
 * visibility and licenses. The constructor does the load and the derivation. readFromViews later
 * overwrites only the editable values from a settings screen and leaves the raw column values as
 * loaded. The whole state, raw and editable, moves between components through Parcel, and
 * writeToParcel and the Parcel constructor must use one fixed field order. Two static helpers read
 * the stored band color preference and a calendar's default hiding flag without building an
 * instance.
 */
package com.elvonex;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.internal.ads.AppHelper;

public final class CalendarInfo implements Parcelable {
	private int sortOrder;
	private int groupId;
	private String name;
	private String displayName;
	private String code;
	private int rowId;

	/**
	 * Raw values copied from the calendars row. Only the row load in the constructor or the Parcel
	 * constructor sets them, and readFromViews never changes them.
	 */
	private int level;
	private String area;
	private String languageCode;
	private String groupCode;
	private String calendarCode;

	private int displayFlag;
	private int iconMode;

	private String nameLong;
	private String generalNameLong;

	private String targetPlace;
	private String memo;

	private boolean confirmed;

	private int alertLevel;
	private String title;
	private String detail;
	private String note;
	private int iconStyle;
	private Bitmap icon;

	private int bandFlag;

	/**
	 * Raw band and color columns; bandFlag and bandColor are derived from them and kept
	 * separately.
	 */
	private int bandCode;
	private int colorCode;

	/**
	 * After construction or readFromViews this is either 100000000 or at least 1000000000 and
	 * below 1000000000 plus the length of the band color item-value array.
	 */
	private int bandColor;

	private int displayEnabled;
	private String subtitle;
	private String extraMemo;
	private String extraText;

	/**
	 * Raw license columns; the row load copies them into editLicense and sendLicense.
	 */
	private int beyondEditLicense;

	private int beyondSendLicense;

	private int editLicense;
	private int sendLicense;

	/*
	 * 設定関連
	 *   true    := 確認済み
	 *   false   := 未確認
	 */
	final boolean isConfirmed() {
		return confirmed;
	}

	final int getDisplayEnabled() {
		return displayEnabled;
	}

	final int getEditLicense() {
		return editLicense;
	}

	final int getSendLicense() {
		return sendLicense;
	}

	/*
	 * 取得関連
	 */
	final String getCode() {
		return code;
	}

	/*
	 * 取得関連
	 */
	final int getGroupId() {
		return groupId;
	}

	/*
	 * 取得関連
	 */
	final int getSortOrder() {
		return sortOrder;
	}

	/*
	 * 取得関連
	 */
	final String getName() {
		return name;
	}

	/*
	 * 取得関連
	 */
	final String getDisplayName() {
		return displayName;
	}

	final Bitmap getIcon() {
		return icon;
	}

	final int getIconStyle() {
		return iconStyle;
	}

	final String getNote() {
		return note;
	}

	final String getExtraMemo() {
		return extraMemo;
	}

	final String getExtraText() {
		return extraText;
	}

	/*
	 * 取得関連
	 *   0  := 通常
	 *   1  := "Error"
	 *   2  := "warning"
	 */
	final int getAlertLevel() {
		return alertLevel;
	}

	/*
	 * 取得関連
	 */
	final String getTitle() {
		return title;
	}

	/*
	 * 取得関連
	 */
	final String getSubtitle() {
		return subtitle;
	}

	/*
	 * 取得関連
	 */
	final String getDetail() {
		return detail;
	}

	/*
	 * 取得関連
	 */
	final String getGroupCode() {
		return groupCode;
	}

	/*
	 * 取得関連
	 */
	final int getLevel() {
		return level;
	}

	final int getRowId() {
		return rowId;
	}

	/*
	 * 取得関連
	 */
	final int getBandFlag() {
		return bandFlag;
	}

	/*
	 * 取得関連
	 */
	final int getBandColor() {
		return bandColor;
	}

	/**
	 * Copies the settings screen back into the editable fields, one view per item, in the numbered
	 * order of the parameters. Text views are stored as plain strings. Spinners map positions to
	 * values, and a position the code does not list leaves the field unchanged: iconStyle keeps
	 * its value at position 3, and bandFlag keeps its value at position 2.
	 */
	final void readFromViews(
		// 0:確認済み
		TextView confirmedTextView,
		// 1:アラーム通知
		TextView alertLevelTextView,
		// 2:タイトル
		TextView titleTextView,
		// 3:アイテム概要
		TextView detailTextView,
		// 4:アイテム特記事項
		TextView noteTextView,
		// 5:追加テキスト
		TextView extraTextTextView,
		// 6:カレンダー名
		EditText displayNameEditText,
		// 7:アイコン表示
		Spinner iconStyleSpinner,
		// 8:アイコン
		ImageView iconImageView,
		// 9-1:帯表示
		Spinner bandFlagSpinner,
		// 9-2:帯色設定
		TextView bandColorTextView,
		// 10:カレンダー表示
		Spinner displayEnabledSpinner,
		// 11:対象場所
		EditText subtitleEditText,
		// 12:メモ
		EditText extraMemoEditText,
		// 13:編集権限
		TextView editLicenseTextView,
		// 14:送信権限
		TextView sendLicenseTextView
		) {

		// 0:確認済み
		if (AppHelper.isAppStringEqual(R.string.confirmation, confirmedTextView.getText().toString())) {
			confirmed = true;
		}
		else {
			confirmed = false;
		}
		// 1:アラーム通知
		if (AppHelper.isTextEqual(alertLevelTextView, "Error")) {
			alertLevel = 1;
		} else if (AppHelper.isTextEqual(alertLevelTextView, "warning")) {
			alertLevel = 2;
		} else {
			alertLevel = 0;
		}
		// 2:タイトル
		title = titleTextView.getText().toString();
		// 3:アイテム概要
		detail = detailTextView.getText().toString();
		// 4:アイテム特記事項
		note = noteTextView.getText().toString();
		// 5:追加テキスト
		extraText = extraTextTextView.getText().toString();
		// 6:カレンダー名
		displayName = displayNameEditText.getText().toString();
		// 7:アイコン表示
		if (iconStyleSpinner.getSelectedItemPosition() == 0) {
			iconStyle = 0;
		} else if (iconStyleSpinner.getSelectedItemPosition() == 1) {
			iconStyle = 1;
		} else if (iconStyleSpinner.getSelectedItemPosition() == 2) {
			iconStyle = 2;
		}
		// 8:アイコン
		icon = ((BitmapDrawable)iconImageView.getDrawable()).getBitmap();
		// 9-1:帯表示
		if (bandFlagSpinner.getSelectedItemPosition() == 0) {
			bandFlag = 0;
		} else if (bandFlagSpinner.getSelectedItemPosition() == 1) {
			bandFlag = 1;
		}
		// 9-2:帯色設定
		// 有効な帯色コードは100000000、または1000000000＋帯色一覧の添字の範囲のみ。それ以外は100000000とする
		if (AppHelper.getTextLength(bandColorTextView) == 0) {
			bandColor = 100000000;
		}
		else if (AppHelper.parseTextInt(bandColorTextView) == 100000000) {
			bandColor = AppHelper.parseTextInt(bandColorTextView);
		}
		else if (
			(1000000000 <= AppHelper.parseTextInt(bandColorTextView)) &&
			(AppHelper.parseTextInt(bandColorTextView) < 1000000000 + AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length)
		) {
			// For example, with five entries in the band color item-value array, 1000000004 is
			// kept and 1000000005 falls back to 100000000.
			bandColor = AppHelper.parseTextInt(bandColorTextView);
		}
		else {
			bandColor = 100000000;
		}
		// 10:カレンダー表示
		if (displayEnabledSpinner.getSelectedItemPosition() == 0) {
			displayEnabled = 0;
		} else if (displayEnabledSpinner.getSelectedItemPosition() == 1) {
			displayEnabled = 1;
		}
		// 11:対象場所
		subtitle = subtitleEditText.getText().toString();
		// 12:メモ
		extraMemo = extraMemoEditText.getText().toString();
		// 13:編集権限
		editLicense = AppHelper.parseTextInt(editLicenseTextView);
		// 14:送信権限
		sendLicense = AppHelper.parseTextInt(sendLicenseTextView);

		return;
	}

	/**
	 * 設定された帯色セットの値が帯色一覧の何番目かを返す（見つからない場合は0）
	 */
	static int findBandColorIndex() {
		Context context = Globals.getContext();

		// Compares each item value in order with the preference stored under the band color set
		// key and stops at the first match. A match at index 0 and no match both return 0, and a
		// null preference never matches because equals is called on the array item.
		int colorIndex = 0;
		for (int index = 0; index < context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue).length; index++) {
			if (
				context.getResources().getStringArray(R.array.setting_band_color_set_itemvalue)[index].equals(
					CalendarUtils.getPreferenceValue(
						context.getResources().getString(R.string.setting_band_color_set_key)
					)
				)
			) {
				colorIndex = index;
				break;
			}
		}

		return colorIndex;
	}

	/*
	 * 指定ROWIDのカレンダーのデフォルト非表示フラグを返却
	 */
	static int getDefaultHidingFlag(int rowId) {
		// Opens the database, reads the flag column for the given ROWID, then closes the cursor
		// and the database. With no matching row the result stays 0; if several rows match, the
		// last one read wins.
		CalendarDao calendarDao = new CalendarDao();

		int hidingFlag = 0;
		calendarDao.openDatabase(0);
		String[] projectionString = {
			"ROWID",
			"system_calendar_default_hiding_flg"
		};
		Cursor cursor = calendarDao.queryCalendars(projectionString, "ROWID = ?", new String[] {String.valueOf(rowId)}, null);
		boolean next = cursor.moveToFirst();
		if (next) {
			do {
				hidingFlag = cursor.getInt(1);
			}
			while (next = cursor.moveToNext());
		}
		cursor.close();
		calendarDao.close();

		return hidingFlag;
	}

	/**
	 * Seeds every field with a default first. For a non-negative rowId it overwrites the raw
	 * fields from the matching calendars row and derives the editable fields from them. A negative
	 * rowId skips the database and keeps the given title, detail and note, with empty or zero
	 * editable values and bandColor 100000000.
	 */
	CalendarInfo(
		String name,
		int sortOrder,
		int groupId,
		String code,
		int rowId,
		String title,
		String detail,
		String note
		) {

		this.name = name;
		this.sortOrder = sortOrder;
		this.groupId = groupId;
		this.code = code;
		this.rowId = rowId;

		level = -1;
		area = "";
		languageCode = "";
		groupCode = "";
		calendarCode = "";
		displayFlag = -1;
		iconMode = -1;
		bandCode = -1;
		colorCode = 0;
		nameLong = "";
		generalNameLong = "";
		targetPlace = "";
		beyondEditLicense = 0;
		beyondSendLicense = 0;
		memo = "";

		confirmed = false;

		alertLevel = 0;

		this.title = title;
		this.detail = detail;
		this.note = note;

		displayName = "";
		iconStyle = 0;
		icon = null;
		bandFlag = 0;
		bandColor = 0;
		displayEnabled = 0;
		subtitle = "";
		extraMemo = "";
		editLicense = 0;
		sendLicense = 0;

		extraText = "";

		if (0 <= rowId) {
			CalendarDao calendarDao = new CalendarDao();
			calendarDao.openDatabase(0);

			String[] projectionString = {
				// index-0
				"ROWID",
				// index-1
				"calendars_level",
				// index-2
				"calendars_area",
				// index-3
				"calendars_language",
				// index-4
				"calendars_groupe_code",
				// index-5
				"calendars_code",
				// index-6
				"dsp_flag",
				// index-7
				"icon_mode",
				// index-8
				"code_name_long",
				// index-9
				"general_code_name_long",
				// index-10
				"code_target_place",
				// index-11
				"code_memo",
				// index-12
				"color_code",
				// index-13
				"band_code",
				// index-14
				"beyond_edit_license",
				// index-15
				"beyond_send_license",
				// index-16
				"calendars_object_image"
			};
			Cursor cursor = calendarDao.queryCalendars(projectionString, "ROWID = ?", new String[] {String.valueOf(rowId)}, null);
			boolean next = cursor.moveToFirst();
			// If several rows share the ROWID, the last one read supplies the values. With no row
			// the defaults stay, and the steps below derive from them: colorCode 0 becomes
			// bandColor 100000000, and iconMode -1 becomes iconStyle 0.
			if (next) {
				do {
					// index-1
					level = cursor.getInt(1);
					// index-2
					area = cursor.getString(2);
					// index-3
					languageCode = cursor.getString(3);
					// index-4
					groupCode = cursor.getString(4);
					// index-5
					calendarCode = cursor.getString(5);

					// index-6
					displayFlag = cursor.getInt(6);
					// index-7
					iconMode = cursor.getInt(7);

					// index-8
					nameLong = cursor.getString(8);
					// index-9
					generalNameLong = cursor.getString(9);
					// index-10
					targetPlace = cursor.getString(10);
					// index-11
					memo = cursor.getString(11);

					// index-12
					colorCode = cursor.getInt(12);
					// index-13
					bandCode = cursor.getInt(13);
					// index-14
					beyondEditLicense = cursor.getInt(14);
					// index-15
					beyondSendLicense = cursor.getInt(15);

					// index-16
					icon = null;
					// A null blob leaves icon null; BitmapFactory.decodeByteArray also returns
					// null when the bytes cannot be decoded.
					if (null != cursor.getBlob(16)) {
						icon = BitmapFactory.decodeByteArray(cursor.getBlob(16), 0, cursor.getBlob(16).length);
					}
				}
				while (next = cursor.moveToNext());
			}
			cursor.close();
			calendarDao.close();

			confirmed = false;

			alertLevel = 0;

			this.title = title;
			// Uses the localized long name only when CalendarUtils.getLanguageCode() equals the
			// row's language code; otherwise it uses the general long name.
			displayName = CalendarUtils.getLanguageCode().equals(languageCode) ? nameLong : generalNameLong;

			// アイコン表示モードからアイコン表示を決定する処理
			switch (iconMode) {
				case 0: {
					iconStyle = 0;
					break;
				}

				case 1: {
					iconStyle = 1;
					break;
				}

				case 2: {
					iconStyle = 2;

					break;
				}

				default: {
					iconStyle = 0;
					break;
				}
			}

			// 帯コードから帯表示を決定する処理
			if (bandCode == 0) {
				bandFlag = 0;
			} else if (bandCode == 1) {
				bandFlag = 1;
			} else {
				bandFlag = 0;
			}

			// 有効な色コードは100000000、または1000000000＋帯色一覧の添字の範囲のみ。それ以外は100000000とする
			if (
				(colorCode == 100000000) ||
				(
					(1000000000 <= colorCode) &&
					(colorCode < 1000000000 + AppHelper.getAppStringArray(R.array.setting_band_color_set_itemvalue).length)
				)
			) {
				bandColor = colorCode;
			}
			else {
				bandColor = 100000000;
			}

			// 表示フラグから表示・非表示を決定する処理
			if (displayFlag == 0) {
				displayEnabled = 0;
			} else if (displayFlag == 1) {
				displayEnabled = 1;
			} else {
				displayEnabled = 0;
			}
			subtitle = targetPlace;
			extraMemo = memo;

			editLicense = beyondEditLicense;
			sendLicense = beyondSendLicense;
		}
		else {
			// Unlike the row path, this path sets bandColor to the 100000000 fallback instead of
			// keeping the 0 seeded above.
			confirmed = false;

			alertLevel = 0;

			this.title = title;

			displayName = "";
			iconStyle = 0;
			bandFlag = 0;
			bandColor = 100000000;
			displayEnabled = 0;
			subtitle = "";
			extraMemo = "";
			editLicense = 0;

			extraText = "";
		}

		return;
	}

	/**
	 * 0 declares that the parceled data holds no file descriptors.
	 */
	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * The read order and the array sizes must match writeToParcel exactly: 17 ints, 17 strings,
	 * one Bitmap, then one boolean. readIntArray and readStringArray throw when the written length
	 * differs, so a new field means changing both sides.
	 */
	CalendarInfo(Parcel in) {
		// IntArray
		int[] intArrayIn = new int[17];
		// StringArray
		String[] stringArrayIn = new String[17];
		// OtherArray(Bitmap)
		Bitmap[] otherArrayIn = new Bitmap[1];
		// BooleanArray
		boolean[] booleanArrayIn = new boolean[1];

		in.readIntArray(intArrayIn);
		in.readStringArray(stringArrayIn);
		otherArrayIn[0] = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());

		in.readBooleanArray(booleanArrayIn);

		sortOrder = intArrayIn[0];
		groupId = intArrayIn[1];
		rowId = intArrayIn[2];
		level = intArrayIn[3];
		displayFlag = intArrayIn[4];
		iconMode = intArrayIn[5];
		bandCode = intArrayIn[6];
		colorCode = intArrayIn[7];
		beyondEditLicense = intArrayIn[8];
		beyondSendLicense = intArrayIn[9];
		alertLevel = intArrayIn[10];
		iconStyle = intArrayIn[11];
		bandFlag = intArrayIn[12];
		bandColor = intArrayIn[13];
		displayEnabled = intArrayIn[14];
		editLicense = intArrayIn[15];
		sendLicense = intArrayIn[16];

		name = stringArrayIn[0];
		code = stringArrayIn[1];
		area = stringArrayIn[2];
		languageCode = stringArrayIn[3];
		groupCode = stringArrayIn[4];
		calendarCode = stringArrayIn[5];
		nameLong = stringArrayIn[6];
		generalNameLong = stringArrayIn[7];
		targetPlace = stringArrayIn[8];
		memo = stringArrayIn[9];
		title = stringArrayIn[10];
		detail = stringArrayIn[11];
		displayName = stringArrayIn[12];
		subtitle = stringArrayIn[13];
		extraMemo = stringArrayIn[14];
		extraText = stringArrayIn[15];
		note = stringArrayIn[16];

		icon = otherArrayIn[0];

		confirmed = booleanArrayIn[0];

		return;
	}

	/**
	 * Packs the 17 int fields and 17 string fields into arrays whose slot numbers must match the
	 * reads in the Parcel constructor. It then writes the icon through writeParcelable, which also
	 * carries a null icon, and writes the confirmed flag last.
	 */
	@Override
	public final void writeToParcel(Parcel parcel, int flag) {
		// IntArray
		int[] _in = new int[17];
		// StringArray
		String[] _in2 = new String[17];
		// OtherArray(Bitmap)
		Bitmap[] _in3 = new Bitmap[1];
		// BooleanArray
		boolean[] _in4 = new boolean[1];

		_in[0] = sortOrder;
		_in[1] = groupId;
		_in[2] = rowId;
		_in[3] = level;
		_in[4] = displayFlag;
		_in[5] = iconMode;
		_in[6] = bandCode;
		_in[7] = colorCode;
		_in[8] = beyondEditLicense;
		_in[9] = beyondSendLicense;
		_in[10] = alertLevel;
		_in[11] = iconStyle;
		_in[12] = bandFlag;
		_in[13] = bandColor;
		_in[14] = displayEnabled;
		_in[15] = editLicense;
		_in[16] = sendLicense;

		_in2[0] = name;
		_in2[1] = code;
		_in2[2] = area;
		_in2[3] = languageCode;
		_in2[4] = groupCode;
		_in2[5] = calendarCode;
		_in2[6] = nameLong;
		_in2[7] = generalNameLong;
		_in2[8] = targetPlace;
		_in2[9] = memo;
		_in2[10] = title;
		_in2[11] = detail;
		_in2[12] = displayName;
		_in2[13] = subtitle;
		_in2[14] = extraMemo;
		_in2[15] = extraText;
		_in2[16] = note;

		_in3[0] = icon;

		_in4[0] = confirmed;

		parcel.writeIntArray(_in);
		parcel.writeStringArray(_in2);
		parcel.writeParcelable(_in3[0], flag);
		parcel.writeBooleanArray(_in4);
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ParcelableFactory(4);
}
