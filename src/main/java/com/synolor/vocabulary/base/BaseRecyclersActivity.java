/*
 * List activity variant with no empty-state handling. setContentView inflates the layout and runs
 * onInitView, which looks up the refresh layout and RecyclerView and applies the background unless
 * getBackground() returns -1. onInitView then installs the subclass adapter with an optional
 * header and footer, registers the gestures, and calls loadData before attaching the item
 * listeners. On each refresh, refreshUI re-enables load-more, keeps the old rows when the new list
 * is empty, scrolls to the top and hides the dialog. loadMore, updateUI and deleteUI edit the
 * adapter list in place.
 */
package com.synolor.vocabulary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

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

/**
 * recycler的基类
 *
 * @param <T> 数据类型
 */
public abstract class BaseRecyclersActivity<T, P extends IPresenter> extends BaseSupportActivity<P>
        implements BaseRecyclerView<T>,
        OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener, OnItemLongClickListener {
    /**
     * Filled by ButterKnife rather than findViewById; onInitView reads it whenever getBackground()
     * is not -1.
     */
    @BindView(R.id.linear)
    LinearLayout mLinear;
    /**
     * Both are null until onInitView runs inside setContentView.
     */
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSwipeRefreshLayout;
    TextView mTvRight;
    private BaseQuickAdapter mAdapter;
    /**
     * Rows per page: a non-empty refresh smaller than this, e.g. 4 against 10, ends with load-more
     * off.
     */
    protected int PRELOADNUMBER = 10;
    protected View mHeaderView;
    protected View mFooterView;

    @Override
    public void setContentView(int layoutResID) {
        // A zero id is ignored; otherwise the View overload of setContentView is used, so this
        // override is not re-entered.
        if (layoutResID != 0) {
            setContentView(getLayoutInflater().inflate(layoutResID, null));
            onInitView();
        }
    }

    private void onInitView() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        // Here -1 means keep the layout's background, unlike the other list activity, which tests
        // 0; a return of 0 reaches setBackgroundResource and clears the background.
        if (getBackground() != -1) {
            mLinear.setBackgroundResource(getBackground());
        }
        mAdapter = getAdapter();
        if (getReHeadView() != 0) {
            mHeaderView = LayoutInflater.from(this).inflate(getReHeadView(), null, false);
            mAdapter.addHeaderView(mHeaderView);
        }
        if (getReFootView() != 0) {
            mFooterView = LayoutInflater.from(this).inflate(getReFootView(), null, false);
            mAdapter.addFooterView(mFooterView);
        }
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
        // loadData runs once the adapter is attached and before the item listeners are set.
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
    public void refreshUI(List<T> data) {
        if (enableRefresh()) {
            mSwipeRefreshLayout.finishRefresh(true);
        }

        // Load-more is switched back on at every refresh when the subclass supports it, and the
        // size check below may turn it off again.
        if (enableLoadMore()) {
            mSwipeRefreshLayout.setEnableLoadMore(true);
        }
        // A null or empty result leaves the previous rows on screen instead of clearing them.
        if (ObjectUtils.isNotEmpty(data)) {
            mAdapter.setNewData(data);
            if (data.size() < PRELOADNUMBER) {
                mSwipeRefreshLayout.setEnableLoadMore(false);
            }
        }
        // Scrolls back to the first row after every refresh, including one that brought no new
        // rows.
        mRecyclerView.smoothScrollToPosition(0);
        hideLoading();

    }

    @Override
    public void updateUI(T data) {
        if (data != null) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                // Replaces the first entry equal to data; nothing changes when the list is empty
                // or data is not in it.
                int i = mAdapter.getData().indexOf(data);
                if (i > -1) {
                    mAdapter.setData(i, data);
                }
            }
        }
    }

    @Override
    public void deleteUI(T data) {
        if (data != null) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                int i = mAdapter.getData().indexOf(data);
                if (i > -1) {
                    mAdapter.remove(i);
                }
            }
        }
        // The full redraw runs even when nothing matched.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void deleteUI(int pos) {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            // Only negative positions are filtered; any other value goes straight to the adapter.
            if (pos > -1) {
                mAdapter.remove(pos);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadMore(List<T> data, boolean hasMore) {
        LogUtils.e(data.toString());
        // The indicator is finished before the empty check, so an empty page still stops the
        // spinner.
        mSwipeRefreshLayout.finishLoadMore(true);
        if (!hasMore) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        mAdapter.addData(data);
    }

    @Override
    public void onError(String message) {
        // The dialog is hidden first so that a failed request does not leave it showing.
        hideLoading();
        ToastUtils.showLong(message);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public BaseQuickAdapter getRecyclerAdapter() {
        return mAdapter;
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Layout holding the ids that onInitView and the ButterKnife binding expect.
        return R.layout.activity_base_recyclers;
    }

    /**
     * Redeclared abstract so that each subclass defines the first load, called once from
     * onInitView.
     */
    @Override
    public abstract void loadData();
}
