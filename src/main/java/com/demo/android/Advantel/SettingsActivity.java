package com.demo.android.Advantel;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.demo.android.Advantel.Core.DBManager;
import com.demo.android.Advantel.Core.Utils;
import com.demo.android.Advantel.CsvImportExport.ExportDatabaseToCSV;

/**
 * The start: the bin-interval and map-points rows, and a row that exports the collected data.
 */
public class SettingsActivity extends PreferenceActivity
{
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Utils.setContext(this);
    addPreferencesFromResource(R.xml.preferences);
    findPreference("export").setOnPreferenceClickListener(preference -> {
      new ExportDatabaseToCSV(this, DBManager.TABLE_NAME).execute();
      return true;
    });
  }
}
