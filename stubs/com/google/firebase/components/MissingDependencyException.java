// Stand-in for Firebase's MissingDependencyException (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

/**
 * A component requires an interface that no component of the container provides.
 */
public class MissingDependencyException extends RuntimeException {
    public MissingDependencyException(String message) {
        super(message);
    }
}
