/*
 * Drives forward and back navigation through a stack of entries. Every move creates a fresh
 * fragment instance and adds it under a generated tag while the old one is hidden. A busy flag
 * admits one move at a time: navigateTo and navigateBack set it and ignore calls while it is set,
 * and unlock clears it once the transition ends or the root is reached. Subclasses tag arguments
 * with their type and react to moves through three hooks.
 */
package app.navigation;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.brivetec.store.R;

import java.util.Stack;

/**
 * Custom navigation
 */
public abstract class FragmentNavigator {
	/**
	 * The top element is the entry for the fragment now shown; navigateBack pops it and rebuilds
	 * the new top.
	 */
	protected Stack<BackStackEntry> backStack;
	protected String currentTag = "";
	/**
	 * Tag of the fragment hidden by the last move, kept until removeLastFragment removes that
	 * fragment after the transition.
	 */
	protected String previousTag;
	protected FragmentManager fragmentManager;
	protected boolean busy = false;
	protected int containerId = R.id.content_frame;

	protected static final String FRAGMENT_TYPE = "FRAGMENT_TYPE";
	protected static final String ACTIVITY_FRAGMENT = "ACTIVITY_FRAGMENT";
	protected static final String NESTED_FRAGMENT = "NESTED_FRAGMENT";

	protected BaseFragment currentFragment;

	protected FragmentNavigator(FragmentManager fragmentManager) {
		super();
		this.backStack = new Stack<>();
		this.fragmentManager = fragmentManager;
	}

	public final Stack<BackStackEntry> getBackStack() {
		return backStack;
	}

	abstract void putTypeArgs(Bundle args);

	public final synchronized void navigateTo(Class<? extends BaseFragment> fragmentClass, TransitionType transition) {
		navigateTo(fragmentClass, transition, null);
	}

	/**
	 * Nothing here clears busy; the new fragment's onTransitionEnd or onRootBack must call unlock,
	 * or every later move is ignored.
	 */
	public final synchronized void navigateTo(Class<? extends BaseFragment> fragmentClass, TransitionType transition, Bundle arguments) {
		if (busy) {
			return;
		}
		busy = true;

		if (arguments == null) {
			arguments = new Bundle();
		}

		// Tags the bundle so that the new fragment's onTransitionEnd knows which navigator to
		// release.
		putTypeArgs(arguments);

		backStack.add(new BackStackEntry(fragmentClass, transition, arguments));

		BaseFragment frag = null;
		try {
			// fragmentClass needs an accessible no-argument constructor for newInstance.
			frag = fragmentClass.newInstance();
		} catch (InstantiationException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e1) {
			e1.printStackTrace();
		}
		assert frag != null;
		frag.setArguments(arguments);

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// transition must be non-null, as applyTransition calls equals on it.
		applyTransition(transaction, transition, true);

		// the current fragment is hidden here and removed later by removeLastFragment()
		if (!currentTag.isEmpty())
			transaction.hide(fragmentManager.findFragmentByTag(currentTag));

		// The tag is the navigator's simple class name followed by the fragment's hash code, so
		// each instance gets its own tag.
		String tag = getClass().getSimpleName() + frag.hashCode();
		transaction.add(containerId, frag, tag);

		transaction.commit();

		// Order matters: the outgoing tag moves to previousTag before currentTag is replaced, so
		// removeLastFragment can still find it.
		previousTag = currentTag;
		currentFragment = frag;
		currentTag = tag;

		onNavigated();
	}

	public final synchronized void navigateBack(TransitionType transition, Bundle args) {
		if (busy) {
			return;
		}
		busy = true;


		// Example: with entries A then B, B is popped and a new A is built from A's entry; with
		// only A left, the root hook runs instead.
		if (backStack.size() > 1) {
			BackStackEntry current = backStack.pop();

			BackStackEntry destination = backStack.lastElement();

			Class<? extends BaseFragment> fragmentClass = destination.fragmentClass;
			BaseFragment frag = null;
			try {
				frag = fragmentClass.newInstance();
				if (destination.args == null) {
					destination.args = new Bundle();
				}
				// newArgs is the entry's own bundle, so the caller's args merged by putAll stay on
				// the entry for later back moves; on a key clash the caller's value wins.
				Bundle newArgs = destination.args;
				if (args != null) {
					newArgs.putAll(args);
				}
				putTypeArgs(newArgs);
				frag.setArguments(newArgs);
				// ready is set only on fragments rebuilt here, never by navigateTo.
				frag.ready = true;
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

			// With no transition given, the popped entry's own transition is replayed backward, so
			// a forward Pop plays the pop-back animations.
			applyTransition(fragmentTransaction, transition == null ? current.transition : transition, false);

			if (!currentTag.isEmpty()) {
				fragmentTransaction.hide(fragmentManager.findFragmentByTag(currentTag));
			}

			String tag = getClass().getSimpleName() + frag.hashCode();
			fragmentTransaction.add(containerId, frag, tag);
			fragmentTransaction.commit();

			previousTag = currentTag;
			currentFragment = frag;
			currentTag = tag;
		} else {
			onRootBack();
		}

		// Runs on both paths, after onRootBack when at the root.
		onBackNavigated();
	}


	protected final String getCurrentTag() {
		return currentTag;
	}

	abstract void onNavigated();

	abstract void onBackNavigated();

	abstract void onRootBack();

	/**
	 * Apply animation
	 * @param t the transaction to apply the animation to
	 * @param type the animation type to apply
	 * @param isForward if the animation is forward or backward
	 */
	private static void applyTransition(FragmentTransaction t, TransitionType type, boolean isForward) {
		// None, or any type other than the two checked, leaves the transaction without custom
		// animations, so the fragments see nextAnim 0 and end their transition at once.
		int enter, exit;
		if (isForward) {
			if (type.equals(TransitionType.LeftRightSwitch)) {
				enter = R.anim.filp_r2l_in;
				exit = R.anim.filp_r2l_out;
			} else if (type.equals(TransitionType.Pop)) {
				enter = R.anim.pop_enter_switch_frag;
				exit = R.anim.pop_exit_switch_frag;
			} else {
				return;
			}
		} else {
			if (type.equals(TransitionType.LeftRightSwitch)) {
				enter = R.anim.filp_l2r_in;
				exit = R.anim.filp_l2r_out;
			} else if (type.equals(TransitionType.Pop)) {
				enter = R.anim.pop_enter_back_frag;
				exit = R.anim.pop_exit_back_frag;
			} else {
				return;
			}
		}
		t.setCustomAnimations(enter, exit);
	}

	public final BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Called after a transition ends; previousTag is cleared only when its fragment was found and
	 * removed.
	 */
	public final void removeLastFragment() {
		if (previousTag != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if (fragmentManager.findFragmentByTag(previousTag) != null) {
				fragmentTransaction.remove(fragmentManager.findFragmentByTag(previousTag));
				fragmentTransaction.commit();
				previousTag = null;
			}
		}
	}

	public final void unlock() {
		busy = false;
	}
}
