/*
 * Tests for the login dialog that stands in front of member-only screens, and for the register,
 * SMS-verify, forgot-password and log-out flows. dialog() finds the LoginDialog under the tag
 * "dialogFragment". gateTarget() reads the name of the fragment class stored in its
 * ARG_KEY_NEXT_FRAGMENT argument. Passwords and codes issued during a test are read back from the
 * server through lastOtp and lastTempPassword. newMember creates a fresh account for tests that
 * change or use member data.
 */
package com.brivetec.ec.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;

import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.binding.LoginBaseBinding;
import com.brivetec.ec.cart.ShoppingCartFrag;
import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.ec.member.CouponFragment;
import com.brivetec.ec.member.MemberFragment;
import com.brivetec.ec.order.OrderHistoryFragment;
import com.brivetec.store.AppTestBase;
import com.brivetec.store.R;
import com.brivetec.ec.home2.HomeFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Random;

/** Jobs 33-37: log in from the gates, register, SMS verify, forgot password, log out. */
public class LoginJobsTest extends AppTestBase {

	/**
	 * Returns null when the tagged fragment is missing, is not a LoginDialog, or is no longer
	 * added, so waiting for null detects a dismissal.
	 */
	private LoginDialog dialog() {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
		return f instanceof LoginDialog && f.isAdded() ? (LoginDialog) f : null;
	}

	/**
	 * Opens product S1001 directly and taps add-to-cart once P1001 is showing; for a guest this is
	 * one of the login gates.
	 */
	private void openProductAndAddToCart() {
		activity.openCommodityDetail("S1001");
		waitUntil(() -> activity.getCurrentFragment() instanceof CommodityDetailFragment && shows("P1001"));
		tap(activity.getCurrentFragment().getView().findViewById(R.id.btnAddToCart));
	}

	/**
	 * Expects a dialog to be showing: with none, dialog() is null and the call throws.
	 */
	private String gateTarget() {
		return dialog().getArguments().getString("ARG_KEY_NEXT_FRAGMENT");
	}

	@Test
	public void everyLoginGateStopsAGuestWithTheLoginDialog() {
		launch();
		tap(R.id.rl_tab3);
		assertEquals(ShoppingCartFrag.class.getName(), gateTarget());
		// The dialog is closed once through its close button and afterwards through dismiss();
		// both must leave the next gate working.
		dialog().binding.btnClose.performClick();
		tap(R.id.rl_tab5);
		assertEquals(MemberFragment.class.getName(), gateTarget());
		dialog().dismiss();
		// items and targets are parallel arrays: drawer item i must open a dialog whose next
		// fragment is targets[i]. The referrer item leads to MemberFragment.
		String[] items = {"訂單紀錄", "優惠券專區", "推薦人資料"};
		String[] targets = {OrderHistoryFragment.class.getName(), CouponFragment.class.getName(), MemberFragment.class.getName()};
		for (int i = 0; i < items.length; i++) {
			drawer(items[i]);
			assertEquals(targets[i], gateTarget());
			dialog().dismiss();
			// The old dialog must be gone before the next drawer item, or dialog() could still
			// return it.
			waitUntil(() -> dialog() == null);
		}
		assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
		openProductAndAddToCart();
		// The add-to-cart gate names no next fragment, so the guest stays on the detail screen.
		assertEquals(null, gateTarget());
		assertTrue(activity.getCurrentFragment() instanceof CommodityDetailFragment);
	}

