/*
 * Binds each home-screen row by its viewType: 0 fills a banner pager with image URLs and an aspect
 * ratio, 8 shows a time-of-day greeting on the member card, 1 sizes an ad image to the screen
 * width and hands its products to a nested adapter, and 2 shows a time-limited product block with
 * a countdown end time. Each case casts both the holder and item.data to the types its viewType
 * expects, so the items HomeFragment builds and the holders created for them must agree. Taps are
 * routed to the activity's navigation and tab selection.
 */
package com.brivetec.ec.home2;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.store.MainActivity;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.HomePageRP;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.recycler.FlexibleData;
import com.brivetec.ec.recycler.ProductListAdapter;
import com.brivetec.ec.widget.vpwithdot.ViewPagerWithDot;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class HomeAdapter extends ProductListAdapter {

    HomeAdapter(MainActivity mainActivity) {
        super(mainActivity);
    }

    /**
     * Reports no bottom spacing for any position, whatever its view type.
     */
    @Override
    public boolean hasBottomSpacing(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FlexibleData<?> item = items.get(position);
        // A view type not listed here matches no case, so the holder is left as it was.
        switch (items.get(position).viewType) {
            case 0:
                final List<HomePageRP.KeyVisual.KeyVisualItem> banners = (List<HomePageRP.KeyVisual.KeyVisualItem>) item.data;
                List<String> list = new ArrayList<>();
                // The default ratio of 2 is kept when no banner has both dimensions positive; a
                // first valid banner of 750 by 375 gives 750f / 375 = 2.0, and the float cast
                // keeps 750 by 500 at 1.5 instead of integer 1.
                float ratio = 2;
                boolean isRatioSet = false;
                // The first banner with a valid size decides the pager's aspect ratio.
                for (HomePageRP.KeyVisual.KeyVisualItem banner : banners) {
                    if (!isRatioSet && banner.ImgAppWidth > 0 && banner.ImgAppHeight > 0) {
                        isRatioSet = true;
                        ratio = (float) banner.ImgAppWidth / banner.ImgAppHeight;
                    }
                    // Every banner's URL is added, including ones without a size, so pager page
                    // indexes match indexes in banners.
                    list.add(banner.ImgAppUrl);
                }
                ViewPagerHolder pagerHolder = (ViewPagerHolder) holder;
                pagerHolder.pager.setImageUriList(list);
                pagerHolder.pager.setViewPagerLayoutRatio(ratio);
                pagerHolder.pager.setLoadFailImage(R.drawable.image_empty);
                pagerHolder.pager.setOnPageClickListener(new ViewPagerWithDot.DotPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        // This position is the pager page, not the adapter position; it indexes
                        // banners directly because the URL list was built in the same order.
                        HomePageRP.KeyVisual.KeyVisualItem banner = banners.get(position);
                        activity.navigateByType(banner.LinkType, banner.LinkSubType, banner.LinkValue.item1, banner.LinkValue.item2, banner.LinkValue.item3);
                    }
                });
                break;
            case 8:
                final MemberCardHolder memberHolder = (MemberCardHolder) holder;
                String memberName = activity.stateStore.getString("USP_KEY_MEMBER_NAME");
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                // Hours 6 to 11 give the morning greeting, 12 to 17 the afternoon one, and every
                // other hour, including 0 to 5, the evening one; 05:30 has hour 5 and falls to
                // evening.
                if (hour > 5 && hour < 12) {
                    memberHolder.binding.tvUserName.setText(activity.getString(R.string.goodMorning, memberName));
                } else if (hour >= 12 && hour <= 17) {
                    memberHolder.binding.tvUserName.setText(activity.getString(R.string.goodAfternoon, memberName));
                } else {
                    memberHolder.binding.tvUserName.setText(activity.getString(R.string.goodEvening, memberName));
                }
                memberHolder.binding.tvCardNote.setText(activity.getString(R.string.memberCardNote, memberName));
                memberHolder.binding.ivGoToMemberFrag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.selectTab(4);
                    }
                });
                memberHolder.binding.ivCloseMemberCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is saved first so HomeFragment skips the card on its next load;
                        // removing index 0 relies on the card being the first item, which
                        // HomeFragment ensures by adding it before any other row.
                        activity.stateStore.putBoolean("ARG_KEY_IS_CLOSE_MEMBER_CARD", true);
                        items.remove(0);
                        notifyItemRemoved(0);
                    }
                });
                memberHolder.binding.ivCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.selectTab(4);
                    }
                });
                break;
            case 1:
                BannerHolder bannerHolder = (BannerHolder) holder;
                HomePageRP.ADBlockResult.ADBlock adBlock = (HomePageRP.ADBlockResult.ADBlock) item.data;
                CommonUtils.setResizedImage(bannerHolder.image, adBlock.ImgAppUrl, adBlock.ImgAppWidth, adBlock.ImgAppHeight);
                int screenWidth = CommonUtils.getScreenSize(holder.itemView.getContext()).x;
                // An image without a width takes the key visual's default ratio of 2.
                bannerHolder.image.getLayoutParams().height = adBlock.ImgAppWidth > 0 ? screenWidth * adBlock.ImgAppHeight / adBlock.ImgAppWidth : screenWidth / 2;
                bannerHolder.content.setBackgroundColor(Color.parseColor("#d3d3d3"));
                // The nested adapter's list is replaced by assignment only; no notify call is made
                // on it here.
                bannerHolder.adapter.commodities = adBlock.ADBlockPDList;
                break;
            case 2:
                CategoryCommodityHolder countdownHolder = (CategoryCommodityHolder) holder;
                HomePageRP.TimeLimitPDInfo today = (HomePageRP.TimeLimitPDInfo) item.data;
                countdownHolder.binding.setTitle(today.Title);
                countdownHolder.binding.titleBackground.setBackgroundResource(R.drawable.bg_today_only);
                countdownHolder.binding.dividerLine.setBackgroundColor(Color.parseColor("#c8a37a"));
                countdownHolder.adapter.commodities = today.TimeLimitPDList;
                String limitDate = today.LimitDate;
                try {
                    // If LimitDate cannot be parsed, the stack trace is printed and countdownEnd
                    // keeps whatever value the holder already had.
                    countdownHolder.countdownEnd = CommonUtils.parseDateTime(limitDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
