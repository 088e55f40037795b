/*
 * Stores server entries in SQLite, in one Servers table keyed by id, created when the database is
 * first opened at schema version 1. Entries are added and updated from Server objects. Reads walk
 * a cursor row by row and build lists of Server, and lookups by country code or id use bound
 * arguments. The write methods close the database after each write, while the read methods leave
 * it open.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import app.model.Server;

public class ServerDatabase extends SQLiteOpenHelper {

	public ServerDatabase(Context context) {
		// The file name and version 1 are fixed here; onCreate runs only when the database file
		// does not exist yet.
		super(context, "db_dorreTro.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		String CREATE_PROFILE_TABLE = "CREATE TABLE IF NOT EXISTS " + "Servers"
				+ " (id INTEGER PRIMARY KEY, name VARCHAR,serverIP VARCHAR, countryCode VARCHAR ,country VARCHAR,serverConfig TEXT,favoriteStatus INTEGER DEFAULT 0 );";
		sqLiteDatabase.execSQL(CREATE_PROFILE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
	}


	public boolean hasServer(int sid) {
		try {
			SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
			// sid is an int, so concatenating it puts only digits into the query text.
			String query = "Select * from " + "Servers" + " where " + " id =" + sid;
			Cursor cursor = sqLiteDatabase.rawQuery(query, null);
			// Any matching row gives true, and any query error is swallowed and reported as false.
			if (cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Exception ignored) {
		}
		return false;
	}


	public void addServer(Server dataModel) {
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues contentValues = new ContentValues();
			// The id comes from the model, so inserting an id that is already present breaks the
			// primary key; insert then returns -1 and adds nothing, and hasServer can be checked
			// first.
			contentValues.put("id", dataModel.id);
			contentValues.put("name", dataModel.name);
			contentValues.put("serverIP", dataModel.serverIp);
			contentValues.put("countryCode", dataModel.countryCode);
			contentValues.put("country", dataModel.country);
			contentValues.put("serverConfig", dataModel.serverConfig);
			contentValues.put("favoriteStatus", dataModel.favoriteStatus);
			sqLiteDatabase.insert("Servers", null, contentValues);
			// After this close, the next call reopens the database through the helper.
			sqLiteDatabase.close();
		} catch (Exception e) {
			Log.w("App:", e);
		}
	}


	public void updateServer(int id, Server dataModel) {
		SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("name", dataModel.name);
			contentValues.put("serverIP", dataModel.serverIp);
			contentValues.put("countryCode", dataModel.countryCode);
			contentValues.put("country", dataModel.country);
			contentValues.put("serverConfig", dataModel.serverConfig);
			// Only the descriptive and config columns change; favoriteStatus keeps its stored
			// value, and id is used only in the where clause.
			sqLiteDatabase.update("Servers", contentValues, "id =" + id, null);
			sqLiteDatabase.close();
		} catch (Exception e) {
			Log.w("App:", e);
		}
	}


	public ArrayList<Server> getAllServers() {
		ArrayList<Server> dataModelList = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		String query = "SELECT * FROM " + "Servers";
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		// Column indexes are looked up once, before the loop, and reused for every row.
		int id = cursor.getColumnIndex("id");
		int name = cursor.getColumnIndex("name");
		int serverIP = cursor.getColumnIndex("serverIP");
		int countryCode = cursor.getColumnIndex("countryCode");
		int country = cursor.getColumnIndex("country");
		int serverConfig = cursor.getColumnIndex("serverConfig");
		int favoriteStatus = cursor.getColumnIndex("favoriteStatus");
		// With zero rows, moveToFirst returns false, the count check skips the loop, and an empty
		// list is returned.
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				// Every column, including the integer id and favoriteStatus, is read as a string,
				// which SQLite converts.
				Server obj = new Server(
						cursor.getString(id),
						cursor.getString(name),
						cursor.getString(serverIP),
						cursor.getString(countryCode),
						cursor.getString(country),
						cursor.getString(serverConfig),
						cursor.getString(favoriteStatus)
				);
				dataModelList.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataModelList;
	}

	/**
	 * Maps rows the same way as getAllServers, but only rows whose countryCode exactly equals
	 * cCode; the bound placeholder keeps cCode out of the SQL text.
	 */
	public ArrayList<Server> getServersByCountry(String cCode) {
		ArrayList<Server> dataModelList = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		String query = "select * from " + "Servers" + " where " + "countryCode" + " = ?";
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{cCode});
		int id = cursor.getColumnIndex("id");
		int name = cursor.getColumnIndex("name");
		int serverIP = cursor.getColumnIndex("serverIP");
		int countryCode = cursor.getColumnIndex("countryCode");
		int country = cursor.getColumnIndex("country");
		int serverConfig = cursor.getColumnIndex("serverConfig");
		int favoriteStatus = cursor.getColumnIndex("favoriteStatus");
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				Server obj = new Server(
						cursor.getString(id),
						cursor.getString(name),
						cursor.getString(serverIP),
						cursor.getString(countryCode),
						cursor.getString(country),
						cursor.getString(serverConfig),
						cursor.getString(favoriteStatus)
				);
				dataModelList.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataModelList;
	}

	/**
	 * Returns a list even though id is the primary key, so the list holds zero or one entry.
	 */
	public ArrayList<Server> getServerById(String sid) {
		ArrayList<Server> dataModelList = new ArrayList<>();
		SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
		String query = "select * from " + "Servers" + " where " + "id" + " = ?";
		Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{sid});
		int id = cursor.getColumnIndex("id");
		int name = cursor.getColumnIndex("name");
		int serverIP = cursor.getColumnIndex("serverIP");
		int countryCode = cursor.getColumnIndex("countryCode");
		int country = cursor.getColumnIndex("country");
		int serverConfig = cursor.getColumnIndex("serverConfig");
		int favoriteStatus = cursor.getColumnIndex("favoriteStatus");
		cursor.moveToFirst();
		if (cursor.getCount() > 0) {
			do {
				Server obj = new Server(
						cursor.getString(id),
						cursor.getString(name),
						cursor.getString(serverIP),
						cursor.getString(countryCode),
						cursor.getString(country),
						cursor.getString(serverConfig),
						cursor.getString(favoriteStatus)
				);
				dataModelList.add(obj);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return dataModelList;
	}

}