	@Test
	public void logInFromEachGateOpensTheGatedScreen() {
		// gates[i] pairs with screens[i]. The last gate is the add-to-cart one, whose screen is
		// the product detail itself.
		Runnable[] gates = {() -> tap(R.id.rl_tab3), () -> tap(R.id.rl_tab5), () -> drawer("訂單紀錄"), () -> drawer("優惠券專區"), () -> drawer("推薦人資料"),
				this::openProductAndAddToCart};
		Class<?>[] screens = {ShoppingCartFrag.class, MemberFragment.class, OrderHistoryFragment.class, CouponFragment.class,
				MemberFragment.class, CommodityDetailFragment.class};
		for (int i = 0; i < gates.length; i++) {
			launch();
			gates[i].run();
			typeLogin(SEEDED, SEEDED_PW);
			Class<?> screen = screens[i];
			// the screen behind the gate, and the drawer greeting with the member's name
			waitUntil(() -> dialog() == null && screen.isInstance(activity.getCurrentFragment())
					&& activity.binding.userNameText.getText().toString().contains("王小美"));
			assertEquals(LoginType.AccountLogin, ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType());
			// Clears the default shared preferences so the next round's launch meets each gate as
			// a guest again.
			PreferenceManager.getDefaultSharedPreferences(activity).edit().clear().commit();
		}
	}

	@Test
	public void badPasswordShowsTheServersErrorDescription() {
		launch();
		tap(R.id.rl_tab5);
		waitUntil(() -> dialog() != null && dialog().binding != null);
		dialog().binding.includeLogin.accountEdit.setText(SEEDED);
		// With only the account filled in, the login button stays disabled.
		assertFalse(dialog().binding.includeLogin.loginButton.isEnabled());
		typeLogin(SEEDED, "wrong999");
		waitUntil(() -> dialog().binding.includeLogin.noteText.getText().length() > 0);
		assertEquals("帳號或密碼錯誤，請重新輸入", dialog().binding.includeLogin.noteText.getText().toString());
		// A failed login leaves the user on the home screen.
		assertTrue(activity.getCurrentFragment() instanceof HomeFragment);
	}

	@Test
	public void registerThenVerifyBySmsThenLogIn() {
		launch();
		tap(R.id.rl_tab5);
		waitUntil(() -> dialog() != null && dialog().binding != null);
		LoginBaseBinding b = dialog().binding;
		// tvAccountState switches the dialog to the register form.
		b.tvAccountState.performClick();
		assertEquals(View.VISIBLE, b.includeRegister.getRoot().getVisibility());
		b.includeRegister.agreePolicySwitch.setChecked(true);
		b.includeRegister.registerButton.performClick();
		// Even with the policy agreed, an empty form is refused, and the name check is the first
		// message shown.
		waitUntil(() -> b.includeRegister.alertText.getText().length() > 0);
		assertEquals("請輸入姓名", b.includeRegister.alertText.getText().toString());

		// A random zero-padded 8-digit suffix gives a new 10-digit mobile each run. For example,
		// nextInt returning 42 gives "0900000042".
		String mobile = "09" + String.format("%08d", new Random().nextInt(100000000));
		b.includeRegister.nameEdit.setText("陳註冊");
		b.includeRegister.countryCodeEdit.performClick();
		// Picking Taiwan from the country list is what fills the code field with 886, as checked
		// below.
		b.includeLoginAlert.taiwanText.performClick();
		b.includeRegister.phoneEdit.setText(mobile);
		b.includeRegister.birthdayEdit.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 4 is May and the field reads "1995-05-06".
		picker.updateDate(1995, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		b.includeRegister.genderEdit.performClick();
		// Picks the second entry of the gender list.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		b.includeRegister.emailEdit.setText(mobile + "@reg.example");
		b.includeRegister.registerPasswordEdit.setText("abc12345");
		assertEquals("886", b.includeRegister.countryCodeEdit.getText().toString());
		assertEquals("1995-05-06", b.includeRegister.birthdayEdit.getText().toString());
		b.includeRegister.registerButton.performClick();
		waitUntil(() -> b.includeSmsVerifyCode.getRoot().getVisibility() == View.VISIBLE);
		assertEquals(mobile, b.includeSmsVerifyCode.smsPhoneEdit.getText().toString());

		// a new code, then the 3-minute cooldown on the button
		b.includeSmsVerifyCode.getVerifyCodeButton.performClick();
		waitUntil(() -> b.includeSmsVerifyCode.getVerifyCodeButton.getText().toString().endsWith("秒後可重新發送"));
		assertFalse(b.includeSmsVerifyCode.getVerifyCodeButton.isEnabled());
		// Enters a code that surely differs from the latest OTP: "111111" if the OTP happens to be
		// "000000", otherwise "000000".
		b.includeSmsVerifyCode.verifyCodeEdit.setText("000000".equals(server.lastOtp(mobile)) ? "111111" : "000000");
		b.includeSmsVerifyCode.sendVerifyCodeButton.performClick();
		waitUntil(() -> b.includeSmsVerifyCode.alertText.getText().length() > 0);
		assertEquals("驗證碼錯誤，請重新輸入", b.includeSmsVerifyCode.alertText.getText().toString());
		b.includeSmsVerifyCode.verifyCodeEdit.setText(server.lastOtp(mobile));
		b.includeSmsVerifyCode.sendVerifyCodeButton.performClick();
		// The right code returns the dialog to the login form, where the new account can log in.
		waitUntil(() -> b.includeLogin.getRoot().getVisibility() == View.VISIBLE);

		typeLogin(mobile, "abc12345");
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberFragment && shows("陳註冊"));
	}

