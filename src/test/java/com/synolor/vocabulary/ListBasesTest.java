/*
 * Tests the three list bases with one minimal subclass each, all fed by a Source of 25 strings in
 * pages of 10. Every screen's refresh resets the page to 0 and hands page 0 to refreshUI. Every
 * load more advances the page and hands that page, with hasMore, to loadMore. Tests pull through
 * SmartRefreshLayout's autoRefresh and autoLoadMore, then advance the main looper 2 s so the
 * layout's callbacks run. The asserts pin down how each base treats an empty refresh and a last
 * page: BaseRecyclerActivity clears the list and shows its empty view, BaseRecyclersActivity keeps
 * the old items, and a short or empty page ends loading more.
 */
package com.synolor.vocabulary;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.synolor.vocabulary.base.BaseRecyFragment;
import com.synolor.vocabulary.base.BaseRecyclerActivity;
import com.synolor.vocabulary.base.BaseRecyclersActivity;
import com.synolor.vocabulary.utils.DividerItemDecoration;
import com.synolor.vocabulary.weight.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A small list screen on each list base, as a caller writes one: pages of 10 from a source of 25,
 * driven through the refresh layout's pull to refresh and load more.
 */
@RunWith(RobolectricTestRunner.class)
public class ListBasesTest {

    /** The list's source: 25 items in pages of 10, or none. */
    static class Source {
        /**
         * Tests change size between pulls to act as a source that changes; page is the index of
         * the last page handed out.
         */
        int size = 25;
        int page;

        /**
         * Returns items n*10 up to min(size, n*10+10), exclusive; with size 25, page 2 gives items
         * 20 to 24, and page 3 or any page with size 0 gives an empty list.
         */
        List<String> page(int n) {
            List<String> items = new ArrayList<>();
            for (int i = n * 10; i < Math.min(size, n * 10 + 10); i++) items.add("item " + i);
            return items;
        }

        boolean hasMore() {
            // True only if a page after the current one holds items: with size 25, page 1 gives 20
            // < 25 true and page 2 gives 30 < 25 false; with size 10, even page 0 gives 10 < 10
            // false.
            return (page + 1) * 10 < size;
        }
    }

