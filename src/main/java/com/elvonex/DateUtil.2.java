package com.elvonex;
import android.net.Uri;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public abstract class DateUtil
{
	/**
	 * Reads a stored calendar text from a file path (source "file") or a content URI (source
	 * "content"). Any other source returns "". Returns the decoded body only if a header of 17 or
	 * 19 fields was found, and "" otherwise.
	 */
	static String readContent(String sourceF, String source, String cypher)
	{
		InputStream instr = null;
		String result = "";
		byte[] dataBuffer = new byte[4096];
		
		if (source.equals("file"))
		{
			File inFile;
			
			// A null or empty path falls back to the save file path.
			if (sourceF != null)
			{
				if (sourceF.length() > 0)
				{
					inFile = new File(sourceF);
				} else
				{
					inFile = new File(getSaveFilePath());
					sourceF = getSaveFilePath();
				}
			} else
			{
				inFile = new File(getSaveFilePath());
				sourceF = getSaveFilePath();
			}
			
			if (inFile.exists())
			{
				ByteArrayOutputStream outstr = null;
				ByteArrayOutputStream outstr2 = null;
				String getData = "";
				
				try
				{
					instr = new FileInputStream(sourceF);
					
					int dataBufferPntr = 0;
					int dataSegBlock = 0;
					int dataSegLenght = 1;
					
					outstr = new ByteArrayOutputStream();
					outstr2 = new ByteArrayOutputStream();
					
					// Reads one byte at a time until the text read so far parses as a header
					// of 17 or 19 fields, then reads the rest in blocks for decoding.
					while (true)
					{
						// Byte-at-a-time reads advance the offset by one each pass, so it wraps at
						// 4096 to stay inside dataBuffer. In block mode it goes 0 to 4096 and back
						// to 0 each pass.
						if (dataBufferPntr >= 4096)
						{
							dataBufferPntr = 0;
						}
						
						if (dataSegBlock == 1)
						{
							dataSegLenght = 4096;
						} else
						{
							dataSegLenght = 1;
						}
						
						int numDataReadSeq = instr.read(dataBuffer, dataBufferPntr, dataSegLenght);
						
						// The read length is always 1 or 4096, so 0 or less means end of stream.
						if (numDataReadSeq <= 0)
						{
							break;
						}
						
						if (dataSegBlock != 1)
						{
							outstr.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							getData = bytesToString(outstr.toByteArray());
							
							if (dataSegBlock != 0)
							{
								continue;
							}
							
							// No header check is made until at least 50 characters have been read.
							if (getData.length() < 50)
							{
								dataBufferPntr += dataSegLenght;
								continue;
							}
							
							// The field list is parsed only when the text ends in a digit followed
							// by a quote, which avoids a parse after every byte.
							if ((getData.endsWith("0\"")) || (getData.endsWith("1\"")) || (getData.endsWith("2\"")) || (getData.endsWith("3\"")) || (getData.endsWith("4\"")) || (getData.endsWith("5\"")) || (getData.endsWith("6\"")) || (getData.endsWith("7\""))
							    || (getData.endsWith("8\"")) || (getData.endsWith("9\"")))
							{
								ArrayList parseData = parseItemList(1, getData.subSequence(0, getData.length()).toString());
								
								if (parseData != null)
								{
									if ((parseData.size() == 19) || (parseData.size() == 17))
									{
										// Set to minus the step so the add below lands on 0, for
										// example -1 + 1 = 0. Block reads then start at the front
										// of the buffer.
										dataBufferPntr = 0 - dataSegLenght;
										dataSegBlock = 1;
									}
								}
							}
							
							dataBufferPntr += dataSegLenght;
						} else
						{
							// Only bytes after the header reach outstr2, so the header is never
							// passed to decodeStoredString.
							outstr2.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							dataBufferPntr += dataSegLenght;
						}
					}
					
					outstr.close();
					outstr2.close();
					instr.close();
					
					if (dataSegBlock == 1)
					{
						result = decodeStoredString(cypher, outstr2.toByteArray());
					}
				} catch (FileNotFoundException e)
				{
					// On a read failure the header text read so far is returned, not the decoded
					// body.
					result = getData;
				} catch (IOException e)
				{
					result = getData;
				} finally
				{
					if (outstr != null)
					{
						try
						{
							outstr.close();
						} catch (IOException e)
						{
						}
					}
					
					if (outstr2 != null)
					{
						try
						{
							outstr2.close();
						} catch (IOException e)
						{
						}
					}
					
					if (instr != null)
					{
						try
						{
							instr.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
		} else
		{
			if (source.equals("content"))
			{
				ByteArrayOutputStream outstr = null;
				ByteArrayOutputStream outstr2 = null;
				String getData = "";
				
				try
				{
					// Here sourceF must be a URI string opened through the content resolver.
					instr = Globals.getContext().getContentResolver().openInputStream(Uri.parse(sourceF));
					
					int dataBufferPntr = 0;
					int dataSegBlock = 0;
					int dataSegLenght = 1;
					
					outstr = new ByteArrayOutputStream();
					outstr2 = new ByteArrayOutputStream();
					
					// Reads one byte at a time until the text read so far parses as a header
					// of 17 or 19 fields, then reads the rest in blocks for decoding.
					while (true)
					{
						if (dataBufferPntr >= 4096)
						{
							dataBufferPntr = 0;
						}
						
						if (dataSegBlock == 1)
						{
							dataSegLenght = 4096;
						} else
						{
							dataSegLenght = 1;
						}
						
						int numDataReadSeq = instr.read(dataBuffer, dataBufferPntr, dataSegLenght);
						
						if (numDataReadSeq <= 0)
						{
							break;
						}
						
						if (dataSegBlock != 1)
						{
							outstr.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							getData = bytesToString(outstr.toByteArray());
							
							if (dataSegBlock != 0)
							{
								continue;
							}
							
							if (getData.length() < 50)
							{
								dataBufferPntr += dataSegLenght;
								continue;
							}
							
							if ((getData.endsWith("0\"")) || (getData.endsWith("1\"")) || (getData.endsWith("2\"")) || (getData.endsWith("3\"")) || (getData.endsWith("4\"")) || (getData.endsWith("5\"")) || (getData.endsWith("6\"")) || (getData.endsWith("7\""))
							    || (getData.endsWith("8\"")) || (getData.endsWith("9\"")))
							{
								ArrayList parseData = parseItemList(1, getData.subSequence(0, getData.length()).toString());
								
								if (parseData != null)
								{
									if ((parseData.size() == 19) || (parseData.size() == 17))
									{
										dataBufferPntr = 0 - dataSegLenght;
										dataSegBlock = 1;
									}
								}
							}
							
							dataBufferPntr += dataSegLenght;
						} else
						{
							outstr2.write(dataBuffer, dataBufferPntr, numDataReadSeq);
							
							dataBufferPntr += dataSegLenght;
						}
					}
					
					outstr.close();
					outstr2.close();
					instr.close();
					
					if (dataSegBlock == 1)
					{
						result = decodeStoredString(cypher, outstr2.toByteArray());
					}
				} catch (FileNotFoundException e)
				{
					result = getData;
				} catch (IOException e)
				{
					result = getData;
				} finally
				{
					if (outstr != null)
					{
						try
						{
							outstr.close();
						} catch (IOException e)
						{
						}
					}
					
					if (outstr2 != null)
					{
						try
						{
							outstr2.close();
						} catch (IOException e)
						{
						}
					}
					
					if (instr != null)
					{
						try
						{
							instr.close();
						} catch (IOException e)
						{
						}
					}
				}
			}
		}
		
		try
		{
			if (instr != null)
			{
				instr.close();
			}
		} catch (IOException e1)
		{
		}
		
		return result;
	}
	
	static byte[] encodeWithKey(String inputString, String codingkey)
	{
		byte[] result = null;
		
		try
		{
			// The UTF-8 bytes are turned into hex text first, and the UTF-8 bytes of that text are
			// what gets encrypted.
			result = encryptBytes(codingkey, toHex(inputString.getBytes("UTF-8")).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e)
		{
		}
		
		return result;
	}
}
