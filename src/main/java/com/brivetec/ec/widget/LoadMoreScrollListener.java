package com.brivetec.ec.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Scroll listener that asks for more data when the end of the list comes near and reports the top
 * visible item and its offset on every scroll.
 */
public class LoadMoreScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public final void onScrolled(RecyclerView mRecyclerView, int dx, int dy){
        super.onScrolled(mRecyclerView, dx, dy);

        int mCurrentPosition;
        int mCurrentDistance_Y;


        // Child 0 is the first attached view; when there is none its offset is reported as 0.
        View mTop = mRecyclerView.getLayoutManager().getChildAt(0);
        int countItem = mRecyclerView.getAdapter().getItemCount();
        int endTestPosition=0;
        // Any layout manager other than a grid is cast to LinearLayoutManager, so other manager
        // types fail here with a cast error.
        if(mRecyclerView.getLayoutManager() instanceof GridLayoutManager) {
            endTestPosition = ((GridLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            mCurrentPosition = ((GridLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            mCurrentDistance_Y = mTop == null ? 0 : mTop.getTop() - mRecyclerView.getLayoutManager().getPaddingTop();
        }
        else{
            endTestPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
            mCurrentPosition = ((LinearLayoutManager)mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            mCurrentDistance_Y = mTop == null ? 0 : mTop.getTop() - mRecyclerView.getLayoutManager().getPaddingTop();
        }


        //檢查是否需要讀更多
        if(countItem - endTestPosition < 10){
            loadMore(mRecyclerView,dx,dy);
        }

        //實作回調
        onVisiblePositionChanged(mCurrentPosition,mCurrentDistance_Y);
    }

    /*
    被卷動的時候回報position跟距離
     */
    public void onVisiblePositionChanged(int position,int distance_y){ /*Empty Method*/ }

    //需要更多資料的時候復寫,做更多事情
    public void loadMore(RecyclerView mRecyclerView_pos, int distance_x, int distance_y){ /*Empty Method*/ }
}
