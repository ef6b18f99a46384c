// Stand-in for the helper that hands zzf its component list (see com.google.firebase.inject.Provider).
package com.google.firebase.components;

import java.util.ArrayList;
import java.util.List;

public final class Component$1 {
    private Component$1() {
    }

    /** A copy of the components in the given order, so later entries still win in zzf. */
    public static List<Component<?>> a(List<Component<?>> components) {
        return new ArrayList<>(components);
    }
}
