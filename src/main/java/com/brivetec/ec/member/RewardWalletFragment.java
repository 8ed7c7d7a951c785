/*
 * Shows one of two lists on a single RecyclerView, and a radio group picks which: reward bonus
 * entries or wallet cash entries. The reward list comes whole from Member/BonusList. The wallet
 * list comes in pages from Member/CashList, with walletRequest carrying the next start row and
 * scrolling asking for more. Before it opens the settle screen, the fragment writes the checked
 * tab, both lists, the request and the scroll position into its arguments bundle.
 * onActivityCreated restores them from there unless the refund reload flag is set. The adapter
 * reads the checked tab on every call to choose both the list it serves and the row layout.
 */
package com.brivetec.ec.member;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.ApiUtils;
import com.brivetec.ec.api.general.ApiResponse;
import com.brivetec.ec.api.request.RewardWalletRQ;
import com.brivetec.ec.api.response.BriveTecRewardListRP;
import com.brivetec.ec.api.response.BriveTecWalletListRP;
import com.brivetec.ec.binding.AbstractBonusInfoBinding;
import com.brivetec.ec.binding.AbstractReceiveRecordBinding;
import com.brivetec.ec.binding.PointTypeBaseBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.DividerDecoration;
import com.brivetec.ec.widget.LoadMoreScrollListener;

