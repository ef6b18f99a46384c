// Stand-in for Firebase's Provider type, written here because the served firebase-common lacks the
// members that com.google.firebase.components.zzf calls. Only what zzf and its container call.
package com.google.firebase.inject;

/**
 * Hands out the instance of one component.
 */
public interface Provider<T> {
    T get();
}
