package com.brivetec.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Taps and reads shared by the browse-and-find job tests (search, lists, detail, stores, notices). */
@Config(qualifiers = "h1600dp")
public abstract class BrowseTestBase extends AppTestBase {

	/** {action, JSON body} of every API request the app finished, in order. */
	private final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void recordRequests() {
		BriveTecApplication.getInstance().requestQueue.addRequestFinishedListener(r -> {
			try {
				sent.add(new Object[]{r.getUrl().substring(r.getUrl().lastIndexOf('/') + 1), new JSONObject(new String(r.getBody(), StandardCharsets.UTF_8))});
			} catch (Exception notJson) {
				// the token request is a form post
			}
		});
	}

	/** The JSON bodies the app sent for this action so far. */
	protected List<JSONObject> sent(String action) {
		List<JSONObject> bodies = new ArrayList<>();
		synchronized (sent) {
			for (Object[] s : sent) {
				if (s[0].equals(action)) {
					bodies.add((JSONObject) s[1]);
				}
			}
		}
		return bodies;
	}

	protected JSONObject lastSent(String action) {
		List<JSONObject> all = sent(action);
		return all.get(all.size() - 1);
	}

	protected void tap(int id) {
		click(activity.findViewById(id));
	}

	/** A tap half a second after the last one (the app drops taps closer than 500 ms). */
	private static void click(View v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		v.performClick();
		settle();
	}

	/** Opens the side drawer with the toolbar's left button and taps a menu entry. */
	protected void drawer(String entry) {
		tap(R.id.sdv_leftButton);
		// the slide-in animation advances only when the window is drawn, which Robolectric does not do
		activity.binding.drawerLayout.openDrawer(Gravity.START, false);
		settle();
		tapText(entry);
	}

	protected static void settle() {
		waitUntil(() -> true);
	}

	/** Waits until the loading overlay is gone and the condition holds. */
	protected void waitFor(java.util.function.BooleanSupplier done) {
		waitUntil(() -> !activity.isProgressShowing() && done.getAsBoolean());
	}

	/** Scrolls a list to its end so that paging (LoadMoreScrollListener) runs. */
	protected static void scrollToEnd(RecyclerView list) {
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		list.scrollBy(0, 100000);
		settle();
	}

	/** The texts of the app's own dialog (ConfirmDialog) when one is shown, else empty. */
	protected List<String> dialogTexts() {
		DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
		return f != null && f.getDialog() != null && f.getDialog().isShowing() ? texts(f.getDialog().getWindow().getDecorView()) : new ArrayList<>();
	}

	/** Picks an entry of the latest list dialog (city, area, spec). */
	protected static void pickFromListDialog(String item) {
		android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) {
			if (String.valueOf(d.getListView().getAdapter().getItem(i)).equals(item)) {
				shadowOf(d).clickOnItem(i);
				settle();
				return;
			}
		}
		throw new AssertionError("no " + item + " in the list dialog");
	}

	/** The URL of the activity the app started last (a browser), or null. */
	protected String startedUrl() {
		Intent i = shadowOf(activity).getNextStartedActivity();
		return i == null || i.getData() == null ? null : i.getData().toString();
	}

	protected static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).length() > 0) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

}
