package com.normetor.sdk.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters: keys keep the order they were first added in (ApiExecutor.encodeParams walks
 * them by index); adding a key again replaces its value.
 */
public class Parameters
{
  private final List<String> keys = new ArrayList<String>();
  private final Map<String, String> values = new HashMap<String, String>();

  public void add(String paramString1, String paramString2)
  {
    if (!this.values.containsKey(paramString1))
      this.keys.add(paramString1);
    this.values.put(paramString1, paramString2);
  }

  public void add(String paramString, int paramInt)
  {
    add(paramString, String.valueOf(paramInt));
  }

  public void add(String paramString, double paramDouble)
  {
    add(paramString, String.valueOf(paramDouble));
  }

  public int size()
  {
    return this.keys.size();
  }

  public String getKey(int paramInt)
  {
    return this.keys.get(paramInt);
  }

  public String getValue(String paramString)
  {
    return this.values.get(paramString);
  }
}
