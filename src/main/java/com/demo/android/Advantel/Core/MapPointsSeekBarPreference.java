/*
 * Builds a custom settings row made of a bold title, a seek bar and a small italic label that
 * shows the bar's value, and keeps that value on multiples of interval between minimum and
 * maximum. The bar starts from the int that Utils returns for "mapPoints", with oldMapPoints as
 * the fallback. Each move is snapped by validateValue and offered to the change listener.
 * Releasing the bar writes its progress through Utils under getKey() and calls notifyChanged.
 * oldMapPoints holds the last accepted value, and the bar returns to it when the listener rejects
 * a move.
 */
package com.demo.android.Advantel.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MapPointsSeekBarPreference extends Preference
  implements SeekBar.OnSeekBarChangeListener
{
  public int maximum = 100;
  public int minimum = 5;
  public int interval = 5;

  /**
   * Last accepted value. It is reloaded from Utils in onSetInitialValue and is the fallback when
   * the change listener refuses a value.
   */
  private int oldMapPoints = 20;

  private TextView monitorBox;

  public MapPointsSeekBarPreference(Context context)
  {
    super(context);
  }

  public MapPointsSeekBarPreference(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public MapPointsSeekBarPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  protected View onCreateView(ViewGroup parent)
  {
    LinearLayout layout = new LinearLayout(getContext());
    LinearLayout.LayoutParams layoutParams = 
      new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.LEFT;
    layoutParams.weight = 1.0F;

    // The width is 180 and the label width below is 40, both raw pixels, so their on-screen size
    // varies with screen density.
    LinearLayout.LayoutParams layoutParamsControl = 
      new LinearLayout.LayoutParams(180, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParamsControl.gravity = Gravity.RIGHT;

    LinearLayout.LayoutParams layoutParamsMonitor = 
      new LinearLayout.LayoutParams(40, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParamsMonitor.gravity = Gravity.CENTER;

    layout.setPadding(15, 5, 10, 5);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    TextView view = new TextView(getContext());
    view.setText(getTitle());
    view.setTextSize(16.0F);
    view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

    view.setGravity(Gravity.LEFT);
    view.setLayoutParams(layoutParams);

    SeekBar bar = new SeekBar(getContext());

    bar.setMax(this.maximum);
    // Progress is set before the listener is attached on the next lines, so seeding the bar does
    // not call onProgressChanged while monitorBox is still null.
    bar.setProgress(Utils.getPreference("mapPoints", oldMapPoints));
    bar.setLayoutParams(layoutParamsControl);
    bar.setOnSeekBarChangeListener(this);

    this.monitorBox = new TextView(getContext());
    this.monitorBox.setTextSize(12.0F);
    this.monitorBox.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
    this.monitorBox.setLayoutParams(layoutParamsMonitor);
    this.monitorBox.setPadding(2, 5, 0, 0);
    this.monitorBox.setText("" + bar.getProgress());

    layout.addView(view);
    layout.addView(bar);
    layout.addView(this.monitorBox);
    layout.setId(android.R.id.widget_frame);

    return layout;
  }

  /**
   * Snaps the raw progress, for example 23 becomes 25 and 2 becomes 5. The setProgress calls here
   * trigger this callback again, but with a value that is already snapped, so the calls stop after
   * one repeat.
   */
  public void onProgressChanged(SeekBar seek, int progress, boolean fromUser)
  {
    int seekValue = validateValue(progress);
    if (!callChangeListener(seekValue)) {
      seek.setProgress(this.oldMapPoints);
      return;
    }
    seek.setProgress(seekValue);

    this.oldMapPoints = seekValue;
    this.monitorBox.setText("" + seekValue);
  }

  public void onStartTrackingTouch(SeekBar seek)
  {
  }

  public void onStopTrackingTouch(SeekBar seek)
  {
    // Only the release of a drag is saved, so values passed while dragging are never written.
    Utils.putPreference(getKey(), seek.getProgress());
    notifyChanged();
  }

  protected Object onGetDefaultValue(TypedArray a, int index)
  {
    // Uses 60 when the XML gives no default, then snaps it into range.
    int defaultValue = a.getInt(index, 60);
    return validateValue(defaultValue);
  }

  protected void onSetInitialValue(boolean restoreValue, Object defaultValue)
  {
    // Ignores both arguments and takes the stored value from Utils, keeping the current field when
    // none is stored.
    this.oldMapPoints = Utils.getPreference("mapPoints", this.oldMapPoints);
  }

  /**
   * Limits the value to minimum..maximum, then rounds it to the nearest interval. For example, 22
   * gives round(4.4)=4, so 20, and 23 gives round(4.6)=5, so 25.
   */
  private int validateValue(int value)
  {
    if (value > this.maximum)
      value = this.maximum;
    else if (value < this.minimum) {
      value = this.minimum;
    }
    else if (value % this.interval != 0)
      value = Math.round((float) value / this.interval) * this.interval;
    return value;
  }
}
