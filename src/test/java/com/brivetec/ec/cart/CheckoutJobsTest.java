package com.brivetec.ec.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brivetec.ec.member.CouponFragment;
import com.brivetec.ec.member.ReceiverFragment;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

public class CheckoutJobsTest extends AppTestBase {

	@Test
	public void homeDeliveryWithAtmNeedsEveryFieldThenQuotesPlacesTheOrderAndShowsTheAccount() {
		PayAndTransportFragment f = openCheckout("ATM虛擬帳號");
		tapText("宅配到府");
		f.binding.recipientMobile.setText("0922333444");
		tap(R.id.flCountyOrCity);
		pickFromList("台北市");
		tap(R.id.flDistrict);
		pickFromList("信義區");
		f.binding.address.setText("松仁路1號");
		// a missing recipient keeps Next off
		assertFalse(enabled(R.id.btnNext));
		f.binding.recipientName.setText("林小明");
		assertTrue(enabled(R.id.btnNext));

		// Only the digits of the amount: "$1,280" gives "1280", matching the completed page's
		// "$1280".
		String amount = review();
		String badge = bubble(); // the quote left the cart as it was
		// Orders before submitting; exactly one more is expected afterwards.
		int orders = orderCount();
		View submit = activity.findViewById(R.id.btnCheckout);
		submit.performClick();
		// a second tap half a second later, before the order's answer has landed, sends no second order
		ShadowSystemClock.advanceBy(Duration.ofMillis(600));
		if (submit.isEnabled()) submit.performClick();
		String done = completed("待付款");
		waitUntil(AppTestBase::requestsDone);
		assertNull(dialogTexts().toString(), shownDialog()); // no refusal of a second order on top
		// One order whether or not the second tap happened.
		assertEquals(orders + 1, orderCount());
		assertTrue(done, done.contains("付款金額：$" + amount) && done.contains("付款方式：ATM虛擬帳號"));
		// A bank name with digits in full-width brackets, then an account of at least ten digits.
		assertTrue(done, done.matches(".*轉帳銀行：\\S+（\\d+） 轉帳帳號：\\d{10,}.*"));
		assertFalse(done, done.contains("付款完成")); // an unpaid order's page says nothing of payment
		waitUntil(() -> !badge.equals(bubble())); // the order took the spot items
		tap(R.id.btnCheckOrderDetail);
		waitUntil(() -> activity.getCurrentFragment() instanceof com.brivetec.ec.order.OrderDetailFragment);
	}

