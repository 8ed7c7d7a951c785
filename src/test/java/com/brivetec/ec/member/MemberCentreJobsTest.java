/*
 * UI tests for the member centre, the level card, the profile form and the change-password dialog,
 * run against a logged-in session. memberCentre() launches, logs in at the member tab and waits
 * for the fragment's memberInfo. view() and text() look up ids in the current fragment's view, so
 * they follow whichever screen is current. alertMessage() reads the "CONTENT" argument of the
 * app's shown dialog. Tests that save data use a fresh account from newMember rather than the
 * seeded one.
 */
package com.brivetec.ec.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetec.ec.dialog.ChangePasswordDialog;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 25-28: member centre with barcode, level card, edit profile, change password. */
public class MemberCentreJobsTest extends AppTestBase {

	/**
	 * Assumes the current fragment has a view; the id is looked up only inside it.
	 */
	private View view(int id) {
		return activity.getCurrentFragment().getView().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** The message of the app's alert dialog, once it is shown. */
	private String alertMessage() {
		// Waits until the dialog exists, its view is built and its arguments carry CONTENT, so the
		// message is read only once it is shown.
		waitUntil(() -> shownDialog() != null && shownDialog().getView() != null
				&& shownDialog().getArguments() != null && shownDialog().getArguments().getString("CONTENT") != null);
		return shownDialog().getArguments().getString("CONTENT");
	}

	private MemberFragment memberCentre(String account, String password) {
		launch();
		logInAtMemberCentre(account, password);
		// The cast assumes logInAtMemberCentre leaves the member centre as the current fragment.
		MemberFragment member = (MemberFragment) activity.getCurrentFragment();
		waitUntil(() -> member.memberInfo != null);
		return member;
	}

	private void openProfile() {
		tap(view(R.id.tvMemberProfile));
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberProfileFragment && view(R.id.edtName) != null);
	}

	@Test
	public void memberCentreGreetsAndShowsTheMemberBarcode() {
		MemberFragment member = memberCentre(SEEDED, SEEDED_PW);
		// Accepts any of the three time-of-day greetings, so the check holds whatever the clock
		// says.
		assertTrue(member.binding.tvGreeting.getText().toString().matches("王小美，(早安|午安|晚安)"));
		assertEquals("BT0000001", member.binding.tvExternalId.getText().toString());
		BitmapDrawable barcode = (BitmapDrawable) member.binding.ivBarcode.getDrawable();
		// The barcode bitmap must be at least 95 pixels wide.
		assertTrue(barcode.getBitmap().getWidth() >= 95);
		assertTrue(activity.binding.userNameText.getText().toString().contains("王小美"));
		assertTrue(activity.binding.pointText.getText().toString().matches("紅利點數：\\d+ 點"));
	}

	@Test
	public void levelCardShowsRankAndTotals() {
		// A fresh member, so the card shows a new account's rank and totals rather than the seeded
		// member's.
		String mobile = newMember("card1234");
		memberCentre(mobile, "card1234");
		tap(view(R.id.ivCard));
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberRankFragment);
		assertEquals("您的會員等級：一般會員", text(R.id.tvCurrentRank));
		assertEquals("再消費 3000 元即可升級為 銀卡會員", text(R.id.tvNextRank));
		assertEquals("優惠券 1張", text(R.id.tvCouponCount));
		assertEquals("紅利點數 100點", text(R.id.tvRewardCount));
		assertEquals("儲值金 0元", text(R.id.tvWalletCount));
	}

	@Test
	public void saveIsEnabledOnlyWhenTheProfileChangedAndIsComplete() {
		memberCentre(SEEDED, SEEDED_PW);
		openProfile();
		Button save = (Button) view(R.id.btnStore);
		EditText name = (EditText) view(R.id.edtName), email = (EditText) view(R.id.edtEmail);
		String oldName = name.getText().toString(), oldEmail = email.getText().toString();
		// Save starts disabled and turns on only while the form differs from what was loaded and
		// the email is not empty.
		assertFalse(save.isEnabled());
		name.setText(oldName + "X");
		assertTrue(save.isEnabled());
		email.setText("");
		assertFalse(save.isEnabled());
		email.setText(oldEmail);
		assertTrue(save.isEnabled());
		name.setText(oldName);
		// With the name restored and the email already restored, nothing differs, so save turns
		// off again.
		assertFalse(save.isEnabled());
	}

	@Test
	public void editProfileSavesOnTheServer() {
		String mobile = newMember("prof1234");
		memberCentre(mobile, "prof1234");
		openProfile();
		assertEquals(mobile, text(R.id.tvPhone));
		((EditText) view(R.id.edtName)).setText("林改名");
		((EditText) view(R.id.edtAddress)).setText("信義路五段7號");
		// no city saved yet: storing waits until a city and area are picked
		assertFalse(view(R.id.btnStore).isEnabled());
		tap(view(R.id.flCountyOrCity));
		// Picks the first city in the list. The district read next is expected to be filled by
		// this pick alone.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		settle();
		String city = text(R.id.tvCountyOrCity), area = text(R.id.tvDistrict);
		assertTrue(view(R.id.btnStore).isEnabled());
		tap(view(R.id.btnStore));
		assertEquals("會員資料已更新", alertMessage());

		// the member centre and the profile now read the saved data back from the server
		activity.onBackPressed();
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberFragment && shows("林改名"));
		openProfile();
		// The reopened profile loads from the server, so the test waits until the district has
		// come back before comparing.
		waitUntil(() -> text(R.id.tvDistrict).equals(area));
		assertEquals(city, text(R.id.tvCountyOrCity));
		assertEquals("信義路五段7號", text(R.id.edtAddress));
	}

	@Test
	public void changePasswordChecksTheFieldsThenTheServer() {
		String mobile = newMember("pass1234");
		memberCentre(mobile, "pass1234");
		openProfile();
		tap(view(R.id.btnChangePassword));
		waitUntil(() -> shownDialog() instanceof ChangePasswordDialog && shownDialog().getView() != null);
		View form = shownDialog().getView();
		EditText old = form.findViewById(R.id.edtOldPassword), pw = form.findViewById(R.id.edtNewPassword),
				confirm = form.findViewById(R.id.edtConfirmPassword);
		Button send = form.findViewById(R.id.btnSend);
		TextView note = form.findViewById(R.id.tvNote);
		old.setText("wrong123");
		pw.setText("next5678");
		confirm.setText("next5679");
		// A confirmation that differs from the new password keeps send disabled.
		assertFalse(send.isEnabled());
		confirm.setText("next5678");
		assertTrue(send.isEnabled());
		send.performClick();
		waitUntil(() -> note.getText().length() > 0);
		// The fields pass the local checks, so the wrong old password is caught by the server and
		// shown in tvNote.
		assertEquals("舊密碼錯誤", note.getText().toString());
		old.setText("pass1234");
		send.performClick();
		assertEquals("密碼已更新", alertMessage());
		// After a successful change the app still has a current fragment to show.
		assertNotNull(activity.getCurrentFragment());
	}
}
