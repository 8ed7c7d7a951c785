package com.brivetec.store;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brivetec.ec.search.SearchFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the browse-and-find job tests (search, lists, detail, stores, notices) share besides AppTestBase: the requests the app sent, the search page, a tall window. */
@Config(qualifiers = "h1600dp")
public abstract class BrowseTestBase extends AppTestBase {

	/** {action, JSON body} of every API request the app finished, in order. */
	private final List<Object[]> sent = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void recordRequests() {
		BriveTecApplication.getInstance().requestQueue.addRequestFinishedListener(r -> {
			try {
				// The action is the last path segment of the URL. A body that does not parse as
				// JSON throws and is skipped, so only JSON requests are recorded.
				sent.add(new Object[]{r.getUrl().substring(r.getUrl().lastIndexOf('/') + 1), new JSONObject(new String(r.getBody(), StandardCharsets.UTF_8))});
			} catch (Exception notJson) {
				// the token request is a form post
			}
		});
	}

	/** The JSON bodies the app sent for this action so far. */
	protected List<JSONObject> sent(String action) {
		List<JSONObject> bodies = new ArrayList<>();
		// The request queue's listener may add while this loops, and iterating a synchronized list
		// needs its own lock held.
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
		// Throws if this action was never sent.
		return all.get(all.size() - 1);
	}

	/** Waits until the loading overlay is gone and the condition holds. */
	protected void waitFor(java.util.function.BooleanSupplier done) {
		// The overlay check comes first, so a condition that holds while loading is still shown
		// does not end the wait.
		waitUntil(() -> !activity.isProgressShowing() && done.getAsBoolean());
	}

	/** Opens the search page with the toolbar's magnifier. */
	protected SearchFragment openSearch() {
		launch();
		tap(R.id.sdv_rightButton);
		waitUntil(() -> activity.getCurrentFragment() instanceof SearchFragment);
		return (SearchFragment) activity.getCurrentFragment();
	}

	/** Searches this keyword on the search page, until the answer is shown. */
	protected void search(String keyword) {
		((EditText) activity.findViewById(R.id.edtSearchKeyword)).setText(keyword);
		tap(R.id.btnSearch);
		// The condition is always true, so this only waits for the loading overlay to go.
		waitFor(() -> true);
	}

	/** The URL of the activity the app started last (a browser), or null. */
	protected String startedUrl() {
		Intent i = shadowOf(activity).getNextStartedActivity();
		// Each call takes the next started intent off Robolectric's list, so a second call sees a
		// later one. It returns null when nothing was started or the intent has no data.
		return i == null || i.getData() == null ? null : i.getData().toString();
	}
}
