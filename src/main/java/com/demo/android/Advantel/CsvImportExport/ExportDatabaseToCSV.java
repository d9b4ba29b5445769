package com.demo.android.Advantel.CsvImportExport;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.demo.android.Advantel.Core.DBManager;
import com.demo.android.Advantel.Core.Utils;
import com.demo.android.Advantel.CsvImportExport.opencsv.CSVWriter;
import com.demo.android.Advantel.R;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Exports the rows from DBManager.getDataCursor() to a timestamped CSV in the public Downloads
 * folder, then tries to open it in another app.
 */
public class ExportDatabaseToCSV extends AsyncTask<Void, Boolean, Boolean> {
	String            filename        = "";
	String            displayfilename = "Download/";
	ProgressDialog    dialog;
	Context           context;
	String            table;

	public ExportDatabaseToCSV(Context context, String table) {
		this.context = context;
		this.table = table;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(context);
		dialog.setTitle("Exporting Data to CSV file");
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// get the app name from the resource
		String appName = context.getString(R.string.app_name);

		// Get the directory for the user's public downloads directory.
		File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		String path = file.getAbsolutePath();

		File fileDir = new File(path, "");

		// A missing folder is only logged; the export still proceeds.
		if (!fileDir.exists() || !fileDir.isDirectory())
			Log.e("Error:", "Error accessing folder", null);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddyyyyHHmmss");
		Date now = new Date(System.currentTimeMillis());

		// Both names format the same Date, so the shown name matches the written file; the pattern
		// gives 14 digits, month first.
		displayfilename += "/" + appName + "_Export_" + simpleDateFormat.format(now) + ".csv";
		filename = path + "/" + appName + "_Export_" + simpleDateFormat.format(now) + ".csv";

		File saveFile = new File(filename);
		CSVWriter csvWrite = null;
		DBManager dbManager = null;
		Cursor cursor = null;
		try {
			saveFile.createNewFile();
			// Every field is quoted, so a comma in a stored value stays inside its column.
			csvWrite = new CSVWriter(new FileWriter(saveFile), ',', '"');

			// this is the Database object
			dbManager = new DBManager(context);
			dbManager.open();

			cursor = dbManager.getDataCursor();
			// this is header line of csv file
			String header = "Time,NetworkType,ServiceState,DataConnectionState,Latitude,Longitude,Accuracy,MCCMNC,LAC,CellID,PSC,SignalStrength,BatteryState,BatteryLevel,Speed,WiFi,WiFiSignalStrength,Comment";
			csvWrite.writeNext(header);
			while (cursor.moveToNext()) {
				String arrStr[] = new String[cursor.getColumnCount()];
				// Column 0 holds a millisecond timestamp and is written as a formatted date. The
				// check skips it when the cursor has no columns.
				if (cursor.getColumnCount() > 0)
					arrStr[0] = Utils.toDate(cursor.getLong(0));
				for (int i = 1; i < cursor.getColumnCount(); i++) {
					arrStr[i] = cursor.getString(i);
				}
				csvWrite.writeNext(arrStr);
			}

			// Close the file before reporting success, so that a failed final write reports failure.
			csvWrite.close();
			return true;
		} catch (Exception sqlEx) {
			Log.e("Error:", sqlEx.getMessage(), sqlEx);
			return false;
		} finally {
			// Also on a failure, so the file, cursor and database are not left open.
			try {
				if (csvWrite != null) csvWrite.close();
			} catch (Exception closeEx) {
				Log.e("Error:", closeEx.getMessage(), closeEx);
			}
			if (cursor != null) cursor.close();
			if (dbManager != null) dbManager.close();
		}
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		String message = "Data successfully saved in file '/" + displayfilename;
		final Toast t = Toast.makeText(context, message, Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);

		final Toast tError = Toast.makeText(context, "Data could not be saved", Toast.LENGTH_LONG);
		tError.setGravity(Gravity.CENTER, 0, 0);

		if (success) {
			// Scan/index the file so it shows up in the media store
			MediaScannerConnection.scanFile(context, new String[]{filename}, null, null);

			File file = new File(filename);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// This authority must match the FileProvider declared for this package, or
			// getUriForFile throws.
			String authority = context.getApplicationContext().getPackageName() + ".provider";
			intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), "text/csv");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			// Throws when no app handles text/csv; only then is the success toast shown.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("[Advantel]", "Open file error: " + e.getMessage());
				// Data could not be opened in any app - just show the toast
				t.show();
			}
		} else {
			tError.show();
		}
	}
}
