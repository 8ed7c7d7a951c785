/*
 * Drives the running app through cart flows using AppTestBase helpers: a group product's
 * minimum-quantity sheet, quantity changes and deletion across the spot and pre-order tabs, and
 * per-tab add-ons and promotion titles. Each test launches and logs in, then waits on screen text
 * or the cart badge rather than fixed delays, because answers arrive asynchronously.
 */
package com.brivetec.ec.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.ec.widget.NumberPicker;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;

import org.junit.Test;

public class CartJobsTest extends AppTestBase {

	@Test
	public void chooseGroupNeedsAMultipleOfTheMinimumThenGoesToTheCart() {
		launch();
		logInAtCart();
		openProduct("香氛蠟燭 任選3入");
		activity.findViewById(R.id.btnBuyNow).performClick();
		waitUntil(() -> sheet() != null && sheet().binding.commodityList.getChildCount() > 0);
		CommoditySheetFragment sheet = sheet();
		View root = sheet.binding.getRoot();
		assertTrue(texts(root).contains("最少購買 3 件"));
		// One unit on each of the first two rows makes 2, one short of the minimum of 3, so
		// confirm stays off; a third unit on row 1 makes 3 and enables it.
		tapPlus(sheet, 0, 1);
		tapPlus(sheet, 1, 1);
		assertTrue(texts(root).contains("已選擇 2 件"));
		assertFalse(sheet.binding.confirmButton.isEnabled());
		tapPlus(sheet, 1, 1);
		assertTrue(sheet.binding.confirmButton.isEnabled());
		sheet.binding.confirmButton.performClick();
		String message = confirmAlert("已加入購物車");
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && sheet() == null
				&& screenTexts().contains("香氛蠟燭 白茶"));
		// the badge shows the server's count, the one its alert gave
		String count = message.replaceAll("\\D+", " ").trim();
		// count is built by replacing each non-digit run of the alert with a space and trimming,
		// so an alert holding one number, e.g. "x 4 y", yields "4"; the badge is polled until it
		// matches.
		waitUntil(() -> count.equals(bubble()));
	}

	@Test
	public void cartChangesQuantitiesDeletesAndOffersAddOnsPerTab() {
		launch();
		logInAtCart();
		addToCart("冷泡綠茶禮盒（預購）");
		addToCart("高山烏龍茶包 20入");
		addToCart("高山烏龍茶包 20入");
		tap(R.id.llCart);
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && screenTexts().contains("高山烏龍茶包 20入"));
		ShoppingCartFrag cart = (ShoppingCartFrag) activity.getCurrentFragment();
		assertFalse(screenTexts().contains("冷泡綠茶禮盒（預購）"));
		View row = rowOf("高山烏龍茶包 20入");
		NumberPicker picker = (NumberPicker) row.findViewById(R.id.npCount);
		int qty = picker.getNumber();
		// Child 2 of the NumberPicker is its plus button, as in tapPlus. The wait below looks the
		// row up again instead of reusing picker, since the list may rebind rows after the answer.
		picker.getChildAt(2).performClick();
		waitUntil(() -> ((NumberPicker) rowOf("高山烏龍茶包 20入").findViewById(R.id.npCount)).getNumber() == qty + 1);
		// spending of NT$500 or more opens the add-on offers, picked locally
		scrollTo(findList(cart.getView()), "旅行組化妝水 30ml");
		NumberPicker addOn = (NumberPicker) rowOf("旅行組化妝水 30ml").findViewById(R.id.npCount);
		addOn.getChildAt(2).performClick();
		assertEquals(1, addOn.getNumber());

		tap(R.id.rbProOrderCommodity);
		waitUntil(() -> screenTexts().contains("冷泡綠茶禮盒（預購）"));
		assertFalse(screenTexts().contains("高山烏龍茶包 20入"));
		String before = bubble();
		rowOf("冷泡綠茶禮盒（預購）").findViewById(R.id.btnDelete).performClick();
		waitUntil(() -> !screenTexts().contains("冷泡綠茶禮盒（預購）"));
		// Comparing with the earlier badge text checks that deletion changed it without depending
		// on the exact count.
		waitUntil(() -> !before.equals(bubble()));
	}

	@Test
	public void tabsKeepTheirOwnAddOnsAndPromotionTitles() {
		String mobile = newMember("abc12345");
		// Puts two items into the new member's server-side cart before launch, so the cart already
		// holds them at login.
		memberCall(mobile, "abc12345", "AddShoppingCart", "{\"CartProductDetailList\":[{\"SaleID\":\"S1001\",\"Quantity\":1},{\"SaleID\":\"S1011\",\"Quantity\":1}]}");
		launch();
		tap(R.id.rl_tab3);
		logIn(mobile, "abc12345");
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && !activity.isProgressShowing() && requestsDone()
				&& shows("冬季保養節 限時優惠") && shows("旅行組化妝水 30ml"));
		// back to the spot tab before the pre-order tab's add-ons have arrived: the spot tab keeps its own
		activity.findViewById(R.id.rbProOrderCommodity).performClick();
		activity.findViewById(R.id.rbSpotCommodity).performClick();
		waitUntil(() -> !activity.isProgressShowing() && requestsDone());
		assertTrue(screenTexts().toString(), shows("旅行組化妝水 30ml"));
		// the pre-order product has no promotion: its row shows none of the spot product's
		tap(R.id.rbProOrderCommodity);
		waitUntil(() -> screenTexts().contains("冷泡綠茶禮盒（預購）") && !activity.isProgressShowing());
		assertFalse(screenTexts().toString(), shows("冬季保養節 限時優惠") || shows("旅行組化妝水 30ml"));
	}

	/** Taps the plus button of a sub-product row of the sheet. */
	private static void tapPlus(CommoditySheetFragment sheet, int row, int times) {
		RecyclerView list = sheet.binding.commodityList;
		// getChildAt indexes laid-out children, not adapter positions, so the row must be on
		// screen.
		NumberPicker picker = (NumberPicker) list.getChildAt(row).findViewById(R.id.npCount);
		for (int i = 0; i < times; i++) picker.getChildAt(2).performClick();
		settle();
	}
}
