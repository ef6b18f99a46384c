/*
 * Tests a component container built from Component definitions: lazy creation, one instance per
 * component, dependency lookup, eager start and a required dependency that nothing provides. The
 * component helper wraps a factory that records the first interface of each created component in
 * created, so the order of creation can be checked. The container helper joins components from a
 * registrar with ones passed in directly, and passes Runnable::run, which runs any task on the
 * calling thread.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The component container zzf.
 */
public class ComponentsTest {

    /**
     * Marker interfaces, one per component. Built implements all three so one class serves each
     * component.
     */
    interface Clock {
    }

    interface Store {
    }

    interface Cache {
    }

    static class Built implements Clock, Store, Cache {
        final Object dependency;

        Built(Object dependency) {
            this.dependency = dependency;
        }
    }

    /**
     * JUnit makes a new instance for each test, so the record starts empty every time.
     */
    final List<Class<?>> created = new ArrayList<>();

    /** A component providing the interfaces, built by a factory that records it and fetches its dependency. */
    @SafeVarargs
    final Component<Built> component(int instantiation, final Dependency dependency, Class<? super Built>... interfaces) {
        // An empty set when no dependency is given, and the factory then builds with a null
        // dependency.
        Set<Dependency> dependencies = dependency == null ? Collections.<Dependency>emptySet() : Collections.singleton(dependency);
        return new Component<>(new HashSet<Class<? super Built>>(Arrays.asList(interfaces)), dependencies, new Component.Factory<Built>() {
            @Override
            public Built create(AbstractComponentContainer container) {
                // Records interfaces[0], so a component's identifying interface must be given
                // first.
                created.add(interfaces[0]);
                return new Built(dependency == null ? null : container.get(dependency.zza()));
            }
        }, instantiation);
    }

    static zzf container(final List<Component<?>> registered, Component<?>... components) {
        ComponentRegistrar registrar = new ComponentRegistrar() {
            @Override
            public List<Component<?>> getComponents() {
                return registered;
            }
        };
        return new zzf(Runnable::run, Collections.singletonList(registrar), components);
    }

    @Test
    public void providersCreateOneInstanceLazilyWithItsDependencies() {
        Component<Built> clock = component(Component.LAZY, null, Clock.class);
        Component<Built> store = component(Component.LAZY, new Dependency(Clock.class, true), Store.class);
        // Clock comes from the registrar and Store is passed in directly, so lookups must reach
        // both sources.
        zzf container = container(Collections.<Component<?>>singletonList(clock), store);
        assertTrue(created.isEmpty());

        Built built = (Built) container.getProvider(Store.class).get();
        assertSame(built, container.getProvider(Store.class).get());
        assertSame(container.get(Clock.class), built.dependency);
        // Store's factory fetched Clock while it ran, so Store is recorded before Clock. Each was
        // created once despite two lookups.
        assertEquals(Arrays.<Class<?>>asList(Store.class, Clock.class), created);
        // An interface nothing provides gives a null provider rather than an exception.
        assertNull(container.getProvider(Runnable.class));

        // One event bus answers for itself, for Subscriber and for Publisher.
        EventBus bus = container.get(EventBus.class);
        assertSame(bus, container.get(Subscriber.class));
        assertSame(bus, container.get(Publisher.class));
    }

    @Test
    public void eagerComponentsAreCreatedAtStartDefaultAppOnesOnlyInTheDefaultApp() {
        List<Component<?>> components = Arrays.<Component<?>>asList(
                component(Component.ALWAYS_EAGER, null, Clock.class),
                component(Component.EAGER_IN_DEFAULT_APP, null, Store.class),
                component(Component.LAZY, null, Cache.class));
        // With false, only the always-eager component is created. With true, the default-app one
        // follows it. The lazy one is not created either time.
        container(components).zza(false);
        assertEquals(Arrays.<Class<?>>asList(Clock.class), created);

        created.clear();
        container(components).zza(true);
        assertEquals(Arrays.<Class<?>>asList(Clock.class, Store.class), created);
    }

    @Test
    public void aRequiredDependencyNothingProvidesFailsTheContainer() {
        // An optional dependency on Clock with nothing to provide it is accepted. The required one
        // fails as the container is built, naming the missing class.
        container(Collections.<Component<?>>emptyList(), component(Component.LAZY, new Dependency(Clock.class, false), Store.class));
        try {
            container(Collections.<Component<?>>emptyList(), component(Component.LAZY, new Dependency(Clock.class, true), Store.class));
            fail();
        } catch (MissingDependencyException e) {
            assertTrue(e.getMessage().contains(Clock.class.getName()));
        }
    }
}
