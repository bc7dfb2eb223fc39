/*
 * Runs a subclass's doInBackground work on a shared executor and reports the result back through a
 * message handler. Each instance wraps its worker callable in a future, and executeOnExecutor
 * submits that future after moving the status from PENDING to RUNNING and calling onPreExecute on
 * the caller's thread. A result is posted to the handler as message code 1 carrying the task and
 * the result. finish then picks onPostExecute or the cancel callback and marks the task FINISHED.
 * The cancelled flag links cancel to finish, and taskInvoked decides whether a late result still
 * needs posting.
 */
package com.dallanex.union.displayingbitmaps.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask {
  private static final ThreadFactory threadFactory = new TaskThreadFactory();
  /**
   * Capacity 10: once ten tasks wait and all 128 threads are busy, DiscardOldestPolicy drops the
   * oldest queued task to make room.
   */
  private static final BlockingQueue workQueue = new LinkedBlockingQueue(10);
  public static final Executor threadPoolExecutor;
  public static final Executor sequentialExecutor;
  public static final Executor fixedExecutor;
  private static final InternalHandler handler;
  /**
   * Starts as sequentialExecutor, so execute() runs tasks one at a time unless this is changed.
   */
  private static volatile Executor currentDefaultExecutor;
  private volatile Status status;
  private final AtomicBoolean cancelled;
  final AtomicBoolean taskInvoked;
  private final TaskCallable worker;
  private final FutureTask future;

  static {
    // Keeps 5 core threads and lets extra threads, up to 128, idle for 1 second before ending.
    threadPoolExecutor = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, workQueue,
        threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
    if (CompatUtil.hasHoneycomb())
      sequentialExecutor = new SerialExecutor();
    else {
      sequentialExecutor = Executors.newSingleThreadExecutor(threadFactory);
    }
    fixedExecutor = Executors.newFixedThreadPool(2, threadFactory);
    handler = new InternalHandler();
    currentDefaultExecutor = sequentialExecutor;
  }

  public AsyncTask() {
    status = Status.PENDING;
    cancelled = new AtomicBoolean();
    taskInvoked = new AtomicBoolean();
    worker = new WorkerCallable(this);
    future = new TaskFuture(this, worker);
  }

  // Entry points for the worker and future classes of this package.
  static Object postResultFor(AsyncTask task, Object result) {
    return task.postResult(result);
  }

  static void deliverResultFor(AsyncTask task, Object result) {
    task.deliverResultIfNotInvoked(result);
  }

  private void deliverResultIfNotInvoked(Object result) {
    // Posts only when taskInvoked is still false, so a result that was already posted is not sent
    // a second time.
    if (!this.taskInvoked.get())
      postResult(result);
  }

  private Object postResult(Object result) {
    // The handler receives the task together with the result, so one static handler can serve
    // every instance.
    handler.obtainMessage(1, new TaskResult(this, result)).sendToTarget();
    return result;
  }
  
  final void finish(Object result)
  {
    // Reads the flag set by cancel rather than the future's state, so a cancelled task never gets
    // onPostExecute.
    if (isCancelled())
      onCancelledWithResult(result);
    else
      onPostExecute(result);
    this.status = Status.FINISHED;
  }

  public final AsyncTask executeOnExecutor(Executor exec, Object... params) {
    // A task runs only once: RUNNING and FINISHED both throw, and only PENDING falls through.
    if (this.status != Status.PENDING) {
      switch (this.status) {
        case RUNNING:
          throw new IllegalStateException("Cannot execute task: the task is already running."); 
        case FINISHED:
          throw new IllegalStateException(
              "Cannot execute task: the task has already been executed (a task can be executed only once)");
        default:
          break;
      }
    }
    this.status = Status.RUNNING;

    onPreExecute();
    
    // Params must be set before the future is submitted, because the worker reads them when it
    // runs.
    this.worker.params = params;
    exec.execute(this.future);
    return this;
  }

  protected abstract Object doInBackground(Object... params);

  protected void onPreExecute()
  {
  }

  protected void onPostExecute(Object result)
  {
  }

  public final boolean cancel(boolean mayInterruptIfRunning)
  {
    // The flag is set before cancelling the future, so isCancelled is true even when future.cancel
    // returns false.
    this.cancelled.set(true);
    return this.future.cancel(mayInterruptIfRunning);
  }

  protected void onCancelled()
  {
  }

  protected void onCancelledWithResult(Object result)
  {
    onCancelled();
  }

  protected void onProgressUpdate(Object... values)
  {
  }
  
  public final AsyncTask execute(Object... params) {
    return executeOnExecutor(currentDefaultExecutor, params);
  }

  public final boolean isCancelled()
  {
    return this.cancelled.get();
  }

  public static enum Status
  {
    PENDING, RUNNING, FINISHED;
  }
}
