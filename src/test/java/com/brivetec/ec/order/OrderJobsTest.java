/*
 * Order-screen tests that drive the app from launch through login and the member centre into order
 * history, detail, returns, ratings and questions, then check both the screen and the server's
 * state through the member API. Orders come either from the pre-seeded member SEEDED or from
 * newMemberOrder. newMemberOrder registers a member, checks out one S1010 item and advances the
 * order through the server's admin endpoint a given number of steps. row() locates rows by order
 * number among the laid-out children of the current fragment's RecyclerView, so an order must be
 * on screen first. api() fails the test on any status code other than "00" and returns only the
 * Result object.
 */
package com.brivetec.ec.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brivetec.server.OrderData;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;
import com.brivetec.store.WebViewFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

/** Jobs 17-20, 22 and 23 of the order screens, run from the app's start against the replacement server. */
public class OrderJobsTest extends AppTestBase {

	@Test
	public void historyListsTheMembersOrdersWithTheirButtons() {
		openHistory(SEEDED, SEEDED_PW);
		// The message argument prints all screen texts when either amount is missing.
		assertTrue(screenTexts().toString(), shows("訂單金額：$1440") && shows("訂單金額：$740"));
		// the shipped order allows nothing, the delivered one a return
		assertEquals(View.GONE, row(seededOrder(false)).findViewById(R.id.btnRight).getVisibility());
		assertEquals("我要退貨", ((TextView) row(seededOrder(true)).findViewById(R.id.btnRight)).getText().toString());
	}

	@Test
	public void deliveryStatusShowsTheThreeStepsWithTheirDates() {
		openHistory(SEEDED, SEEDED_PW);
		tap(row(seededOrder(true)).findViewById(R.id.btnDeliveryStatus));
		waitUntil(() -> activity.getCurrentFragment() instanceof DeliveryStatusFragment && shows("已送達"));
		List<String> texts = screenTexts();
		assertTrue(texts.toString(), texts.containsAll(List.of("已接單", "已出貨", "已送達")));
		// The date is the text right after the delivered label in screen order, matched as four
		// digits, two digits and two digits.
		assertTrue(texts.toString(), texts.get(texts.indexOf("已送達") + 1).matches("\\d{4}-\\d\\d-\\d\\d"));
	}

	@Test
	public void cancelAsksFirstThenTheOrderAllowsNothing() {
		// Pay way 011 with zero steps leaves the order fresh, the state in which cancel is
		// offered.
		String[] o = newMemberOrder("011", 0);
		openHistory(o[0], "abc12345");
		TextView cancel = row(o[1]).findViewById(R.id.btnRight);
		assertEquals("取消訂單", cancel.getText().toString());
		tap(cancel);
		confirmAlert("確定要取消這筆訂單嗎？");
		// row() is looked up again on every check rather than reusing cancel's parent, so the
		// check still works if the list is redrawn.
		waitUntil(() -> shownDialog() == null && !activity.isProgressShowing() && row(o[1]) != null
				&& row(o[1]).findViewById(R.id.btnRight).getVisibility() == View.GONE);
		assertEquals("已取消", api(o[0], "OrderDetail", "{\"OrderID\":\"" + o[1] + "\"}").get("Status").getAsString());
	}

	@Test
	public void historyPagesByThirtyAndStopsAtTheEnd() {
		String[] o = newMemberOrder("011", 0);
		// The 30 extra orders make 31 in total, and history pages by 30. The first scroll loads
		// the 31st, and a second scroll finds nothing more and leaves StartRow at -1.
		for (int i = 0; i < 30; i++) placeOrder(o[0], "011");
		openHistory(o[0], "abc12345");
		RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView();
		assertEquals(30, list.getAdapter().getItemCount());
		scrollToEnd(list);
		waitUntil(() -> list.getAdapter().getItemCount() == 31);
		scrollToEnd(list);
		waitUntil(() -> !activity.isProgressShowing());
		assertEquals(31, list.getAdapter().getItemCount());
		assertEquals(-1, ((OrderHistoryFragment) activity.getCurrentFragment()).request.StartRow);
	}