	@Test
	public void forgotPasswordSendsANewOneAndStartsTheCooldown() {
		String mobile = newMember("old12345");
		launch();
		tap(R.id.rl_tab5);
		waitUntil(() -> dialog() != null && dialog().binding != null);
		LoginBaseBinding b = dialog().binding;
		b.includeLogin.forgotPasswordButton.performClick();
		// A number with no account, which must yield the server's not-found message. The wait lets
		// the confirm button enable after input.
		b.includeForgotPw.inputField.setText("0900000000");
		waitUntil(() -> b.includeForgotPw.confirmButton.isEnabled());
		b.includeForgotPw.confirmButton.performClick();
		waitUntil(() -> b.includeForgotPw.messageView.getText().length() > 0);
		assertEquals("查無此帳號，請確認輸入的手機號碼或電子信箱", b.includeForgotPw.messageView.getText().toString());

		b.includeForgotPw.inputField.setText(mobile);
		b.includeForgotPw.confirmButton.performClick();
		// Success returns to the login form and puts the confirm button into its resend cooldown.
		waitUntil(() -> b.includeLogin.getRoot().getVisibility() == View.VISIBLE);
		waitUntil(() -> b.includeForgotPw.confirmButton.getText().toString().endsWith("秒後可重新發送"));
		assertFalse(b.includeForgotPw.confirmButton.isEnabled());

		// Logs in with the temporary password the server issued to this mobile.
		typeLogin(mobile, server.lastTempPassword(mobile));
		waitUntil(() -> activity.getCurrentFragment() instanceof MemberFragment && dialog() == null);
	}

	@Test
	public void logOutClearsTheMemberAndReturnsHome() {
		String mobile = newMember("pass1234");
		launch();
		logInAtMemberCentre(mobile, "pass1234");
		// The label is 會員 plus the mobile from index 6. For "0912345678" that is "會員5678".
		waitUntil(() -> shows("會員" + mobile.substring(6)));
		activity.getCurrentFragment().getView().findViewById(R.id.btnLogout).performClick();
		// Waits for the home screen and for a verify response to exist again before reading its
		// login type.
		waitUntil(() -> activity.getCurrentFragment() instanceof HomeFragment
				&& ApiUtils.getInstance().getServiceVerifyResponse(activity) != null);
		assertEquals(LoginType.Guest, ApiUtils.getInstance().getServiceVerifyResponse(activity).getLoginType());
		assertFalse(activity.binding.userNameText.getText().toString().contains("會員"));
		// The points line in the drawer is emptied on log-out.
		assertEquals("", activity.binding.pointText.getText().toString());
		tap(R.id.rl_tab5);
		assertEquals(MemberFragment.class.getName(), gateTarget());
	}
}
