/*
 * Immutable pair sent as msg.obj; InternalHandler calls task.finish with its data.
 */
package com.dallanex.union.displayingbitmaps.util;

/**
 * A task's result on its way to the main thread.
 */
class TaskResult {
  final AsyncTask task;
  final Object data;

  TaskResult(AsyncTask task, Object data) {
    this.task = task;
    this.data = data;
  }
}
