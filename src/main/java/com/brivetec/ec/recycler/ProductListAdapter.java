/*
 * Serves a mixed product list built from FlexibleData entries: each entry's viewType picks the
 * holder onCreateViewHolder inflates, and its spanCount becomes the grid span through the lookup
 * installed in onAttachedToRecyclerView. Subclasses fill items, bind holders and answer
 * hasBottomSpacing, which GridSpacingDecoration calls for each item. Category holders are kept in
 * holders, and a Timer fires every second to post countdownTask to timerHandler, which rewrites
 * each registered holder's subtitle with the time left until its countdownEnd. Banner and category
 * rows embed a horizontal NestedProductAdapter whose cards open the product detail page through
 * activity.
 */
package com.brivetec.ec.recycler;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.general.ProductSummary;
import com.brivetec.ec.binding.AbstractMoreListBinding;
import com.brivetec.ec.binding.MemberCardBaseBinding;
import com.brivetec.ec.binding.ProductCardBinding;
import com.brivetec.ec.binding.ProductFilterBinding;
import com.brivetec.ec.binding.ProductSummaryBinding;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.product.ProductItem;
import com.brivetec.ec.widget.vpwithdot.ViewPagerWithDot;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public abstract class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected ClickListener listener;
    public final MainActivity activity;
    /**
     * Indexed by adapter position for view type, span size and item count.
     */
    public ArrayList<FlexibleData> items;
    /**
     * Each CategoryCommodityHolder is added when created, so the countdown updates every holder
     * ever created, whether bound to a row or not.
     */
    final ArrayList<CategoryCommodityHolder> holders;
    /**
     * Bound to the Looper of the thread that builds the adapter, so countdownTask runs on that
     * thread and can change the bindings there.
     */
    Handler timerHandler = new Handler();

    /**
     * Skips holders whose countdownEnd is 0 or less; the end time is in epoch milliseconds, like
     * System.currentTimeMillis().
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            synchronized (holders) {
                for (CategoryCommodityHolder holder : holders) {
                    if (holder != null && holder.countdownEnd > 0) {
                        long now = System.currentTimeMillis();
                        if (holder.countdownEnd > now) {
                            // Whole seconds left, split into hours, minutes and seconds, e.g. 3725
                            // s gives 1, 2, 5 and the subtitle 01:02:05; hours are not capped at
                            // 24.
                            int diff = (int) ((holder.countdownEnd - now) / 1000);
                            int hour = diff / 60 / 60;
                            int minute = (diff % 3600) / 60;
                            int second = diff % 60;

                            holder.binding.setSubtitle(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));
                        } else {
                            // Once the end time has passed, the subtitle stays at zero.
                            holder.binding.setSubtitle("00:00:00");
                        }
                    }
                }
            }
        }
    };

    public Timer refreshTimer;

    public ProductListAdapter(MainActivity activity) {

        this.activity = activity;

        items = new ArrayList<>();
        holders = new ArrayList<>();

        // The Timer ticks on its own background thread and only posts the task, so view updates
        // happen through timerHandler; the first tick comes after one second, then one every
        // second.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                timerHandler.post(countdownTask);
            }
        }, 1000, 1000);
    }

    /**
     * GridSpacingDecoration calls this for each item to decide whether it gets a bottom gap.
     */
    public abstract boolean hasBottomSpacing(int position);

    @Override
    public final int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // Only a GridLayoutManager gets the span lookup, and it must already be set on the
        // RecyclerView when the adapter is attached, or no lookup is installed.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {

                    // GridSpacingDecoration reads these spans and treats 2 as a full-width item.
                    return items.get(position).spanCount;
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType) {
            case 2: {
                AbstractMoreListBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_category_commodity_hor_list, parent, false);

                // Registered so countdownTask can update its subtitle.
                CategoryCommodityHolder holder = new CategoryCommodityHolder(binding);
                holders.add(holder);
                return holder;
            }
            case 1: {

                view = inflater.inflate(R.layout.item_single_banner_hor_list_commodity, parent, false);
                return new BannerHolder(view);
            }
            case 0: {
                view = inflater.inflate(R.layout.item_viewpager, parent, false);
                ViewPagerHolder holder = new ViewPagerHolder(view);
                holder.pager.setLoadFailImage(R.drawable.icon_warning);
                return holder;
            }
            case 7: {

                ProductFilterBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_filter_bar, parent, false);

                return new FilterBarHolder(binding);
            }
            case 8: {

                MemberCardBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_member_card, parent, false);

                return new MemberCardHolder(binding);
            }
            case 6: {

                ProductCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_commodity_horizontal, parent, false);

                return new CommodityHorizontalHolder(binding);
            }
            case 5: {

                ProductSummaryBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_commodity_vertical, parent, false);

                return new CommodityVerticalHolder(binding);
            }
            // An unknown view type gets an empty placeholder view, so creating a holder does not
            // fail.
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                    @Override
                    public String toString() {
                        return super.toString();
                    }
                };
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * Stored for subclasses; ClickListener declares no methods.
     */
    public final void setListener(ClickListener listener) {
        this.listener = listener;
    }


    public final class MemberCardHolder extends RecyclerView.ViewHolder {
        public MemberCardBaseBinding binding;

        public MemberCardHolder(MemberCardBaseBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }


    }

    public final class FilterBarHolder extends RecyclerView.ViewHolder {

        public ProductFilterBinding binding;
        public FilterBarHolder(ProductFilterBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
        }
    }

    public static final class CommodityVerticalHolder extends RecyclerView.ViewHolder {

        public ProductSummaryBinding binding;

        CommodityVerticalHolder(ProductSummaryBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // The original price is drawn struck through.
            this.binding.originalPriceText.setPaintFlags(this.binding.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public final class ViewPagerHolder extends RecyclerView.ViewHolder {

        public final ViewPagerWithDot pager;
        public ViewPagerHolder(View view) {
            super(view);
            pager = view.findViewById(R.id.viewPagerWithDot);
        }
    }

    public final class BannerHolder extends RecyclerView.ViewHolder {

        public final SimpleDraweeView image;
        public final RecyclerView content;

        public NestedProductAdapter adapter;

        public BannerHolder(View view) {
            super(view);
            image = view.findViewById(R.id.sdvImage);
            content = view.findViewById(R.id.rcvContent);

            // An 18-unit horizontal gap with includeEdge also pads before the first nested card
            // and after the last.
            DividerDecoration decoration = new DividerDecoration(view.getResources(), R.dimen.unit18, RecyclerView.HORIZONTAL);
            decoration.includeEdge = true;
            content.addItemDecoration(decoration);

            Point screen = CommonUtils.getScreenSize(view.getContext());
            // Nested cards are 10/25 of the screen width, e.g. 432 px on a 1080 px wide screen.
            adapter = new NestedProductAdapter(screen.x*10/25);
            content.setAdapter(adapter);
        }
    }

    public final class CategoryCommodityHolder extends RecyclerView.ViewHolder {

        /**
         * 0 turns the countdown off for this row; otherwise it holds the end time in epoch
         * milliseconds.
         */
        public long countdownEnd = 0;

        public final AbstractMoreListBinding binding;
        public NestedProductAdapter adapter;

        public CategoryCommodityHolder(AbstractMoreListBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            DividerDecoration decoration = new DividerDecoration(binding.getRoot().getResources(), R.dimen.unit18, RecyclerView.HORIZONTAL);
            decoration.includeEdge = true;
            this.binding.contentList.addItemDecoration(decoration);
            Point screen = CommonUtils.getScreenSize(binding.getRoot().getContext());
            adapter = new NestedProductAdapter(screen.x*10/25);
            this.binding.contentList.setAdapter(adapter);
        }
    }

    public final class NestedProductAdapter
            extends RecyclerView.Adapter<CommodityVerticalHolder> {

        public List<ProductSummary> commodities;
        int itemWidth;
        public NestedProductAdapter(int itemWidth) {
            super();

            this.itemWidth = itemWidth;
        }

        @Override
        public final int getItemCount() {
            // With no list set yet, the row shows no cards.
            if (commodities != null) {
                return commodities.size();
            } else {
                return 0;
            }
        }

        @Override
        public final CommodityVerticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ProductSummaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_commodity_vertical, parent, false);
            // Fixes each nested card to itemWidth, overriding the layout's width; setLayoutParams
            // makes the view apply the change.
            binding.getRoot().getLayoutParams().width = itemWidth;
            binding.getRoot().setLayoutParams(binding.getRoot().getLayoutParams());
            return new CommodityVerticalHolder(binding);
        }

        @Override
        public final void onBindViewHolder(CommodityVerticalHolder holder, int position) {

            final ProductSummary product = commodities.get(position);

            // ProductPhoto must be set; its URL is parsed into a Uri for the image view.
            holder.binding.image.setImageURI(Uri.parse(product.ProductPhoto.getURL()));

            // Both the item tap and the add-to-cart tap open the product's detail page by SaleID.
            ProductItem bindingItem = new ProductItem(holder.itemView.getContext(), product) {
                @Override
                public final void onItemClick() {
                    activity.openCommodityDetail(product.SaleID);
                }

                @Override
                public final void onAddToCartClick() {
                    activity.openCommodityDetail(product.SaleID);
                }
            };

            holder.binding.setItem(bindingItem);
        }
    }

    public final class CommodityHorizontalHolder extends RecyclerView.ViewHolder {

        public ProductCardBinding binding;

        public CommodityHorizontalHolder(ProductCardBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // ORs the strike-through flag into the existing paint flags so the other flags are
            // kept.
            this.binding.originalPriceText.setPaintFlags(this.binding.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    public interface ClickListener {
    }
}
