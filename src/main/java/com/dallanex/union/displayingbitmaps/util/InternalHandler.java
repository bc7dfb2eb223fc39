/*
 * Bound to the main looper, so results are handled there whichever thread created the handler;
 * messages with a what value other than 1 are ignored.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers task results on the main thread: message 1 carries a TaskResult.
 */
class InternalHandler extends Handler {

  InternalHandler() {
    super(Looper.getMainLooper());
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      TaskResult result = (TaskResult) msg.obj;
      result.task.finish(result.data);
    }
  }
}
