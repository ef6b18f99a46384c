// Stand-in for Firebase's event bus (see com.google.firebase.inject.Provider): zzf creates it,
// registers it under its interfaces and enables publishing once the eager components exist.
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.concurrent.Executor;

public class EventBus implements Subscriber, Publisher {
    private final Executor executor;
    private boolean publishingEnabled;

    public EventBus(Executor executor) {
        this.executor = executor;
    }

    public synchronized void enablePublishing() {
        publishingEnabled = true;
    }
}
