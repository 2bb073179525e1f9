package com.lordaria.bogege.http.logging;

import android.util.Log;

/**
 * Has only static use; constructing it, even from a subclass, throws.
 */
class LogBridge {
  protected LogBridge() {
    throw new UnsupportedOperationException();
  }

  // INFO goes out as INFO, every other priority as WARNING.
  static void log(int priority, String loggerName, String message) {
    // Looks up the named logger on every call.
    java.util.logging.Logger logger = java.util.logging.Logger.getLogger(loggerName);
    if (priority != Log.INFO) {
      logger.log(java.util.logging.Level.WARNING, message);
    } else {
      logger.log(java.util.logging.Level.INFO, message);
    }
  }
}
