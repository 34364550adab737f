// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which no registry serves; written from the
// app's callers. A horizontal pager (RecyclerView snapping one page at a time) over a list of items, each page made by
// the creator's Holder, with a row of indicator dots, page clicks reported by position, and timed page turning that
// wraps from the last page to the first.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private static final long TURNING_INTERVAL = 5000;

    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final LinearLayout indicators;
    private List<T> data = new ArrayList<>();
    private CBViewHolderCreator creator;
    private int[] indicatorIds;
    private OnItemClickListener onItemClickListener;
    private int currentItem;
    private boolean turning;
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (!turning || data.isEmpty()) return;
            // Going from the last page to page 0 scrolls back across every page, and a swipe past
            // either end stops there; ConvenientBanner loops by default, so it turns forward past
            // the last page and lets swipes go on around.
            setCurrentItem((currentItem + 1) % data.size());
            postDelayed(this, TURNING_INTERVAL);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View page = snapHelper.findSnapView(layoutManager);
                if (page != null) showIndicator(layoutManager.getPosition(page));
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * context.getResources().getDisplayMetrics().density);
        addView(indicators, params);
    }

    /** Shows data (null means none), one page per item, starting at the first. */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        creator = holderCreator;
        data = datas == null ? new ArrayList<T>() : datas;
        currentItem = 0;
        pager.setAdapter(new PageAdapter());
        buildIndicators();
        return this;
    }

    /** ids[0] is the dot of the other pages, ids[1] the dot of the page shown. */
    public ConvenientBanner<T> setPageIndicator(int[] ids) {
        indicatorIds = ids;
        buildIndicators();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    /** Turns to the next page every 5 seconds. */
    public ConvenientBanner<T> startTurning() {
        stopTurning();
        turning = true;
        // Each turn here is a plain smooth scroll with the pager's own speed; ConvenientBanner
        // also lets the page-turn speed and interval be set.
        postDelayed(turnTask, TURNING_INTERVAL);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    private void setCurrentItem(int position) {
        pager.smoothScrollToPosition(position);
        showIndicator(position);
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        if (indicatorIds == null || data.size() < 2) return;
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicators.addView(dot);
        }
        showIndicator(currentItem);
    }

    private void showIndicator(int position) {
        currentItem = position;
        if (indicatorIds == null) return;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorIds[i == position ? 1 : 0]);
        }
    }

    /** A finger on the banner holds the turning until it lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (turning && action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(turnTask);
        } else if (turning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, TURNING_INTERVAL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, TURNING_INTERVAL);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder<T>> {
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Holder<T> holder = creator.createHolder(view);
            holder.initView(view);
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(Holder<T> holder, int position) {
            holder.updateUI(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
