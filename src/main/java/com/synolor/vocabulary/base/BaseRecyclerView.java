/*
 * Contract between a list screen and its presenter, built on IView. The presenter pushes results
 * through refreshUI, loadMore, updateUI, deleteUI and onError. The screen supplies its adapter,
 * layout manager, divider, header, footer and background ids, and its load callbacks. getPadding
 * defaults to 0, which leaves the RecyclerView's padding untouched wherever it is read.
 */
package com.synolor.vocabulary.base;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.mvp.IView;
import com.synolor.vocabulary.utils.DividerItemDecoration;

import java.util.List;

public interface BaseRecyclerView<T> extends IView {
    BaseQuickAdapter<T, BaseViewHolder> getAdapter();

    void refreshUI(List<T> data);

    void updateUI(T data);

    void deleteUI(T data);

    void deleteUI(int pos);


    default int getPadding() {
        return 0;
    }

    void loadMore(List<T> data, boolean hasMore);

    void onError(String message);

    boolean enableRefresh();

    boolean enableLoadMore();

    RecyclerView.LayoutManager getLayoutManager();

    int getReHeadView();

    int getReFootView();

    DividerItemDecoration getDivder();

    int getBackground();

    void onDataRefresh();

    void onDataLoadMore();

    void loadData();

    String getTitleText();

    String getRightText();

    void startLoadMore();

    void endLoadMore();


}
