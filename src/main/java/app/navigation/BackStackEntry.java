/*
 * Records one back-stack step: the fragment class to rebuild, the transition used to reach it
 * (replayed backward on back), and its arguments, which are never null.
 */
package app.navigation;

import android.os.Bundle;

public final class BackStackEntry {
	Class<? extends BaseFragment> fragmentClass;
	TransitionType transition;
	Bundle args;

	@Override
	public final boolean equals(Object o) {
		// Equality looks only at the fragment class, not at the transition or arguments.
		return o instanceof BackStackEntry && ((BackStackEntry) o).fragmentClass.equals(fragmentClass);
	}

	public BackStackEntry(Class<? extends BaseFragment> fragmentClass, TransitionType transition, Bundle args) {
		super();
		this.fragmentClass = fragmentClass;
		this.transition = transition;
		this.args = args == null ? new Bundle() : args;
	}
}
