/*
 * Robolectric tests that drive the member centre from app launch through taps, text entry and list
 * pickers, then check what its screens show and, for favourites and receivers, what the member API
 * returns afterwards. Most tests log in a fresh account from newMember, while the wallet tests use
 * fixed accounts whose balances and entries the assertions rely on. Steps that follow a request
 * wait for the target fragment and for the progress indicator to clear. rewardsShown also checks
 * that every reward answer has landed, so a late answer cannot overwrite the figures under test.
 */
package com.brivetec.ec.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 29-32 of the member centre: referrer, reward points and wallet, settle, collection; and job 9. */
public class MemberServicesJobsTest extends AppTestBase {

	@Test
	public void referrerBindsStoreAndScannedEmployeeNumber() {
		launch();
		logInAtMemberCentre(newMember("pass1234"), "pass1234");
		tap(R.id.tvReference);
		// The fragment can already be current while its first request is still running, so the
		// progress check is also needed before tapping.
		waitUntil(() -> activity.getCurrentFragment() instanceof ReferenceFragment && !activity.isProgressShowing());

		tap(R.id.flSelectedStore);
		pickFromList("信義旗艦店");
		tap(R.id.btnScan);
		// The scanner is not run: the test catches the started-for-result intent and hands back a
		// scan result under the capture activity's result keys.
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.journeyapps.barcodescanner.CaptureActivity", scan.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "E1001").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
		// settle comes before the read so that the delivered result has been applied to the field.
		settle();
		assertEquals("E1001", ((EditText) activity.findViewById(R.id.edtEmployeeID)).getText().toString());

		tap(R.id.btnBinding);
		confirmAlert("綁定成功");
		// The referrer's name is expected to come back after binding, and the bind button is
		// hidden once a referrer is bound.
		waitUntil(() -> shows("陳怡君"));
		assertTrue(shows("信義旗艦店"));
		assertFalse(activity.findViewById(R.id.btnBinding).isShown());
	}

	@Test
	public void referrerWithUnknownEmployeeNumberShowsServerMessage() {
		launch();
		logInAtMemberCentre(newMember("pass1234"), "pass1234");
		drawer("推薦人資料");
		waitUntil(() -> activity.getCurrentFragment() instanceof ReferenceFragment && !activity.isProgressShowing());
		// Binding starts disabled while there is no store and no employee number yet.
		assertFalse(activity.findViewById(R.id.btnBinding).isEnabled());
		tap(R.id.flSelectedStore);
		pickFromList("大安門市");
		((EditText) activity.findViewById(R.id.edtEmployeeID)).setText("X9999");
		tap(R.id.btnBinding);
		confirmAlert("查無此員工編號");
		// After a rejected number the button stays on screen for another try.
		assertTrue(activity.findViewById(R.id.btnBinding).isShown());
	}

	@Test
	public void rewardPointsAndWalletHistoryPageOn() {
		launch();
		// This is a fixed account: the assertions below depend on its 150 points, its $350 wallet
		// and its 35 wallet entries.
		logInAtMemberCentre("0955000030", "wallet30");
		openRewards();
		assertEquals("150", text(R.id.tvPointCount));
		assertTrue(shows("生日禮"));

		tap(R.id.rbBriveTecWallet);
		waitUntil(() -> !activity.isProgressShowing() && list().getAdapter().getItemCount() > 0);
		assertEquals("$350", text(R.id.tvPointCount));
		// The first page holds 30 of the 35 entries, newest first, so entry 35 shows and entry 1
		// is not loaded yet.
		assertEquals(30, list().getAdapter().getItemCount());
		assertTrue(shows("活動回饋 第35筆"));
		assertTrue(activity.findViewById(R.id.btnSettle).isEnabled());
		// Scrolling to index 29, the last loaded row, fetches the next page, giving 30 + 5 = 35
		// rows; index 34 then brings entry 1 into view.
		list().scrollToPosition(29);
		waitUntil(() -> list().getAdapter().getItemCount() == 35);
		list().scrollToPosition(34);
		waitUntil(() -> shows("活動回饋 第1筆"));

		tap(R.id.btnSettle);
		waitUntil(() -> activity.getCurrentFragment() instanceof SettleAccountFragment && !activity.isProgressShowing());
		assertEquals("$350", text(R.id.tvBalance));
		// Coming back must restore the wallet tab with all 35 rows and the balance, not a fresh
		// first page or the points figure.
		activity.onBackPressed();
		waitUntil(() -> activity.getCurrentFragment() instanceof RewardWalletFragment && list() != null && list().getAdapter() != null);
		assertEquals(35, list().getAdapter().getItemCount());
		assertEquals("$350", text(R.id.tvPointCount));
		assertTrue(activity.findViewById(R.id.btnSettle).isEnabled());
	}

