package com.elrira.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper for one table of searched city names. Rows are only added or deleted by name, never
 * updated.
 */
public class CityNameData extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 3;
 
    // Database Name
    private static final String DATABASE_NAME = "Weather";
 
    // Weather table name
    private static final String TABLE_WEATHER = "weatherTable";
 
    // Weather Table Columns names
    private static final String KEY_ID = "ID";
    private static final String KEY_NAME = "NAME";
 
    public CityNameData(Context context) {
        // Raising DATABASE_VERSION runs onUpgrade, which drops the table, so every stored name is
        // lost.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // NAME has no unique constraint, so searching the same city twice stores two rows.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_WEATHER + " ("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_NAME
                + " TEXT" + ")";
        db.execSQL(CREATE_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_WEATHER);
 
        // Create tables again
        onCreate(db);
    }
 
    // Adding new city
    public void addCity(City city) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues cv = new ContentValues();

		cv.put(KEY_NAME, city.getCityName()); // city Name
        // Inserting Row
        db.insert(TABLE_WEATHER, null, cv);
        db.close(); // Closing database connection
    }
 
    // Getting all distinct city names
    public List<City> getCity() {
       List<City> cityList = new ArrayList<City>();
        // DISTINCT collapses repeated names. Only NAME is selected, so column 0 is NAME and the
        // returned City objects get no ID. Without ORDER BY the row order is not fixed.
        String selectQuery = "SELECT DISTINCT" +" "+  KEY_NAME + " "+"FROM "+TABLE_WEATHER;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
       
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                City city = new City();
                city.setCityName(cursor.getString(0));
                // Adding city to list
                cityList.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
 
        // return city list
        return cityList;
    }
 
    // Deleting all rows with the given city name
    public void deleteCity(String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this name. String.valueOf(null) yields "null", so a null name
        // matches only rows stored as that text.
        db.delete(TABLE_WEATHER, KEY_NAME + " = ?",
                new String[] { String.valueOf(name) });
        db.close();
    }
 
}