    /**
     * A new adapter on every call, binding each string into text1 of the platform's
     * simple_list_item_1 row.
     */
    static BaseQuickAdapter<String, BaseViewHolder> adapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String item) {
                holder.setText(android.R.id.text1, item);
            }
        };
    }

    public static class Words extends BaseRecyclerActivity<String, IPresenter> {
        final Source source = new Source();

        /** The first page arrives a moment after the loading dialog shows, as from a server. */
        @Override public void loadData() {
            // The dialog is shown before the delayed data, so the test finds it showing as soon as
            // setup returns.
            showLoading();
            // Runs only once the test advances the paused main looper past 300 ms; the test idles
            // 500 ms.
            new Handler(Looper.getMainLooper()).postDelayed(this::onDataRefresh, 300);
        }
        /**
         * Resetting page keeps a later load more continuing from page 1, not from where an earlier
         * scroll stopped.
         */
        @Override public void onDataRefresh() { source.page = 0; refreshUI(source.page(0)); }
        /**
         * The page is advanced before fetching, so hasMore reports whether another page follows
         * the one just delivered.
         */
        @Override public void onDataLoadMore() { source.page++; loadMore(source.page(source.page), source.hasMore()); }
        @Override public BaseQuickAdapter<String, BaseViewHolder> getAdapter() { return adapter(); }
        @Override public boolean enableRefresh() { return true; }
        @Override public boolean enableLoadMore() { return true; }
        @Override public int getReHeadView() { return 0; }
        @Override public int getReFootView() { return 0; }
        @Override public DividerItemDecoration getDivder() { return null; }
        @Override public int getBackground() { return 0; }
        @Override public String getTitleText() { return "单词"; }
        @Override public String getRightText() { return ""; }
        @Override public void startLoadMore() { }
        @Override public void endLoadMore() { }
        @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { }
        @Override public void setupActivityComponent(@NonNull AppComponent c) { }
        @Override public void setData(Bundle savedInstanceState) { }
    }

    public static class Books extends BaseRecyclersActivity<String, IPresenter> {
        final Source source = new Source();

        /**
         * Loads synchronously, so the first 10 items are present once setup returns.
         */
        @Override public void loadData() { onDataRefresh(); }
        @Override public void onDataRefresh() { source.page = 0; refreshUI(source.page(0)); }
        @Override public void onDataLoadMore() { source.page++; loadMore(source.page(source.page), source.hasMore()); }
        @Override public BaseQuickAdapter<String, BaseViewHolder> getAdapter() { return adapter(); }
        @Override public boolean enableRefresh() { return true; }
        @Override public boolean enableLoadMore() { return true; }
        @Override public RecyclerView.LayoutManager getLayoutManager() { return new androidx.recyclerview.widget.LinearLayoutManager(this); }
        @Override public int getReHeadView() { return 0; }
        @Override public int getReFootView() { return 0; }
        @Override public DividerItemDecoration getDivder() { return null; }
        @Override public int getBackground() { return R.color.white; }
        @Override public String getTitleText() { return ""; }
        @Override public String getRightText() { return ""; }
        @Override public void startLoadMore() { }
        @Override public void endLoadMore() { }
        @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { }
        @Override public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { }
        @Override public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { return false; }
        @Override public void setupActivityComponent(@NonNull AppComponent c) { }
        @Override public void setData(Bundle savedInstanceState) { }
    }

    public static class Notes extends BaseRecyFragment<String, IPresenter> {
        final Source source = new Source();

        /**
         * Synchronous as well, so the first page is in place once commitNow returns.
         */
        @Override public void loadData() { onDataRefresh(); }
        @Override public void onDataRefresh() { source.page = 0; refreshUI(source.page(0)); }
        @Override public void onDataLoadMore() { source.page++; loadMore(source.page(source.page), source.hasMore()); }
        @Override public BaseQuickAdapter<String, BaseViewHolder> getAdapter() { return adapter(); }
        @Override public boolean enableRefresh() { return true; }
        @Override public boolean enableLoadMore() { return true; }
        @Override public RecyclerView.LayoutManager getLayoutManager() { return new androidx.recyclerview.widget.LinearLayoutManager(getContext()); }
        @Override public int getReHeadView() { return 0; }
        @Override public int getReFootView() { return 0; }
        @Override public DividerItemDecoration getDivder() { return null; }
        @Override public int getBackground() { return 0; }
        @Override public String getTitleText() { return ""; }
        @Override public String getRightText() { return ""; }
        @Override public void onItemClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { }
        @Override public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { }
        @Override public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> a, @NonNull View v, int p) { return false; }
        @Override public void deleteUI(int pos) { }
        @Override public void setupFragmentComponent(@NonNull AppComponent c) { }
        @Override public void initData(Bundle savedInstanceState) { }
    }

    /**
     * An empty activity that only supplies android.R.id.content as the fragment's container.
     */
    public static class Host extends AppCompatActivity {
    }

    private static void idle(long millis) {
        // Advances the main looper's virtual clock and runs every task that falls due in that
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Pulls the list down as a user would; the layout calls the screen's refresh. */
    private static void pullDown(SmartRefreshLayout layout) {
        // autoRefresh returns false if the layout does not start refreshing, which fails the test
        // here.
        assertTrue(layout.autoRefresh());
        // 2000 ms lets the layout finish refreshing and call back into the screen before the
        // caller asserts.
        idle(2000);
    }

    /** Pulls the list up as a user would; the layout calls the screen's load more. */
    private static void pullUp(SmartRefreshLayout layout) {
        // Unlike canLoadMore, this fails the test if load more does not start.
        assertTrue(canLoadMore(layout));
    }

    /** A list that has ended no longer starts load more. */
    private static boolean canLoadMore(SmartRefreshLayout layout) {
        // Idles even when nothing started, so the caller sees a settled list either way.
        boolean started = layout.autoLoadMore();
        idle(2000);
        return started;
    }

    @Test
    public void recyclerActivityShowsLoadingPagesAndFollowsEmpty() {
        // setup triggers loadData, so the loading dialog is the latest dialog right after this
        // line.
        Words words = Robolectric.buildActivity(Words.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(loading.isShowing());
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tipTextView)).getText().toString());
        // 500 ms passes the 300 ms delay: the first page arrives and the dialog is dismissed.
        idle(500);
        assertFalse(loading.isShowing());
        assertEquals(10, words.getRecyclerAdapter().getData().size());
        View empty = words.findViewById(R.id.cl_empty);
        assertEquals(View.GONE, empty.getVisibility());

        // The first pull loads page 1 (20 items); the second loads page 2, adds 5 items to reach
        // 25 and gets hasMore false.
        pullUp(words.mSwipeRefreshLayout);
        pullUp(words.mSwipeRefreshLayout);
        assertEquals(25, words.getRecyclerAdapter().getData().size());
        assertEquals("item 24", words.getRecyclerAdapter().getData().get(24));
        // After the last page, load more no longer starts.
        assertFalse(canLoadMore(words.mSwipeRefreshLayout));

        // An empty refresh clears this base's list and shows its empty view.
        words.source.size = 0;
        pullDown(words.mSwipeRefreshLayout);
        assertTrue(words.getRecyclerAdapter().getData().isEmpty());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Pull to refresh still starts after the list ended, and 3 items hide the empty view
        // again.
        words.source.size = 3;
        pullDown(words.mSwipeRefreshLayout);
        assertEquals(3, words.getRecyclerAdapter().getData().size());
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void recyclersActivityKeepsListOnEmptyRefreshAndEndsOnShortPage() {
        Books books = Robolectric.buildActivity(Books.class).setup().get();
        // Books loads synchronously, so the first page is present straight after setup.
        assertEquals(10, books.getRecyclerAdapter().getData().size());
        pullUp(books.mSwipeRefreshLayout);
        assertEquals(20, books.getRecyclerAdapter().getData().size());

        books.source.size = 0;
        pullDown(books.mSwipeRefreshLayout);
        // This base keeps the previous 20 items when a refresh brings nothing.
        assertEquals(20, books.getRecyclerAdapter().getData().size());
        // The list stays open after the empty refresh; this pull itself asks for page 1 and gets
        // nothing, with hasMore false.
        assertTrue(canLoadMore(books.mSwipeRefreshLayout));

        books.source.size = 4;
        pullDown(books.mSwipeRefreshLayout);
        // A non-empty refresh replaces the list rather than appending to it.
        assertEquals(4, books.getRecyclerAdapter().getData().size());
        // refreshUI gets no hasMore, so the base itself ends the list when a refresh brings fewer
        // than a page of 10, here 4.
        assertFalse(canLoadMore(books.mSwipeRefreshLayout));

        // A full first page, then an empty last page: the list ends.
        books.source.size = 10;
        // With size 10, page 0 is full; the pull up then asks for page 1, gets nothing and hasMore
        // (20 < 10) false.
        pullDown(books.mSwipeRefreshLayout);
        pullUp(books.mSwipeRefreshLayout);
        assertEquals(10, books.getRecyclerAdapter().getData().size());
        assertFalse(canLoadMore(books.mSwipeRefreshLayout));
    }

    @Test
    public void recyFragmentRefreshReplacesAndLoadMoreAppendsUntilLastPage() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Notes notes = new Notes();
        // commitNow creates the fragment's view and runs loadData before the asserts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notes).commitNow();
        assertEquals(10, notes.getRecyclerAdapter().getData().size());
        // Pages 1 and 2 append 10 and then 5 items: 20, then 25.
        pullUp(notes.getSwipeRefreshLayout());
        assertEquals(20, notes.getRecyclerAdapter().getData().size());
        pullUp(notes.getSwipeRefreshLayout());
        assertEquals(25, notes.getRecyclerAdapter().getData().size());
        assertFalse(canLoadMore(notes.getSwipeRefreshLayout()));

        // With size 12, the refresh replaces the 25 items with page 0 only: item 0 first, 10 items
        // in all.
        notes.source.size = 12;
        pullDown(notes.getSwipeRefreshLayout());
        assertEquals(Collections.singletonList("item 0"), notes.getRecyclerAdapter().getData().subList(0, 1));
        assertEquals(10, notes.getRecyclerAdapter().getData().size());

        // A full first page, then an empty last page: the list ends.
        Notes ten = new Notes();
        // Set before the commit, so the first load during commitNow already sees 10 items.
        ten.source.size = 10;
        // replace removes the earlier fragment so that ten becomes the shown one.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, ten).commitNow();
        pullUp(ten.getSwipeRefreshLayout());
        assertEquals(10, ten.getRecyclerAdapter().getData().size());
        assertFalse(canLoadMore(ten.getSwipeRefreshLayout()));
    }
}
