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

    @Override
    public boolean hasBottomSpacing(int position) {
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        final FlexibleData<?> d = items.get(p);
        switch (items.get(p).viewType) {
            case 0:
                final List<HomePageRP.KeyVisual.KeyVisualItem> banners = (List<HomePageRP.KeyVisual.KeyVisualItem>) d.data;
                List<String> list = new ArrayList<>();
                float ratio = 2;
                boolean setCount = false;
                // The first banner with a valid size decides the pager's aspect ratio.
                for (HomePageRP.KeyVisual.KeyVisualItem i : banners) {
                    if (!setCount && i.ImgAppWidth > 0 && i.ImgAppHeight > 0) {
                        setCount = true;
                        ratio = (float) i.ImgAppWidth / i.ImgAppHeight;
                    }
                    list.add(i.ImgAppUrl);
                }
                ViewPagerHolder v = (ViewPagerHolder) h;
                v.pager.setImageUriList(list);
                v.pager.setViewPagerLayoutRatio(ratio);
                v.pager.setLoadFailImage(R.drawable.image_empty);
                v.pager.setOnPageClickListener(new ViewPagerWithDot.DotPageClickListener() {
                    @Override
                    public void onPageClick(int position) {
                        HomePageRP.KeyVisual.KeyVisualItem i = banners.get(position);
                        activity.navigateByType(i.LinkType, i.LinkSubType, i.LinkValue.item1, i.LinkValue.item2, i.LinkValue.item3);
                    }
                });
                break;
            case 8:
                final MemberCardHolder m = (MemberCardHolder) h;
                String memberName = activity.stateStore.getString("USP_KEY_MEMBER_NAME");
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (hour > 5 && hour < 12) {
                    m.binding.tvUserName.setText(activity.getString(R.string.goodMorning, memberName));
                } else if (hour >= 12 && hour <= 17) {
                    m.binding.tvUserName.setText(activity.getString(R.string.goodAfternoon, memberName));
                } else {
                    m.binding.tvUserName.setText(activity.getString(R.string.goodEvening, memberName));
                }
                m.binding.tvCardNote.setText(activity.getString(R.string.memberCardNote, memberName));
                m.binding.ivGoToMemberFrag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.selectTab(4);
                    }
                });
                m.binding.ivCloseMemberCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.stateStore.putBoolean("ARG_KEY_IS_CLOSE_MEMBER_CARD", true);
                        items.remove(0);
                        notifyItemRemoved(0);
                    }
                });
                m.binding.ivCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.selectTab(4);
                    }
                });
                break;
            case 1:
                BannerHolder b = (BannerHolder) h;
                HomePageRP.ADBlockResult.ADBlock mid = (HomePageRP.ADBlockResult.ADBlock) d.data;
                CommonUtils.setResizedImage(b.image, mid.ImgAppUrl, mid.ImgAppWidth, mid.ImgAppHeight);
                int screenWidth = CommonUtils.getScreenSize(h.itemView.getContext()).x;
                // An image without a width takes the key visual's default ratio of 2.
                b.image.getLayoutParams().height = mid.ImgAppWidth > 0 ? screenWidth * mid.ImgAppHeight / mid.ImgAppWidth : screenWidth / 2;
                b.content.setBackgroundColor(Color.parseColor("#d3d3d3"));
                b.adapter.commodities = mid.ADBlockPDList;
                break;
            case 2:
                CategoryCommodityHolder t = (CategoryCommodityHolder) h;
                HomePageRP.TimeLimitPDInfo today = (HomePageRP.TimeLimitPDInfo) d.data;
                t.binding.setTitle(today.Title);
                t.binding.titleBackground.setBackgroundResource(R.drawable.bg_today_only);
                t.binding.dividerLine.setBackgroundColor(Color.parseColor("#c8a37a"));
                t.adapter.commodities = today.TimeLimitPDList;
                String limitDate = today.LimitDate;
                try {
                    t.countdownEnd = CommonUtils.parseDateTime(limitDate).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
