/*
 * Base for callables that read params when called; WorkerCallable hands them to doInBackground.
 */
package com.dallanex.union.displayingbitmaps.util;

import java.util.concurrent.Callable;

/**
 * A task's background work, with the parameters given to execute.
 */
abstract class TaskCallable implements Callable {
  Object[] params;
}
