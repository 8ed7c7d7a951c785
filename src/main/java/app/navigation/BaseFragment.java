/*
 * Base fragment that reports the end of its transition to the navigator that created it, and that
 * can step through a list of layout ids by fading its container between inflated views. The
 * navigator type is read from the arguments. onCreateAnimation ends the transition either at once
 * or when the loaded animation ends. Clicks are debounced, and the pending layout ids survive
 * saved state.
 */
package app.navigation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	//Views
	ViewGroup container;
	public View currentView;

	//Views Animation vars
	private ArrayList<Integer> pendingViews;
	private final String viewListKey = "BASE_FRAGMENT_VIEW_LIST";
	/**
	 * True while a container fade runs; set by animateToNextView and cleared by
	 * AnimationEndResetListener after the fade-in.
	 */
	boolean animating;

	protected NestedNavigator nestedNavigator;

	//Navigation
	public BaseActivity activity;
	protected boolean ready = false;

	private long lastClickTime = 0;

	private String fragmentType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(false);
		// The type tag is written by putTypeArgs; it chooses which navigator onTransitionEnd releases.
		fragmentType = getArguments() != null ? getArguments().getString(FragmentNavigator.FRAGMENT_TYPE, "") : "";
		// Restores the pending layout ids from saved state, or starts with an empty list.
		pendingViews = savedInstanceState != null && savedInstanceState.getIntegerArrayList(viewListKey) != null ? savedInstanceState.getIntegerArrayList(viewListKey) : new ArrayList<Integer>();
	}

	Animation.AnimationListener animationListener = new Animation.AnimationListener() {

		@Override
		public final void onAnimationStart(Animation animation) {
		}

		@Override
		public final void onAnimationRepeat(Animation animation) {
		}

		@Override
		public final void onAnimationEnd(Animation animation) {
			onTransitionEnd();
		}
	};

	/**
	 * A fragment with no type tag matches neither case and releases nothing; the nested case
	 * relies on the parent being a BaseFragment with a nestedNavigator.
	 */
	public final void onTransitionEnd() {
		switch (fragmentType) {
			case FragmentNavigator.ACTIVITY_FRAGMENT:
				activity.onTransitionEnd();
				activity.navigator.unlock();
				break;
			case FragmentNavigator.NESTED_FRAGMENT:
				assert getParentFragment() != null;
				((BaseFragment) getParentFragment()).nestedNavigator.removeLastFragment();
				((BaseFragment) getParentFragment()).nestedNavigator.unlock();
				break;
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof BaseActivity) {
			this.activity = (BaseActivity) context;
		}
	}

	@Override
	public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// nextAnim is 0 when the transaction set no custom animations (for example with
		// TransitionType.None), so the transition counts as ended immediately.
		switch (nextAnim) {
			case 0:
				onTransitionEnd();
				return null;
			default:
				Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				anim.setAnimationListener(animationListener);
				return anim;
		}
	}

	public abstract void onViewClick(View v);

	/**
	 * Creates the fragment's view; container is the parent the view will be added to.
	 */
	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so that animateToNextView can swap views inside this parent.
		this.container = container;
		return onCreateView(inflater, container);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(viewListKey, pendingViews);
	}

	@Override
	public void onClick(View v) {
		// Clicks within 500 ms of the last accepted one are dropped: if one is accepted at 1000
		// ms, a click at 1300 ms is ignored and one at 1500 ms goes through.
		if (SystemClock.elapsedRealtime() - this.lastClickTime < 500) {
			return;
		}

		this.lastClickTime = SystemClock.elapsedRealtime();
		onViewClick(v);
	}

	/**
	 * Returns true when the back press is used up, because a fade is running or a pending layout
	 * was shown; returns false with no pending ids, letting the navigator go back.
	 */
	public boolean animateToNextView() {
		if (animating) {
			return true;
		}
		if (pendingViews == null || pendingViews.size() == 0) {
			return false;
		}

		final int viewId = pendingViews.get(pendingViews.size() - 1).intValue();
		if (!animating) {
			animating = true;

			pendingViews.add(viewId);

			LayoutInflater inflater = LayoutInflater.from(activity);

			View v = inflater.inflate(viewId, container, false);

			Animator animationOut = ObjectAnimator.ofFloat(container, "alpha", 1f, 0f).setDuration(500);
			Animator animationIn = ObjectAnimator.ofFloat(container, "alpha", 0.0f, 1f).setDuration(500);

			// When the container has children, the new view is added only after the fade-out; an
			// empty container gets it at once with no fade.
			if (container.getChildCount() > 0) {
				// fade out, swap the view, then fade back in
				animationIn.addListener(new AnimationEndResetListener(this));
				animationOut.addListener(new ViewSwapListener(this, v, animationIn));
				animationOut.start();
			} else {
				container.addView(v);
				container.invalidate();
				animating = false;
			}
			currentView = v;
		}

		pendingViews.remove(pendingViews.size() - 1);

		return true;
	}
}
