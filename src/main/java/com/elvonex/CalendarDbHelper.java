/*
 * Creates the `calendars_tbl` table in the SQLite database `stc.db` from bundled SQL scripts, then
 * fills it from dataset scripts picked by a numeric option. `getInstance` creates one helper on
 * first use. When the database has no schema yet, the `SQLiteOpenHelper` machinery calls
 * `onCreate`. `onUpgrade` drops the table and recreates it the same way. Both `onCreate` and
 * `importDataset` rewrite each script line with the same table of escape sequences and special
 * characters. `importDataset` sets the selected option on the `Globals` application object while
 * it loads, then sets it to -9 at the end.
 */
package com.elvonex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * カレンダーDBを作成し、データセットをインポートするヘルパークラス
 *
 */
public final class CalendarDbHelper extends SQLiteOpenHelper {
	
	////////////////////////////
	// コンテクスト
	////////////////////////////
	private final Context context = Globals.getContext();

    ////////////////////////////
    // シングルトン
    ////////////////////////////
    private static CalendarDbHelper instance = null;
    
  	/**
  	 * CalendarDbHelperのインスタンスを保持します。このメソッドが提供されているのは、
  	 * シングルトンが実際に必要になるまで初期化が発生しないようにして、初期化順の結合を緩めるためであり、
  	 * また同期処理によってスレッドセーフであることも保証されています。
  	 * 
  	 * @return CalendarDbHelper
  	 */
    public static synchronized CalendarDbHelper getInstance() {
        // Creation happens only on the first call, and the `synchronized` modifier ensures that
        // two threads racing here cannot both construct a helper.
        if (instance == null) {
            instance = new CalendarDbHelper();
        }
        return instance;
    }
    
	/**
	 * コンテクストを取得します。
	 */
	public final Context getContext() {
		// Returns the context captured by the field initializer from `Globals.getContext()`, not
		// one supplied by a caller.
		return this.context;
	}
	
