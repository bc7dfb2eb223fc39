/*
 * Numbering starts at 1, and the atomic counter keeps names unique when threads are created at the
 * same time, e.g. AsyncTask #1, AsyncTask #2.
 */
package com.dallanex.union.displayingbitmaps.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names AsyncTask's worker threads "AsyncTask #n".
 */
class TaskThreadFactory implements ThreadFactory {
  private final AtomicInteger count = new AtomicInteger(1);

  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "AsyncTask #" + count.getAndIncrement());
  }
}
