package com.elvonex;
import android.content.ContentResolver;
import android.net.Uri;

import com.google.android.gms.internal.ads.zc;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public abstract class DateUtil
{
	//Load saved calendar data
	static ArrayList loadSaveData(String filePath, String saveType)
	{
		byte[] b = new byte[4096];
		ArrayList loadedList = null;
		InputStream inStream = null;
		ByteArrayOutputStream baos = null;
		String data = null;
		String thisSaveDataPath = filePath;
		int i = 0;

		//Calculate length boundaries
		int userHeaderLength = 30 + 30 + 30 + 30 + 30 + 38 + 18 + buildUserInfoHeader(2488434, 2488434, 2488434, 10001, 0, "", "", "", "", "", CalendarUtils.getYearRange()[1]).length();
		int exportHeaderLength = 30 + 30 + 30 + 34 + 16 + buildExportHeader(CalendarUtils.getYearRange()[1]).length();

		//Read from data file
		if (saveType.equals("file"))
		{
			File thisSaveFile;

			// A null or empty path falls back to getSaveFilePath().
			if (filePath != null)
			{
				if (filePath.length() > 0)
					thisSaveFile = new File(filePath);
				else
				{
					thisSaveFile = new File(getSaveFilePath());
					thisSaveDataPath = getSaveFilePath();
				}
			}
			else
			{
				thisSaveFile = new File(getSaveFilePath());
				thisSaveDataPath = getSaveFilePath();
			}

			// A missing file skips loading, and the method returns null at the end.
			if (thisSaveFile.exists())
			{
				try
				{
					inStream = new FileInputStream(thisSaveDataPath);
				}
				catch(FileNotFoundException s)
				{
					return null;
				}

				try
				{
					baos = new ByteArrayOutputStream();

					while (true)
					{
						// i is both the write offset into b and the running byte count checked
						// against the header lengths below. It wraps at 4096 so the one-byte read
						// stays inside b.
						if (i >= 4096)
							i = 0;

						try
						{
							// Reading one byte at a time lets a parse be tried after every byte,
							// so the loop can stop right where a matching header ends.
							int len = inStream.read(b, i, 1);

							if (len <= 0) //nothing more to process
								break;

							baos.write(b, i, len);
							data = bytesToString(baos.toByteArray());

							//only parse once the data ends with a quoted digit
							if (data.length() >= 56)
							{
								String ending = data.substring(data.length() - 2);

								if (ending.equals("0\"") || ending.equals("1\"") || ending.equals("2\"") || ending.equals("3\"") || ending.equals("4\"") || ending.equals("5\"") || ending.equals("6\"") || ending.equals("7\"") || ending.equals("8\"") || ending.equals("9\""))
								{
									loadedList = parseItemList(1, data.subSequence(0, data.length()).toString());

									if (loadedList != null)
									{
										// A header is accepted only with 19 or 17 items, "Android"
										// at 0, "UTF-8" at 2, "SaveData.dat" at 5, "1" at 6 and
										// "0" at 11.
										if (loadedList.size() == 19 || loadedList.size() == 17)
										{
											if (loadedList.get(0).equals("Android") && loadedList.get(2).equals("UTF-8") && loadedList.get(5).equals("SaveData.dat"))
											{
												if (((String) loadedList.get(6)).equals(String.valueOf(1)) && ((String) loadedList.get(11)).equals(String.valueOf(0)))
													break;
											}

											// A candidate of the right size that fails these
											// checks is dropped, and reading goes on to the next
											// byte.
											loadedList = null;
										}
									}
								}
							}

							i += len;

							if (loadedList!= null)
							{
								int size = loadedList.size();

								// Lists of other sizes up to 19 stay set and reading continues.
								// Passing these limits means the header is incomplete or invalid,
								// so the load fails with null.
								if (size > 19 || (size == 19 && i > userHeaderLength) || (size == 17 && i > exportHeaderLength)) //incomplete or invalid file data
								{
									loadedList = null;
									break;
								}
							}
						}
						catch(FileNotFoundException s){return loadedList;}
						catch(IOException s){return loadedList;}
					}

					try
					{
						baos.close();
						inStream.close();

						if (loadedList != null)
							if (loadedList.size() == 19 || loadedList.size() == 17)
								return loadedList;
					}
					catch(FileNotFoundException s){return loadedList;}
					catch(IOException s){return loadedList;}

					// Reached when the stream ended without an accepted header.
					return null;
				}
				finally
				{
					if (baos != null)
					{
						try {baos.close();}
						catch (IOException s){}
					}

					if (inStream != null)
					{
						try {inStream.close();}
						catch (IOException s){}
					}
				}
			}
		}
		else if (saveType.equals("content"))
		{
			ContentResolver contRes = Globals.getContext().getContentResolver();

			try
			{
				// Here filePath is a content URI string, and there is no default path.
				inStream = contRes.openInputStream(Uri.parse(filePath));
			}
			catch(FileNotFoundException e)
			{
				return null;
			}

			try
			{
				baos = new ByteArrayOutputStream();

				while (true)
				{
					if (i >= 4096)
						i = 0;

					try
					{
						int len = inStream.read(b, i, 1);

						if (len <= 0) //nothing more to process
							break;

						baos.write(b, i, len);
						data = bytesToString(baos.toByteArray());

						//only parse once the data ends with a quoted digit
						if (data.length() >= 56)
						{
							String ending = data.substring(data.length() - 2);

							if (ending.equals("0\"") || ending.equals("1\"") || ending.equals("2\"") || ending.equals("3\"") || ending.equals("4\"") || ending.equals("5\"") || ending.equals("6\"") || ending.equals("7\"") || ending.equals("8\"") || ending.equals("9\""))
							{
								loadedList = parseItemList(1, data.subSequence(0, data.length()).toString());

								if (loadedList != null)
								{
									if (loadedList.size() == 19 || loadedList.size() == 17)
									{
										if (loadedList.get(0).equals("Android") && loadedList.get(2).equals("UTF-8") && loadedList.get(5).equals("SaveData.dat"))
										{
											if (((String) loadedList.get(6)).equals(String.valueOf(1)) && ((String) loadedList.get(11)).equals(String.valueOf(0)))
												break;
										}

										loadedList = null;
									}
								}
							}
						}

						i += len;

						if (loadedList!= null)
						{
							int size = loadedList.size();

							if (size > 19 || (size == 19 && i > userHeaderLength) || (size == 17 && i > exportHeaderLength)) //incomplete or invalid file data
							{
								loadedList = null;
								break;
							}
						}
					}
					catch(FileNotFoundException s){return loadedList;}
					catch(IOException s){return loadedList;}
				}

				try
				{
					baos.close();
					inStream.close();

					if (loadedList != null)
						if (loadedList.size() == 19 || loadedList.size() == 17)
							return loadedList;
				}
				catch(FileNotFoundException e){return loadedList;}
				catch(IOException e){return loadedList;}

				return null;
			}
			finally
			{
				if (baos != null)
				{
					try {baos.close();}
					catch (IOException s){}
				}

				if (inStream != null)
				{
					try {inStream.close();}
					catch (IOException s){}
				}
			}
		}

		return loadedList;
	}

	//date formatting
	static String formatDate(int dateNum) //convert internal date to actual date
	{
		String prefix = "";

		// A negative value adds the sdf_leap text in front and formats its magnitude.
		if (dateNum < 0)
		{
			prefix = zc.g(R.string.sdf_leap);
			dateNum = dateNum * -1;
		}

		// Integer.valueOf drops leading zeros, so digits 4-5 and 6-7 of 12340709 give "7/9". Fewer
		// than 8 digits throws StringIndexOutOfBoundsException.
		prefix = EntryTextFormatter.clauseJoiner.startBuilder(prefix).append(String.valueOf(Integer.valueOf(String.valueOf(dateNum).substring(4,6)))).append("/").append(String.valueOf(Integer.valueOf(String.valueOf(dateNum).substring(6,8)))).toString();

		return prefix;
	}
}
