package app.sport.support;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Fragment transactions of the app's containers. The transition numbers are 1 open, 2 fade,
 * anything else none.
 */
public final class FragmentNavigator {

    /** Adds the fragment on top of the container. */
    public static void open(Fragment fragment, FragmentManager manager, int containerId, boolean addToBackStack, int transition) {
        show(fragment, manager, containerId, addToBackStack, false, transition);
    }

    /** Puts the fragment in the container instead of what it holds. */
    public static void replace(Fragment fragment, FragmentManager manager, int containerId, boolean addToBackStack) {
        show(fragment, manager, containerId, addToBackStack, true, 0);
    }

    public static void show(Fragment fragment, FragmentManager manager, int containerId, boolean addToBackStack,
                            boolean replace, int transition) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.setTransition(transition == 1 ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN
                : transition == 2 ? FragmentTransaction.TRANSIT_FRAGMENT_FADE : FragmentTransaction.TRANSIT_NONE);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
