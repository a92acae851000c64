/*
 * Keeps the app's data in a SQLite database with three tables. Notes are keyed by day, contacts
 * holds one row per DISCIPLE type with its reminder settings, and history holds dated entries per
 * type. Dates are stored as epoch millis of local midnight, produced by dateOnly, so an equality
 * query on a day matches the stored value. Contacts rows are inserted once in onCreate and
 * afterwards only updated through the addRecord overloads. getAlarmInfo combines a contacts row
 * with the newest history date into an Appointment for the alarm code. Methods that return a
 * Cursor leave closing it to the caller.
 */
package com.welvavo.antenatalappointments;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.welvavo.antenatalappointments.HAUtils.DISCIPLE;
import com.welvavo.antenatalappointments.model.Appointment;
import com.welvavo.antenatalappointments.model.Notes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Same column name as KEY_LASTDATE.
	 */
	public static String HISTORYTABLE_LASTDATE = "last_date";

	private static final String DATABASE_NAME = "aa.db";
	private static final int SCHEMA_VERSION = 1;
	public final String NOTES_TABLE = "notes";
	private final String CONTACTS_TABLE = "contacts";
	private final String HISTORY_TABLE = "history";

	public static final String KEY_DISCIPLE_TYPE = "disciple_type";
	public static final String KEY_NAME = "name";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_TEL1 = "tel1";
	public static final String KEY_TEL2 = "tel2";
	public static final String KEY_BASIS = "periodic_type_basis";
	public static final String KEY_EXACT_DATE = "next_date_exact";

	public static final String KEY_LASTDATE = "last_date";
	// obsoleted
	@Deprecated
	public static final String KEY_DISCIPLE_NAME = "disciple_name";
	public static final String KEY_REMIND = "remind";

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, SCHEMA_VERSION);
	}

	/**
	 * Builds a new helper on every call; no instance is kept between calls.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		return new DatabaseHelper(context);
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL("CREATE TABLE "
				+ NOTES_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,date INTEGER, fragment_personalnote STRING);");

		database.execSQL("CREATE TABLE "
				+ CONTACTS_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "disciple_type INTEGER NOT NULL, "
				+ "disciple_name STRING, "
				+ "name STRING, "
				+ "tel1 TEXT, "
				+ "tel2 TEXT, "
				+ "email STRING, "
				+ "periodic_type_basis INTEGER, "
				+ "next_date_exact INTEGER, "
				+ "remind INTEGER );");

		database.execSQL("CREATE TABLE " + HISTORY_TABLE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "disciple_type INTEGER NOT NULL, "
				+ "disciple_name STRING, " + "last_date INTEGER);");

		populateDefaultData(database);
	}

	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
	}

	/**
	 * Truncates the calendar to local midnight in place; for example, 14:35:20.500 becomes
	 * 00:00:00.000 of the same day. Every date column here is compared against values in this
	 * form.
	 */
	public static void dateOnly(Calendar cal) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
	}

	/**
	 * Clones the calendar so the caller's value is not truncated, then looks up the note for that
	 * day. It returns an empty string when no row exists, and the first row's text when the day
	 * has several.
	 */
	public String getNote(Calendar date) {
		Calendar cal = (Calendar) date.clone();
		dateOnly(cal);
		Cursor cursor2 = this.getReadableDatabase().rawQuery(
				"SELECT _id, date, fragment_personalnote FROM " + NOTES_TABLE
						+ " WHERE date = " + String.valueOf(cal.getTime().getTime()), null);
		cursor2.moveToFirst();
		String note = "";
		if (cursor2 != null && !cursor2.isAfterLast()) {
			note = cursor2.getString(cursor2
					.getColumnIndex("fragment_personalnote"));
			cursor2.close();
		} else {
			cursor2.close();
		}
		return note;
	}

	/**
	 * Returns every note row with no ORDER BY; the caller owns the cursor.
	 */
	public Cursor getNotes() {
		return this.getReadableDatabase().rawQuery(
				"SELECT _id, date, fragment_personalnote FROM " + NOTES_TABLE,
				null);
	}

	/**
	 * True when the notes table has at least one row; the ordering does not affect the answer.
	 */
	public boolean containRecords() {
		Cursor cursor = this.getReadableDatabase().rawQuery(
				"SELECT * FROM " + NOTES_TABLE + " ORDER BY date DESC ", null);
		cursor.moveToFirst();
		boolean isNotEmpty = false;
		if (cursor != null && !cursor.isAfterLast()) {
			isNotEmpty = true;
		}
		cursor.close();
		return isNotEmpty;
	}

	/**
	 * Builds Notes objects newest first, turning each stored millis value back into a Calendar.
	 */
	public ArrayList<Notes> getArray() {

		ArrayList<Notes> temp = new ArrayList<Notes>();

		Cursor cursor = this.getReadableDatabase().rawQuery(
				"SELECT * FROM " + NOTES_TABLE + " ORDER BY date DESC ", null);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			Calendar date = Calendar.getInstance();
			date.setTime(new Date(cursor.getLong(cursor.getColumnIndex("date"))));
			String PN = cursor.getString(cursor
					.getColumnIndex("fragment_personalnote"));
			temp.add(new Notes(date, PN));
			cursor.moveToNext();
		}
		cursor.close();
		return temp;
	}

	/**
	 * Deletes every note on the given day, since all of them share the same midnight value.
	 */
	public void removeNote(Calendar date) {
		Calendar cal = (Calendar) date.clone();
		dateOnly(cal);        
		this.getWritableDatabase().delete(NOTES_TABLE,
				"date = " + String.valueOf(cal.getTime().getTime()), null);
	}

	/**
	 * Writes a date and a status code into whichever table is named; the date is truncated to
	 * midnight like all others here.
	 */
	public void insertStatus(int code, Calendar date, String table) {
		Calendar cal = (Calendar) date.clone();
		dateOnly(cal);

		ContentValues cv = new ContentValues();
		cv.put("date", cal.getTime().getTime());
		cv.put("status", code);
		this.getWritableDatabase().insert(table, null, cv);
	}

	/**
	 * Inserts without removing an earlier note for the same day; removeNote clears the day first
	 * when only one note per day is wanted.
	 */
	public void insertNote(String note, Calendar date) {
		Calendar cal = (Calendar) date.clone();
		dateOnly(cal);

		ContentValues cv = new ContentValues();
		cv.put("date", cal.getTime().getTime());
		cv.put("fragment_personalnote", note);
		this.getWritableDatabase().insert(NOTES_TABLE, null, cv);
	}

	/**
	 * Updates only the contacts row whose disciple_type matches and never inserts, so it relies on
	 * the rows seeded by populateDefaultData. Putting disciple_type again writes back the same
	 * value.
	 */
	public void addRecord(String key, String value, DISCIPLE disciple) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_DISCIPLE_TYPE, disciple.value());
		cv.put(key, value);

		this.getWritableDatabase().update(CONTACTS_TABLE, cv,
				KEY_DISCIPLE_TYPE + "=" + disciple.value(), null);
		// A name change is copied onto that type's history rows, so the history list shows the new
		// name.
		if (key.equals(KEY_DISCIPLE_NAME)) {
			cv.clear();
			cv.put(key, value);
			this.getWritableDatabase().update(HISTORY_TABLE, cv,
					KEY_DISCIPLE_TYPE + "=" + disciple.value(), null);
			Log.d("welvavo", "HISTORY table: disciple name update");
		}
		Log.d("welvavo", "key: " + key + ", value:" + value);
	}

	/**
	 * Same update as the String overload, for long values such as next_date_exact millis; history
	 * rows are not touched.
	 */
	public void addRecord(String key, long value, DISCIPLE disciple) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_DISCIPLE_TYPE, disciple.value());
		cv.put(key, value);
		this.getWritableDatabase().update(CONTACTS_TABLE, cv,
				KEY_DISCIPLE_TYPE + "=" + disciple.value(), null);
	}

	/**
	 * Same update for int columns such as periodic_type_basis and remind.
	 */
	public void addRecord(String key, int value, DISCIPLE disciple) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_DISCIPLE_TYPE, disciple.value());
		cv.put(key, value);
		this.getWritableDatabase().update(CONTACTS_TABLE, cv,
				KEY_DISCIPLE_TYPE + "=" + disciple.value(), null);
		Log.d("welvavo", "key: " + key + ", value:" + value);
	}

	// used to add history record to database
	// disciple name is used for display in history
	public void addHistoryRecord(String name, long lastDate, DISCIPLE disciple) {
		// Normalizing first makes the delete below and the insert use the same midnight value, so
		// this method leaves at most one entry per type and day.
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(lastDate);
		dateOnly(date);
		// remove the exist one
		removeHistoryEntry(disciple.value(), date);
		
		ContentValues cv = new ContentValues();
		cv.put(KEY_DISCIPLE_TYPE, disciple.value());
		cv.put(KEY_DISCIPLE_NAME, name);
		cv.put(KEY_LASTDATE, date.getTimeInMillis());
		this.getWritableDatabase().insert(HISTORY_TABLE, null, cv);
		Log.d("welvavo", "HISTORY table: last date "
				+ Utils.getDateString(new Date(lastDate)) + ", " + lastDate);
	}

	/**
	 * All contact rows ordered by disciple_type ascending, without the remind column.
	 */
	public Cursor getSummary() {
		String[] columns = new String[] { "_id", KEY_DISCIPLE_TYPE,
				KEY_DISCIPLE_NAME, KEY_NAME, KEY_TEL1, KEY_TEL2, KEY_EMAIL,
				KEY_BASIS, KEY_EXACT_DATE };
		String selection = null;
		String groupBy = null;
		String having = null;
		String orderBy = KEY_DISCIPLE_TYPE + " ASC";
		String limit = null;
		String sql = SQLiteQueryBuilder.buildQueryString(false, CONTACTS_TABLE,
				columns, selection, groupBy, having, orderBy, limit);
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);

		return cursor;
	}
	

	/**
	 * Returns the newest last_date for the type as a Calendar, or null when the type has no
	 * history; the DESC order puts the newest row first.
	 */
	public Calendar getLastDate(int disciple_type) {
		String[] columns = new String[]{KEY_DISCIPLE_TYPE,KEY_LASTDATE};
		String selection = KEY_DISCIPLE_TYPE + "=" + disciple_type;
		String groupby = null;
		String having = null;
		String orderby = KEY_LASTDATE + " DESC";
		String limit = null;
		String sql = SQLiteQueryBuilder.buildQueryString(false, HISTORY_TABLE, columns, selection, groupby, having, orderby, limit);
		Calendar cal = null;
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);

		cursor.moveToFirst();
		if( cursor!= null && !cursor.isAfterLast()) {
			// get first one
			long time =  cursor.getLong(cursor.getColumnIndex(KEY_LASTDATE));
			cal = Calendar.getInstance();
			cal.setTimeInMillis(time);
		}
		
		cursor.close();
		return cal;
	}

	/**
	 * The contacts row for one type, including remind.
	 */
	public Cursor getRecordDetail(int disciple_type) {
		String[] columns = new String[] { "_id", KEY_DISCIPLE_TYPE,
				KEY_DISCIPLE_NAME, KEY_NAME, KEY_TEL1, KEY_TEL2, KEY_EMAIL,
				KEY_BASIS, KEY_EXACT_DATE, KEY_REMIND};
		String selection = KEY_DISCIPLE_TYPE + "=" + disciple_type;
		String groupBy = null;
		String having = null;
		String orderBy = null;
		String limit = null;
		String sql = SQLiteQueryBuilder.buildQueryString(false, CONTACTS_TABLE,
				columns, selection, groupBy, having, orderBy, limit);
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);

		return cursor;
	}

	// get historical records, disciple_name is included
	public Cursor getHistory() {
		String[] columns = new String[] { "_id", KEY_DISCIPLE_TYPE,
				KEY_DISCIPLE_NAME, KEY_LASTDATE };
		String selection = null;
		String groupBy = null;
		String having = null;
		String orderBy = KEY_LASTDATE + " DESC";
		String limit = null;
		String sql = SQLiteQueryBuilder.buildQueryString(false, HISTORY_TABLE,
				columns, selection, groupBy, having, orderBy, limit);
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);

		return cursor;
	}

	/**
	 * Deletes this type's entry on the given day, whatever time of day the passed calendar holds.
	 */
	public void removeHistoryEntry(int disciple_type, Calendar date) {
		Calendar cal = (Calendar) date.clone();
		dateOnly(cal);
		
		// The match is on exact millis; rows are stored at midnight.
		String selection = KEY_LASTDATE + " = " + String.valueOf(cal.getTimeInMillis()) 
				+ " AND " + DatabaseHelper.KEY_DISCIPLE_TYPE + " = " + String.valueOf(disciple_type);
		 this.getWritableDatabase().delete(HISTORY_TABLE, selection, null);
	}

	// check if record exist according to disciple
	public boolean containRecord(DISCIPLE disciple) {
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery(
						"SELECT * FROM " + HISTORY_TABLE + " WHERE "
								+ KEY_DISCIPLE_TYPE + "=" + disciple.value(),
						null);

		int size = cursor.getCount();
		cursor.close();
		return size > 0;
	}
	
	/**
	 * Unlike removeHistoryEntry, this does not truncate the date, so only a calendar already at
	 * midnight can match a stored entry.
	 */
	public boolean containRecord(DISCIPLE disciple, Calendar date) {
		Cursor cursor = this
				.getReadableDatabase()
				.rawQuery(
						"SELECT * FROM " + HISTORY_TABLE + " WHERE "
								+ KEY_DISCIPLE_TYPE + "=" + disciple.value()
								+ " AND " + KEY_LASTDATE + "=" + date.getTimeInMillis(),
						null);

		int size = cursor.getCount();
		cursor.close();
		return size > 0;
	}
	
	/**
	 * Reads the seeded contacts row for the type and the newest history date, which is null when
	 * there is no history. It passes them to Appointment together with the raw basis, the
	 * exact-date millis and the remind int.
	 */
	public Appointment getAlarmInfo(DISCIPLE discipleType) {
		// get flags and next appointment
		String selection = KEY_DISCIPLE_TYPE + "=" + discipleType.value();
		String[] columns = new String[] { KEY_DISCIPLE_NAME, KEY_BASIS, KEY_EXACT_DATE, KEY_REMIND };
		String sql = SQLiteQueryBuilder.buildQueryString(false, CONTACTS_TABLE,columns, selection, null, null, null, null);
		Cursor cursor = this.getReadableDatabase().rawQuery(sql, null);
		cursor.moveToFirst();
		String discipleName = cursor.getString(cursor.getColumnIndex(KEY_DISCIPLE_NAME));
		int basis = cursor.getInt(cursor.getColumnIndex(KEY_BASIS));
		long timeInMillis = cursor.getLong(cursor.getColumnIndex(KEY_EXACT_DATE));
		Calendar lastDate = getLastDate(discipleType.value());
		int remind = cursor.getInt(cursor.getColumnIndex(KEY_REMIND));
		cursor.close();
		
		return new Appointment(discipleName, lastDate, basis, timeInMillis, remind);
	}
	
	/**
	 * Empties only the history table; notes and contacts rows stay, and the schema is unchanged.
	 */
	public void deleteDatabase(Context context) {
		this.getWritableDatabase().execSQL("DELETE FROM " + HISTORY_TABLE);
	}

	/**
	 * Seeds ten contacts rows, one for each index 0 to 9 through DISCIPLE.toOption, with basis,
	 * exact date and remind all set to 0.
	 */
	private void populateDefaultData(SQLiteDatabase database) {
		ContentValues defaultValues = new ContentValues();
		defaultValues.put(KEY_BASIS, 0);
		defaultValues.put(KEY_EXACT_DATE, 0);
		defaultValues.put(KEY_REMIND, 0);

		for (int i = 0; i < 10; i++) {
			DISCIPLE disciple = DISCIPLE.toOption(i);
			// The same ContentValues is reused: type and name are overwritten on each pass, while
			// the zero defaults carry over.
			defaultValues.put(KEY_DISCIPLE_TYPE, disciple.value());
			defaultValues.put(KEY_DISCIPLE_NAME, disciple.toString());
			database.insert(CONTACTS_TABLE, null, defaultValues);
		}
	}

	/**
	 * True when the history table holds any row at all, whatever its type.
	 */
	public boolean containMPCRecord(){
		long numRows = DatabaseUtils.queryNumEntries(this.getReadableDatabase(), HISTORY_TABLE);
		return numRows > 0;
	}
}
