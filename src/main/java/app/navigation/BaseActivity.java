/*
 * Base screen that owns the activity navigator and the app's dialogs. Subclasses call
 * initNavigator before any navigation call, since every navigation method goes straight to the
 * navigator. Fragments report transition ends back here, where the keyboard is hidden and the
 * previous fragment removed. Back presses are ignored while progress shows, go first to the
 * current fragment's pending views, and only then to the navigator.
 */
package app.navigation;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.storage.StateStore;

import java.util.Stack;

public abstract class BaseActivity extends AppCompatActivity {
	public StateStore stateStore;

	protected AlertDialog alertDialog;

	protected ProgressDialog progressDialog;

	protected ActivityNavigator navigator;

	protected boolean navigatorInitialized = false;

	/**
	 * Called by the navigator when back is pressed with one entry or none on its stack.
	 */
	public abstract void onBackAtRoot();

	public final String getCurrentFragmentName() {
		return navigator.getCurrentFragment().getClass().getName();
	}

	/**
	 * Dismisses a showing alert first, so at most one alert tracked in alertDialog is on screen.
	 */
	private void showBuilder(AlertDialog.Builder builder) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.show();
	}

	protected final void initNavigator(Bundle state, Class<? extends BaseFragment> firstFragment) {
		navigator = new ActivityNavigator(this);
		navigatorInitialized = true;
		navigator.initialize(state, firstFragment);
	}

	public final synchronized void navigateBack(TransitionType transition, Bundle args) {
		navigator.navigateBack(transition, args);
	}

	public final synchronized void navigateTo(Class<? extends BaseFragment> fragmentClass, TransitionType transition) {
		navigator.navigateTo(fragmentClass, transition);
	}

	public final synchronized void navigateTo(Class<? extends BaseFragment> fragmentClass, TransitionType transition, Bundle args) {
		navigator.navigateTo(fragmentClass, transition, args);
	}

	public final void showAlert(String message, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		showBuilderMessage(null, message, getString(android.R.string.ok), listener, builder);
	}

	/**
	 * The title is set only when non-empty; the dialog is not cancelable, so only the button
	 * closes it.
	 */
	public final void showBuilderMessage(String title, String message, String yes, DialogInterface.OnClickListener listener, AlertDialog.Builder builder) {
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}

		builder.setMessage(message);

		builder.setPositiveButton(yes, listener);
		builder.setCancelable(false);

		showBuilder(builder);
	}

	public boolean isProgressShowing() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/**
	 * Creates and shows a new dialog when none is showing; otherwise the showing one is kept with
	 * its title and message cleared.
	 */
	public void showProgress() {
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = ProgressDialog.show(this, null, null, false);
			progressDialog.show();
		} else {
			progressDialog.setTitle(null);
			progressDialog.setMessage(null);
		}
	}

	public void cancelProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

	public final Stack<BackStackEntry> getBackStack() {
		return navigator.getBackStack();
	}

	public final BaseFragment getCurrentFragment() {
		return navigator.getCurrentFragment();
	}

	private synchronized void performBack() {
		navigator.navigateBack(null, null);
	}

	public final synchronized void goBack() {
		performBack();
	}

	/**
	 * Runs for activity-level fragments when their animation ends, or at once when none is set,
	 * before the navigator is unlocked.
	 */
	public void onTransitionEnd() {
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = getCurrentFocus();
		if (view == null) {
			// A fresh view stands in when nothing has focus, so getWindowToken is never called on
			// null.
			view = new View(this);
		}

		if (inputManager != null) {
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		navigator.removeLastFragment();
	}

	@Override
	public void onBackPressed() {
		// Back is swallowed while progress shows; animateToNextView returning true means the
		// fragment used the press or a view fade is still running.
		if (!isProgressShowing()) {
			BaseFragment currentFragment = navigator.getCurrentFragment();
			if (currentFragment.animateToNextView()) {
				return;
			}
			navigator.navigateBack(null, null);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		stateStore = new StateStore(this);
	}

	public final void showHtmlDialog(String message, final String leftButton, final DialogInterface.OnClickListener leftListener,
							   final String rightButton, final DialogInterface.OnClickListener rightListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		// Labels pass through Html.fromHtml wrapped in big tags, so they render larger and any
		// markup in the label text is parsed.
		builder.setPositiveButton(Html.fromHtml("<big>" + leftButton + "</big>"), leftListener);
		builder.setNegativeButton(Html.fromHtml("<big>" + rightButton + "</big>"), rightListener);
		builder.setCancelable(false);

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.show();
	}

	/**
	 * Same as the overload above, except that the title is always set.
	 */
	public final void showHtmlDialog(String title, String message,
						final String leftButton,
						final DialogInterface.OnClickListener leftListener,
						final String rightButton,
						final DialogInterface.OnClickListener rightListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(Html.fromHtml("<big>" + leftButton + "</big>"), leftListener);
		builder.setNegativeButton(Html.fromHtml("<big>" + rightButton + "</big>"), rightListener);
		builder.setCancelable(false);

		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		alertDialog = builder.show();
	}
}
