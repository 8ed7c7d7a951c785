/*
 * UI tests for product lists opened from a category leaf, a banner, or an empty category, and for
 * the DM catalogue pager. loaded() returns a new ProductListFragment once its products are loaded.
 * titles() reads product titles in adapter order. sort() taps a sort button and checks both the
 * OrderCol sent in the last "ProductList" request and the order of the resulting titles. The serum
 * leaf holds the three products named by the constants.
 */
package com.brivetec.ec.home2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brivetec.ec.api.response.ProductListRP;
import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.ec.home.CatalogFragment;
import com.brivetec.ec.recycler.ProductListAdapter.ViewPagerHolder;
import com.brivetec.server.BrowseData;
import com.brivetec.store.BrowseTestBase;
import com.brivetec.store.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 5: product list from a category leaf or a banner (sort, price filter, grid/list); job 6: the DM catalogue. */
public class ProductListJobsTest extends BrowseTestBase {

	/**
	 * The three products of the serum leaf, used as expected orders below.
	 */
	private static final String SERUM = "玻尿酸精華液 30ml", SET = "保濕三件組", XMAS = "聖誕限定保養禮盒（預購）";

	/** Drawer → categories → 保養 → 臉部保養 → 精華液 (C01/C0101/C010102). */
	private ProductListFragment openSerumCategory() {
		launch();
		openCategories();
		tapText("保養");
		tapText("臉部保養");
		tapText("精華液");
		return loaded(null);
	}

	/**
	 * Same contract as a fresh-instance wait: returns a loaded list fragment other than previous.
	 */
	private ProductListFragment loaded(ProductListFragment previous) {
		waitFor(() -> activity.getCurrentFragment() instanceof ProductListFragment && activity.getCurrentFragment() != previous
				&& ((ProductListFragment) activity.getCurrentFragment()).areProductsLoaded);
		return (ProductListFragment) activity.getCurrentFragment();
	}

	private static List<String> titles(ProductListFragment f) {
		List<String> titles = new ArrayList<>();
		for (ProductListRP.Product p : f.adapter.products) {
			titles.add(p.ProductTitle);
		}
		return titles;
	}

	/**
	 * The always-true condition makes waitFor a single pass before the request and the list are
	 * checked.
	 */
	private void sort(ProductListFragment f, int button, int orderCol, String... expected) throws Exception {
		tap(button);
		waitFor(() -> true);
		assertEquals(orderCol, lastSent("ProductList").getInt("OrderCol"));
		assertEquals(Arrays.asList(expected), titles(f));
	}

	@Test
	public void categoryLeafListsItsProductsUnderBannersThatOpenTheirOwnLists() throws Exception {
		ProductListFragment f = openSerumCategory();
		JSONObject body = lastSent("ProductList");
		// The category path is sent as item1, item2 and item3 of the request body.
		assertEquals("C01/C0101/C010102", body.getString("item1") + "/" + body.getString("item2") + "/" + body.getString("item3"));
		assertEquals(Arrays.asList(SERUM, SET, XMAS), titles(f));
		assertTrue(screenTexts().toString(), shows(SERUM) && shows("$1,280") && shows("熱銷"));
		assertEquals(2, f.adapter.banners.size());
		tapText(SET);
		waitFor(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && shows("P1005"));
		// back from the detail: the list is rebuilt from what it saved
		tap(R.id.sdv_leftButton);
		// Back from the detail yields a new list fragment, so the wait asks for one other than f.
		waitFor(() -> activity.getCurrentFragment() instanceof ProductListFragment && activity.getCurrentFragment() != f);
		ProductListFragment back = (ProductListFragment) activity.getCurrentFragment();
		assertEquals(Arrays.asList(SERUM, SET, XMAS), titles(back));
		assertTrue(screenTexts().toString(), shows(XMAS) && shows("熱銷"));
		// its first banner opens every product tagged "new" (pages are added in front: page 0 is the last child)
		ViewPager pager = ((ViewPagerHolder) back.recyclerView.findViewHolderForAdapterPosition(0)).pager.getViewPager();
		// The last child is page 0, which here is the first banner.
		pager.getChildAt(pager.getChildCount() - 1).performClick();
		ProductListFragment list = loaded(back);
		assertEquals("new", lastSent("ProductList").getString("Other"));
		// The banner's list holds five products, among them one from outside the serum leaf.
		assertEquals(5, titles(list).size());
		assertTrue(titles(list).contains("高山烏龍茶包 20入"));
	}

