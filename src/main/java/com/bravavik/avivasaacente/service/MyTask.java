package com.bravavik.avivasaacente.service;

import android.os.AsyncTask;

public abstract class MyTask<Params, Progress, Result, T> extends AsyncTask<Params, Progress, Result> {
    MyCompletionHandler handler;
    T payload;

    public MyTask(MyCompletionHandler handler) {
        this.handler = handler;
    }

    public MyTask(MyCompletionHandler handler, T payload) {
        this.handler = handler;
        this.payload = payload;
    }
}