	@Test
	public void detailShowsHeaderItemsDiscountsAndTheEInvoicePage() throws Exception {
		openDetail(SEEDED, SEEDED_PW, seededOrder(true));
		List<String> texts = screenTexts();
		// Items further down are not laid out yet, which is why the later quantities are checked
		// only after scrolling.
		assertTrue(texts.toString(), texts.containsAll(List.of("已送達", "王小美", "台北市信義區松仁路100號", "7-11超商取貨", "信用卡", "$1,440", "數量：3", "會員折扣")));
		String invoice = ((TextView) activity.findViewById(R.id.tvInvoiceNumber)).getText().toString();
		// The invoice number is two capital letters and eight digits; the e-invoice page is
		// checked for the digits only.
		assertTrue(invoice, invoice.matches("[A-Z]{2}\\d{8}"));
		RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView();
		scrollToEnd(list);
		assertTrue(screenTexts().toString(), shows("數量：2") && shows("數量：1") && shows("$580"));
		list.scrollToPosition(0);
		// The e-invoice button sits in the header row, so it can only be found again once the top
		// is back in view.
		waitUntil(() -> activity.findViewById(R.id.btnEInvoice) != null);
		tap(R.id.btnEInvoice);
		waitUntil(() -> activity.getCurrentFragment() instanceof WebViewFragment);
		ShadowWebView web = shadowOf((android.webkit.WebView) activity.getCurrentFragment().getView());
		// Under Robolectric the WebView only records the URL and headers, so the page is fetched
		// here with the same Authorization header.
		String page = get(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders().get("Authorization"));
		assertTrue(page, page.contains(invoice.substring(2)));
	}