	@Test
	public void sortButtonsSendTheirColumnAndTheListFollowsItInGridOrList() throws Exception {
		ProductListFragment f = openSerumCategory();
		// The expected orders are server results for each column: 2 newest, 4 reviews, 1 then 0
		// for price, 3 best-selling.
		sort(f, R.id.ctvNewest, 2, XMAS, SET, SERUM);
		sort(f, R.id.ctvCommentSort, 4, SERUM, SET, XMAS);
		sort(f, R.id.ctvPriceSort, 1, SERUM, XMAS, SET);
		// Tapping price again flips the column from 1 to 0, and the order reverses: SERUM, XMAS,
		// SET becomes SET, XMAS, SERUM.
		sort(f, R.id.ctvPriceSort, 0, SET, XMAS, SERUM);
		sort(f, R.id.ctvHotSale, 3, SERUM, SET, XMAS);
		// grid/list toggle: product rows switch between the vertical (5) and horizontal (6) cards
		tap(R.id.cbViewType);
		// The check uses the last adapter position, which is a product row rather than a banner or
		// the filter row.
		assertEquals(6, f.adapter.getItemViewType(f.adapter.getItemCount() - 1));
		tap(R.id.cbViewType);
		assertEquals(5, f.adapter.getItemViewType(f.adapter.getItemCount() - 1));
	}

	@Test
	public void priceFilterSendsItsRangeAndAnEmptyRangeShowsTheAlert() throws Exception {
		ProductListFragment f = openSerumCategory();
		tap(R.id.cbFilter);
		f.adapter.filterHolder.binding.minPriceInput.setText("1500");
		f.adapter.filterHolder.binding.maxPriceInput.setText("2000");
		tap(R.id.btnConfirmPrice);
		waitFor(() -> true);
		JSONObject body = lastSent("ProductList");
		assertEquals(1500, body.getInt("MinPrice"));
		assertEquals(2000, body.getInt("MaxPrice"));
		// A new price range restarts paging at row 0.
		assertEquals(0, body.getInt("StartRow"));
		// Only SET and XMAS fall within 1500 to 2000.
		assertEquals(Arrays.asList(SET, XMAS), titles(f));
		f.adapter.filterHolder.binding.minPriceInput.setText("1");
		f.adapter.filterHolder.binding.maxPriceInput.setText("50");
		tap(R.id.btnConfirmPrice);
		waitFor(() -> dialogTexts().contains("查無符合條件的商品"));
		// A range with no matches shows the alert and leaves the previous list in place.
		assertEquals(Arrays.asList(SET, XMAS), titles(f));
	}

	@Test
	public void aLeafWithoutProductsShowsItsBannerAndComesBackAfterIt() {
		// emptyCategory returns the Runnable that removes it. The finally block runs it even when
		// an assertion fails, so later tests see the usual categories.
		Runnable remove = BrowseData.emptyCategory(server, "C09", "空分類");
		try {
			launch();
			openCategories();
			tapText("空分類");
			ProductListFragment empty = loaded(null);
			assertEquals(1, empty.adapter.banners.size());
			ViewPager pager = ((ViewPagerHolder) empty.recyclerView.findViewHolderForAdapterPosition(0)).pager.getViewPager();
			// This leaf has a single banner, so its page is child 0.
			pager.getChildAt(0).performClick();
			ProductListFragment list = loaded(empty);
			tap(R.id.sdv_leftButton);
			waitFor(() -> activity.getCurrentFragment() instanceof ProductListFragment && activity.getCurrentFragment() != list);
			ProductListFragment back = (ProductListFragment) activity.getCurrentFragment();
			assertEquals(1, back.adapter.banners.size());
			// Back from the banner's list, the empty leaf is rebuilt with its banner and still no
			// products.
			assertTrue(back.adapter.products.isEmpty());
		} finally {
			remove.run();
		}
	}

	@Test
	public void catalogueShowsItsPagesWithTheIndicator() {
		launch();
		drawer("最新型錄");
		waitFor(() -> activity.getCurrentFragment() instanceof CatalogFragment && shows("1/3"));
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
		settle();
		assertEquals("3/3", ((TextView) activity.findViewById(R.id.tvPage)).getText().toString());
	}
}
