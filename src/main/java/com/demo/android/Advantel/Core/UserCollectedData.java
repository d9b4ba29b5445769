/*
 * Holds one record of device readings: identity, time, position, speed, accuracy, battery,
 * cellular network details, Wi-Fi and a problem-spot string, all in public fields. clone copies
 * another record into this one, and toMap exposes only the id and timestamp.
 */
package com.demo.android.Advantel.Core;

import com.google.firebase.database.Exclude;

import java.util.HashMap;
import java.util.Map;

public class UserCollectedData
{
  public String id;
  public String friendlyId;
  public long timestamp;
  public double mAccuracy;
  public String mBatStatus;
  public double mBatLevel;
  public String mDataConnectionState;
  public int mLac;
  public int mGsmSignalStrength;
  public String mNetworkType;
  public String mProbSpot;
  public int mCell;
  public int mPSC;
  public String mServiceState;
  public double mSpeed;
  public double mLat;
  public double mLon;
  public String mNetworkOperator;
  public String mWiFi;
  public int mWiFiSignalStrength;

  /**
   * Copies every field from source into this object. Strings are shared, which is fine because
   * Java strings cannot change; a null source throws NullPointerException.
   */
  public void clone(UserCollectedData source)
  {
    this.id = source.id;
    this.friendlyId = source.friendlyId;
    this.timestamp = source.timestamp;
    this.mNetworkType = source.mNetworkType;
    this.mServiceState = source.mServiceState;
    this.mDataConnectionState = source.mDataConnectionState;
    this.mLat = source.mLat;
    this.mLon = source.mLon;
    this.mAccuracy = source.mAccuracy;
    this.mNetworkOperator = source.mNetworkOperator;
    this.mLac = source.mLac;
    this.mCell = source.mCell;
    this.mPSC = source.mPSC;
    this.mGsmSignalStrength = source.mGsmSignalStrength;
    this.mBatStatus = source.mBatStatus;
    this.mBatLevel = source.mBatLevel;
    this.mSpeed = source.mSpeed;
    this.mWiFi = source.mWiFi;
    this.mWiFiSignalStrength = source.mWiFiSignalStrength;
    this.mProbSpot = source.mProbSpot;
  }

  @Exclude
  public Map<String, Object> toMap() {
	  // Holds only the id and the timestamp, the timestamp boxed as a Long; none of the other
	  // readings are included.
	  HashMap<String, Object> result = new HashMap<String, Object>();
	  result.put("id", id);
	  result.put("timestamp", timestamp);
	  return result;
  }
}
