// Stand-in for Firebase Instance ID, written here because the served firebase-iid needs a
// firebase-common that doesn't fit com.google.firebase.components.zzf: a plain token, made once per
// install (here, per process) and kept.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getToken() {
        return token;
    }
}
