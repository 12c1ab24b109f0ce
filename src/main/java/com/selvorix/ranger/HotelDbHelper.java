package com.selvorix.ranger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Opens the hotel search database, making its two tables when they are missing: the hotels of
 * the last search (SearchHotelList) and those that passed the filter rings (FilterHotelList).
 */
public class HotelDbHelper {

	/**
	 * Both tables are made from this one column list, so they always have the same columns in the
	 * same order.
	 */
	private static final String COLUMNS = " (HotelID INTEGER, HotelName TEXT, Hotel_image TEXT, MinRate REAL, MaxRate REAL, MinStarRating REAL, MaxStarRating REAL, TripAdvisorRating REAL, Distance REAL, Latitude REAL, Longitude REAL, Address1 TEXT, Address2 TEXT, City TEXT)";

	private final Context context;
	private final String dbName;

	public HotelDbHelper(Context context, String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	public SQLiteDatabase openDataBase() {
		SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
		// IF NOT EXISTS keeps an existing table and its rows, so a changed COLUMNS reaches only
		// tables made afterwards.
		database.execSQL("CREATE TABLE IF NOT EXISTS SearchHotelList" + COLUMNS);
		database.execSQL("CREATE TABLE IF NOT EXISTS FilterHotelList" + COLUMNS);
		return database;
	}
}
