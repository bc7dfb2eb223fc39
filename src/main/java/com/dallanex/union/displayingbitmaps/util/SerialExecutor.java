/*
 * Queues runnables and hands them one at a time to AsyncTask.threadPoolExecutor, so tasks run in
 * the order they were submitted and never overlap, though they may run on different pool threads.
 */
package com.dallanex.union.displayingbitmaps.util;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Runs tasks one at a time, in order, on AsyncTask's thread pool.
 */
class SerialExecutor implements Executor {
  private final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
  private Runnable active;

  @Override
  public synchronized void execute(final Runnable r) {
    tasks.offer(new Runnable() {
      @Override
      public void run() {
        try {
          r.run();
        } finally {
          // This runs in finally, so a task that throws still starts the next one.
          scheduleNext();
        }
      }
    });
    if (active == null) {
      scheduleNext();
    }
  }

  protected synchronized void scheduleNext() {
    if ((active = tasks.poll()) != null) {
      AsyncTask.threadPoolExecutor.execute(active);
    }
  }
}
