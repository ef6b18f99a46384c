// Stand-in for Firebase's lazy provider (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Creates the component's instance on the first get, once, and returns that same instance after.
 */
public final class LazyProvider<T> implements Provider<T> {
    private final Component.Factory<T> factory;
    private final AbstractComponentContainer container;
    private T instance;
    private boolean created;

    public LazyProvider(Component.Factory<T> factory, AbstractComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public synchronized T get() {
        if (!created) {
            instance = factory.create(container);
            created = true;
        }
        return instance;
    }
}