	@Test
	public void unpaidOrderShowsItsDiscountsAndGoesToItsPaymentQrCode() {
		// The extra fields are spliced into the CheckOut body: a coupon shown as $100 and 50 bonus
		// points shown as $50.
		String[] o = newMemberOrder("011", 0, ",\"Coupon\":\"WELCOME100\",\"Bonus\":50");
		openDetail(o[0], "abc12345", o[1]);
		List<String> texts = screenTexts();
		assertTrue(texts.toString(), texts.containsAll(List.of("待付款", "行動支付", "$270", "$100", "$50")));
		// Each discount amount is read as the text that directly follows its label.
		assertEquals("$100", texts.get(texts.indexOf("折扣碼") + 1));
		assertEquals("$50", texts.get(texts.indexOf("紅利折抵") + 1));
		TextView pay = activity.findViewById(R.id.btnEInvoice);
		assertEquals("前往付款", pay.getText().toString());
		tap(pay);
		waitUntil(() -> activity.getCurrentFragment() instanceof QrCodeFragment);
		assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.ivQRCode)).getDrawable());
	}

	@Test
	public void ratingAPurchasedProductShowsInItsReviews() {
		// Three advance steps (paid, shipped, arrived) take the order to the state where its
		// product can be rated.
		String[] o = newMemberOrder("010", 3);
		openDetail(o[0], "abc12345", o[1]);
		scrollToEnd((RecyclerView) activity.getCurrentFragment().getView());
		tap(R.id.btnEvaluation);
		waitUntil(() -> activity.getCurrentFragment() instanceof EvaluationFragment);
		View send = activity.findViewById(R.id.btnSend);
		assertFalse(send.isEnabled());
		((TextView) activity.findViewById(R.id.edtEvaluation)).setText("很好用 " + o[0]);
		tap(send);
		confirmAlert("請選擇1到5顆星");
		RatingBar stars = activity.findViewById(R.id.rbEvaluation);
		stars.setRating(4);
		stars.setRating(0);
		// Setting 0 after 4 leaves the bar at 1, so a rated bar keeps at least one star.
		assertEquals(1f, stars.getRating(), 0f);
		stars.setRating(4);
		tap(send);
		confirmAlert("感謝您的評價");
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderDetailFragment);
		// The review includes the member's mobile, which makes it unique among the reviews of
		// S1010.
		String reviews = api(o[0], "ProdcutRateList", "{\"SaleID\":\"S1010\",\"StartRow\":0,\"PageSize\":50}").toString();
		assertTrue(reviews, reviews.contains("很好用 " + o[0]));
	}

	@Test
	public void orderQuestionAppearsInTheThread() {
		openDetail(SEEDED, SEEDED_PW, seededOrder(true));
		tap(R.id.btnOrderAsk);
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderQaFragment && !activity.isProgressShowing());
		tap(R.id.fabAsk);
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderQuestionFragment);
		View send = activity.findViewById(R.id.btnSend);
		TextView subject = activity.findViewById(R.id.edtQuestionSubject);
		TextView content = activity.findViewById(R.id.edtDescription);
		String asked = "何時出貨 " + System.nanoTime();
		subject.setText(asked);
		// Content made only of spaces keeps send disabled.
		content.setText("   ");
		assertFalse(send.isEnabled());
		content.setText("請問可以改地址嗎？");
		tap(send);
		confirmAlert("您的問題已送出");
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderQaFragment && shows(asked));
		assertTrue(shows("請問可以改地址嗎？"));
	}

	@Test
	public void returnInThreeStepsIsReplacedByItsRefundInformation() {
		String[] o = newMemberOrder("010", 3);
		OrderData.withoutPhotos(server, o[1]); // its product has no photo
		openHistory(o[0], "abc12345");
		TextView right = row(o[1]).findViewById(R.id.btnRight);
		assertEquals("我要退貨", right.getText().toString());
		tap(right);
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderRefundListFragment && shows("數量：1"));
		tap(R.id.btnNext);
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderRefundFormFragment && !activity.isProgressShowing());
		// pick indexes the list dialog by position, so these choices are fixed positions rather
		// than labels.
		pick(R.id.flRefundDeliveryWay, 0);
		((TextView) activity.findViewById(R.id.edtName)).setText("測試員");
		((TextView) activity.findViewById(R.id.edtPhone)).setText(o[0]);
		pick(R.id.flCountyOrCity, 0);
		pick(R.id.flDistrict, 1);
		((TextView) activity.findViewById(R.id.edtAddress)).setText("和平東路2號");
		View send = activity.findViewById(R.id.btnSend);
		// Every other field is filled, so this check isolates the reason as a required field.
		assertFalse("no reason chosen", send.isEnabled());
		pick(R.id.flRefundReason, 1);
		assertTrue(send.isEnabled());
		tap(send);
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderRefundConfirmFragment);
		tap(R.id.btnSend);
		confirmAlert("退貨申請已送出，將於3個工作天內安排收回");
		waitUntil(() -> activity.getCurrentFragment() instanceof RefundResultFragment && shows("商品與描述不符"));
		// The return number is RA followed by the order id without its first two characters.
		assertTrue(screenTexts().toString(), shows("RA" + o[1].substring(2)) && shows("$320"));
		activity.onBackPressed();
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderHistoryFragment);
	}

	@Test
	public void refundInformationShowsTheAppliedReturn() {
		String[] o = newMemberOrder("010", 3);
		// A return applied through the API must make the history row's right button open its
		// refund result, showing the chosen reason, the remark, the name and the phone.
		api(o[0], "OrderReturnApply", "{\"OrderID\":\"" + o[1] + "\",\"Reason\":\"03\",\"OrderReturnType\":\"BC\",\"ShopperName\":\"測試員\",\"Phone\":\""
				+ o[0] + "\",\"Remark\":\"盒子壓壞\",\"Address\":{\"CityID\":\"01\",\"AreaID\":\"0101\",\"Detail\":\"1號\"},"
				+ "\"ListReturnDetail\":[{\"OrderDetailID\":\"" + o[1] + "-1\",\"Quantity\":1}]}");
		openHistory(o[0], "abc12345");
		tap(row(o[1]).findViewById(R.id.btnRight));
		waitUntil(() -> activity.getCurrentFragment() instanceof RefundResultFragment && shows("寄錯商品"));
		assertTrue(screenTexts().toString(), shows("RA" + o[1].substring(2)) && shows("盒子壓壞") && shows("測試員") && shows(o[0]) && shows("$320"));
	}

	// ---- as a user gets there ----

	private void openHistory(String account, String password) {
		launch();
		logInAtMemberCentre(account, password);
		// the member centre takes taps once the member's info (and barcode number) has loaded
		waitUntil(() -> shows("BT0"));
		tap(R.id.tvOrderHistory);
		// Waiting for the order-number label means at least one row has been drawn.
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderHistoryFragment && !activity.isProgressShowing() && shows("訂單編號"));
	}

	private void openDetail(String account, String password, String orderId) {
		openHistory(account, password);
		tap(row(orderId));
		waitUntil(() -> activity.getCurrentFragment() instanceof OrderDetailFragment && !activity.isProgressShowing() && shows("數量"));
	}

	/** The seeded member's delivered order, or its order that is shipped but not yet delivered. */
	private String seededOrder(boolean delivered) {
		// A non-empty ShippingDate marks a shipped order, and an empty ArrivalDate marks one not
		// yet delivered; the first match wins.
		for (ShopOrder o : orders(SEEDED)) if (!o.ShippingDate.isEmpty() && o.ArrivalDate.isEmpty() != delivered) return o.OrderID;
		throw new AssertionError("no such seeded order");
	}

	/** The history row (or detail row) showing this order number. */
	private View row(String orderId) {
		// Only children that are currently laid out are searched, so an order scrolled off screen
		// gives null; endsWith allows a prefix shown before the id.
		RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View child = list.getChildAt(i);
			TextView number = child.findViewById(R.id.tvOrderNumber);
			if (number != null && number.getText().toString().endsWith(orderId)) return child;
		}
		return null;
	}

	/** Taps a picker field and chooses the item at this position in the list dialog it opens. */
	private void pick(int field, int item) {
		tap(field);
		// Waits until the list dialog is showing, then clicks the item by position.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle();
	}

	// ---- test setup through the server's API ----

	static final class ShopOrder {
		/**
		 * Field names match the server's JSON keys, which Gson binds by name.
		 */
		String OrderID, ShippingDate, ArrivalDate;
	}

	static final class OrderList {
		List<ShopOrder> OrderDetailList;
	}

	private List<ShopOrder> orders(String account) {
		// Reads up to 100 orders in one page.
		return new Gson().fromJson(api(account, "OrderList", "{\"StartRow\":0,\"PageSize\":100}"), OrderList.class).OrderDetailList;
	}

	/** Registers and verifies a new member with one order (paid with payWay), moved on `steps` times (paid, shipped, arrived). */
	private String[] newMemberOrder(String payWay, int steps, String... checkout) {
		String mobile = newMember("abc12345");
		String id = placeOrder(mobile, payWay, checkout);
		// Each POST to admin/advance moves the order one status further.
		for (int i = 0; i < steps; i++) post("admin/advance/" + id, "", null);
		return new String[]{mobile, id};
	}

	private String placeOrder(String account, String payWay, String... checkout) {
		api(account, "AddShoppingCart", "{\"CartProductDetailList\":[{\"SaleID\":\"S1010\",\"Quantity\":1}]}");
		// Checkout extras are concatenated just before the closing brace, so each one must begin
		// with a comma.
		return api(account, "CheckOut", "{\"SubmitOrder\":\"Y\",\"PaymentWay\":\"" + payWay + "\",\"DeliveryWay\":\"1\",\"RecipientName\":\"測試員\","
				+ "\"RecipientMobile\":\"" + account + "\",\"City\":\"01\",\"Area\":\"0101\",\"Address\":\"忠孝東路1號\"" + String.join("", checkout) + "}").get("OrderID").getAsString();
	}

	private JsonObject api(String account, String action, String json) {
		// The password is chosen by account: the seeded member's password, or the one every
		// newMember call in this class uses.
		JsonObject answer = new Gson().fromJson(memberCall(account, SEEDED.equals(account) ? SEEDED_PW : "abc12345", action, json), JsonObject.class);
		// The whole answer becomes the failure message when the status code is not "00".
		assertEquals(answer.toString(), "00", answer.getAsJsonObject("Status").get("code").getAsString());
		return answer.getAsJsonObject("Result");
	}

	private static String get(String url, String authorization) throws java.io.IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Authorization", authorization);
		return read(c.getInputStream());
	}

	private static String read(InputStream in) {
		try (Scanner s = new Scanner(in, "UTF-8")) {
			// With the \A delimiter the Scanner returns the whole stream as one token, or "" when
			// the stream is empty.
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
