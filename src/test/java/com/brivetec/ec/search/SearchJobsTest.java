/*
 * Drives the search page end to end through BrowseTestBase. Each test starts the app, opens search
 * with the toolbar magnifier, types a keyword, taps search and waits for the loading overlay to
 * clear. It then checks the shown texts, the adapter's lists or the ProductList bodies the app
 * sent. The tests cover results opening a detail and coming back, the recent keywords, paging on
 * scroll and the empty-result alert.
 */
package com.brivetec.ec.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.server.BrowseData;
import com.brivetec.store.BrowseTestBase;
import com.brivetec.store.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Job 4: search products by keyword from the toolbar magnifier. */
public class SearchJobsTest extends BrowseTestBase {

	@Test
	public void keywordShowsMatchingProductsAndOpensDetail() {
		openSearch();
		search("化妝水");
		// The message of the first assertion is the whole screen's text list, so a failure shows
		// what was on screen instead.
		assertTrue(screenTexts().toString(), shows("玫瑰保濕化妝水 200ml"));
		assertTrue(shows("金盞花舒緩化妝水 250ml"));
		assertTrue(shows("$580"));
		assertFalse(shows("玻尿酸精華液"));
		tapText("金盞花舒緩化妝水");
		// P1003 must be shown along with the detail fragment, so the check passes only once the
		// tapped product's data has arrived.
		waitFor(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && shows("P1003"));
		// back from the detail: the results come back as they were
		tap(R.id.sdv_leftButton);
		waitFor(() -> activity.getCurrentFragment() instanceof SearchFragment && shows("玫瑰保濕化妝水 200ml") && shows("$450"));
	}

	@Test
	public void recentKeywordsKeepTheLastTenAndSearchAgainWhenTapped() {
		SearchFragment f = openSearch();
		// Eleven searches, kw0 to kw10, one more than the ten kept, so kw0 (the oldest) is the one
		// expected to drop out.
		for (int i = 0; i <= 10; i++) {
			search("kw" + i);
		}
		// After back from the results, kw10 is expected among the shown texts.
		activity.onBackPressed();
		settle();
		assertTrue(screenTexts().toString(), screenTexts().contains("kw10"));
		assertEquals(Arrays.asList("kw10", "kw9", "kw8", "kw7", "kw6", "kw5", "kw4", "kw3", "kw2", "kw1"), f.adapter.keywords);
		// kept across a new start of the app
		tap(R.id.ivBack);
		SearchFragment again = openSearch();
		assertEquals("kw10", again.adapter.keywords.get(0));
		tapText("kw9");
		// Waits for the adapter to leave the keyword list; the tapped keyword is then expected at
		// the front.
		waitFor(() -> again.adapter.mode == 1);
		assertEquals("kw9", again.adapter.keywords.get(0));
	}

	@Test
	public void resultsPageOnScrollAndPagingStopsAfterTheLastPage() throws Exception {
		// 35 products share the keyword; the first page holds 30 (asserted below), so the second
		// page brings the last 5.
		BrowseData.products(server, "pagingitem", 35);
		SearchFragment f = openSearch();
		search("pagingitem");
		assertEquals(30, f.adapter.products.size());
		RecyclerView list = activity.findViewById(R.id.rcvData);
		scrollToEnd(list);
		waitUntil(() -> f.adapter.products.size() == 35);
		// the user scrolls on to the rows of the new page
		list.scrollBy(0, 100000);
		settle();
		assertTrue(screenTexts().toString(), screenTexts().contains(f.adapter.products.get(34).ProductTitle));
		// Two more scrolls to the end past the last page; the count of 2 below shows that neither
		// sent a third ProductList request.
		scrollToEnd(list);
		scrollToEnd(list);
		List<JSONObject> pages = sent("ProductList");
		assertEquals(2, pages.size());
		// The second page starts at row 30, the size of the first page, and keeps the keyword.
		assertEquals(30, pages.get(1).getInt("StartRow"));
		assertEquals("pagingitem", pages.get(1).getString("KeyWord"));
		assertEquals(35, f.adapter.products.size());
	}

	@Test
	public void emptyResultShowsTheAlert() {
		openSearch();
		search("沒有這種商品");
		assertTrue(dialogTexts().toString(), dialogTexts().contains("查無符合條件的商品"));
		assertEquals(1, sent("ProductList").size());
		// Besides the alert, the result list stays empty and only one request went out.
		assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcvData)).getAdapter().getItemCount());
	}
}