    /**
     * `SQLiteOpenHelper` calls this only when the database has no schema yet, and `onUpgrade`
     * calls it again after dropping the table.
     */
    @Override
	public final void onCreate(SQLiteDatabase db){
        
		////////////////////////////////////////////////
		// DB作成SQLファイルをロードして、DBをCREATEします。
		////////////////////////////////////////////////
		
		ArrayList<String> es = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.escape_sequences_list)));
		// The two arrays are paired by index: the regular expression at `es[i]` is replaced by the
		// text at `sc[i]`.
		ArrayList<String> sc = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.special_characters_list)));

		// `max` is the length of the shorter array, so `es.get(i)` and `sc.get(i)` always stay in
		// range. For example, with 5 escape sequences and 4 special characters, only the first 4
		// pairs are applied.
		int max = 0;
        if(context.getResources().getStringArray(R.array.escape_sequences_list).length <= context.getResources().getStringArray(R.array.special_characters_list).length){
        	max = context.getResources().getStringArray(R.array.escape_sequences_list).length;
        }else{
        	max = context.getResources().getStringArray(R.array.special_characters_list).length;
        }
        
		// An `IOException` is only printed, so the table may be missing and the preference below
		// is then not written.
		try{

			InputStream is = this.context.getAssets().open("calendars_tbl_create.sql");
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			
			// Reads the creation script as UTF-8, one line at a time.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			StringBuilder sb = new StringBuilder();

			while ((line = reader.readLine()) != null) {
				// Only completely empty lines are skipped; lines holding only spaces are kept.
				if (line.equals("")) {
					continue;
				}
				// バルクインサートするためのSQL文を生成します。
				for(int i = 0; i < max; i++){
					// `replaceAll` treats the `es` entry as a regular expression and the `sc`
					// entry as a replacement in which `$` and `\` have special meaning. The pairs
					// are applied in array order, so a later pair sees the output of an earlier
					// one.
					line = line.replaceAll(es.get(i), sc.get(i));
				}
				// A separator follows every kept line, so statements may span several lines of the
				// script.
				sb.append(line).append(CalendarUtils.getLineSeparator());
			}
			reader.close();
			// Removes exactly one character from the end. If no line was kept, the length is 0,
			// and `deleteCharAt(-1)` throws `StringIndexOutOfBoundsException`, which the
			// `IOException` handler does not catch.
			sb.deleteCharAt(sb.length() - 1); // 最後の改行を削除
			// Splitting on `;` treats every semicolon as a statement boundary, including any
			// inside quoted text, and `split` drops trailing empty pieces.
			String[] s = sb.toString().split(";"); // SQLを実行します。
			for (String sql : s) {
				// Each piece is run on its own, so the script's statements run one after another
				// in file order.
				db.execSQL(sql);
			}

			// Stored with value "0" under the first-open-after-installation key, and only reached
			// when the whole script ran without an `IOException`.
			CalendarUtils.saveLanguagePreference(
					context.getResources().getString(R.string.setting_first_db_open_after_installation_flag_key), "0");
			
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		// Any rows already in the table are lost. The version number is ignored, so every upgrade
		// rebuilds from the creation script.
		db.execSQL("DROP TABLE IF EXISTS calendars_tbl");
		onCreate(db); // 更新時は、テーブルを作り直します。
	}
	
	/////////////////////////////////////
	// CONSTRUCTOR
	/////////////////////////////////////

	CalendarDbHelper() {
		
		// CursorFactoryはNULLに設定する
	    super(Globals.getContext(), "stc.db", null, 1); // SQLiteOpenHelperを継承します。
	}
	
	/**
	 * 選択されたオプションに応じてデータセットのSQLファイルを読み込み、DBにインポートします。
	 */
	final void importDataset(SQLiteDatabase db, final String dbDirPath, final int option) {

		// Everything thrown inside, checked or not, reaches the handler at the end and is rethrown
		// unchanged.
		try {

			// `importFileName` is filled in only when the device language is in
			// `CalendarDao.languageCodes` and is one of the seven codes below. In any other case
			// it stays an empty string.
			String languageCode = CalendarUtils.getLanguageCode();
			String importFileName = "";

			// A non-negative index is also the test used later to decide whether the device
			// language replaces a region's default language file.
			int languageCodeIndex = CalendarDao.languageCodes.indexOf(languageCode);
			if (languageCodeIndex >= 0) {
				if (languageCode.equals("en")) {
					importFileName = "calendars_tbl_dataset____en.sql";
				} else if (languageCode.equals("ja")) {
					importFileName = "calendars_tbl_dataset____ja.sql";
				} else if (languageCode.equals("fr")) {
					importFileName = "calendars_tbl_dataset____fr.sql";
				} else if (languageCode.equals("de")) {
					importFileName = "calendars_tbl_dataset____de.sql";
				} else if (languageCode.equals("it")) {
					importFileName = "calendars_tbl_dataset____it.sql";
				} else if (languageCode.equals("es")) {
					importFileName = "calendars_tbl_dataset____es.sql";
				} else if (languageCode.equals("pt")) {
					importFileName = "calendars_tbl_dataset____pt.sql";
				}
			}

			// These are the same substitution pairs and the same limit rule as in `onCreate`.
			ArrayList<String> es = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.escape_sequences_list)));
			ArrayList<String> sc = new ArrayList<String>(Arrays.asList(context.getResources().getStringArray(R.array.special_characters_list)));

			int max = 0;
	        if(context.getResources().getStringArray(R.array.escape_sequences_list).length <= context.getResources().getStringArray(R.array.special_characters_list).length){
	        	max = context.getResources().getStringArray(R.array.escape_sequences_list).length;
	        }else{
	        	max = context.getResources().getStringArray(R.array.special_characters_list).length;
	        }

			// Exactly 33 option values start an import. For any other value nothing is loaded, but
			// the selected option is still reset to -9 at the end.
			if (option == 1
					|| option == 2
					|| option == 3
					|| option == 4
					|| option == 5
					|| option == 6
					|| option == 7
					|| option == 11
					|| option == 12
					|| option == 13
					|| option == 21
					|| option == 22
					|| option == 23
					|| option == 31
					|| option == 32
					|| option == 33
					|| option == 41
					|| option == 42
					|| option == 51
					|| option == 52
					|| option == 53
					|| option == 61
					|| option == 62
					|| option == 63
					|| option == 71
					|| option == 72
					|| option == 73
					|| option == 81
					|| option == 82
					|| option == 83
					|| option == 91
					|| option == 92
					|| option == 93) {
				
				String line = null;
				StringBuilder sb = new StringBuilder();

				((Globals)context.getApplicationContext()).setSelected(option);

				////////////////////////////////////////////////
				// NON-EXCLUSIVEモードでトランザクションを開始します。
				////////////////////////////////////////////////
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// The transaction is begun and, in the `finally` block, ended under the same
					// API-level test, so begin and end stay paired. On older devices there is no
					// transaction at all.
					db.beginTransactionNonExclusive();
				}

				try {

					// Options 1–7 load two files: the common base file and one language file.
					// Every two-digit option loads three: base, region-language file, then
					// language file.
					int n = 2;

					if (option == 11
							|| option == 12
							|| option == 13
							|| option == 21
							|| option == 22
							|| option == 23
							|| option == 31
							|| option == 32
							|| option == 33
							|| option == 41
							|| option == 42
							|| option == 51
							|| option == 52
							|| option == 53
							|| option == 61
							|| option == 62
							|| option == 63
							|| option == 71
							|| option == 72
							|| option == 73
							|| option == 81
							|| option == 82
							|| option == 83
							|| option == 91
							|| option == 92
							|| option == 93) {

						n = 3;

					}

					// `i` is not advanced in the loop header. It moves on at the end of the body,
					// only after a file has been fully read.
					for (int i = 1; i <= n;) {

						InputStream is; 
						
						// Every option starts with the same base file. The second file depends on
						// the option, and the third file is the general file for a language.
						if (i == 1) {

							is = this.context.getAssets().open("calendars_tbl_dataset______.sql");

						} else if (option == 1 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 2 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 3 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____fr.sql");

						} else if (option == 4 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____de.sql");

						} else if (option == 5 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____it.sql");

						} else if (option == 6 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____es.sql");

						} else if (option == 7 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset____pt.sql");

						} else if (option == 11 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_jp_ja.sql");

						} else if (option == 11 && i == 3) {

							// Each region's first option (11, 21, 31, …, 91) lets the device
							// language choose the third file. For example, option 21 with device
							// language "ja" loads `calendars_tbl_dataset____ja.sql`; with a code
							// not in `languageCodes` it loads `calendars_tbl_dataset____en.sql`.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

							}

						} else if (option == 12 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_jp_en.sql");

						} else if (option == 12 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 13 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_jp_fr.sql");

						} else if (option == 13 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____fr.sql");

						} else if (option == 21 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_us_en.sql");

						} else if (option == 21 && i == 3) {

							// This is the same rule for option 21: the device language if listed,
							// otherwise English.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

							}

						} else if (option == 22 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_us_ja.sql");

						} else if (option == 22 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 23 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_us_fr.sql");

						} else if (option == 23 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____fr.sql");

						} else if (option == 31 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_ca_en.sql");

						} else if (option == 31 && i == 3) {

							// This is the same rule for option 31: the device language if listed,
							// otherwise English.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

							}

						} else if (option == 32 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_ca_fr.sql");

						} else if (option == 32 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____fr.sql");

						} else if (option == 33 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_ca_ja.sql");

						} else if (option == 33 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 41 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_uk_en.sql");

						} else if (option == 41 && i == 3) {

							// This is the same rule for option 41: the device language if listed,
							// otherwise English.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

							}

						} else if (option == 42 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_uk_ja.sql");

						} else if (option == 42 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 51 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_fr_fr.sql");

						} else if (option == 51 && i == 3) {

							// This is the same rule for option 51, falling back to French.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____fr.sql");

							}

						} else if (option == 52 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_fr_en.sql");

						} else if (option == 52 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 53 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_fr_ja.sql");

						} else if (option == 53 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 61 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_de_de.sql");

						} else if (option == 61 && i == 3) {

							// This is the same rule for option 61, falling back to German.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____de.sql");

							}

						} else if (option == 62 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_de_en.sql");

						} else if (option == 62 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 63 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_de_ja.sql");

						} else if (option == 63 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 71 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_it_it.sql");

						} else if (option == 71 && i == 3) {

							// This is the same rule for option 71, falling back to Italian.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____it.sql");

							}

						} else if (option == 72 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_it_en.sql");

						} else if (option == 72 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 73 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_it_ja.sql");

						} else if (option == 73 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 81 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_es_es.sql");

						} else if (option == 81 && i == 3) {

							// This is the same rule for option 81, falling back to Spanish.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____es.sql");

							}

						} else if (option == 82 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_es_en.sql");

						} else if (option == 82 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 83 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_es_ja.sql");

						} else if (option == 83 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else if (option == 91 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_pt_pt.sql");

						} else if (option == 91 && i == 3) {

							// This is the same rule for option 91, falling back to Portuguese.
							if (languageCodeIndex >= 0) {

								is = this.context.getAssets().open(importFileName);

							} else {

								is = this.context.getAssets().open("calendars_tbl_dataset____pt.sql");

							}

						} else if (option == 92 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_pt_en.sql");

						} else if (option == 92 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____en.sql");

						} else if (option == 93 && i == 2) {

							is = this.context.getAssets().open("calendars_tbl_dataset_pt_ja.sql");

						} else if (option == 93 && i == 3) {

							is = this.context.getAssets().open("calendars_tbl_dataset____ja.sql");

						} else {

							is = null;

						}

						// Every accepted option paired with an `i` up to its `n` matches one
						// branch above, so a stream is open here.
						BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
						line = null;
						sb = new StringBuilder();
						// １行ずつ読み込んでいきます。
						while ((line = reader.readLine()) != null) {

							// Blank lines are skipped before substitution, exactly as in
							// `onCreate`.
							if (line.equals("")) {
								continue;
							}

							// バルクインサートするためのSQL文を生成します。
							sb = new StringBuilder();
							// This applies the same substitution pairs, in the same order, as the
							// creation script uses.
							for(int j = 0; j < max; j++){
								line = line.replaceAll(es.get(j), sc.get(j));
							}
							// Unlike `onCreate`, a dataset line is executed as one whole
							// statement. A statement therefore has to fit on a single non-blank
							// line of the file.
							sb.append(line);
	
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
								// Rows run inside the open transaction, so they are committed
								// together or not at all.
								db.execSQL(sb.toString());
							} else {
								// 実行に成功するまで再試行し、1行ごとにDBを開き直します。
								boolean b = false;
								// There is no retry limit: the loop ends only once `execSQL`
								// returns normally for this line.
								while (!b) {
									try {
										db.execSQL(sb.toString());
										b = true;
									} catch (Exception e) {
										b = false;
									}
								}
								// The database is closed and reopened after every line on these
								// devices.
								if (db.isOpen()) {
									db.close();
								}
								// The path is built by plain concatenation, so `dbDirPath` must
								// end with a separator. Reassigning `db` changes only this
								// method's parameter, not any reference the caller holds.
								db = SQLiteDatabase.openDatabase(dbDirPath + "stc.db", null,
										SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
							}

						}
						
						// Each file's reader is closed before the next file is opened.
						reader.close();
						// Moves to the next file in the order base, then region-language file,
						// then language file.
						i++;

					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// This is reached only when all `n` files loaded. After an `IOException`
						// it is skipped, and `endTransaction` then rolls back every row inserted
						// in this call.
						db.setTransactionSuccessful();
					}

				} catch (IOException e) {

					// The exception is printed and not rethrown. The method then still resets the
					// selected option to -9.
					e.printStackTrace();

				} finally {
					
					////////////////////////////////////////////////
					// トランザクションを終了します。
					////////////////////////////////////////////////
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						// This commits if the transaction was marked successful and otherwise
						// rolls back. Because it runs in `finally`, it also runs when an unchecked
						// exception escapes the loop.
						db.endTransaction();
					}

				}

			}

			((Globals)context.getApplicationContext()).setSelected(-9);
			
		} catch (Throwable unexpected) {
			// This rethrows the original throwable without wrapping it. When this path runs, the
			// reset of the selected option to -9 is skipped.
			CalendarDbHelper.<RuntimeException>rethrowUnchecked(unexpected);
		}
		
	}

	/**
	 * Type erasure removes the cast to `T`, and the call site picks `RuntimeException`, so the
	 * compiler asks for no `throws` clause even when `exception` is a checked exception.
	 */
	private static <T extends Throwable> void rethrowUnchecked(Throwable exception) throws T {
		throw (T)exception;
	}

}
