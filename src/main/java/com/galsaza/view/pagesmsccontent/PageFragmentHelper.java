/*
 * Wraps a FragmentManager replace or add in one transaction and commits it, adding an unnamed
 * back-stack entry when asked.
 */
package com.galsaza.view.pagesmsccontent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Puts a page fragment into a container of the activity, optionally on the back stack.
 */
public class PageFragmentHelper {

    public static void replaceFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        commit(activity.getSupportFragmentManager().beginTransaction().replace(id, fragment), addToBackStack);
    }

    public static void addFragment(FragmentActivity activity, int id, Fragment fragment, boolean addToBackStack) {
        commit(activity.getSupportFragmentManager().beginTransaction().add(id, fragment), addToBackStack);
    }

    private static void commit(FragmentTransaction transaction, boolean addToBackStack) {
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss still commits after the activity's state is saved, where commit
        // would throw; such a change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }
}
