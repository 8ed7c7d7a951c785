/*
 * Navigator for the activity's own fragments. It tags arguments as activity fragments and, after
 * each move, saves the shown fragment's tag in a StateStore, so a restored activity can hide that
 * fragment before the first fragment is shown again. At the root, back goes to the activity.
 */
package app.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.storage.StateStore;

public final class ActivityNavigator extends FragmentNavigator {
	private final BaseActivity activity;
	private StateStore stateStore;

	public ActivityNavigator(BaseActivity activity) {
		super(activity.getSupportFragmentManager());
		this.activity = activity;
		this.stateStore = new StateStore(activity);
	}

	@Override
	final void putTypeArgs(Bundle args) {
		args.putString(FRAGMENT_TYPE, ACTIVITY_FRAGMENT);
	}

	public final void initialize(Bundle args, Class<? extends BaseFragment> firstFragment) {
		// Only on restore (non-null state and the container present) is the saved tag looked up;
		// if that fragment still exists, it becomes currentTag so that navigateTo hides it.
		if ((activity.findViewById(containerId) != null) && args != null) {
			String lastFragmentTag = stateStore.getString(LAST_FRAGMENT_TYPE_KEY);
			Fragment fragment = fragmentManager.findFragmentByTag(lastFragmentTag);
			if (fragment != null) {
				currentTag = lastFragmentTag;
			}
		}

		navigateTo(firstFragment, TransitionType.None);
	}

	@Override
	protected final void onNavigated() {
		stateStore.putString(LAST_FRAGMENT_TYPE_KEY, getCurrentTag());
	}

	@Override
	final void onBackNavigated() {
		if (backStack.size() > 0 && (backStack.lastElement() != null)) {
			stateStore.putString(LAST_FRAGMENT_TYPE_KEY, currentTag);
		}
	}

	@Override
	final void onRootBack() {
		// At the root the activity takes the back press and the lock is released directly, as no
		// transition runs.
		activity.onBackAtRoot();
		unlock();
	}

	private static final String LAST_FRAGMENT_TYPE_KEY = "LAST_FRAG_TAG";
}
