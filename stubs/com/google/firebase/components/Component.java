// Stand-in for Firebase's Component (see com.google.firebase.inject.Provider): the members zzf calls,
// a constructor and of().
package com.google.firebase.components;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Describes one component: the interfaces it provides (the first one names it), the interfaces it
 * depends on, the factory that creates its single instance, and when that instance is created.
 */
public final class Component<T> {

    /** Creates a component's instance; the container gives access to its declared dependencies. */
    public interface Factory<T> {
        T create(AbstractComponentContainer container);
    }

    public static final int LAZY = 0;
    public static final int ALWAYS_EAGER = 1;
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> interfaces;
    private final Set<Dependency> dependencies;
    private final Factory<T> factory;
    private final int instantiation;

    public Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies, Factory<T> factory, int instantiation) {
        this.interfaces = Collections.unmodifiableSet(new LinkedHashSet<>(interfaces));
        this.dependencies = Collections.unmodifiableSet(new LinkedHashSet<>(dependencies));
        this.factory = factory;
        this.instantiation = instantiation;
    }

    /** A lazy component without dependencies whose instance already exists. */
    @SafeVarargs
    public static <T> Component<T> of(final T instance, Class<T> anInterface, Class<? super T>... others) {
        Set<Class<? super T>> interfaces = new LinkedHashSet<>();
        interfaces.add(anInterface);
        Collections.addAll(interfaces, others);
        return new Component<>(interfaces, Collections.<Dependency>emptySet(), new Factory<T>() {
            @Override
            public T create(AbstractComponentContainer container) {
                return instance;
            }
        }, LAZY);
    }

    /** The provided interfaces, the naming one first. */
    public Set<Class<? super T>> zza() {
        return interfaces;
    }

    public Set<Dependency> zzb() {
        return dependencies;
    }

    public Factory<T> zzc() {
        return factory;
    }

    /** Created when the container starts, in any app. */
    public boolean zze() {
        return instantiation == ALWAYS_EAGER;
    }

    /** Created when the container starts in the default app. */
    public boolean zzf() {
        return instantiation == EAGER_IN_DEFAULT_APP;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }
}
