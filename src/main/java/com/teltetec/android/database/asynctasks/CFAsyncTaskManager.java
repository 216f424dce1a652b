/*
 * Runs a task's doInBackground on an executor and delivers its result to onPostExecute on the main
 * thread. executeOnExecutor sets RUNNING and calls onPreExecute on the calling thread. It then
 * wraps doInBackground in a FutureTask whose done hook posts finish to a main-looper Handler that
 * is built on first use. finish skips onPostExecute if cancel was called and then sets FINISHED.
 */
package com.teltetec.android.database.asynctasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for android.os.AsyncTask: doInBackground runs on an executor, onPostExecute on the main
 * looper. execute() uses one shared single-thread executor, so tasks started that way run in order.
 */
public abstract class CFAsyncTaskManager<Params, Progress, Result> {

    public enum Status {
        PENDING,
        RUNNING,
        FINISHED
    }

    /**
     * One thread shared by every subclass in the process, so a long doInBackground delays every
     * later call to execute().
     */
    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    private static Handler mainHandler;

    /**
     * PENDING until executeOnExecutor runs. Volatile because finish writes it on the main thread
     * while getStatus may be read from another thread.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Read on the main thread in finish; volatile so that a cancel from another thread is seen
     * there.
     */
    private volatile boolean cancelled;

    private FutureTask<Result> future;

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    public final Status getStatus() {
        return status;
    }

    @SafeVarargs
    public final CFAsyncTaskManager<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(SERIAL_EXECUTOR, params);
    }

    @SafeVarargs
    public final CFAsyncTaskManager<Params, Progress, Result> executeOnExecutor(Executor executor, final Params... params) {
        status = Status.RUNNING;
        // Runs on the caller's thread, before the work is queued on the executor.
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result;
                try {
                    result = get();
                } catch (CancellationException | InterruptedException e) {
                    // A cancelled or interrupted task still posts finish with null; cancel has set
                    // the flag, so onPostExecute is skipped.
                    result = null;
                } catch (ExecutionException e) {
                    // An exception from doInBackground is rethrown on the worker thread, so no
                    // finish is posted and status stays RUNNING.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                final Result postResult = result;
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        finish(postResult);
                    }
                });
            }
        };
        executor.execute(future);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set even when future is null or already done, so a finish still queued on
        // the main thread skips onPostExecute. The return value only reports whether FutureTask
        // cancellation succeeded.
        cancelled = true;
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    private void finish(Result result) {
        if (!cancelled) {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * Synchronized so that worker threads reaching done at the same moment build a single Handler.
     */
    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
