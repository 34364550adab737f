// Stands in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves (2.x moved packages);
// written from the app's callers. Holds one content view (its first child in XML) with a text header above and a
// text footer below. A downward drag past the header's height while the content is at its top refreshes; an upward
// drag past the footer's height while the content is at its end loads more (unless there is no more data).
// autoRefresh() starts a refresh at once. Listeners are called on the spot; finishRefresh/finishLoadMore end the state.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private static final String PULL_DOWN = "下拉可以刷新", RELEASE_REFRESH = "释放立即刷新", REFRESHING_TEXT = "正在刷新...";
    private static final String PULL_UP = "上拉加载更多", RELEASE_LOAD = "释放立即加载", LOADING_TEXT = "正在加载...",
            NO_MORE = "没有更多数据了";

    private final int touchSlop;
    private final int barHeight;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = IDLE;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean loadMoreSetByCaller = false;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean footerFollowWhenNoMoreData = false;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private boolean noMoreData = false;
    private float downY;
    private int dragDirection; // 1 pulling down (refresh), -1 pulling up (load more), 0 not dragging
    private float spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    /** A ClassicsHeader or ClassicsFooter given as a child in XML replaces the default one. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader && child != header) setRefreshHeader((ClassicsHeader) child);
            else if (child instanceof ClassicsFooter && child != footer) setRefreshFooter((ClassicsFooter) child);
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        header.setText(PULL_DOWN);
        addBar(header, Gravity.TOP);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        footer.setText(noMoreData ? NO_MORE : PULL_UP);
        addBar(footer, Gravity.BOTTOM);
        return this;
    }

    private void addBar(View bar, int gravity) {
        if (bar.getParent() instanceof ViewGroup) ((ViewGroup) bar.getParent()).removeView(bar);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        moveTo(spinner);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        loadMoreSetByCaller = true;
        return this;
    }

    /** Default true: load more may also start when the content does not fill the layout. */
    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /** Kept for the callers; the footer here always sits right below the content. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    /** While refreshing, touches on the content are swallowed. */
    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    /** While loading more, touches on the content are swallowed. */
    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Also enables load more, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!loadMoreSetByCaller) enableLoadMore = listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    /** Starts a refresh now (calling the refresh listener) if refresh is enabled and nothing is running. */
    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != IDLE) return false;
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            header.setText(PULL_DOWN);
            moveTo(0);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    /** Ends loading; success false keeps the page state as it is, so the next pull asks again. */
    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == LOADING) {
            state = IDLE;
            footer.setText(noMoreData ? NO_MORE : PULL_UP);
            moveTo(0);
        }
        return this;
    }

    /** Ends loading and stops further load more until a refresh or setNoMoreData(false). */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null && state != LOADING) footer.setText(noMoreData ? NO_MORE : PULL_UP);
        return this;
    }

    /** A refresh starts the list over, so it clears the no-more-data state. */
    private void startRefresh() {
        state = REFRESHING;
        setNoMoreData(false);
        header.setText(REFRESHING_TEXT);
        moveTo(barHeight);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText(LOADING_TEXT);
        moveTo(-barHeight);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** Shifts content, header and footer by offset: positive shows the header, negative the footer. */
    private void moveTo(float offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header) child.setTranslationY(offset - barHeight);
            else if (child == footer) child.setTranslationY(offset + barHeight);
            else child.setTranslationY(offset);
        }
    }

    private boolean contentBlocked() {
        return (state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading);
    }

    private View scrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == header || child == footer) continue;
            View found = findScrollable(child);
            return found != null ? found : child;
        }
        return null;
    }

    private static View findScrollable(View view) {
        if (view.getVisibility() != VISIBLE) return null;
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager manager = ((RecyclerView) view).getLayoutManager();
            if (manager == null || manager.canScrollVertically()) return view;
        } else if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Which drag a move of dy may start: 1 refresh, -1 load more, 0 none. */
    private int dragFor(float dy) {
        if (state != IDLE || Math.abs(dy) <= touchSlop) return 0;
        View target = scrollTarget();
        if (target == null) return 0;
        if (dy > 0 && enableRefresh && !target.canScrollVertically(-1)) return 1;
        if (dy < 0 && enableLoadMore && !target.canScrollVertically(1)
                && (enableLoadMoreWhenContentNotFull || target.canScrollVertically(-1))) return -1;
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (contentBlocked()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = dragFor(event.getY() - downY);
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentBlocked()) return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (dragDirection == 0) dragDirection = dragFor(dy);
                if (dragDirection == 0) return true;
                float offset = dragDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
                moveTo(offset);
                if (dragDirection > 0) header.setText(offset >= barHeight ? RELEASE_REFRESH : PULL_DOWN);
                else if (!noMoreData) footer.setText(-offset >= barHeight ? RELEASE_LOAD : PULL_UP);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = event.getActionMasked() == MotionEvent.ACTION_UP;
                if (released && dragDirection > 0 && spinner >= barHeight) startRefresh();
                else if (released && dragDirection < 0 && -spinner >= barHeight && !noMoreData) startLoadMore();
                else if (state == IDLE) {
                    if (dragDirection > 0) header.setText(PULL_DOWN);
                    moveTo(0);
                }
                dragDirection = 0;
                return true;
            default:
                return true;
        }
    }
}