	@Test
	public void settleSendsWalletBalanceToBankAccount() {
		launch();
		logInAtMemberCentre("0955000031", "settle31");
		openRewards();
		tap(R.id.rbBriveTecWallet);
		// The points figure has no dollar sign, so the $ prefix shows that the wallet answer has
		// replaced it.
		waitUntil(() -> !activity.isProgressShowing() && text(R.id.tvPointCount).startsWith("$"));
		assertEquals("$800", text(R.id.tvPointCount));
		tap(R.id.btnSettle);
		waitUntil(() -> activity.getCurrentFragment() instanceof SettleAccountFragment && !activity.isProgressShowing());
		assertEquals("$800", text(R.id.tvBalance));

		// before a bank is chosen its branch list is empty
		tap(R.id.tvBankBranchName);
		AlertDialog branches = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(0, branches.getListView().getAdapter().getCount());
		branches.dismiss();
		tap(R.id.tvBankID);
		pickFromList("臺灣銀行");
		// The branch list depends on the chosen bank, so the wait for its load comes before a
		// branch is picked.
		waitUntil(() -> !activity.isProgressShowing());
		tap(R.id.tvBankBranchName);
		pickFromList("信義分行");
		((EditText) activity.findViewById(R.id.edtAccountID)).setText("123456789012");
		((EditText) activity.findViewById(R.id.edtName)).setText("周結算");
		// Phone is still empty here, and submit stays disabled until it is filled.
		assertFalse(activity.findViewById(R.id.btnBottom).isEnabled());
		((EditText) activity.findViewById(R.id.edtPhone)).setText("912345678");
		tap(R.id.btnBottom);
		confirmAlert("NT$800");
		// Settling lands back on the reward screen; the wallet then reads $0, settle is disabled
		// and a refund-to-bank entry is listed.
		waitUntil(this::rewardsShown);
		tap(R.id.rbBriveTecWallet);
		waitUntil(() -> "$0".equals(text(R.id.tvPointCount)));
		assertFalse(activity.findViewById(R.id.btnSettle).isEnabled());
		assertTrue(shows("購物金退款至銀行帳戶"));
	}

	@Test
	public void walletWithoutBalanceCannotSettle() {
		launch();
		logInAtMemberCentre(newMember("pass1234"), "pass1234");
		openRewards();
		// A fresh member has 100 points and $0 in the wallet, and a zero balance disables settle.
		assertEquals("100", text(R.id.tvPointCount));
		tap(R.id.rbBriveTecWallet);
		waitUntil(() -> !activity.isProgressShowing() && text(R.id.tvPointCount).startsWith("$"));
		assertEquals("$0", text(R.id.tvPointCount));
		assertFalse(activity.findViewById(R.id.btnSettle).isEnabled());
	}

	@Test
	public void favouriteAddedFromProductDetail() {
		launch();
		String account = newMember("pass1234");
		tapText("玻尿酸精華液 30ml");
		waitUntil(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && !activity.isProgressShowing());
		// This tap is made while logged out; only after logIn does a tap add the product, and a
		// repeat tap reports it as already collected.
		tap(R.id.llAddToFavorite);
		logIn(account, "pass1234");
		tap(R.id.llAddToFavorite);
		confirmAlert("已加入收藏清單");
		tap(R.id.llAddToFavorite);
		confirmAlert("已在收藏清單中");
		assertTrue(memberCall(account, "pass1234", "FavoriteList", "{}").contains("S1002"));
	}

