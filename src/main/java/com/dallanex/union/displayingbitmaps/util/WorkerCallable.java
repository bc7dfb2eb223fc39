/*
 * Sets taskInvoked before any work, lowers the thread to background priority, runs doInBackground
 * with params and returns what AsyncTask.postResultFor gives back.
 */
package com.dallanex.union.displayingbitmaps.util;

import android.os.Process;

/**
 * Runs doInBackground on a worker thread and posts its result.
 */
class WorkerCallable extends TaskCallable {
  private final AsyncTask task;

  WorkerCallable(AsyncTask task) {
    this.task = task;
  }

  @Override
  public Object call() throws Exception {
    task.taskInvoked.set(true);
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    return AsyncTask.postResultFor(task, task.doInBackground(params));
  }
}
