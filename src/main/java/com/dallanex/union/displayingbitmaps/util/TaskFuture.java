/*
 * Routes every way the future can end: a normal end and a cancel both reach
 * AsyncTask.deliverResultFor, while an interrupt is only logged.
 */
package com.dallanex.union.displayingbitmaps.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * When the work ends, hands the result (null if cancelled) to the task, which posts it only if the
 * worker never ran.
 */
class TaskFuture extends FutureTask {
  private final AsyncTask task;

  TaskFuture(AsyncTask task, TaskCallable callable) {
    super(callable);
    this.task = task;
  }

  @Override
  protected void done() {
    try {
      AsyncTask.deliverResultFor(task, get());
    } catch (InterruptedException e) {
      android.util.Log.w("AsyncTask", e);
    } catch (ExecutionException e) {
      // A failure in doInBackground is rethrown with its own cause, so it is not quietly turned
      // into a null result.
      throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
    } catch (CancellationException e) {
      AsyncTask.deliverResultFor(task, null);
    }
  }
}
