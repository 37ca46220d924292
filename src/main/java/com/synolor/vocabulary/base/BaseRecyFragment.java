/*
 * Base fragment that puts a subclass-supplied BaseQuickAdapter into a RecyclerView inside a
 * SmartRefreshLayout, then updates that list from presenter results. initView inflates the layout,
 * prepares the dialog and runs initRecyclerView. initRecyclerView adds optional header and footer
 * views, registers the gesture callbacks, starts loadData and then attaches the item listeners.
 * Pull gestures reach the subclass through onDataRefresh and onDataLoadMore. Results come back
 * through refreshUI, loadMore, updateUI and deleteUI, which edit the one adapter created during
 * setup and switch load-more on or off.
 */
package com.synolor.vocabulary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.synolor.vocabulary.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class BaseRecyFragment<T, P extends IPresenter> extends BaseSupportFragment<P>
        implements BaseRecyclerView<T>,
        OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {
    /**
     * Both views are looked up in initView and stay null until it runs, so the result methods
     * below depend on the view having been created first.
     */
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * Obtained once from getAdapter() in initRecyclerView and reused by every result method.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Page-size threshold: a refresh returning fewer items than this is treated as the last page,
     * e.g. 7 items against the default 10 turns load-more off.
     */
    protected int PRELOADNUMBER = 10;
    /**
     * Each is set only when getReHeadView() or getReFootView() returns a non-zero layout id;
     * otherwise it stays null.
     */
    protected View mHeaderView;
    protected View mFooterView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_base_recycler, container, false);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refreshLayout);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        // The dialog is prepared before initRecyclerView, because loadData is started from there
        // and the first load may call showLoading.
        initDialog();
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mAdapter = getAdapter();
        // A non-zero value pads only the left and right edges; top and bottom are forced to 0.
        if (getPadding() != 0) {
            mRecyclerView.setPadding(getPadding(), 0, getPadding(), 0);
        }
        if (getReHeadView() != 0) {
            mHeaderView = LayoutInflater.from(getActivity()).inflate(getReHeadView(), null, false);
            mAdapter.addHeaderView(mHeaderView);
        }
        if (getReFootView() != 0) {
            mFooterView = LayoutInflater.from(getActivity()).inflate(getReFootView(), null, false);
            mAdapter.addFooterView(mFooterView);
        }
        // Each listener is registered only when the subclass enables that gesture; startLoadMore
        // can register the load-more listener later.
        if (enableRefresh()) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        if (enableLoadMore()) {
            mSwipeRefreshLayout.setOnLoadMoreListener(this);
        }
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (getDivder() != null) {
            mRecyclerView.addItemDecoration(getDivder());
        }
        mRecyclerView.setAdapter(mAdapter);
        // loadData runs after the adapter is attached, so results that arrive right away reach a
        // RecyclerView that can show them; the item listeners are attached after it.
        loadData();
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        mSwipeRefreshLayout.setEnabled(enableRefresh());

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onDataRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onDataLoadMore();
    }

    @Override
    public void startLoadMore() {
        // Both calls are needed: refreshUI or loadMore may have turned load-more off, and the
        // listener was never registered if enableLoadMore() returned false during setup.
        mSwipeRefreshLayout.setEnableLoadMore(true);
        mSwipeRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void endLoadMore() {
        mSwipeRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void refreshUI(List<T> data) {
        // Stops whichever indicator is running before the whole list is replaced.
        mSwipeRefreshLayout.finishRefresh(true);
        mSwipeRefreshLayout.finishLoadMore(true);
        mAdapter.setNewData(data);

        // Load-more is never turned back on here, e.g. 10 items keeps the current state and 9
        // turns it off, so a subclass calls startLoadMore to resume paging.
        if (data.size() < PRELOADNUMBER) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void updateUI(T data) {
        if (data != null) {
            // Nothing happens for a null item or an empty list; indexOf matches by T.equals.
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                int i = mAdapter.getData().indexOf(data);
                if (i > -1) {
                    mAdapter.setData(i, data);
                }
                // The full redraw runs even when no equal entry was found.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteUI(T data) {
        if (data != null) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                // Only the first entry equal to data is removed; if there is none, the list is
                // unchanged.
                int i = mAdapter.getData().indexOf(data);
                if (i > -1) {
                    mAdapter.remove(i);
                }
            }
        }

    }

    @Override
    public void loadMore(List<T> data, boolean hasMore) {
        LogUtils.e(data.toString());
        // The indicator is finished before the empty check, so an empty page still stops the
        // spinner, and hasMore false turns load-more off.
        mSwipeRefreshLayout.finishLoadMore(true);
        if (!hasMore) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        // Appends the page after the current rows.
        mAdapter.addData(data);
    }

    @Override
    public void onError(String message) {
        // Only shows a toast; unlike the activity bases, the loading dialog is not hidden here.
        ToastUtils.showLong(message);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public SmartRefreshLayout getSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public void showMessage(String message) {
        // A null message is rejected before the snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // mDialog is inherited from the parent class and is expected to be prepared by initDialog.
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }
}
