// Stand-in for Firebase's restricted container (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * The container as one component's factory sees it: only the interfaces that component declares
 * as dependencies can be asked for.
 */
public final class ComponentFactoryAdapter extends AbstractComponentContainer {
    private final Component<?> component;
    private final AbstractComponentContainer container;

    public ComponentFactoryAdapter(Component<?> component, AbstractComponentContainer container) {
        this.component = component;
        this.container = container;
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        for (Dependency dependency : component.zzb()) {
            if (dependency.zza() == anInterface) {
                return container.getProvider(anInterface);
            }
        }
        throw new IllegalArgumentException(component + " did not declare a dependency on " + anInterface);
    }
}
