/*
 * Robolectric UI tests that drive the product detail and review screens against the test server.
 * Each test starts either from launch() and a tap on a home product, or through searchAndOpen.
 * detail() returns the current CommodityDetailFragment once its detail data has arrived. webPage()
 * finishes a WebViewFragment's page by hand and returns the HTML it was given. The review test
 * seeds its own product and reviews through BrowseData, then checks both the rows the adapter
 * holds and the paged requests recorded under "ProdcutRateList".
 */
package com.brivetec.ec.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.brivetec.server.BrowseData;
import com.brivetec.store.BrowseTestBase;
import com.brivetec.store.R;
import com.brivetec.store.WebViewFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** Job 7: a product's details (photos, prices, spec list, HTML pages, recently viewed); job 8: its reviews. */
public class ProductDetailJobsTest extends BrowseTestBase {

	/**
	 * Waits for a detail fragment that is not previous and whose detail is set. Going back and
	 * reopening therefore yields the new instance rather than the stale one; pass null when no
	 * detail screen has been seen yet.
	 */
	private CommodityDetailFragment detail(CommodityDetailFragment previous) {
		waitFor(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && activity.getCurrentFragment() != previous
				&& ((CommodityDetailFragment) activity.getCurrentFragment()).detail != null);
		return (CommodityDetailFragment) activity.getCurrentFragment();
	}

	/** Start → magnifier → keyword → the result with this title → its detail. */
	private CommodityDetailFragment searchAndOpen(String keyword, String title) {
		openSearch();
		search(keyword);
		waitFor(() -> shows(title));
		tapText(title);
		return detail(null);
	}

	private String webPage(String title) {
		// The page must be resumed and show its title before its WebView is read, since the
		// fragment's view is taken to be the WebView itself.
		waitUntil(() -> activity.getCurrentFragment() instanceof WebViewFragment && activity.getCurrentFragment().isResumed() && shows(title));
		WebView web = (WebView) activity.getCurrentFragment().getView();
		// the page engine reports the inline page loaded (Robolectric's WebView renders nothing)
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		settle();
		// Once the page-finished callback has run, the progress indicator must be gone.
		assertTrue(!activity.isProgressShowing());
		// Returns the data string last passed to the WebView's loadData, so callers can check the
		// page's content.
		return shadowOf(web).getLastLoadData().data;
	}

	@Test
	public void detailShowsPhotosPricesTextsAndItsHtmlPages() {
		launch();
		tapText("玻尿酸精華液 30ml");
		CommodityDetailFragment d = detail(null);
		assertTrue(screenTexts().toString(), shows("P1002") && shows("$1,500") && shows("$1,280") && shows("三重分子玻尿酸，深層補水"));
		// a plain product has no spec row (only a Group product's shows it)
		assertFalse(d.binding.llChooseSpec.isShown() || d.binding.groupSpecDivider.isShown());
		// The photo slider holds three image URIs for this product.
		assertEquals(3, d.binding.imageSlider.getImageUris().size());
		tap(R.id.tvCharacteristic);
		assertTrue(webPage("商品特色").contains("產地：台灣"));
		tap(R.id.sdv_leftButton);
		// Coming back from the web page rebuilds the detail, so the wait asks for an instance
		// other than d.
		detail(d);
		tap(R.id.tvRefundNotice);
		assertTrue(webPage("退貨須知").contains("七天鑑賞期"));
	}

	@Test
	public void groupProductStartsOnItsFirstSpecAndTheSpecListSwitchesIt() {
		searchAndOpen("身體乳", "乳油木身體乳 250ml");
		assertTrue(screenTexts().toString(), shows("P1004A") && shows("$390"));
		tap(R.id.llSpecification);
		pickFromList("乳油木身體乳 柑橘");
		assertTrue(shows("乳油木身體乳 柑橘") && shows("P1004B"));
		assertFalse(shows("P1004A"));
	}

	@Test
	public void recentlyViewedShowsTheOtherProductsSeenAndOpensThem() {
		launch();
		tapText("玻尿酸精華液 30ml");
		CommodityDetailFragment first = detail(null);
		tap(R.id.sdv_leftButton);
		waitFor(() -> shows("木質調擴香竹 150ml"));
		tapText("木質調擴香竹 150ml");
		// Passing first makes the wait skip the earlier detail fragment and return the one for the
		// second product.
		CommodityDetailFragment second = detail(first);
		List<String> recent = texts(second.binding.rvRecentView);
		assertTrue(recent.toString(), recent.contains("玻尿酸精華液 30ml"));
		// The product on screen is left out of its own recently viewed row.
		assertFalse(recent.contains("木質調擴香竹 150ml"));
		tapText("玻尿酸精華液 30ml");
		detail(second);
		assertTrue(shows("P1002"));
	}

	@Test
	public void reviewsShowRowsAndPageOnScrollUntilTheLast() throws Exception {
		// Seeds one product and 35 reviews for it, so the reviews span a first page of 30 and a
		// second of 5.
		BrowseData.products(server, "reviewitem", 1);
		BrowseData.reviews(server, "reviewitem-1", "好用", 35);
		searchAndOpen("reviewitem", "reviewitem 1");
		tap(R.id.tvComment);
		waitFor(() -> activity.getCurrentFragment() instanceof CommentFragment);
		CommentFragment c = (CommentFragment) activity.getCurrentFragment();
		assertEquals(30, c.adapter.getItemCount());
		assertTrue(shows("好用 1") && shows("PREVIEWITEM1"));
		RecyclerView list = (RecyclerView) c.getView();
		// The first row's child at index 1 is its RatingBar, expected to read exactly 2.
		assertEquals(2f, ((RatingBar) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getRating(), 0f);
		// the end reached, and scrolled on before the next page has come: that page is asked for once
		list.scrollBy(0, 100000);
		list.scrollBy(0, -100);
		list.scrollBy(0, 100);
		// 30 from the first page plus 5 from the second gives 35. requestsDone() makes sure no
		// further request is still running before the count is asserted.
		waitUntil(() -> c.adapter.getItemCount() >= 35 && requestsDone());
		assertEquals(35, c.adapter.getItemCount());
		// With all 35 rows loaded, reaching the end again must not send a third request.
		scrollToEnd(list);
		List<JSONObject> pages = sent("ProdcutRateList");
		assertEquals(2, pages.size());
		// The second request starts at row 30, the size of the first page, and names the product
		// through SaleID.
		assertEquals(30, pages.get(1).getInt("StartRow"));
		assertEquals("reviewitem-1", pages.get(1).getString("SaleID"));
	}
}
