// Stand-in for Firebase's ComponentRegistrar (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

import java.util.List;

/**
 * Contributes a group of components to a container.
 */
public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
