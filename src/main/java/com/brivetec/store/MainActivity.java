/*
 * Single host activity that shows each screen as a fragment through its base class's navigator,
 * starting at LaunchFragment. It wraps every screen in a shared toolbar, side drawer, five-tab
 * bottom bar and progress overlay. After each transition, onTransitionEnd asks the current
 * BaseFragment for its hooks and animates the tab bar, switches the left icon between back and
 * menu, locks or unlocks the drawer, and sets the title. The cart tab, member tab and commodity
 * sheet check the login type from ApiUtils and show a login dialog for guests. Dialogs share one
 * fragment tag, so a new one replaces the previous one.
 */
package com.brivetec.store;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.general.LoginType;
import com.brivetec.ec.binding.CoordinatorDrawerBinding;
import com.brivetec.ec.cart.CommoditySheetData;
import com.brivetec.ec.cart.CommoditySheetFragment;
import com.brivetec.ec.cart.ShoppingCartFrag;
import com.brivetec.ec.comment.CommodityDetailFragment;
import com.brivetec.ec.home.DrawerAdapter;
import com.brivetec.ec.home2.HomeFragment;
import com.brivetec.ec.home2.ProductListFragment;
import com.brivetec.ec.member.MemberFragment;
import com.brivetec.ec.member.ReferenceFragment;
import com.brivetec.ec.dialog.LoginDialog;
import com.brivetec.ec.dialog.MemberInfoListener;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.search.SearchFragment;
import com.brivetec.ec.widget.ConfirmDialog;

