/*
 * Drives the export from the settings screen's export row under Robolectric. setUp empties the
 * Download folder, points external storage at it, holds AsyncTask work in a paused executor and
 * stores two rows. Each test clicks the row, then finishExport runs the background work and the
 * main thread. The tests check the file's name and lines, the view intent, the toast shown without
 * a viewer, and the error toast when the path is too long.
 */
package com.demo.android.Advantel.CsvImportExport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ListView;

import com.demo.android.Advantel.Core.DBManager;
import com.demo.android.Advantel.Core.Utils;
import com.demo.android.Advantel.SettingsActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The export, started from the settings screen's export row. */
@RunWith(RobolectricTestRunner.class)
public class ExportDatabaseToCSVTest {
	/**
	 * The expected first line, with every column name quoted.
	 */
	private static final String HEADER = "\"Time\",\"NetworkType\",\"ServiceState\",\"DataConnectionState\",\"Latitude\",\"Longitude\",\"Accuracy\",\"MCCMNC\",\"LAC\",\"CellID\",\"PSC\",\"SignalStrength\",\"BatteryState\",\"BatteryLevel\",\"Speed\",\"WiFi\",\"WiFiSignalStrength\",\"Comment\"";

	// One folder for every test: FileProvider caches its roots for the whole sandbox.
	private final File storage = new File("target/external-storage").getAbsoluteFile();
	private final File downloads = new File(storage, "Download");
	/**
	 * Background work waits here until runAll, so a test can see the progress dialog while the
	 * export is still running.
	 */
	private final PausedExecutorService executor = new PausedExecutorService();
	private SettingsActivity activity;

	@Before
	public void setUp() throws Exception {
		// mkdirs comes first because listFiles returns null for a folder that does not exist.
		downloads.mkdirs();
		for (File old : downloads.listFiles())
			old.delete();
		// Both roots point at storage, so the export's Download folder is the downloads field.
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		ShadowEnvironment.setExternalStoragePublicDirectory(storage.toPath());
		ShadowPausedAsyncTask.overrideExecutor(executor);

		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Opening through DBManager makes onCreate build the table; the rows are then inserted
		// through a plain handle.
		DBManager dbManager = new DBManager(activity);
		dbManager.open();
		dbManager.close();
		SQLiteDatabase db = activity.openOrCreateDatabase(DBManager.DATABASE_NAME, 0, null);
		String insert = "INSERT INTO " + DBManager.TABLE_NAME + " (time, network_type, latitude, comment) VALUES (?, ?, ?, ?)";
		// Only four columns get values; the others stay NULL and show up as empty, unquoted fields
		// in the CSV.
		db.execSQL(insert, new Object[]{1000000000000L, "LTE", 52.5, "first"});
		db.execSQL(insert, new Object[]{1000000060000L, "UMTS", 48.1, "second, by car"});
		db.close();
	}

	private void clickExportRow() {
		ListView list = activity.getListView();
		// Position 2 is the export row, after the bin-interval and map-points rows.
		list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
	}

	private void finishExport() {
		// The executor runs the background work first; idling the main looper then delivers its
		// result and closes the dialog.
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void exportRowWritesCsvAndOffersItToViewer() throws Exception {
		clickExportRow();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog);
		assertTrue(dialog.isShowing());

		finishExport();

		assertFalse(dialog.isShowing());
		File[] files = downloads.listFiles();
		assertEquals(1, files.length);
		// The name must be Advantel_Export_ followed by 14 digits and .csv.
		assertTrue(files[0].getName(), files[0].getName().matches("Advantel_Export_\\d{14}\\.csv"));
		List<String> lines = Files.readAllLines(files[0].toPath());
		assertEquals(3, lines.size());
		assertEquals(HEADER, lines.get(0));
		// The time column is text from Utils.toDate, and the 18 columns are joined by 17 commas.
		assertEquals("\"" + Utils.toDate(1000000000000L) + "\",\"LTE\",,,\"52.5\",,,,,,,,,,,,,\"first\"", lines.get(1));
		// A comma in a stored value stays inside its quoted column.
		assertEquals("\"" + Utils.toDate(1000000060000L) + "\",\"UMTS\",,,\"48.1\",,,,,,,,,,,,,\"second, by car\"", lines.get(2));

		// The exported file is offered to a viewer as a content URI from the app's provider.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("text/csv", intent.getType());
		assertEquals("content", intent.getData().getScheme());
		assertEquals("com.demo.android.Advantel.provider", intent.getData().getAuthority());
	}

	@Test
	public void withoutViewerTheSuccessToastShows() {
		// Starting an activity that nothing resolves now fails, as it would with no CSV viewer
		// installed.
		shadowOf(activity.getApplication()).checkActivities(true);
		clickExportRow();
		finishExport();

		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Data successfully saved in file '/Download/"));
	}

	@Test
	public void unwritableFolderShowsErrorToast() {
		// A folder so deep that the file's full path is longer than the system allows.
		StringBuilder deep = new StringBuilder(storage.getPath());
		while (deep.length() < 4055)
			deep.append("/deep-folder");
		// Only the public directory moves, so downloads must stay empty.
		ShadowEnvironment.setExternalStoragePublicDirectory(new File(deep.toString()).toPath());
		clickExportRow();
		finishExport();

		assertEquals("Data could not be saved", ShadowToast.getTextOfLatestToast());
		assertEquals(0, downloads.listFiles().length);
	}
}
