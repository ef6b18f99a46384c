/*
 * AsyncTask base for the service calls. It stores the caller's handler only after wrapping it, so
 * onError calls made from doInBackground are posted to the main looper, while onPreExecute and
 * onPostExecute pass straight through. Subclasses reach the wrapper through the inherited handler
 * field.
 */
package com.bravavik.avivasaacente.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

public abstract class MyTask<Params, Progress, Result, T> extends AsyncTask<Params, Progress, Result> {
    MyCompletionHandler handler;
    /**
     * Extra value carried by the task; every service in these files passes null.
     */
    T payload;

    public MyTask(MyCompletionHandler handler) {
        this.handler = onMainThread(handler);
    }

    public MyTask(MyCompletionHandler handler, T payload) {
        this.handler = onMainThread(handler);
        this.payload = payload;
    }

    /**
     * The tasks report errors from doInBackground; the returned handler posts them to the main
     * thread, where they run before onPostExecute, which AsyncTask posts after them.
     */
    static MyCompletionHandler onMainThread(final MyCompletionHandler handler) {
        // A Handler on the main looper can be built from any thread, so the wrapper works
        // whichever thread constructs the task.
        final Handler mainThread = new Handler(Looper.getMainLooper());
        return new MyCompletionHandler() {
            @Override
            public void onPreExecute() {
                handler.onPreExecute();
            }

            @Override
            public void onPostExecute(Object result) {
                handler.onPostExecute(result);
            }

            @Override
            public void onError(final String errorBodyText, final int errorCode) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onError(errorBodyText, errorCode);
                    }
                });
            }
        };
    }
}
