package com.elvonex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;

import com.google.android.gms.internal.ads.zc;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class DateUtil {
	//***** Initialization vector for encryption *****
	private static final byte[] emptyBytes=
		new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		
	private static final int[] eraYearBases={1000, 2000, 3000, 4000, 5000};
		
	static boolean writeBytes(String fileName, String fileType, byte[] byteArray) {
		File file;
		String realFileName="";
		
		if (fileType.equals("file")) {
			if (fileName!=null) {
				if (fileName.length()>0) {
					file=new File(fileName);
					realFileName=fileName;
				}
				else {
					file=new File(getSaveFilePath());
					realFileName=getSaveFilePath();
				}
			}
			else {
				file=new File(getSaveFilePath());
				realFileName=getSaveFilePath();
			}
			File parent=file.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		OutputStream fileOutputStream=null;
		
		try {
			if (fileType.equals("file")) {
				fileOutputStream=new FileOutputStream(realFileName, true);
			}
			else if (fileType.equals("content")) {
				fileOutputStream=Globals.getContext().getContentResolver().openOutputStream(Uri.parse(fileName));
			}
			fileOutputStream.write(byteArray, 0, byteArray.length);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fileOutputStream!=null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	static boolean deleteFile(String fileName, boolean documentTree) {
		if (documentTree) {
			if (fileName!=null&&fileName.length()>0) {
				DocumentFile documentFile=DocumentFile.fromTreeUri(Globals.getContext(), Uri.parse(fileName));
				
				if ((!documentFile.exists()) || documentFile.delete()) {
					return true;
				}
				else {
					return false;
				}
			}
			else {
				File file=new File(getSaveFilePath());
				
				if ((!file.exists()) || file.delete()) {
					return true;
				}
				else {
					return false;
				}
			}
		}
		else {
			File file;
			
			if (fileName!=null) {
				if (fileName.length()>0) {
					file=new File(fileName);
				}
				else {
					file=new File(getSaveFilePath());
				}
			}
			else {
				file=new File(getSaveFilePath());
			}

			if ((!file.exists()) || file.delete()) {
				return true;
			}
			else {
				return false;
			}
		}
	}
	
	static boolean writeDocumentBytes(DocumentFile documentFile, byte[] encodedBody) {
		try {
			OutputStream output=Globals.getContext().getContentResolver().openOutputStream(documentFile.getUri());
			
			if (output!=null) {
				output.write(encodedBody);
			}
			
			if (output!=null) {
				output.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	public static int handleBackKey(KeyEvent keyEvent, Context context, Activity activity, String activityName, TextView titleView, ArrayList editTexts) {
		View focus=null;
		int returnValue=-2;
		
		if ((activityName.equals("Setting"))||(activityName.equals("GroupMaintenance"))||
																	(activityName.equals("ScheduleCycleMaintenance"))||(activityName.equals("ScheduleCycleExceptionActualMaintenance"))||
																	(activityName.equals("IconCollection"))||(activityName.equals("MemoPad"))||
																	(activityName.equals("Dialy"))||(activityName.equals("Tools"))||
																	(activityName.equals("Restoration"))||(activityName.equals("WakeUp"))) {
			focus=activity.getCurrentFocus();
		}
		
		int focusIndex=-1;
		
		if ((editTexts!=null)&&(focus!=null)) {
			for (int i=0; (i<editTexts.size())&&(focusIndex==-1); i++) {
				if (focus.equals(editTexts.get(i))) {
					focusIndex=i;
				}
			}
		}
		
		if (focusIndex>=0) {
			if ((keyEvent.getAction()==KeyEvent.ACTION_DOWN)&&
				((keyEvent.getKeyCode()>=KeyEvent.KEYCODE_0&&keyEvent.getKeyCode()<=KeyEvent.KEYCODE_9)||
				(keyEvent.getKeyCode()>=KeyEvent.KEYCODE_A&&keyEvent.getKeyCode()<=KeyEvent.KEYCODE_PERIOD)||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_SPACE||keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_DEL||keyEvent.getKeyCode()==KeyEvent.KEYCODE_SLASH||
				keyEvent.getKeyCode()==KeyEvent.KEYCODE_AT)) {
				returnValue=focusIndex;
			}
		}
		else {
			if (keyEvent.getAction()==KeyEvent.ACTION_UP&&keyEvent.getKeyCode()==KeyEvent.KEYCODE_BACK) {
				if (titleView!=null&&zc.t(context, R.string.confirmation, titleView.getText().toString())) {
					if (activityName.equals("Setting")) {
						((SettingActivity)activity).onCancel();
						returnValue=-1;
					}
					else if (activityName.equals("GroupMaintenance")) {
						returnValue=-2;
					}
					else if (activityName.equals("ScheduleCycleMaintenance")) {
						((ScheduleCycleMaintenanceActivity)activity).updateCycleView();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleExceptionActualMaintenance")) {
						((ScheduleCycleExceptionActualMaintenanceActivity)activity).showPendingConfirmation();
						returnValue=-1;
					}
					else if (activityName.equals("IconCollection")) {
						((IconCollectionActivity)activity).showConfirmMessage();
						returnValue=-1;
					}
					else if (activityName.equals("MemoPad")) {
						((MemoActivity)activity).showStatusMessage();
						returnValue=-1;
					}
					else if (activityName.equals("Dialy")) {
						((DiaryActivity)activity).showDeleteConfirmation();
						returnValue=-1;
					}
					else if (activityName.equals("Tools")) {
						((ToolsActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Restoration")) {
						((RestorationActivity)activity).finish();
						returnValue=-1;
					}
					else if (activityName.equals("WakeUp")) {
						((WakeUpActivity)activity).finishActivity();
						returnValue=-1;
					}
					else {
						returnValue=-1;
					}
				}
				else {
					if (activityName.equals("Setting")) {
						((SettingActivity)activity).returnCalendarResult();
						returnValue=-1;
					}
					else if (activityName.equals("GroupMaintenance")) {
						((GroupMaintenanceActivity)activity).returnResult();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleMaintenance")) {
						((ScheduleCycleMaintenanceActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("ScheduleCycleExceptionActualMaintenance")) {
						((ScheduleCycleExceptionActualMaintenanceActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("IconCollection")) {
						((IconCollectionActivity)activity).cancelAndFinish();
						returnValue=-1;
					}
					else if (activityName.equals("MemoPad")) {
						((MemoActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Dialy")) {
						((DiaryActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Tools")) {
						((ToolsActivity)activity).finishWithResult();
						returnValue=-1;
					}
					else if (activityName.equals("Restoration")) {
						((RestorationActivity)activity).finish();
						returnValue=-1;
					}
					else if (activityName.equals("WakeUp")) {
						((WakeUpActivity)activity).finishActivity();
						returnValue=-1;
					}
					else {
						returnValue=-1;
					}
				}
			}
		}
		
		return returnValue;
	}
	
	static boolean writeTextFile(String textToWrite, String saveFileName, String fileType) {
		File file;
		String realFileName="";
		
		if (fileType.equals("file")) {
			if (saveFileName!=null) {
				if (saveFileName.length()>0) {
					file=new File(saveFileName);
					realFileName=saveFileName;
				}
				else {
					file=new File(getSaveFilePath());
					realFileName=getSaveFilePath();
				}
			}
			else {
				file=new File(getSaveFilePath());
				realFileName=getSaveFilePath();
			}
			File parent=file.getParentFile();
			
			if (!parent.exists()) {
				parent.mkdirs();
			}
			
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		BufferedWriter outFile=null;
		
		try {
			if (fileType.equals("file")) {
				FileOutputStream fileOutputStream=new FileOutputStream(realFileName, true);
				outFile=new BufferedWriter(new OutputStreamWriter(fileOutputStream, "UTF-8"));
			}
			else if (fileType.equals("content")) {
				OutputStream outputStream=Globals.getContext().getContentResolver().openOutputStream(Uri.parse(saveFileName));
				outFile=new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
			}
			outFile.write(textToWrite);
			outFile.flush();
		} catch (Exception e) {
			Log.i("test", "test", e);
			return false;
		} finally {
			if (outFile!=null) {
				try {
					outFile.close();
				} catch (IOException e) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	static ArrayList parseItemList(int format, String textToParse) {
		ArrayList list=null;
		String test;
		
		if (textToParse!=null&&textToParse.length()>0) {
			list=new ArrayList();
			int left=0, right;

			if (format==0) {
				while (left<textToParse.length()) {
					right=textToParse.indexOf("\""+CalendarUtils.getLineSeparator()+"\"", left);

					if (right>=left) {
						test=textToParse.substring(left, right+1);
						list.add(test);
						left=right+2;
					}
					else {
						test=textToParse.substring(left);
						list.add(test);
						left=textToParse.length();
					}
				}
			}
			else if (format==1) {
				while (left<textToParse.length()) {
					right=textToParse.indexOf("\",\"", left);
					
					if (right>=left) {
						test=collapseDoubleQuotes(textToParse.substring(left+1, right));
						list.add(test);
						left=right+2;
					}
					else {
						test=collapseDoubleQuotes(textToParse.substring(left+1, textToParse.length()-1));
						list.add(test);
						left=textToParse.length();
					}
				}
			}
		}
		
		return list;
	}
	
	static String bitmapToDataUri(Bitmap bitmap) {
		byte[] base64Bytes={};
		String base64String="";
		
		if (bitmap!=null) {
			ByteArrayOutputStream byteArrayOutputStream=new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
			base64Bytes=Base64.encode(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP|Base64.URL_SAFE);
			
			try {
				base64String=new String(base64Bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {;
			}
		}
		
		if (base64String.length()>0) {
			base64String="data:image/png;base64, "+base64String;
		}
		
		return base64String;
	}
	
	private static String escapeCsv(String textToEscape) {
		String resultString="", hold="";
		
		if (textToEscape!=null&&textToEscape.length()>0) {
			int left=0, right;
			
			while (left<textToEscape.length()) {
				right=textToEscape.indexOf("\"", left);
				
				if (right>=left) {
					hold=hold+textToEscape.substring(left, right+1)+"\"";
					left=right+1;
				}
				else {
					hold=hold+textToEscape.substring(left);
					left=textToEscape.length();
				}
			}
			
			left=0;
			
			String hold2="";
			
			while (left<hold.length()) {
				right=hold.indexOf(",", left);
				
				if (right>=left) {
					hold2=hold2+hold.substring(left, right+1)+",";
					left=right+1;
				}
				else {
					hold2=hold2+hold.substring(left);
					left=hold.length();
				}
			}
			
			left=0;
			
			while (left<hold2.length()) {
				right=hold2.indexOf(CalendarUtils.getLineSeparator(), left);
				
				if (right>=left) {
					resultString=resultString+hold2.substring(left, right+1)+CalendarUtils.getLineSeparator();
					left=right+1;
				}
				else {
					resultString=resultString+hold2.substring(left);
					left=hold2.length();
				}
			}
		}
		
		return resultString;
	}
	
	static boolean isIndianHoliday(int julianDay, int daysOffset, String holiday) {
		Calendar calendar=julianToCalendar(julianDay);
		int year=calendar.get(Calendar.YEAR);
		
		if ((julianDay>=2414656)&&(julianDay<=2488799)&&(holiday.equals("Indian Holiday Holi")||holiday.equals("Indian Holiday Diwali"))) {
			if ((daysOffset>=-30)&&(daysOffset<=30)) {
				if ((year>=1899)&&(year<=2101)) {
					int indexDate=0;
				
					if (holiday.equals("Indian Holiday Holi")) {
						indexDate=dayOffsetTable[year-1899];
					}
					else if (holiday.equals("Indian Holiday Diwali")) {
						indexDate=yearOffsetTable[year-1899];
					}
					
					Calendar indexCalendar=Calendar.getInstance();
					indexCalendar.set(Calendar.YEAR, year);
					indexCalendar.set(year, Integer.parseInt(String.format(Locale.US, "%04d", indexDate).substring(0, 2))-1,
							Integer.parseInt(String.format(Locale.US, "%04d", indexDate).substring(2, 4)), 0, 0, 1);
					
					int try1=0;
					
					while (try1<3) {
						if (try1==0) {
							indexCalendar.add(Calendar.DAY_OF_MONTH, -1);
						}
						else {
							indexCalendar.add(Calendar.DAY_OF_MONTH, 1);
						}
				
						if (((holiday.equals("Indian Holiday Holi"))&&(DateUtil.getDayCode(indexCalendar)==3))||
							(holiday.equals("Indian Holiday Diwali"))&&(DateUtil.getDayCode(indexCalendar)==1)) {
							try1=4;
						}
				
						if (try1!=4) {
							try1++;
						}
					}

					if (try1!=4) {
						indexCalendar.add(Calendar.DAY_OF_MONTH, -1);
					}

					if (DateUtil.toJulianDayNumber(indexCalendar)+daysOffset==julianDay) {
						return true;
					}
				}
			}
		}
		
		return false;
	}
	
	private static byte[] encryptBytes(String secretKey, byte[] unencryptedBytes) {
		//***** Be sure the secret key is exactly 32 bytes *****
		String base="RANDOM-KEY01";
		String padKey="                    ";
		
		if (secretKey!=null&&secretKey.length()>0) {
			if (secretKey.length()>=12) {
				padKey=base+secretKey.substring(0, 12)+"        ";
			}
			else {
				padKey=base+secretKey+padKey.substring(0, 12-secretKey.length())+"        ";
			}
		}
		else {
			padKey=base+padKey;
		}

		IvParameterSpec ivParameterSpec=null;
		SecretKeySpec keySpec=null;
		Cipher cipher=null;
		
		try {
			ivParameterSpec=new IvParameterSpec(emptyBytes);
			keySpec=new SecretKeySpec(padKey.getBytes("UTF-8"), "AES");
			cipher=Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
		} catch (GeneralSecurityException | UnsupportedEncodingException e) {;
		}
		
		byte[] encryptedBytes=null;
		
		if (cipher!=null) {
			try {
				encryptedBytes=cipher.doFinal(unencryptedBytes);
			} catch (IllegalBlockSizeException|BadPaddingException e) {;
			}
		}
		
		return encryptedBytes;
	}
	
	static boolean isInteger(String testString) {
		if (testString!=null&&testString.length()>0) {
			 try {Integer.parseInt(testString);}
			 catch (NumberFormatException nfe) {return false;}
			 return true;
		}
		else {
			return false;
		}
	}
	
	private static int calcDayNumber(DateTriple testDate) {
		int result=DateTriple.getYear(testDate);
		int month=7;

		if (DateTriple.getMonth(testDate)<7) {
			//***** Add months from month 7 to the end of the cycle, then months from 1 up to the date's month *****
			while (month<=(isSpecialCycle(DateTriple.getDay(testDate))? 13 : 12)) {
				result=result+getMonthLength(month, DateTriple.getDay(testDate));
				month++;
			}

			for (int earlyMonth=1; earlyMonth<DateTriple.getMonth(testDate); earlyMonth++) {
				result=result+getMonthLength(earlyMonth, DateTriple.getDay(testDate));
			}
		}
		else {
			for (; month<DateTriple.getMonth(testDate); month++) {
				result=result+getMonthLength(month, DateTriple.getDay(testDate));
			}
		}

		result=result+islamicMonthStart(DateTriple.getDay(testDate))-1373429;
		
		return result;
	}
	
	static int countCalendarEvents() {
		int eventAmount=0;
		
		if (Build.VERSION.SDK_INT>=14) {
			ContentResolver contentResolver=Globals.getContext().getContentResolver();
			Cursor cursor=null;
			String[]projection=new String[]{"_count"}, selectionArgs;
			ArrayList calendarAccounts=CalendarAccount.getCalendarAccounts();
			
			if (calendarAccounts!=null) {
				for (int accountIndex=0; accountIndex<calendarAccounts.size(); accountIndex++) {
					selectionArgs=new String[]{String.valueOf(((CalendarAccount)calendarAccounts.get(accountIndex)).getId())};
					cursor=contentResolver.query(CalendarContract.Events.CONTENT_URI, projection, "calendar_id = ?", selectionArgs, null);
					
					boolean hasRow=cursor!=null&&cursor.moveToFirst();
					
					while (hasRow) {
						eventAmount=eventAmount+cursor.getInt(0);
						hasRow=cursor.moveToNext();
					}
				
					if (cursor!=null) {
						cursor.close();
					}
				}
			}
		}
		
		return eventAmount;
	}
	
	static String getSaveFileName() {
		return Globals.getContext().getResources().getString(R.string.app_name)+"_SaveData.dat";
	}

	static ArrayList splitString(String originalString, String separator) {
		ArrayList list=null;
		String test;
		
		if (originalString!=null&&originalString.length()>0) {
			list=new ArrayList();
			int left=0, right;

			while (left<originalString.length()) {
				right=originalString.indexOf(separator, left);
				
				if (right>=left) {
					test=originalString.substring(left, right);
					test=collapseRepeats(test, separator);

					list.add(test);
					left=right+1;
				}
				else {
					test=originalString.substring(left);
					test=collapseRepeats(test, separator);

					list.add(test);
					left=originalString.length();
				}
			}
		}
		
		return list;
	}
	
	static String getSaveFilePath() {
		if (Build.VERSION.SDK_INT>=29) {
			return ((new File(Globals.getContext().getFilesDir(), getSaveFileName())).getPath());
		}
		else {
			return (Environment.getExternalStorageDirectory().getPath()+"/"+Globals.getContext().getResources().getString(R.string.app_name)+
					"/"+getSaveFileName());
		}
	}
	
	static boolean isSpecialCycle(int year) {
		//***** Determine if year is a 13-month year *****
		int equivalentYear=1+7*year, remainder;
		
		remainder=equivalentYear % 19;
			
		return (remainder<7);
	}
	
	public static int getScreenSize(int dimension) {
		WindowManager windowManager=(WindowManager)Globals.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display=null;
			
		if (windowManager!=null) {
			display=windowManager.getDefaultDisplay();
		}
		
		if (display!=null) {
			if (Build.VERSION.SDK_INT<=12) {
				if (dimension==1||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)) {
					return (Math.max(display.getWidth(), display.getHeight()));
				}
				else if (dimension==2||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)) {
					return (Math.min(display.getWidth(), display.getHeight()));
				}
			}
			else {
				//***** Proper way to get width and height but can't use if compiling for API 12 or lower *****
				Point size=new Point();
				display.getSize(size);

				if (dimension==1||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_UNDEFINED)) {
					return (Math.max(size.x, size.y));
				}
				else if (dimension==2||
							(dimension==3&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_PORTRAIT)||
							(dimension==4&&CalendarUtils.getScreenOrientation()==Configuration.ORIENTATION_LANDSCAPE)) {
					return (Math.min(size.x, size.y));
				}
			}
		}

		return 0;
	}
}
