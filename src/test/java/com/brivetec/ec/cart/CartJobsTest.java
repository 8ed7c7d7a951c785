package com.brivetec.ec.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.ec.dialog.LoginDialog;
import com.brivetec.ec.widget.ConfirmDialog;
import com.brivetec.ec.widget.NumberPicker;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class CartJobsTest extends AppTestBase {

	@Test
	public void chooseGroupNeedsAMultipleOfTheMinimumThenGoesToTheCart() {
		launch();
		login(activity);
		openProduct(activity, "香氛蠟燭 任選3入");
		activity.findViewById(R.id.btnBuyNow).performClick();
		waitUntil(() -> sheet(activity) != null && sheet(activity).binding.commodityList.getChildCount() > 0);
		CommoditySheetFragment sheet = sheet(activity);
		View root = sheet.binding.getRoot();
		assertTrue(texts(root).contains("最少購買 3 件"));
		tapPlus(sheet, 0, 1);
		tapPlus(sheet, 1, 1);
		assertTrue(texts(root).contains("已選擇 2 件"));
		assertFalse(sheet.binding.confirmButton.isEnabled());
		tapPlus(sheet, 1, 1);
		assertTrue(sheet.binding.confirmButton.isEnabled());
		sheet.binding.confirmButton.performClick();
		waitUntil(() -> alert(activity) != null);
		String message = alertText(activity);
		assertTrue(message, message.contains("已加入購物車"));
		confirmAlert(activity);
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && sheet(activity) == null
				&& screenTextsOf(activity).contains("香氛蠟燭 白茶"));
		// the badge shows the server's count, the one its alert gave
		String count = message.replaceAll("\\D+", " ").trim();
		waitUntil(() -> count.equals(bubble(activity)));
	}

	@Test
	public void cartChangesQuantitiesDeletesAndOffersAddOnsPerTab() {
		launch();
		login(activity);
		addToCart(activity, "冷泡綠茶禮盒（預購）");
		addToCart(activity, "高山烏龍茶包 20入");
		addToCart(activity, "高山烏龍茶包 20入");
		tapId(activity, R.id.llCart);
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && screenTextsOf(activity).contains("高山烏龍茶包 20入"));
		ShoppingCartFrag cart = (ShoppingCartFrag) activity.getCurrentFragment();
		assertFalse(screenTextsOf(activity).contains("冷泡綠茶禮盒（預購）"));
		View row = rowOf(activity, "高山烏龍茶包 20入");
		NumberPicker picker = (NumberPicker) row.findViewById(R.id.npCount);
		int qty = picker.getNumber();
		picker.getChildAt(2).performClick();
		waitUntil(() -> ((NumberPicker) rowOf(activity, "高山烏龍茶包 20入").findViewById(R.id.npCount)).getNumber() == qty + 1);
		// spending of NT$500 or more opens the add-on offers, picked locally
		scrollTo(activity, findList(cart.getView()), "旅行組化妝水 30ml");
		NumberPicker addOn = (NumberPicker) rowOf(activity, "旅行組化妝水 30ml").findViewById(R.id.npCount);
		addOn.getChildAt(2).performClick();
		assertEquals(1, addOn.getNumber());

		tapId(activity, R.id.rbProOrderCommodity);
		waitUntil(() -> screenTextsOf(activity).contains("冷泡綠茶禮盒（預購）"));
		assertFalse(screenTextsOf(activity).contains("高山烏龍茶包 20入"));
		String before = bubble(activity);
		rowOf(activity, "冷泡綠茶禮盒（預購）").findViewById(R.id.btnDelete).performClick();
		waitUntil(() -> !screenTextsOf(activity).contains("冷泡綠茶禮盒（預購）"));
		waitUntil(() -> !before.equals(bubble(activity)));
	}

	static String bubble(MainActivity activity) {
		TextView v = (TextView) activity.findViewById(R.id.rl_tab3).findViewById(R.id.tv_tabBubble);
		return v.getVisibility() == View.VISIBLE ? v.getText().toString() : "0";
	}

	/** The cart row that shows this title. */
	private static View rowOf(MainActivity activity, String title) {
		View v = find(activity.getWindow().getDecorView(), title);
		while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
		return v;
	}

	static CommoditySheetFragment sheet(MainActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof CommoditySheetFragment && f.isAdded()) return (CommoditySheetFragment) f;
		}
		return null;
	}

	/** Taps the plus button of a sub-product row of the sheet. */
	private static void tapPlus(CommoditySheetFragment sheet, int row, int times) {
		RecyclerView list = sheet.binding.commodityList;
		NumberPicker picker = (NumberPicker) list.getChildAt(row).findViewById(R.id.npCount);
		for (int i = 0; i < times; i++) picker.getChildAt(2).performClick();
		waitUntil(() -> true);
	}

	static ConfirmDialog alert(MainActivity activity) {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
		return f instanceof ConfirmDialog && f.isAdded() && ((ConfirmDialog) f).getDialog() != null
				&& ((ConfirmDialog) f).getDialog().isShowing() ? (ConfirmDialog) f : null;
	}

	static String alertText(MainActivity activity) {
		return String.join(" ", texts(alert(activity).getDialog().getWindow().getDecorView()));
	}

	static void confirmAlert(MainActivity activity) {
		alert(activity).getDialog().getWindow().getDecorView().findViewById(R.id.btnConfirm).performClick();
		waitUntil(() -> true);
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		}
		return out;
	}

	static List<String> screenTextsOf(MainActivity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** Logs in through the LoginDialog that the cart tab opens for a guest. */
	static void login(MainActivity activity) {
		activity.findViewById(R.id.rl_tab3).performClick();
		typeLogin("0912345678", "test1234");
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag);
	}

	/** Taps the product card with this title on the home screen, scrolling down to it. */
	static void openProduct(MainActivity activity, String title) {
		activity.findViewById(R.id.rl_tab1).performClick();
		waitUntil(() -> activity.getCurrentFragment() instanceof com.brivetec.ec.home2.HomeFragment);
		scrollTo(activity, findList(activity.getWindow().getDecorView()), title);
		tapText(title);
		waitUntil(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && screenTextsOf(activity).contains(title));
	}

	/** Adds one of a plain product to the cart from its sheet and confirms the server's alert. */
	static void addToCart(MainActivity activity, String title) {
		openProduct(activity, title);
		activity.findViewById(R.id.btnAddToCart).performClick();
		waitUntil(() -> sheet(activity) != null && sheet(activity).binding.confirmButton.isEnabled());
		sheet(activity).binding.confirmButton.performClick();
		waitUntil(() -> alert(activity) != null);
		confirmAlert(activity);
		waitUntil(() -> sheet(activity) == null);
	}

	/** Taps the view, after the pause a person leaves between taps (the app drops taps within 500 ms). */
	static void tapId(MainActivity activity, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(enabled(activity, id));
		activity.findViewById(id).performClick();
		waitUntil(() -> true);
	}

	/** Picks the item with this text in the list dialog on top. */
	static void pickListItem(String text) {
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.contentEquals((CharSequence) list.getAdapter().getItem(i))) {
				shadowOf(list).performItemClick(i);
				waitUntil(() -> true);
				return;
			}
		}
		throw new AssertionError("no item " + text);
	}

	static boolean enabled(MainActivity activity, int id) {
		View v = activity.findViewById(id);
		return v != null && v.isShown() && v.isEnabled();
	}

	/** Taps the nearest clickable view around the shown text. */
	static void tapText(MainActivity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
		waitUntil(() -> true);
	}

	/** Scrolls the list down until the text is shown. */
	static void scrollTo(MainActivity activity, RecyclerView list, String text) {
		int[] next = {0};
		waitUntil(() -> {
			if (find(activity.getWindow().getDecorView(), text) != null) return true;
			if (list.getAdapter() != null && next[0] < list.getAdapter().getItemCount()) list.scrollToPosition(next[0]++);
			return false;
		});
	}

	private static RecyclerView findList(View v) {
		if (v instanceof RecyclerView && v.getVisibility() == View.VISIBLE) return (RecyclerView) v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
				if (r != null) return r;
			}
		}
		return null;
	}

	static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View r = find(((ViewGroup) v).getChildAt(i), text);
				if (r != null) return r;
			}
		}
		return null;
	}
}
