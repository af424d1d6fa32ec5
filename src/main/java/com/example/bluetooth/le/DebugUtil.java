/*
 * Sends the app's debug messages to the Android log at error level under the caller's tag.
 */
package com.example.bluetooth.le;

import android.util.Log;

/**
 * The app's own log helper: the views and the decoder write their debug lines through it.
 */
public class DebugUtil {

  /** Writes msg to Android's log at error level under tag. */
  public static void e(String tag, String msg) {
    Log.e(tag, msg);
  }
}
