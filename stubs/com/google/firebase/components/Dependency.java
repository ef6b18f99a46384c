// Stand-in for Firebase's Dependency (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

/**
 * An interface a component needs from its container; a required one must be provided.
 */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;

    public Dependency(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    /** The interface depended on. */
    public Class<?> zza() {
        return anInterface;
    }

    /** Whether the container must provide it. */
    public boolean zzb() {
        return required;
    }
}
