package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * Makes the app's SQLite file, with the tables that the screens read and rewrite, when it is
 * missing. The screens open it themselves with OPEN_READWRITE.
 */
public class DBHelper {

	public static String DB_NAME = "Amritsar.sqlite";

	private static final String[] TABLES = {
			"CREATE TABLE IF NOT EXISTS CityInfo (city_name TEXT, city_information TEXT, Title TEXT, Map_url TEXT)",
			"CREATE TABLE IF NOT EXISTS MustVisit (place_name TEXT, place_desc TEXT, image_url TEXT, large_imageurl TEXT, latitude TEXT, longitude TEXT)",
			"CREATE TABLE IF NOT EXISTS Restaurant (category TEXT, category_image TEXT, restaurant_name TEXT, thumbnail_url TEXT, contact_num TEXT, address TEXT)",
			"CREATE TABLE IF NOT EXISTS Emergency (emergency_category TEXT, name TEXT, contactno TEXT, thumnail_url TEXT)" };

	private final Context context;

	public DBHelper(Context context) {
		this.context = context;
	}

	public void createDatabaseFile() {
		File file = context.getDatabasePath(DB_NAME);
		// An existing file is left untouched, so tables later added to TABLES never reach it.
		if (file.exists()) {
			return;
		}
		// The databases folder may not exist yet, so it is made first and opening the file can
		// then create it.
		file.getParentFile().mkdirs();
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String table : TABLES) {
			database.execSQL(table);
		}
		database.close();
	}
}
