/*
 * Base activity that builds the same refreshable list as the fragment variant, but hooks its setup
 * into setContentView. Inflating the layout immediately runs onInitView, which looks up the views
 * and applies the title, padding and background. It then installs the subclass adapter with an
 * optional header and footer, registers the gestures, prepares the dialog and calls loadData.
 * Gestures are forwarded to onDataRefresh and onDataLoadMore, and the presenter answers through
 * refreshUI, loadMore, updateUI and deleteUI. After the list changes, checkEmpty toggles the
 * empty-state view from the adapter's list, and refreshUI and onError also hide the loading
 * dialog.
 */
package com.synolor.vocabulary.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.synolor.vocabulary.utils.ListUtils;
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
public abstract class BaseRecyclerActivity<T, P extends IPresenter> extends BaseSupportActivity<P>
        implements BaseRecyclerView<T>,
        OnRefreshListener, OnLoadMoreListener, OnItemClickListener, OnItemChildClickListener,
        OnItemLongClickListener {
    /**
     * Both are null until setContentView has run onInitView.
     */
    public RecyclerView mRecyclerView;
    public SmartRefreshLayout mSwipeRefreshLayout;
    /**
     * mLinear receives the getBackground() resource; title is only looked up, and the text goes
     * through Activity.setTitle.
     */
    RelativeLayout mLinear;
    Toolbar title;
    /**
     * Empty-state view that checkEmpty shows when the adapter list is empty and hides otherwise.
     */
    ConstraintLayout cl_empty;
    private BaseQuickAdapter mAdapter;
    /**
     * Page-size threshold used by the one-argument refreshUI: fewer items than this, e.g. 6
     * against 10, disables load-more.
     */
    protected int PRELOADNUMBER = 10;
    protected View mHeaderView;
    protected View mFooterView;

    @Override
    public void setContentView(int layoutResID) {
        // A zero id is ignored, so nothing is inflated or wired. Any other id is inflated with no
        // parent and passed to the View overload of setContentView, so this override is not
        // re-entered, and onInitView can then find the views by id.
        if (layoutResID != 0) {
            setContentView(getLayoutInflater().inflate(layoutResID, null));
            onInitView();
        }
    }

    private void onInitView() {
        mLinear = findViewById(R.id.linear);
        title = findViewById(R.id.title);
        setTitle(getTitleText());

        mSwipeRefreshLayout = findViewById(R.id.swipe_refreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        cl_empty = findViewById(R.id.cl_empty);
        // A non-zero value pads only the left and right of the RecyclerView.
        if (getPadding() != 0) {
            mRecyclerView.setPadding(getPadding(), 0, getPadding(), 0);
        }
        // 0 keeps the layout's own background; any other value is applied as a resource id.
        if (getBackground() != 0) {
            mLinear.setBackgroundResource(getBackground());
        }
        // The adapter must exist before the header and footer views are added to it.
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
        // The dialog is prepared before loadData, since the first load may call showLoading.
        initDialog();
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
        // Each indicator is finished only for a gesture the subclass enabled.
        if (enableRefresh()) {
            mSwipeRefreshLayout.finishRefresh(true);
        }
        if (enableLoadMore()) {
            mSwipeRefreshLayout.finishLoadMore(true);
        }
        mAdapter.setNewData(data);

        // For example, 3 rows with the default 10 disables load-more; this overload never turns it
        // back on.
        if (data.size() < PRELOADNUMBER) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }
        // Hides the dialog after every refresh, whether or not showLoading was called.
        hideLoading();
        checkEmpty();
    }

    /**
     * Overload for callers that know the paging state: load-more follows hasMore directly instead
     * of the PRELOADNUMBER size check, so it can also switch load-more back on.
     */
    public void refreshUI(List<T> data, boolean hasMore) {
        if (enableRefresh()) {
            mSwipeRefreshLayout.finishRefresh(true);
        }
        if (enableLoadMore()) {
            mSwipeRefreshLayout.finishLoadMore(true);
        }
        mAdapter.setNewData(data);
        mSwipeRefreshLayout.setEnableLoadMore(hasMore);
        hideLoading();
        checkEmpty();
    }

    @Override
    public void loadMore(List<T> data, boolean hasMore) {
        LogUtils.e(data.toString());
        mSwipeRefreshLayout.finishLoadMore(true);
        if (!hasMore) {
            mSwipeRefreshLayout.setEnableLoadMore(false);
        }
        // An empty page returns before checkEmpty, so the empty view keeps its last state.
        if (ObjectUtils.isEmpty(data)) {
            return;
        }
        mAdapter.addData(data);
        checkEmpty();
    }

    @Override
    public void updateUI(T data) {
        if (data != null) {
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                // indexOf matches by T.equals; checkEmpty below still runs when data is null or
                // not found.
                int i = mAdapter.getData().indexOf(data);
                if (i > -1) {
                    mAdapter.setData(i, data);
                }

            }
        }
        checkEmpty();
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
        // notifyDataSetChanged runs on every call, even when nothing matched.
        mAdapter.notifyDataSetChanged();
        checkEmpty();
    }

    @Override
    public void deleteUI(int pos) {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            // Only negative positions are filtered here; any other value goes straight to the
            // adapter.
            if (pos > -1) {
                mAdapter.remove(pos);
            }
        }
        mAdapter.notifyDataSetChanged();
        checkEmpty();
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
    public void showLoading() {
        mDialog.show();
    }

    @Override
    public void hideLoading() {
        mDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Default vertical LinearLayoutManager; subclasses override it for grids or horizontal
        // lists.
        return new LinearLayoutManager(this);
    }

    /**
     * No-op default so that subclasses only override the click types they use.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Returning false reports the long press as not handled.
        return false;
    }

    /**
     * Returns the adapter's list, or null before onInitView has created the adapter.
     */
    public List getaData() {
        if (mAdapter != null) {
            return mAdapter.getData();
        } else {
            return null;
        }

    }

    private void checkEmpty() {
        // Exceptions, such as those from a layout with no cl_empty view, are caught and printed so
        // that the calling update still completes.
        try {
            cl_empty.setVisibility(ListUtils.empty(mAdapter.getData()) ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_base_recycler;
    }

    /**
     * Redeclared abstract so that each subclass defines its first load, which onInitView calls
     * once.
     */
    @Override
    public abstract void loadData();
}
