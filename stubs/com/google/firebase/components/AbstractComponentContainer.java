// Stand-in for Firebase's component container base (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Gives the instance provided under an interface.
 */
public abstract class AbstractComponentContainer {

    /** The provider of an interface, or null when nothing provides it. */
    public abstract <T> Provider<T> getProvider(Class<T> anInterface);

    /** The instance provided under an interface, or null when nothing provides it. */
    public <T> T get(Class<T> anInterface) {
        Provider<T> provider = getProvider(anInterface);
        return provider == null ? null : provider.get();
    }
}
