/*
 * Wraps one SQLite database opened by name; open must succeed before any other method, because
 * they all use con. SQL scripts from raw resources are read whole, split at semicolons and run
 * statement by statement. Single values come from a built select and fall back to a default when
 * the row, the value or the table is missing. backupDB copies the database file out to external
 * storage.
 */
package com.dalvevex.arbstandard;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The app's SQLite database, kept under the given name in the app's database folder.
 */
public class ArbSQLiteDB {
	/**
	 * Null until open succeeds. Callers also run their own queries through it, as count in the
	 * tests does.
	 */
	public SQLiteDatabase con;
	private final Context context;
	private final String name;

	public ArbSQLiteDB(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public boolean open() {
		try {
			// Creates the database file when absent. On failure it returns false and leaves con as
			// it was.
			con = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public void execute(String sql) {
		// execSQL throws on a bad statement, which stops executeFile partway, and statements
		// already run stay applied.
		con.execSQL(sql);
	}

	/**
	 * Runs each statement of a raw SQL file; statements end with ';'.
	 */
	public void executeFile(int rawId) {
		StringBuilder text = new StringBuilder();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getResources().openRawResource(rawId), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				// The newline is kept so that words on adjacent lines stay apart once the lines
				// are joined.
				text.append(line).append('\n');
			}
		} catch (IOException e) {
			// The file is read in full before anything runs, so a read error runs no statement at
			// all.
			return;
		}
		// For example, "create table a(x);\ninsert into a values(1);\n" splits into two statements
		// plus a trailing "\n", which is skipped as blank.
		for (String sql : text.toString().split(";")) {
			if (!sql.trim().equals("")) {
				execute(sql);
			}
		}
	}

	public void exampleDB(int rawId) {
		executeFile(rawId);
	}

	/**
	 * The field of the first row of "select field from table where ...", or defaultValue when
	 * there is no row or the query fails.
	 */
	public String getValueStr(String table, String field, String where, String defaultValue) {
		// getValueStr("setting", "Value", "Name='x'", "d") runs "select Value from setting where
		// Name='x'". Because " where " is always added, where must not be empty.
		try (Cursor cur = con.rawQuery("select " + field + " from " + table + " where " + where, null)) {
			// A stored SQL NULL counts as missing and gives defaultValue.
			if (cur.moveToFirst() && !cur.isNull(0)) {
				return cur.getString(0);
			}
		} catch (Exception e) {
			// the table may not exist yet
		}
		return defaultValue;
	}

	public int getValueInt(String table, String field, String where, int defaultValue) {
		// Passing null tells a missing value apart from a stored one. A stored value that is not a
		// number gives 0, not defaultValue.
		String value = getValueStr(table, field, where, null);
		return value == null ? defaultValue : ArbConvert.StrToInt(value);
	}

	public boolean getValueBool(String table, String field, String where, boolean defaultValue) {
		String value = getValueStr(table, field, where, null);
		// Only "true" in any letter case gives true, so a stored "1" reads as false.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	/**
	 * Copies the database file into folder on external storage.
	 */
	public boolean backupDB(String folder) {
		try {
			File dir = new File(Environment.getExternalStorageDirectory(), folder);
			dir.mkdirs();
			// The folder is created first and an earlier copy of the same name is replaced; any
			// failure gives false.
			Files.copy(context.getDatabasePath(name).toPath(), new File(dir, name).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
