/*
 * Robolectric tests that build SettingsActivity, reach each preference row's views by child index,
 * and check that the seek bars snap to multiples of 5, never go below 5, keep a value once touch
 * ends and show it again after the activity is built anew. The helpers all read the activity field
 * that open() sets, so open() must run before any row lookup.
 */
package com.demo.android.Advantel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two seek-bar rows as the start shows them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
  /**
   * Row positions follow the list view's order, with bin interval first.
   */
  private static final int BIN_INTERVAL_ROW = 0;
  private static final int MAP_POINTS_ROW = 1;

  private SettingsActivity activity;

  private SettingsActivity open()
  {
    return activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
  }

  private ViewGroup row(int position)
  {
    return (ViewGroup) activity.getListView().getChildAt(position);
  }

  private SeekBar bar(int position)
  {
    // Each row holds its title at child 0, the bar at 1 and the value label at 2.
    return (SeekBar) row(position).getChildAt(1);
  }

  private String label(int position)
  {
    return ((TextView) row(position).getChildAt(2)).getText().toString();
  }

  private void letGo(int position)
  {
    SeekBar bar = bar(position);
    // setProgress never fires the touch callbacks, so the stop-tracking listener is called
    // directly to reach the code that stores the value.
    shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
  }

  @Test
  public void binIntervalRowSnapsStoresAndReadsBack()
  {
    open();
    assertEquals("Bin interval", ((TextView) row(BIN_INTERVAL_ROW).getChildAt(0)).getText().toString());
    assertEquals("150", label(BIN_INTERVAL_ROW));

    // 157 lies nearer 155 than 160, so the bar settles on 155.
    bar(BIN_INTERVAL_ROW).setProgress(157);
    assertEquals(155, bar(BIN_INTERVAL_ROW).getProgress());
    assertEquals("155", label(BIN_INTERVAL_ROW));
    letGo(BIN_INTERVAL_ROW);

    open();
    assertEquals(155, bar(BIN_INTERVAL_ROW).getProgress());
    assertEquals("155", label(BIN_INTERVAL_ROW));
  }

  @Test
  public void mapPointsRowSnapsStoresAndReadsBack()
  {
    open();
    assertEquals("Map points", ((TextView) row(MAP_POINTS_ROW).getChildAt(0)).getText().toString());
    assertEquals("20", label(MAP_POINTS_ROW));

    // 23 lies nearer 25 than 20, so it rounds up.
    bar(MAP_POINTS_ROW).setProgress(23);
    assertEquals("25", label(MAP_POINTS_ROW));
    letGo(MAP_POINTS_ROW);

    open();
    assertEquals(25, bar(MAP_POINTS_ROW).getProgress());
    assertEquals("25", label(MAP_POINTS_ROW));
  }

  @Test
  public void valuesBelowTheMinimumGoUpToIt()
  {
    open();
    bar(BIN_INTERVAL_ROW).setProgress(0);
    assertEquals("5", label(BIN_INTERVAL_ROW));
    bar(MAP_POINTS_ROW).setProgress(2);
    assertEquals("5", label(MAP_POINTS_ROW));
  }

  @Test
  public void refusedValuePutsTheBarBack()
  {
    open();
    // This listener refuses anything over 300, so 200 is kept, 400 is refused and the bar and
    // label go back to 200.
    activity.findPreference("binInterval").setOnPreferenceChangeListener(
      (preference, value) -> (Integer) value <= 300);
    bar(BIN_INTERVAL_ROW).setProgress(200);
    bar(BIN_INTERVAL_ROW).setProgress(400);

    assertEquals(200, bar(BIN_INTERVAL_ROW).getProgress());
    assertEquals("200", label(BIN_INTERVAL_ROW));
  }
}
