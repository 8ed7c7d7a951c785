/*
 * Scroll listener for a RecyclerView that, on every scroll callback, reads the first and last
 * visible positions from its linear or grid layout manager. It calls loadMore when fewer than ten
 * items lie past the last visible one, then passes the first visible position and its top offset
 * to onVisiblePositionChanged; subclasses override those two empty hooks, since onScrolled itself
 * is final.
 */
package com.brivetec.ec.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener{

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy){
        super.onScrolled(recyclerView, dx, dy);

        int firstVisiblePosition;
        int topOffset;


        View topChild = recyclerView.getLayoutManager().getChildAt(0);
        int itemCount = recyclerView.getAdapter().getItemCount();
        int lastVisiblePosition=0;
        // Both branches cast to a LinearLayoutManager type, so the layout manager must be one of
        // those or a subclass.
        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            firstVisiblePosition = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            topOffset = topChild == null ? 0 : topChild.getTop() - recyclerView.getLayoutManager().getPaddingTop();
        }
        else{
            lastVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            firstVisiblePosition = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            topOffset = topChild == null ? 0 : topChild.getTop() - recyclerView.getLayoutManager().getPaddingTop();
        }


        //檢查是否需要讀更多
        if(itemCount - lastVisiblePosition < 10){
            loadMore(recyclerView,dx,dy);
        }

        //實作回調
        onVisiblePositionChanged(firstVisiblePosition,topOffset);
    }

    /*
    被卷動的時候回報position跟距離
     */
    public void onVisiblePositionChanged(int position,int offset){ /*Empty Method*/ }

    //需要更多資料的時候復寫,做更多事情
    public void loadMore(RecyclerView recyclerView, int dx, int dy){ /*Empty Method*/ }
}
