// Stands in for SwipeDelMenuLayout (com.mcxtzhang.swipemenulib), which no registry serves (JitPack only); written
// from the app's callers. A row whose first child is the content and whose other children form a menu beside it:
// on the right, shown by a left swipe (setLeftSwipe(true), the default), or on the left, shown by a right swipe.
// A swipe past a third of the menu's width opens it, less closes it; a tap on the content of an open row closes it.
package com.mcxtzhang.swipemenulib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeMenuLayout extends ViewGroup {
    private final int touchSlop;
    private boolean swipeEnable = true;
    private boolean leftSwipe = true;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean dragging;
    private boolean closing;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** false closes the menu and ignores swipes. */
    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) scrollTo(0, 0);
    }

    /** true puts the menu on the right (left swipe opens it), false on the left (right swipe). */
    public void setLeftSwipe(boolean leftSwipe) {
        if (this.leftSwipe == leftSwipe) return;
        this.leftSwipe = leftSwipe;
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            int width = menu.getLayoutParams().width;
            menu.measure(width >= 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) return;
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        int x = leftSwipe ? width : 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) continue;
            int w = menu.getMeasuredWidth();
            if (leftSwipe) {
                menu.layout(x, 0, x + w, height);
                x += w;
            } else {
                x -= w;
                menu.layout(x, 0, x + w, height);
            }
        }
    }

    private boolean onContent(float x) {
        float contentX = x + getScrollX();
        return contentX >= 0 && contentX <= getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Touching one row leaves any other open row open here, while the library closes the
            // row that is already open.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                closing = getScrollX() != 0 && onContent(event.getX());
                return closing;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (swipeEnable && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    dragging = true;
                    lastX = event.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return swipeEnable || closing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && swipeEnable && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int scroll = (int) (getScrollX() - (event.getX() - lastX));
                    scrollTo(leftSwipe ? Math.max(0, Math.min(menuWidth, scroll))
                            : Math.max(-menuWidth, Math.min(0, scroll)), 0);
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    boolean open = Math.abs(getScrollX()) > menuWidth / 3;
                    // The menu jumps straight to open or shut here; the library animates the move
                    // and also counts a fast fling as opening or closing.
                    scrollTo(open ? (leftSwipe ? menuWidth : -menuWidth) : 0, 0);
                } else if (closing) {
                    scrollTo(0, 0);
                }
                dragging = false;
                closing = false;
                return true;
            default:
                return true;
        }
    }
}