	@Test
	public void collectionOpensAndRemovesFavourites() {
		launch();
		String account = newMember("pass1234");
		// Favourites are seeded through the API so that the list starts with exactly S1001 and
		// S1002.
		memberCall(account, "pass1234", "AddFavorite", "{\"SaleID\":\"S1001\"}");
		memberCall(account, "pass1234", "AddFavorite", "{\"SaleID\":\"S1002\"}");
		logInAtMemberCentre(account, "pass1234");
		tap(R.id.tvMyCollection);
		waitUntil(() -> activity.getCurrentFragment() instanceof CollectionFragment && shows("玫瑰保濕化妝水 200ml"));
		assertTrue(shows("玻尿酸精華液 30ml"));
		assertTrue(shows("$1,280"));

		tapText("玫瑰保濕化妝水 200ml");
		waitUntil(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && !activity.isProgressShowing());
		assertEquals("玫瑰保濕化妝水 200ml", text(R.id.tvProductTitle));
		activity.onBackPressed();
		waitUntil(() -> activity.getCurrentFragment() instanceof CollectionFragment && shows("玫瑰保濕化妝水 200ml"));

		RecyclerView rv = activity.findViewById(R.id.rcvCollection);
		// Row 0 is the serum, S1002, which was added last; the API check below confirms that only
		// S1001 remains.
		rv.getChildAt(0).findViewById(R.id.ivDelete).performClick();
		waitUntil(() -> !activity.isProgressShowing() && rv.getAdapter().getItemCount() == 1);
		waitUntil(() -> !shows("玻尿酸精華液 30ml"));
		String left = memberCall(account, "pass1234", "FavoriteList", "{}");
		assertTrue(left.contains("S1001") && !left.contains("S1002"));
	}

	@Test
	public void receiversAddEditDelete() {
		launch();
		String account = newMember("pass1234");
		logInAtMemberCentre(account, "pass1234");
		tap(R.id.tvReceiverInfo);
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && !activity.isProgressShowing());
		// A new member has no receivers, which is shown as an empty-state text.
		assertTrue(shows("尚無收件人資料"));

