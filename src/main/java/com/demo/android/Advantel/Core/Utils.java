package com.demo.android.Advantel.Core;

import android.content.Context;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Settings kept in the app's default SharedPreferences, and the date text of the export.
 */
public class Utils
{
  private static Context context;

  /** The start calls this before its screen loads. */
  public static void setContext(Context appContext)
  {
    context = appContext.getApplicationContext();
  }

  public static int getPreference(String key, int defaultValue)
  {
    return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
  }

  public static void putPreference(String key, int value)
  {
    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
  }

  public static String toDate(long milliseconds)
  {
    return new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(new Date(milliseconds));
  }
}