import app.navigation.TransitionType;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardWalletFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    /**
     * Created in onActivityCreated before any tab is checked, because checking a tab runs
     * onCheckedChanged, which reads adapter.rewards and adapter.wallets.
     */
    RewardWalletAdapter adapter;
    PointTypeBaseBinding binding;

    /**
     * Paging state for the wallet list: loadCashList sends it as the request body and then sets
     * its start row from the response's Next, so a Next of 0 stops further scroll loads.
     */
    private RewardWalletRQ walletRequest = new RewardWalletRQ();

    /**
     * Stops overlapping page requests: it is set at the start of loadCashList and cleared both on
     * a response and on a Volley error.
     */
    private boolean loadingMore = false;

    private LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void loadMore(RecyclerView recyclerView, int dx, int dy) {
            super.loadMore(recyclerView, dx, dy);
            // A further page is fetched only while the wallet tab is shown, the last response gave
            // a positive next start row, and no page request is still running.
            if (binding.tabGroup.getCheckedRadioButtonId() == R.id.rbBriveTecWallet &&
                walletRequest.getStartRow() > 0 && !loadingMore) {
                try {loadCashList();} catch (JSONException e) {e.printStackTrace();}
            }
        }

        @Override
        public void onVisiblePositionChanged(int firstVisiblePosition, int offset) {
            super.onVisiblePositionChanged(firstVisiblePosition, offset);

            // Writes the first visible row and its offset into the arguments on each change, so
            // the layout listener in onActivityCreated can scroll back to them when the view is
            // rebuilt.
            Bundle args = CommonUtils.orEmptyBundle(getArguments());
            args.putInt("ARG_INT_SCROLL_POSITION", firstVisiblePosition);
            args.putInt("ARG_INT_SCROLL_OFFSET", offset);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_reward_wallet, container, false);
        binding.setPresenter(this);
        // includeEdge is turned on so the divider is drawn at the list's edges as well as between
        // rows.
        DividerDecoration decoration = new DividerDecoration(getResources(), R.dimen.unit1, LinearLayout.VERTICAL);
        decoration.includeEdge = true;
        binding.dataList.addItemDecoration(decoration);
        // The listener is attached here, before onActivityCreated calls check(), so the first tab
        // selection already goes through onCheckedChanged.
        binding.tabGroup.setOnCheckedChangeListener(this);
        return binding.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When this flag is true the saved lists are ignored and everything is fetched again from
        // the first page.
        boolean needReload = CommonUtils.orEmptyBundle(getArguments()).getBoolean("ARG_BOOLEAN_REFUND_CASH_RELOAD", false);

        // Saved state is restored only when a wallet request was stored by the settle button and
        // no reload was asked for.
        if (CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_WALLET_REQUEST") != null &&
                !needReload) {
            walletRequest = CommonUtils.orEmptyBundle(getArguments()).getParcelable("ARG_OBJECT_WALLET_REQUEST");
            ArrayList<BriveTecRewardListRP.BonusInfo> rewards = CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_ARRAY_REWARD_LIST");
            ArrayList<BriveTecWalletListRP.Cash> wallets = CommonUtils.orEmptyBundle(getArguments()).getParcelableArrayList("ARG_ARRAY_WALLET_LIST");

            // Reads as (tab is reward && rewards != null) ? rewards non-empty : wallets non-empty.
            // This decides whether a saved list exists to restore the scroll position onto.
            boolean listExist = CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SELECTED_TAB_ID") == R.id.rbBriveTecReward
                    && rewards != null
                    ? rewards.size() > 0
                    : (wallets != null && wallets.size() > 0);
            if (listExist) {
                // Waits for the first layout of the list, then removes itself so the restore
                // happens once, and posts the scroll so it runs after that layout pass has
                // finished.
                binding.dataList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        binding.dataList.removeOnLayoutChangeListener(this);

                        if (binding.dataList.getLayoutManager() != null) {
                            binding.dataList.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((LinearLayoutManager) binding.dataList.getLayoutManager())
                                            .scrollToPositionWithOffset(CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_POSITION"),
                                                    CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SCROLL_OFFSET"));
                                }
                            });
                        }
                    }
                });
            }
            // Reuses the saved lists, so the wallet list keeps the rows it has already loaded and
            // walletRequest goes on from its saved start row.
            adapter = new RewardWalletAdapter(rewards, wallets);
            // Checking the saved tab runs onCheckedChanged; with a non-empty saved list it shows
            // the stored total and sends no request.
            binding.tabGroup.check(CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_SELECTED_TAB_ID"));
        } else {
            // Clears the flag so that a later rebuild with a saved request restores state again
            // instead of reloading.
            CommonUtils.orEmptyBundle(getArguments()).putBoolean("ARG_BOOLEAN_REFUND_CASH_RELOAD", false);
            adapter = new RewardWalletAdapter();
            // Both lists of the new adapter are empty, so checking the reward tab starts the
            // BonusList request.
            binding.tabGroup.check(R.id.rbBriveTecReward);
        }
        binding.dataList.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btnSettle:
                // Snapshots the tab, both lists and the paging request into the arguments so
                // onActivityCreated can restore this screen on the way back.
                CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_SELECTED_TAB_ID", binding.tabGroup.getCheckedRadioButtonId());
                CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_ARRAY_REWARD_LIST", adapter.rewards);
                CommonUtils.orEmptyBundle(getArguments()).putParcelableArrayList("ARG_ARRAY_WALLET_LIST", adapter.wallets);
                CommonUtils.orEmptyBundle(getArguments()).putParcelable("ARG_OBJECT_WALLET_REQUEST", walletRequest);

                Bundle args = new Bundle();
                // Passes on the wallet total that loadCashList stored, which the settle screen
                // shows as the balance.
                args.putInt("ARG_INT_WALLET", CommonUtils.orEmptyBundle(getArguments()).getInt("ARG_INT_WALLET"));
                activity.navigateTo(SettleAccountFragment.class, TransitionType.LeftRightSwitch, args);
                break;
        }
    }

    @Override
    public String getTitleText() {
        return getString(R.string.rewardWallet);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Bundle args = CommonUtils.orEmptyBundle(getArguments());
        switch (checkedId) {
            case R.id.rbBriveTecReward:
                binding.pointTypeIcon.setImageResource(R.drawable.icon_coin_a);
                binding.pointTypeLabel.setText(R.string.holdRewardPoint);
                // Called first because getItemCount and getItemViewType read the checked tab,
                // which has just changed, so every row must be rebound with the other list and
                // layout.
                adapter.notifyDataSetChanged();
                binding.settleContainer.setVisibility(View.GONE);
                binding.pointCountView.setText("");

                // The reward total shown for cached rewards comes from ARG_INT_REWARD, which the
                // BonusList response stores.
                if (adapter.rewards != null && adapter.rewards.size() != 0) {
                    binding.pointCountView.setText(NumberFormat.getInstance().format(args.getInt("ARG_INT_REWARD")));
                } else {
                    activity.showProgress();
                    ApiUtils.getInstance().baseEmptyBodyRequest(this, "Member/BonusList",
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object response) {
                                    ApiResponse apiResponse = (ApiResponse) response;
                                    if (apiResponse.isZeroSuccess()) {
                                        BriveTecRewardListRP data = new Gson().fromJson(apiResponse.getResult(), BriveTecRewardListRP.class);
                                        // Only the first BonusList entry is used: its TotalPoint
                                        // is the total shown, and its BonusInfoList becomes the
                                        // rows.
                                        if (data.BonusList != null
                                                && data.BonusList.size() > 0) {
                                            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_REWARD",
                                                    data.BonusList.get(0).TotalPoint);
                                            binding.pointCountView.setText(CommonUtils.formatCurrency("", data.BonusList.get(0).TotalPoint));

                                            adapter.rewards = new ArrayList<>(data.BonusList.get(0).BonusInfoList);
                                            // The user may have switched tabs while the request
                                            // was running; in that case the rows appear later
                                            // through notifyDataSetChanged when the reward tab is
                                            // checked again.
                                            if (binding.tabGroup.getCheckedRadioButtonId() == R.id.rbBriveTecReward) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        // A failed result shows the server alert and leaves the
                                        // list empty; progress is cancelled in both cases.
                                        mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                                    }
                                    activity.cancelProgress();
                                }
                            }, new ApiUtils.ApiErrorListener(activity, "Member/BonusList"));
                }
                break;
            case R.id.rbBriveTecWallet:
                binding.pointTypeIcon.setImageResource(R.drawable.icon_coin_b);
                binding.pointTypeLabel.setText(R.string.walletBalance);
                adapter.notifyDataSetChanged();
                binding.settleContainer.setVisibility(View.VISIBLE);
                binding.pointCountView.setText("");

                if (adapter.wallets != null && adapter.wallets.size() != 0) {
                    // The cached path shows the stored total with the money mark, whereas the
                    // reward path uses plain number formatting.
                    binding.pointCountView.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark), args.getInt("ARG_INT_WALLET")));
                } else {
                    activity.showProgress();
                    // showProgress comes before the call, so loadCashList sees isProgressShowing()
                    // true and treats this as the first page: it attaches the scroll listener and
                    // shows alerts.
                    try {loadCashList();} catch (JSONException e) {e.printStackTrace();}
                }
                break;
        }
    }


    /**
     * A single adapter serves both tabs: its view type and its item count come from the checked
     * radio button, not from the position, so all rows at any one time have the same type.
     */
    final class RewardWalletAdapter extends RecyclerView.Adapter {
        ArrayList<BriveTecWalletListRP.Cash> wallets;
        ArrayList<BriveTecRewardListRP.BonusInfo> rewards;

        public RewardWalletAdapter(ArrayList<BriveTecRewardListRP.BonusInfo> rewardList, ArrayList<BriveTecWalletListRP.Cash> cashList) {
            rewards = rewardList;
            wallets = cashList;
        }

        public RewardWalletAdapter() {
            wallets = new ArrayList<>();
            rewards = new ArrayList<>();
        }

        @Override
        public int getItemViewType(int position) {
            // For example, with the reward tab checked every position returns 0, which builds
            // item_reward rows bound from rewards.
            return binding.tabGroup.getCheckedRadioButtonId() == R.id.rbBriveTecReward ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            ViewDataBinding binding;
            switch (viewType) {
                case 0:
                    binding = DataBindingUtil.inflate(inflater, R.layout.item_reward, parent, false);
                    return new RewardViewHolder(binding);
                case 1:
                    binding = DataBindingUtil.inflate(inflater, R.layout.item_wallet, parent, false);
                    return new WalletViewHolder(binding);
                default:
                    // Fallback holder with a blank view; getItemViewType returns only 0 or 1.
                    return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each cast matches the holder that onCreateViewHolder built for the same view type.
            switch (getItemViewType(position)) {
                case 0:
                    AbstractBonusInfoBinding rewardBinding = ((RewardViewHolder) holder).binding;
                    rewardBinding.setBonusInfo(rewards.get(position));

                    // Uses locale grouping, so a BonusAmount of 12345 shows as 12,345 in an
                    // English locale.
                    rewardBinding.bonusAmountView.setText(NumberFormat.getInstance().format(rewards.get(position).BonusAmount));
                    break;
                case 1:
                    AbstractReceiveRecordBinding walletBinding = ((WalletViewHolder) holder).binding;
                    BriveTecWalletListRP.Cash cash = wallets.get(position);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                    walletBinding.orderIdView.setText(cash.OrderID);
                    walletBinding.amountView.setText(CommonUtils.formatCurrency(RewardWalletFragment.this.getString(R.string.moneyMark), cash.CashAmount));
                    try {
                        // The date is cut down to year-month-day; if it cannot be parsed, the raw
                        // CreatedDatetime string is shown.
                        walletBinding.dateView.setText(sdf.format(CommonUtils.parseDateTime(cash.CreatedDatetime)));
                    } catch (ParseException e) {
                        e.printStackTrace();
                        walletBinding.dateView.setText(cash.CreatedDatetime);
                    }
                    walletBinding.titleView.setText(cash.CashTitle);
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Must agree with getItemViewType, since both read the same checked tab.
            return binding.tabGroup.getCheckedRadioButtonId() == R.id.rbBriveTecReward
                    ? rewards.size() : wallets.size();

        }
    }

    final class WalletViewHolder extends RecyclerView.ViewHolder {
        AbstractReceiveRecordBinding binding;
        WalletViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            binding = (AbstractReceiveRecordBinding) viewDataBinding;
        }
    }

    final class RewardViewHolder extends RecyclerView.ViewHolder {
        AbstractBonusInfoBinding binding;

        RewardViewHolder(ViewDataBinding viewDataBinding) {
            super(viewDataBinding.getRoot());
            binding = (AbstractBonusInfoBinding) viewDataBinding;
        }
    }

    /**
     * 載入現金清單
     * */
    private void loadCashList() throws JSONException {
        // Set before the request is sent, so scroll events during the call do not start a second
        // page.
        loadingMore = true;
        ApiUtils.getInstance().baseJsonRequest(this, "Member/CashList",
                new JSONObject(new Gson().toJson(walletRequest)),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        ApiResponse apiResponse = (ApiResponse)response;
                        if (apiResponse.isZeroSuccess()) {
                            BriveTecWalletListRP data = new Gson().fromJson(apiResponse.getResult(), BriveTecWalletListRP.class);
                            // Stored so a later switch back to the wallet tab and the settle
                            // screen can show the total without a new request.
                            CommonUtils.orEmptyBundle(getArguments()).putInt("ARG_INT_WALLET", data.Total);

                            // Settling is possible only with a positive wallet total.
                            binding.settleButton.setEnabled(data.Total > 0);
                            binding.pointCountView.setText(CommonUtils.formatCurrency(getString(R.string.moneyMark), data.Total));
                            // The next page starts at Next; a Next of 0 keeps the scroll listener
                            // from loading more.
                            walletRequest.setStartRow(data.Next);

                            List<BriveTecWalletListRP.Cash> list = data.CashList;

                            // New rows are appended after the existing ones: with 20 rows held and
                            // 20 received, rows 20 to 39 are reported as inserted.
                            int startPosition = adapter.wallets.size();
                            adapter.wallets.addAll(list);

                            // When the reward tab is shown, the new rows are only stored; they
                            // appear through notifyDataSetChanged once the wallet tab is checked.
                            if (binding.tabGroup.getCheckedRadioButtonId() == R.id.rbBriveTecWallet) {
                                adapter.notifyItemRangeInserted(startPosition, list.size());
                            }

                            // isProgressShowing() is true only for the first-page call started from
                            // the tab switch, so the scroll listener is attached once and not again
                            // on each later page.
                            if (activity.isProgressShowing()) {
                                binding.dataList.addOnScrollListener(scrollListener);
                            }
                        } else {
                            // Server alerts are shown only for the first page; a failed later page
                            // fails silently and can be retried by scrolling.
                            if (activity.isProgressShowing()) mainActivity.showResponseDialog(apiResponse.getAlert(), null);
                        }

                        loadingMore = false;
                        activity.cancelProgress();
                    }
                }, new ApiUtils.ApiErrorListener(activity, "Member/CashList", activity.isProgressShowing()) {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        loadingMore = false;
                    }
                });
    }

}
