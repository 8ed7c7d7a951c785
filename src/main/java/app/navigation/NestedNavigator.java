/*
 * Navigator for fragments nested in a parent fragment: it tags arguments as nested, keeps no saved
 * state, and only releases the lock at the root.
 */
package app.navigation;

import android.os.Bundle;

public final class NestedNavigator extends FragmentNavigator {
    protected NestedNavigator() {
        super(null);
    }

    @Override
    final void putTypeArgs(Bundle args) {
        args.putString(FRAGMENT_TYPE, NESTED_FRAGMENT);
    }

    @Override
    final void onNavigated() {
    }

    @Override
    final void onBackNavigated() {
    }

    @Override
    final void onRootBack() {
        unlock();
    }
}