	@Test
	public void storePickedOnTheWebPageThenCardPaymentFailsAndSucceeds() throws Exception {
		PayAndTransportFragment f = openCheckout("信用卡");
		tapStoreRow("7-11超商取貨");
		waitUntil(() -> activity.getCurrentFragment() instanceof StoreSelectFragment);
		WebView page = (WebView) activity.getCurrentFragment().getView();
		String html;
		// The page's HTML is fetched directly, since Robolectric's WebView runs no script.
		try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// the page's first store button hands that store to the bridge
		String store = html.substring(html.indexOf("var stores=[") + 12, html.indexOf("}", html.indexOf("var stores=")) + 1);
		((StoreSelectFragment.StoreJsBridge) shadowOf(page).getJavascriptInterface("smartMobile")).subscribeSuccess(store);
		// The store object was cut from just after "var stores=[" (12 characters) up to its first
		// "}", so it must hold no nested braces.
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment
				&& screenTexts().contains("統一超商 松仁門市"));
		// The fragment is fetched again; the one returned to need not be the earlier instance.
		f = (PayAndTransportFragment) activity.getCurrentFragment();
		f.binding.recipientName.setText("林小明");
		f.binding.recipientMobile.setText("0922333444");
		String amount = review();
		tap(R.id.btnCheckout);
		waitUntil(() -> activity.getCurrentFragment() instanceof CreditCardFragment);
		WebView card = (WebView) activity.getCurrentFragment().getView();
		String url = shadowOf(card).getLastLoadedUrl();
		assertTrue(url, url.contains("/web/pay/"));
		// The order number is the last path segment of the payment page's URL.
		String order = url.substring(url.lastIndexOf('/') + 1);
		CreditCardFragment.PaymentJsBridge bridge = (CreditCardFragment.PaymentJsBridge) shadowOf(card).getJavascriptInterface("smartMobile");
		// the submitted card form: the page's script hands its answer to the bridge
		bridge.subscribeSuccess(pageAnswer(post("web/pay/" + order, "card=4111111111111111&expiry=12%2F30&cvv=123", null)));
		// The whole alert is compared: title, message and button text joined.
		assertEquals("信用卡付款 信用卡付款失敗 OK", confirmAlert("信用卡付款失敗"));
		// paid by the test's own step: the page reports it, and its button hands that on
		post("admin/advance/" + order, "", null);
		// An empty post now reports the order as paid.
		bridge.subscribeSuccess(pageAnswer(post("web/pay/" + order, "", null)));
		confirmAlert("付款完成，感謝您的購買");
		// A paid order moves to 處理中, an unpaid one stays 待付款.
		String done = completed("處理中");
		assertTrue(done, done.contains("付款金額：$" + amount) && done.contains("付款方式：信用卡"));
	}

	@Test
	public void blankRecipientIsRefusedThenPickupWithMobilePaymentShowsTheQrCode() {
		PayAndTransportFragment f = openCheckout("行動支付");
		tapStoreRow("門市自取");
		pickFromList("信義旗艦店 門市自取");
		assertTrue(screenTexts().contains("信義旗艦店 門市自取"));
		// A name of two spaces passes the page's check; the refusal only comes back in the order's
		// answer.
		f.binding.recipientName.setText("  ");
		f.binding.recipientMobile.setText("0922333444");
		// a blank name passes the page's check; the order's answer says so and leads back
		review();
		tap(R.id.btnCheckout);
		confirmAlert("請輸入收件人姓名");
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && quoted()
				&& screenTexts().contains("信義旗艦店 門市自取"));
		// page() rather than f: the fragment returned to may be a new instance.
		page().binding.recipientName.setText("林小明");
		review();
		tap(R.id.btnCheckout);
		String done = completed("待付款");
		assertTrue(done, done.contains("付款方式：行動支付"));
		android.widget.ImageView qr = ((CheckoutCompleteFrag) activity.getCurrentFragment()).binding.ivIcon;
		// The QR code is shown as a bitmap image.
		assertTrue(qr.isShown() && qr.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
	}

	@Test
	public void codePointAndCouponErrorsResetWhatTheyNameAndQuoteAgain() {
		PayAndTransportFragment f = openCheckout("信用卡");
		tapText("宅配到府");
		f.binding.couponCodeInput.setText("NOPE");
		tap(R.id.btnUseCouponCode);
		confirmAlert("查無此折扣碼");
		// The unknown code leaves the request's coupon empty.
		waitUntil(() -> quoted() && f.checkoutRequest.getCoupon().isEmpty());
		f.binding.couponCodeInput.setText("WELCOME100");
		tap(R.id.btnUseCouponCode);
		// contentEquals, since getText gives a CharSequence.
		waitUntil(() -> "新朋友折扣碼".contentEquals(f.binding.couponNameText.getText()));

		f.binding.bonusSwitch.toggle();
		waitUntil(() -> quoted() && f.checkoutInfo.Bonus > 0);
		// The label holds the quoted points: a Bonus of 50 shows "紅利點數折抵 $50元".
		assertEquals("紅利點數折抵 $" + f.checkoutInfo.Bonus + "元", f.binding.bonusDiscountText.getText().toString());
		// points spent elsewhere meanwhile: the next quote asks for more than is left
		f.checkoutRequest.setBonus(f.memberInfo.Bonus + 1);
		tap(R.id.btnUseCouponCode); // drops the code, quoting again
		confirmAlert("紅利點數不足");
		// The points refusal turns off both points and cash and clears the coupon name.
		waitUntil(() -> quoted() && !f.binding.bonusSwitch.isChecked());
		assertFalse(f.binding.cashSwitch.isChecked());
		assertEquals(0, f.checkoutInfo.Cash);
		assertEquals("", f.binding.couponNameText.getText().toString());
		// a held coupon used up meanwhile: 904 drops only the coupon, the points asked for stay
		f.checkoutRequest.setDisCoupon("DC001");
		// Toggling asks for a new quote, which carries the held coupon.
		f.binding.bonusSwitch.toggle();
		confirmAlert("此折價券已使用或已過期");
		// Points stay on while the coupon check alone is cleared.
		waitUntil(() -> quoted() && f.binding.bonusSwitch.isChecked());
		assertFalse(f.binding.discountCouponCheck.isChecked());
	}

	@Test
	public void receiverRemarkDonationAndCouponComeBackFromTheirPages() {
		openCheckout("信用卡");
		tapText("宅配到府");
		tap(R.id.btnLoadReceiver);
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && screenTexts().contains("王小美"));
		assertFalse(activity.findViewById(R.id.btnAddReceiver).isShown()); // picking, not editing
		tapText("王小美");
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && quoted() && screenTexts().contains("王小美"));
		// The picked receiver's phone and full address show on the page.
		assertTrue(screenTexts().containsAll(java.util.Arrays.asList("0912345678", "台北市", "信義區", "松高路11號5樓")));
		assertEquals("王小美", page().binding.recipientName.getText().toString());
		assertEquals("0912345678", page().binding.recipientMobile.getText().toString());
		assertTrue(enabled(R.id.btnNext));

		tap(R.id.tvRemark);
		waitUntil(() -> activity.getCurrentFragment() instanceof CheckoutNoteFragment);
		((android.widget.EditText) activity.findViewById(R.id.edtNote)).setText("請放管理室");
		tap(R.id.btnStore);
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && quoted());
		// The note is carried back into the checkout request.
		assertEquals("請放管理室", page().checkoutRequest.getRemark());

		tap(R.id.flInvoiceInfo);
		waitUntil(() -> activity.getCurrentFragment() instanceof InvoiceTypeFragment);
		tap(R.id.rbDonate);
		tap(R.id.btnDonateNPO);
		// The list of charities comes from the server; this waits for its dialog.
		waitUntil(() -> !activity.isProgressShowing() && org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
		android.widget.ListView npos = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
		// The first charity listed, whatever its name.
		String npo = npos.getAdapter().getItem(0).toString();
		pickFromList(npo);
		tap(R.id.btnStore);
		// The carrier label is rewritten after the quote lands, so this waits for it to be filled.
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && quoted() && page().binding.carrierText.length() > 0);
		assertEquals("捐贈發票", page().binding.carrierText.getText().toString());

		tap(R.id.tvSelectCoupon);
		waitUntil(() -> activity.getCurrentFragment() instanceof CouponFragment && screenTexts().contains("60元運費抵用券"));
		assertFalse(activity.findViewById(R.id.rgTab).isShown()); // the member's own coupons only, no tabs
		tapText("60元運費抵用券");
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && quoted() && page().checkoutInfo != null);
		assertTrue(page().binding.discountCouponCheck.isChecked());
		assertEquals("60元運費抵用券", page().binding.selectedCouponText.getText().toString());
		assertEquals("60元運費抵用券", ((android.widget.TextView) activity.findViewById(R.id.tvSelectCoupon)).getText().toString());
		// The recipient's name survives the trips to the other pages.
		assertEquals("王小美", page().binding.recipientName.getText().toString());
	}

	@Test
	public void islandDistrictsLeaveOutTheExcludedAreasAndPickTheShownOne() {
		PayAndTransportFragment f = openCheckout("信用卡");
		tapText("離島宅配");
		tap(R.id.flCountyOrCity);
		pickFromList("澎湖縣");
		tap(R.id.flDistrict);
		android.widget.ListAdapter areas = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().getAdapter();
		// Two areas remain for this county once the excluded one is left out.
		assertEquals(2, areas.getCount());
		assertEquals("湖西鄉", areas.getItem(1).toString()); // 七美鄉 (no island delivery there) is left out
		pickFromList("湖西鄉");
		assertEquals("湖西鄉", f.binding.areaText.getText().toString());
		// The request holds the area's code rather than its shown name.
		assertEquals("2002", f.checkoutRequest.getArea());
	}

	/**
	 * Read afresh each time, since returning from a sub-page may give a new fragment.
	 */
	private PayAndTransportFragment page() {
		return (PayAndTransportFragment) activity.getCurrentFragment();
	}

	/** No alert, no progress and every answer landed (the payment/delivery answer rewrites the page's fields after it is back). */
	private boolean quoted() {
		return shownDialog() == null && !activity.isProgressShowing() && requestsDone();
	}

	/** Logs in, puts a tea pack in the cart and goes from the cart to checkout step 1 with this payment. */
	private PayAndTransportFragment openCheckout(String payment) {
		launch();
		logInAtCart();
		addToCart("高山烏龍茶包 20入");
		tap(R.id.llCart);
		// Next in the cart is only enabled once the cart has loaded.
		waitUntil(() -> activity.getCurrentFragment() instanceof ShoppingCartFrag && enabled(R.id.btnNext));
		tap(R.id.btnNext);
		// Waits for the country list and the first quote together.
		waitUntil(() -> activity.getCurrentFragment() instanceof PayAndTransportFragment && screenTexts().contains("台灣")
				&& ((PayAndTransportFragment) activity.getCurrentFragment()).checkoutInfo != null);
		tapText("台灣");
		tapText(payment);
		// Country and payment alone do not enable Next; delivery is still missing.
		assertFalse(enabled(R.id.btnNext));
		return (PayAndTransportFragment) activity.getCurrentFragment();
	}

	/** Taps the store label beside a delivery way's radio button. */
	private void tapStoreRow(String way) {
		View radio = find(activity.getWindow().getDecorView(), way, true);
		((ViewGroup) radio.getParent()).getChildAt(1).performClick();
		waitUntil(() -> !activity.isProgressShowing());
	}

	/** Next to the review page; answers the amount to pay that the quote shows. */
	private String review() {
		tap(R.id.btnNext);
		waitUntil(() -> activity.getCurrentFragment() instanceof CheckoutFragment && enabled(R.id.btnCheckout));
		return ((CheckoutFragment) activity.getCurrentFragment()).binding.amountText.getText().toString().replaceAll("\\D", "");
	}

	/** The number of the seeded member's orders on the server. */
	private static int orderCount() {
		// A page size of 100000 fetches every order in one answer.
		return JsonParser.parseString(memberCall(SEEDED, SEEDED_PW, "OrderList", "{\"StartRow\":0,\"PageSize\":100000}"))
				.getAsJsonObject().getAsJsonObject("Result").getAsJsonArray("OrderDetailList").size();
	}

	/** Waits for the order completed page with this status and answers its texts. */
	private String completed(String status) {
		waitUntil(() -> activity.getCurrentFragment() instanceof CheckoutCompleteFrag
				&& String.join(" ", screenTexts()).contains("訂單狀態：" + status));
		return String.join(" ", screenTexts());
	}

	/** What a payment page's script hands to the app's bridge: the object its done(...) call is given. */
	private static String pageAnswer(String html) {
		// Captures the object up to the first ")": done({"ok":1}) gives {"ok":1}; an object
		// holding ")" would be cut short.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("done\\((\\{[^)]*\\})\\)").matcher(html);
		assertTrue(html, m.find());
		return m.group(1);
	}
}