import app.navigation.BaseActivity;
import app.navigation.TransitionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate, so it is null before that; every view the other methods touch is reached
     * through it.
     */
    public CoordinatorDrawerBinding binding;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // A different host or an intent without data leaves appLinkUri null, so nothing
            // happens.
            final Uri appLinkUri = (intent.getData() != null && "www.shop.example".equals(intent.getData().getHost())) ? intent.getData() : null;
            if (appLinkUri != null) {
                final List<String> params = appLinkUri.getPathSegments();
                // An empty path gives last = -1, which the next check rejects before get is
                // called.
                final int last = params.size() - 1;
                if (last >= 0 && "copyToken".toLowerCase().equals(params.get(last).toLowerCase())) {
                    final ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    final ClipData clip = ClipData.newPlainText("text label", BriveTecApplication.getInstance().prefs.getString("USP_KEY_FCM_TOKEN"));
                    // getSystemService may return null, so the clip is only set on a real manager.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                }
            }
        }
    }

    /**
     * Shared by all five tabs, with the view id choosing the branch. The home, events,
     * store-lookup and member tabs clear the stack and open their screen as the new root with no
     * animation. They do this only if that screen is not already current, so a repeated tap does
     * nothing. The cart tab pushes on top of the current stack with a pop transition instead.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        // Set while one onClick runs and reset at its end, so a nested call during handling
        // returns at once.
        boolean busy;
        @Override
        public final void onClick(View v) {
            if (busy) return;           // Disable multi-click
            else busy = true;

            switch (v.getId()) {
                case R.id.rl_tab1:
                    if (!getCurrentFragmentName().equals(HomeFragment.class.getName())) {
                        // Clearing first makes the new screen the only entry, so after the
                        // transition the left button shows the menu icon and the drawer unlocks.
                        getBackStack().clear();
                        navigateTo(HomeFragment.class, TransitionType.None);
                    }
                    break;
                case R.id.rl_tab2:
                    if (!getCurrentFragmentName().equals(StoreEventFragment.class.getName())) {
                        getBackStack().clear();
                        navigateTo(StoreEventFragment.class, TransitionType.None);
                    }
                    break;
                case R.id.rl_tab3:
                    // Guests get the login dialog, with the cart fragment's class name as
                    // nextFragmentTag.
                    if (ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this).getLoginType() != LoginType.Guest) {
                        navigateTo(ShoppingCartFrag.class, TransitionType.Pop);
                    } else {
                        showLoginDialog(ShoppingCartFrag.class.getName());
                    }
                    break;
                case R.id.rl_tab4:
                    if (!getCurrentFragmentName().equals(LookUpStoreFragment.class.getName())) {
                        getBackStack().clear();
                        navigateTo(LookUpStoreFragment.class, TransitionType.None);
                    }
                    break;
                case R.id.rl_tab5:
                    // A missing verify response is treated like a guest here, so the login dialog
                    // opens.
                    if (ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this) != null && !ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this).getLoginType().equals(LoginType.Guest)) {
                        if (!getCurrentFragmentName().equals(MemberFragment.class.getName())) {
                            getBackStack().clear();
                            navigateTo(MemberFragment.class, TransitionType.None);
                        }
                    } else {
                        showLoginDialog(MemberFragment.class.getName());
                    }
                    break;
            }

            busy = false;
        }
    };

    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tint the status bar with the main color
        int statusColor = ContextCompat.getColor(this, R.color.briveTecMainRed);
        // setStatusBarColor exists only from API 21. The color shows only once translucent status
        // is cleared and the window draws system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(statusColor);
        }

        // The toolbar views are routed to this class's onClick, which switches on view id.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.includedBinding.sdvLeftButton.setOnClickListener(this);
        binding.includedBinding.ivBanner.setOnClickListener(this);
        binding.includedBinding.sdvIcon.setOnClickListener(this);
        binding.includedBinding.tvMessage.setOnClickListener(this);
        binding.progressOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // do nothing, prevent from clicking through
            }
        });

        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);
        // Gives the navigator the saved state and LaunchFragment as its root screen class.
        initNavigator(savedInstanceState, LaunchFragment.class);
        // More than one stack entry selects the back icon, otherwise the menu icon. The res-scheme
        // URI points the image view at that drawable id.
        Uri imageUri = new Uri.Builder()
                .scheme("res")
                .path(String.valueOf(getBackStack().size() > 1 ? R.drawable.icon_back : R.drawable.icon_menu))
                .build();
        binding.includedBinding.sdvLeftButton.setImageURI(imageUri);

        // Its categoryStack is what the back section in onClick pops.
        navigationAdapter = new DrawerAdapter(this);
        updateGreeting();
        binding.recyclerView.setAdapter(navigationAdapter);
        binding.recyclerView.addItemDecoration(new DividerDecoration(getResources(), R.dimen.unit1, LinearLayoutManager.VERTICAL));
        binding.frameContainer.setOnClickListener(this);
        initTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // ZXing parses first, and a non-null result means a barcode scan, which is handled here.
        // Anything else goes to the base class and then to the current fragment.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // A cancelled scan has null contents and is dropped. Scanned text fills the employee
            // id field only while ReferenceFragment is current.
            if (result.getContents() != null && getCurrentFragment() instanceof ReferenceFragment) {
                // Put the scanned content into the reference field
                ReferenceFragment referenceFragment = (ReferenceFragment) getCurrentFragment();
                referenceFragment.binding.employeeIdEdit.setText(result.getContents());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
            getCurrentFragment().onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Close the commodity sheet first while it is visible
        if (commoditySheet != null && commoditySheet.isVisible()) {
            commoditySheet.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Filled by initTabs in bar order 0 to 4; index 2 is the cart tab, whose bubble setCartBubble
     * updates.
     */
    private LinearLayout[] tabLayouts = new LinearLayout[5];
    /**
     * Kept so a running show or hide animation can be cancelled before the next one starts.
     */
    ValueAnimator tabBarAnimator;
    private DrawerAdapter navigationAdapter;
    /**
     * True for 2000 ms after the first back press at the root; a second press in that window
     * finishes the activity.
     */
    private boolean backPressedOnce;

    @Override
    public final void onBackAtRoot() {
        if (binding.drawerLayout.isDrawerOpen(binding.linearContainer)) {
            binding.drawerLayout.closeDrawer(binding.linearContainer);
        } else {
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                Toast.makeText(this, R.string.doubleBackToExitPressed, Toast.LENGTH_SHORT).show();
                // The Handler is made on the main thread, so it runs there and resets the flag. A
                // press 3 s later shows the toast again instead of exiting.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    /**
     * Gives each tab its label from the tabNames array and its selector icon by position. The
     * array needs at least five entries, or indexing throws. highlightTab later switches the
     * selectors through setSelected.
     */
    private void initTabs() {
        tabLayouts[0] = binding.tabBar.findViewById(R.id.rl_tab1);                      // 首頁
        tabLayouts[1] = binding.tabBar.findViewById(R.id.rl_tab2);                      // 行事曆
        tabLayouts[2] = binding.tabBar.findViewById(R.id.rl_tab3);                      // 購物車
        tabLayouts[3] = binding.tabBar.findViewById(R.id.rl_tab4);                      // 查藥局
        tabLayouts[4] = binding.tabBar.findViewById(R.id.rl_tab5);                      // 會員中心
        String[] tabNames = getResources().getStringArray(R.array.tabNames);
        final int[] tabIcons = new int[]{R.drawable.icon_home_selector, R.drawable.icon_event_selector, R.drawable.icon_shoppingcart_selector, R.drawable.icon_searchstore_selector, R.drawable.icon_center_selector};
        for (int i = 0; i < tabLayouts.length; i++) {
            TextView tv_tabName = tabLayouts[i].findViewById(R.id.tv_tabName);
            ImageView iv_tabIcon = tabLayouts[i].findViewById(R.id.iv_tabIcon);
            tv_tabName.setText(tabNames[i]);
            iv_tabIcon.setImageResource(tabIcons[i]);
            tabLayouts[i].setOnClickListener(tabClickListener);
        }
    }

    /**
     * Performs a real click so selection runs the same tabClickListener logic, including the login
     * checks. Indices outside 0 to 4 are ignored.
     */
    public final void selectTab(int index) {
        if (index >= 0 && index < tabLayouts.length) {
            this.tabLayouts[index].performClick();
        }
    }

    @Override
    public final void onTransitionEnd() {
        super.onTransitionEnd();
        // Screens that are not BaseFragment leave the toolbar, tab bar and drawer as they were.
        if (getCurrentFragment() instanceof BaseFragment) {
            final BaseFragment fragment = (BaseFragment) getCurrentFragment();
            final boolean tabBarVisible = fragment.isTabBarVisible();
            // Cancelling first stops an older animation from writing heights after the new one
            // begins.
            if (tabBarAnimator != null && tabBarAnimator.isRunning()) tabBarAnimator.cancel();
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tabBar.getLayoutParams();
            // Shows the bar when it should be visible but is hidden or shorter than full height.
            // It grows from its current height, for example 12 px left by a finished hide, up to
            // tabBarHeight over 200 ms, so it does not jump.
            if (tabBarVisible && (binding.tabBar.getVisibility() != View.VISIBLE || params.height < getResources().getDimensionPixelSize(R.dimen.tabBarHeight))) {
                binding.tabBar.setVisibility(View.VISIBLE);
                tabBarAnimator = ValueAnimator.ofInt(params.height, getResources().getDimensionPixelSize(R.dimen.tabBarHeight));
                tabBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        int value = (Integer) animator.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tabBar.getLayoutParams();
                        params.height = value;
                        binding.tabBar.setLayoutParams(params);
                        binding.mainLayout.requestLayout();
                    }
                });
                tabBarAnimator.setDuration(200);
                tabBarAnimator.start();
            } else if (!tabBarVisible && (binding.tabBar.getVisibility() == View.VISIBLE)) {
                tabBarAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.tabBarHeight), 0);
                tabBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        int value = (Integer) animator.getAnimatedValue();
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.tabBar.getLayoutParams();
                        if (value == 0) {
                            binding.tabBar.setVisibility(View.GONE);
                        } else {
                            params.height = value;
                        }
                        binding.tabBar.setLayoutParams(params);
                        binding.mainLayout.requestLayout();
                    }
                });
                tabBarAnimator.setDuration(200);
                tabBarAnimator.start();
            }
            Uri imageUri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(getBackStack().size() > 1 ? R.drawable.icon_back : R.drawable.icon_menu))
                    .build();
            binding.includedBinding.sdvLeftButton.setImageURI(imageUri);
            // Edge swipes cannot open the drawer while there is a screen to go back to, matching
            // the back icon.
            binding.drawerLayout.setDrawerLockMode(getBackStack().size() > 1 ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
            // The model also supplies iconResId, which onClick checks to decide whether the right
            // button opens search.
            binding.includedBinding.setModel(fragment.getToolbarOptions());
            if (fragment.hasTitleBar()) {
                // An empty title shows the banner image in place of text.
                if (TextUtils.isEmpty(fragment.getTitleText())) {
                    binding.includedBinding.ivBanner.setVisibility(View.VISIBLE);
                    binding.includedBinding.tvTitle.setVisibility(View.GONE);
                } else {
                    binding.includedBinding.ivBanner.setVisibility(View.GONE);
                    binding.includedBinding.tvTitle.setVisibility(View.VISIBLE);
                    binding.includedBinding.tvTitle.setText(fragment.getTitleText());
                }
                binding.includedBinding.getRoot().setVisibility(View.VISIBLE);
            } else {
                binding.includedBinding.getRoot().setVisibility(View.GONE);
            }
            // The default of -1 skips this, so the previous highlight stays.
            if (fragment.getSelectedTab() >= 0) {
                highlightTab(fragment.getSelectedTab());
            }
        }
    }

    /**
     * Only the tab at index is selected, which switches its selector icon, and its label gets the
     * active color. An index outside 0 to 4 leaves every tab unselected.
     */
    private void highlightTab(int index) {
        for (int i = 0; i < tabLayouts.length; i++) {
            ImageView iv_tabIcon = tabLayouts[i].findViewById(R.id.iv_tabIcon);
            TextView tv_tabName = tabLayouts[i].findViewById(R.id.tv_tabName);
            iv_tabIcon.setSelected(i == index);
            tv_tabName.setTextColor(Color.parseColor(i == index ? "#8ea0a8" : "#3e3a39"));        // activateColor : defaultColor
        }
    }

    /**
     * Any dialog already under the shared tag is removed in the same transaction before this one
     * shows. It differs from showAlertDialog only by passing true and setting confirmListener
     * instead of dialogCallback.
     */
    public final void showConfirmDialog(final String title, final String message, final ConfirmDialog.ConfirmListener confirmListener) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) fragmentTransaction.remove(prev);
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, message, true);
        confirmDialog.confirmListener = confirmListener;
        confirmDialog.show(fragmentTransaction, "dialogFragment");
    }

    public final void showAlertDialog(final String title, final String message, final ConfirmDialog.DialogCallback dialogCallback) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogFragment");
        if (prev != null) fragmentTransaction.remove(prev);
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance(title, message, false);
        confirmDialog.dialogCallback = dialogCallback;
        confirmDialog.show(fragmentTransaction, "dialogFragment");
    }

    /**
     * alertInfo must not be null, since its title and message are read directly.
     */
    public final void showResponseDialog(final ApiResponse.AlertInfo alertInfo, final ConfirmDialog.DialogCallback dialogCallback) {
        this.showAlertDialog(alertInfo.getTitle(), alertInfo.getMessage(), dialogCallback);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.flBackSection:    // Come back to last category
                if (navigationAdapter != null && navigationAdapter.categoryStack != null)
                {   // Return to the previous category level
                    // notifyDataSetChanged makes the drawer list redraw at the parent category
                    // level.
                    navigationAdapter.categoryStack.pop();
                    navigationAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.sdv_banner:
                return;
            case R.id.sdv_leftButton:                 // Robust clicker
                if (getBackStack().size() > 1) {        // Pop navigation if back navigation size larger than 1
                    onBackPressed();
                } else {
                    binding.drawerLayout.openDrawer(Gravity.START);
                }
                return;
            case R.id.sdv_rightButton:
                // Only when the toolbar model's icon is the zoom drawable does this open search;
                // any other icon goes on into the right-text case.
                if (binding.includedBinding.getModel().iconResId == R.drawable.icon_zoom) {
                    // Navigate fragment to search fragment
                    navigateTo(SearchFragment.class, TransitionType.Pop);
                    return;
                }
                // falls through
            case R.id.tv_rightText:
                if (getCurrentFragment() instanceof BaseFragment) {
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same replace-by-tag step as the other dialogs, so the login dialog replaces any
     * confirm or alert dialog still showing. nextFragmentTag goes to LoginDialog unchanged and may
     * be null, as showCommoditySheet passes.
     */
    public final void showLoginDialog(String nextFragmentTag) {
        LoginDialog loginDialog = LoginDialog.newInstance(nextFragmentTag);
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        final Fragment prev = getSupportFragmentManager()
                .findFragmentByTag("dialogFragment");
        if (prev != null)
            fragmentTransaction.remove(prev);
        loginDialog.show(fragmentTransaction, "dialogFragment");
    }

    @Override
    public final void showProgress() {
        binding.progressOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean isProgressShowing() {
        return binding.progressOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void cancelProgress() {
        binding.progressOverlay.setVisibility(View.GONE);
    }

    /**
     * Reveals the loaded view and hides the overlay in one call.
     */
    public void showContent(View view) {
        view.setVisibility(View.VISIBLE);
        cancelProgress();
    }

    /**
     * Stores the member's name and points and refreshes the drawer greeting; a failed reply changes
     * nothing.
     */
    public void loadMemberInfo() {
        ApiUtils.getInstance().baseEmptyBodyRequest(MainActivity.this, "Member/MemberInfo", new MemberInfoListener(this), null);
    }

    /**
     * Hides the loading overlay once the given {@link RecyclerView} has been laid out.
     *
     * @param recyclerView which you want to hide loading.
     */
    public final void hideLoadingAfterLayout(final RecyclerView recyclerView) {
        // The listener removes itself on the first layout change, so progress is cancelled once
        // and later relayouts do nothing.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                recyclerView.removeOnLayoutChangeListener(this);
                cancelProgress();
            }
        });
    }

    /**
     * Chooses the greeting by hour of day: 6 to 11 is morning, 12 to 17 is afternoon, and every
     * other hour is evening. For example, 05:30 gives hour 5 and an evening greeting. The name and
     * points come from stateStore.
     */
    public final void updateGreeting() {
        String memberName = stateStore.getString("USP_KEY_MEMBER_NAME");
        int point = stateStore.getInt("USP_KEY_MEMBER_JP_MED_POINT");
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour > 5 && hour < 12)
            binding.userNameText.setText(getString(R.string.goodMorning, memberName));
        else if (hour >= 12 && hour <= 17)
            binding.userNameText.setText(getString(R.string.goodAfternoon, memberName));
        else
            binding.userNameText.setText(getString(R.string.goodEvening, memberName));
        // A stored name shows the point count, and an empty name blanks the point line.
        binding.pointText.setText(TextUtils.isEmpty(memberName) ? "" : getString(R.string.userBriveTecPoint, point));
    }

    /**
     * The last sheet shown, which onBackPressed dismisses while it is visible; it is null until
     * the first sheet opens.
     */
    private CommoditySheetFragment commoditySheet;

    /**
     * Pushes the detail screen with the sale id stored under the detail fragment's own argument
     * key.
     */
    public final void openCommodityDetail(String saleId) {
        Bundle bundle = new Bundle();
        bundle.putString(CommodityDetailFragment.SALE_ID_ARG_KEY, saleId);
        navigateTo(CommodityDetailFragment.class, TransitionType.LeftRightSwitch, bundle);
    }

    /**
     * Maps a link type to a screen. ProductList passes the sub type and all three link values.
     * Product uses only linkValue1 as the sale id, and any other type is ignored. type must not be
     * null, because a switch on a String calls its hashCode.
     */
    public final void navigateByType (String type, String subType, String linkValue1, String linkValue2, String linkValue3)
    {
        final Bundle bundle = new Bundle();
        switch (type)
        {
            case "ProductList":     // 進入活動商品頁
                bundle.putString("ARG_KEY_SUB_TYPE", subType);
                // Arrays.asList keeps nulls, so the list always holds three entries even when some
                // link values are null.
                bundle.putStringArrayList("ARG_KEY_ITEMS", new ArrayList<>(Arrays.asList(linkValue1, linkValue2, linkValue3)));
                navigateTo(ProductListFragment.class, TransitionType.LeftRightSwitch, bundle);
                break;
            case "Product":          // 進入商品頁
                openCommodityDetail(linkValue1);
                break;
            default:                // no action
                break;
        }
    }

    /**
     * Guests get a login dialog with no next screen. Members get a new sheet on every call, with
     * the data as a Parcelable and goToCart as a flag. The sheet is stored in commoditySheet for
     * the back handler.
     */
    public final void showCommoditySheet(CommoditySheetData sheetData, boolean goToCart) {
        if (ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this).getLoginType() == LoginType.Guest) {
            showLoginDialog(null);
        } else {
            commoditySheet = new CommoditySheetFragment();
            final Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_COMMODITY_SHEET_DATA", sheetData);
            bundle.putBoolean("ARG_GO_SHOPPING_CART", goToCart);
            commoditySheet.setArguments(bundle);
            commoditySheet.show(getSupportFragmentManager(), CommoditySheetFragment.class.getName());
        }
    }

    public final void refreshCartBubble() {
        // Members fetch the count from CartQuantity and apply it only when isZeroSuccess holds.
        // Guests, or a missing verify response, reset the bubble to 0 with no request.
        if (ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this) != null && !ApiUtils.getInstance().getServiceVerifyResponse(MainActivity.this).getLoginType().equals(LoginType.Guest)) {
            ApiUtils.getInstance().baseEmptyBodyRequest(MainActivity.this, "CartQuantity", new Response.Listener<ApiResponse>() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    if (apiResponse.isZeroSuccess()) {
                        // Reads Quantity from the result object, so the reply must carry it as a
                        // number.
                        setCartBubble(apiResponse.getResult().getAsJsonObject().get("Quantity").getAsInt());
                    }
                }
            }, null);
        } else {
            setCartBubble(0);
        }
    }

    public final void setCartBubble(final int count) {
        // runOnUiThread makes this callable from any thread. A count of 0 hides the bubble, and 3
        // shows the text 3.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final TextView tv_tabBubble = tabLayouts[2].findViewById(R.id.tv_tabBubble);
                tv_tabBubble.setText(String.valueOf(count));
                tv_tabBubble.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                // When the detail screen is current and still attached, its own cart counter gets
                // the same number and the same hide-at-zero rule.
                if (getCurrentFragmentName().equals(CommodityDetailFragment.class.getName())) {
                    if (getCurrentFragment().isAdded()) {
                        CommodityDetailFragment detailFragment = (CommodityDetailFragment)getCurrentFragment();
                        detailFragment.binding.tvCartQuantity.setText(String.valueOf(count));
                        detailFragment.binding.tvCartQuantity.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }
}
