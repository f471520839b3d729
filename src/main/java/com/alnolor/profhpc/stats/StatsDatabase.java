/*
 * Stores per-event statistics in one SQLite table, STATS, where each row carries a date plus
 * either a workout count or a time value, the other being 0. Callers insert single rows and read
 * back distinct dates or row counts. The counts are taken from the cursor size, optionally
 * restricted to a window ending now. The date windows compare stored date strings against SQLite
 * datetime() output, so they only match rows whose dates use the same text format.
 */
package com.alnolor.profhpc.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class StatsDatabase extends SQLiteOpenHelper {
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops every stored row.
	 */
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "timeStatsPro";
	private static final String TABLE_NAME = "STATS";
	
	private static final String COLUMN_ID = "id";
	private static final String COLUMN_DATE = "date";
	private static final String COLUMN_WORKOUTS = "workouts";
	private static final String COLUMN_TIME = "time";
	
	public StatsDatabase(final Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	public ArrayList<String> getDistinctDates() {
		final ArrayList<String> list = new ArrayList<>();
		// WHERE 1=1 matches every row; DISTINCT compares full date strings, so entries differing
		// only in time of day are listed separately.
		String query = "SELECT DISTINCT date FROM STATS WHERE 1=1";
		SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return list;
	}

	/**
	 * Workouts is stored as 0, so this row counts only toward the time queries. The database is
	 * closed after the insert; the next getReadableDatabase or getWritableDatabase call reopens
	 * it.
	 */
	public void insertTimeStat(String date, int time) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_DATE, date);
		values.put(COLUMN_WORKOUTS, 0);
		values.put(COLUMN_TIME, time);

		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * Time is stored as 0, so this row counts only toward the workout queries.
	 */
	public void insertWorkoutStat(String date, int workouts) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(COLUMN_DATE, date);
		values.put(COLUMN_WORKOUTS, workouts);
		values.put(COLUMN_TIME, 0);

		db.insert(TABLE_NAME, null, values);
		db.close();
	}
	
	public ArrayList<String> getWorkoutDates() {
		final ArrayList<String> list = new ArrayList<>();
		// Matches workouts equal to exactly 1, whereas the workout counters below accept any value
		// above 0.
		final String query = "SELECT DISTINCT date FROM STATS WHERE workouts=1";
		final SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return list;
	}
	
	/**
	 * Counts rows rather than summing time; rows with time 5, 0 and 10 give 2.
	 */
	public int countTimeEntries() {
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT time FROM STATS WHERE time>0;", null);
		int numRows = cursor.getCount();
		cursor.close();
		return numRows;
	}

	public int countTimeLastMonth(){
		// The lower bound comes from datetime('now') in UTC, while the upper bound is in local
		// time. Both ends are inclusive and compared as text.
		final String query =
				"SELECT * FROM STATS WHERE time > 0 AND date BETWEEN datetime('now', '-1 month') AND datetime('now', 'localtime');";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, null);
		int numRows = cursor.getCount();
		cursor.close();

		return numRows;
	}

	public int countTimeLastWeek(){
		// '-6 days' subtracts exactly 144 hours with the time of day kept, so the window is not
		// aligned to calendar days.
		final String query =
				"SELECT * FROM STATS WHERE time > 0 AND date BETWEEN datetime('now', '-6 days') AND datetime('now', 'localtime');";
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(query, null);
		int numRows = cursor.getCount();
		cursor.close();

		return numRows;
	}
	
	@Override
	public void onCreate(final SQLiteDatabase db) {
		// id is assigned automatically because the inserts never set it. The date default applies
		// only when the column is omitted, which the insert methods never do.
		String query = "CREATE TABLE " + TABLE_NAME + " (" +
				COLUMN_ID + " INTEGER PRIMARY KEY, " +
				COLUMN_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP,  " +
				COLUMN_WORKOUTS + " INTEGER, " +
				COLUMN_TIME + " INTEGER)";
		db.execSQL(query);
	}
	
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Discards all stored statistics and recreates an empty table.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		this.onCreate(db);
	}
	
	/**
	 * Counts rows, not the workout total; a row with workouts 3 still adds 1.
	 */
	public int countWorkoutEntries() {
		final SQLiteDatabase db = this.getReadableDatabase();
		final Cursor cursor = db.rawQuery("SELECT * FROM STATS WHERE workouts>0;", null);
		final int numRows = cursor.getCount();
		cursor.close();
		return numRows;
	}
	
	public int countWorkoutsLastMonth() {
		final String query =
				"SELECT * FROM STATS WHERE workouts>0 and date BETWEEN datetime('now', '-1 month') AND datetime('now', 'localtime');";
		final SQLiteDatabase db = this.getReadableDatabase();
		
		final Cursor cursor = db.rawQuery(query, null);
		final int numRows = cursor.getCount();
		cursor.close();
		
		return numRows;
	}
	
	public int countWorkoutsLastWeek() {
		final String query =
				"SELECT * FROM STATS WHERE workouts > 0 AND date BETWEEN datetime('now', '-6 days') AND datetime('now', 'localtime')";
		final SQLiteDatabase db = this.getReadableDatabase();
		
		final Cursor cursor = db.rawQuery(query, null);
		final int numRows = cursor.getCount();
		cursor.close();
		
		return numRows;
	}
}