		tap(R.id.btnAddReceiver);
		fillReceiver("林小華", "0922333444", "忠孝東路100號");
		tap(R.id.btnStore);
		confirmAlert("收件人資料已儲存");
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && shows("台北市大安區忠孝東路100號"));

		tapText("林小華");
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverEditFragment && !activity.isProgressShowing());
		assertEquals("林小華", text(R.id.edtName));
		assertEquals("0922333444", text(R.id.edtPhone));
		assertEquals("忠孝東路100號", text(R.id.edtAddress));
		// The edit form is prefilled from the saved receiver, district picker included.
		assertEquals("大安區", text(R.id.tvDistrict));
		((EditText) activity.findViewById(R.id.edtAddress)).setText("忠孝東路200號");
		tap(R.id.btnStore);
		confirmAlert("收件人資料已儲存");
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && shows("台北市大安區忠孝東路200號"));

		tap(R.id.ivDelete);
		waitUntil(() -> !activity.isProgressShowing() && !shows("林小華"));
		// An empty MemberShipList proves that the delete reached the server.
		assertTrue(memberCall(account, "pass1234", "Member/MemberShipList", "{}").contains("\"MemberShipList\":[]"));
	}

	@Test
	public void receiversStopAtFiveAndFormChecksFields() {
		launch();
		String account = newMember("pass1234");
		logInAtMemberCentre(account, "pass1234");
		tap(R.id.tvReceiverInfo);
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && !activity.isProgressShowing());
		tap(R.id.btnAddReceiver);
		// An empty name keeps save disabled; a five-digit phone enables it but is rejected on
		// save, which leaves the form open.
		fillReceiver("", "0922333444", "中山路1號");
		assertFalse(activity.findViewById(R.id.btnStore).isEnabled());
		((EditText) activity.findViewById(R.id.edtName)).setText("陳大明");
		((EditText) activity.findViewById(R.id.edtPhone)).setText("12345");
		tap(R.id.btnStore);
		confirmAlert("手機號碼格式錯誤");
		assertTrue(activity.getCurrentFragment() instanceof ReceiverEditFragment);

		// Five receivers are added through the API while the form is open; their city and area
		// codes are the ones the wait below expects as the address prefix.
		for (int i = 0; i < 5; i++) {
			memberCall(account, "pass1234", "Member/MemeberShipAdd", "{\"Name\":\"收件人" + i
					+ "\",\"Mobile\":\"0922000111\",\"CityID\":\"02\",\"AreaID\":\"0201\",\"Detail\":\"文化路" + i + "號\"}");
		}
		activity.onBackPressed();
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverFragment && !activity.isProgressShowing() && shows("新北市板橋區文化路0號"));
		assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rcvReceiver)).getAdapter().getItemCount());
		// At five receivers adding is disabled, and a single delete enables it again.
		assertFalse(activity.findViewById(R.id.btnAddReceiver).isEnabled());
		tap(R.id.ivDelete);
		waitUntil(() -> !activity.isProgressShowing() && activity.findViewById(R.id.btnAddReceiver).isEnabled());
	}

	@Test
	public void couponsClaimedMoveToMine() {
		launch();
		logInAtMemberCentre(newMember("pass1234"), "pass1234");
		tap(R.id.tvCouponZone);
		waitUntil(() -> activity.getCurrentFragment() instanceof CouponFragment && !activity.isProgressShowing() && shows("全館9折券"));
		assertTrue(shows("60元運費抵用券"));
		// The new-member coupon is not in the claimable list, but it appears under the member's
		// own coupons alongside the claimed one.
		assertFalse(shows("新會員100元折價券"));
		tapText("全館9折券");
		// A claimed coupon leaves the claimable list.
		waitUntil(() -> !activity.isProgressShowing() && !shows("全館9折券"));

		tap(R.id.rbMyCoupon);
		waitUntil(() -> !activity.isProgressShowing() && shows("全館9折券"));
		assertTrue(shows("新會員100元折價券"));
		assertTrue(shows("可使用"));
	}

	// ---- helpers ----

	/** Fills the receiver form once its city list has loaded: Taipei, Da'an district. */
	private void fillReceiver(String name, String mobile, String detail) {
		waitUntil(() -> activity.getCurrentFragment() instanceof ReceiverEditFragment && !activity.isProgressShowing());
		((EditText) activity.findViewById(R.id.edtName)).setText(name);
		((EditText) activity.findViewById(R.id.edtPhone)).setText(mobile);
		tap(R.id.flCountyOrCity);
		pickFromList("台北市");
		// District comes after city so that the district list matches the chosen city.
		tap(R.id.flDistrict);
		pickFromList("大安區");
		((EditText) activity.findViewById(R.id.edtAddress)).setText(detail);
	}

	/** Opens reward points and wallet from the member centre, once the point total and every answer have landed. */
	private void openRewards() {
		tap(R.id.tvRewardWallet);
		waitUntil(this::rewardsShown);
	}

	/**
	 * The reward tab shown with every answer it set off landed: checking the tab fires the app's
	 * onCheckedChanged twice (RadioGroup.check), so two BonusList answers come, and one landing
	 * after a wallet tab's CashList answer would overwrite its balance line.
	 */
	private boolean rewardsShown() {
		// list() != null covers the fragment change, and a non-empty point text together with
		// requestsDone makes sure the second BonusList answer has also landed.
		return activity.getCurrentFragment() instanceof RewardWalletFragment && list() != null
				&& !activity.isProgressShowing() && text(R.id.tvPointCount).length() > 0 && requestsDone();
	}

	private String text(int id) {
		// Also reads EditText fields; throws NullPointerException if the id is not in the current
		// layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private RecyclerView list() {
		// Returns null while no rcvData view is attached, so the waits test it before using it.
		return activity.findViewById(R.id.rcvData);
	}

}
