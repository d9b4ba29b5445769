/*
 * Checks UserCollectedData by reflection: each public field of the source gets a value set by its
 * position, clone must copy every field, and toMap must hold just the id and timestamp entries.
 */
package com.demo.android.Advantel.Core;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

public class UserCollectedDataTest
{
  @Test
  public void cloneCopiesEveryFieldAndToMapHoldsIdAndTimestamp() throws Exception
  {
    UserCollectedData source = new UserCollectedData();
    // Counting from 1 gives each field a different value, such as "value1" or 3, so a field copied
    // into the wrong place fails.
    int n = 1;
    for (Field field : UserCollectedData.class.getFields()) {
      // Any field that is not a String, long or int is set as a double.
      if (field.getType() == String.class) field.set(source, "value" + n);
      else if (field.getType() == long.class) field.setLong(source, n);
      else if (field.getType() == int.class) field.setInt(source, n);
      else field.setDouble(source, n);
      n++;
    }

    UserCollectedData copy = new UserCollectedData();
    copy.clone(source);
    for (Field field : UserCollectedData.class.getFields())
      assertEquals(field.getName(), field.get(source), field.get(copy));

    Map<String, Object> map = copy.toMap();
    assertEquals(2, map.size());
    assertEquals(source.id, map.get("id"));
    assertEquals(source.timestamp, map.get("timestamp"));
  }
}
