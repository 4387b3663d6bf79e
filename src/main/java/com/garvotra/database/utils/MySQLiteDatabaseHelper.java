package com.garvotra.database.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;

/**
 * Opens the city database that CreateDbHandler copied to external storage. destroy() closes the
 * last cursor handed out and the database.
 */
public class MySQLiteDatabaseHelper {
	private SQLiteDatabase db;
	private Cursor cursor;

	public MySQLiteDatabaseHelper() {
		db = SQLiteDatabase.openDatabase(Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "garvotra" + File.separator + "zykd.db", null, SQLiteDatabase.OPEN_READONLY);
	}

	public Cursor selectCursor(String sql, String[] args) {
		cursor = db.rawQuery(sql, args);
		return cursor;
	}

	public void destroy() {
		if (cursor != null) {
			cursor.close();
		}
		db.close();
	}
}
