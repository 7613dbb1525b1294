package com.selvabex.download;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background task for the downloads: doInBackground runs on the given executor, while
 * onPreExecute, onProgressUpdate and onPostExecute run on the main thread. Unlike the platform
 * class it lets subclasses post to the main thread through getHandler().
 */
public abstract class AsyncTask<Params, Progress, Result> {

    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    /**
     * The main thread's handler.
     */
    protected Handler getHandler() {
        return handler;
    }

    /**
     * Hands the values to onProgressUpdate on the main thread, in the order they were published.
     */
    protected final void publishProgress(final Progress... values) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onProgressUpdate(values);
            }
        });
    }

    /**
     * Call on the main thread: onPreExecute runs at once, then doInBackground on exec, then
     * onPostExecute with its result.
     */
    public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        onPreExecute();
        exec.execute(new Runnable() {
            @Override
            public void run() {
                final Result result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
