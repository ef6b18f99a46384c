/*
 * Lets a component ask its implementer to display a given Fragment in place of the current one.
 */
package com.bravavik.avivasaacente.helper;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {
    void replaceFragment(Fragment fragment);
}
