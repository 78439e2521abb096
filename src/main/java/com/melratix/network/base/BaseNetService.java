package com.melratix.network.base;

import android.content.Context;

public abstract class BaseNetService {
  private static final String TAG = "BaseNetService";
  /**
   * Static, so the first service creates the VolleyService shared by all subclasses.
   */
  protected static VolleyService volleyService;
  public Context mContext;

  public BaseNetService(Context context) {
    //需要把context保存起来，因为Volley需要context
    synchronized (BaseNetService.class) {
      if (volleyService == null) {
        volleyService = new VolleyService(context.getApplicationContext());
      }
    }
    mContext = context;
  }
}
