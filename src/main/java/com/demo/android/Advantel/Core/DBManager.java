/*
 * Wraps one SQLiteOpenHelper for the app's database file. The helper creates the collected_data
 * table when the file is first made, open() keeps a writable handle, getDataCursor() reads the
 * table through that handle, and close() closes the helper, so open() must come before any query.
 */
package com.demo.android.Advantel.Core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: one table of collected samples, its columns in the export's header
 * order, the time in milliseconds first.
 */
public class DBManager
{
  public static final String DATABASE_NAME = "advantel.db";
  public static final String TABLE_NAME = "collected_data";

  private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ("
    + "time INTEGER, network_type TEXT, service_state TEXT, data_connection_state TEXT, "
    + "latitude REAL, longitude REAL, accuracy REAL, mcc_mnc TEXT, lac INTEGER, cell_id INTEGER, "
    + "psc INTEGER, signal_strength INTEGER, battery_state TEXT, battery_level REAL, speed REAL, "
    + "wifi TEXT, wifi_signal_strength INTEGER, comment TEXT)";

  private final SQLiteOpenHelper helper;
  private SQLiteDatabase database;

  public DBManager(Context context)
  {
    // Schema version 1 with no cursor factory; onCreate runs only for a new file, so the table
    // exists before the first query.
    helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1)
    {
      public void onCreate(SQLiteDatabase db)
      {
        db.execSQL(CREATE_TABLE);
      }

      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
      {
      }
    };
  }

  public void open()
  {
    // Until this runs, database is null and getDataCursor throws a NullPointerException.
    database = helper.getWritableDatabase();
  }

  public Cursor getDataCursor()
  {
    // The null arguments select every column and every row, with no ordering.
    return database.query(TABLE_NAME, null, null, null, null, null, null);
  }

  public void close()
  {
    helper.close();
  }
}
