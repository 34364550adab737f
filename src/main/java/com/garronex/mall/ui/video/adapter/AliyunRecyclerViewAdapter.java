/*
 * Holds the video rows in one list that the owner replaces with setData or extends with
 * addMoreData, and binds each row to a full-screen page. A page hides its follow button for an
 * author already followed or for the logged-in user's own video, and it shows the like count with
 * a liked or unliked icon. Button taps look up the row at the holder's current position and pass
 * its ids and counts, with that position, to the listener from setVideoListClickListener. With no
 * listener set, every tap does nothing.
 */
package com.garronex.mall.ui.video.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garronex.mall.R;
import com.garronex.mall.app.App;
import com.garronex.mall.data.User;
import com.garronex.mall.ui.video.model.VideoListResponse;
import com.garronex.mall.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the full-screen video list: cover, title, and the follow, like, comment, share and record buttons,
 * whose taps go to the VideoListClickListener.
 */
public class AliyunRecyclerViewAdapter extends RecyclerView.Adapter<AliyunRecyclerViewAdapter.MyViewHolder> {
    private final Context context;
    /**
     * Never null: it starts empty and setData swaps null for an empty list, so getItemCount and
     * rowAt read it directly.
     */
    private List<VideoListResponse.ListBean> data = new ArrayList<>();
    private VideoListClickListener videoListClickListener;

    public AliyunRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public List<VideoListResponse.ListBean> getData() {
        return data;
    }

    /** Replaces the rows; the caller notifies the change. */
    public void setData(List<VideoListResponse.ListBean> data) {
        // The caller's list is kept, not copied, so the caller's later changes to it show here.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public void addMoreData(List<VideoListResponse.ListBean> more) {
        // New rows follow the old ones, so with 10 rows and 5 more, positions 10 to 14 are
        // reported as inserted.
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void setVideoListClickListener(VideoListClickListener listener) {
        videoListClickListener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_list_player, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        VideoListResponse.ListBean bean = data.get(position);
        ImageUtil.displayImage(holder.ivCover, bean.getVideo().getCoverURL());
        holder.tvTitle.setText(bean.getTitle());
        User user = App.Companion.getAppConfig().getUser();
        // own holds only when a user is logged in and the user's id equals the video's memberId.
        boolean own = App.Companion.getAppConfig().isLogin() && user != null && user.getId() == bean.getMemberId();
        holder.tvFork.setVisibility(bean.isFocus() == 1 || own ? View.GONE : View.VISIBLE);
        holder.tvLike.setText(String.valueOf(bean.getLikeCount()));
        Drawable like = ContextCompat.getDrawable(context, bean.isLike() == 1 ? R.mipmap.ic_video_liked : R.mipmap.ic_video_like);
        // setCompoundDrawables draws nothing without bounds, so the icon is first given its own
        // minimum size.
        like.setBounds(0, 0, like.getMinimumWidth(), like.getMinimumHeight());
        holder.tvLike.setCompoundDrawables(null, like, null, null);
        holder.tvCommand.setText(String.valueOf(bean.getCommentCount()));

        // Clicks read the row at click time: the list may have been replaced since this bind.
        holder.tvFork.setOnClickListener(v -> {
            VideoListResponse.ListBean row = rowAt(holder);
            // The position is read again at click time, so a row moved since binding reports where
            // it is now.
            if (row != null) videoListClickListener.onForkClick(row.getMemberId(), holder.getAdapterPosition());
        });
        holder.tvLike.setOnClickListener(v -> {
            VideoListResponse.ListBean row = rowAt(holder);
            if (row != null) videoListClickListener.onLikeClick(holder.getAdapterPosition(), row.isLike(), row.getId());
        });
        holder.tvCommand.setOnClickListener(v -> {
            VideoListResponse.ListBean row = rowAt(holder);
            if (row != null)
                videoListClickListener.onCommentClick(row.getCommentCount(), holder.getAdapterPosition(), row.getId(), row.getMemberId());
        });
        holder.tvShare.setOnClickListener(v -> {
            VideoListResponse.ListBean row = rowAt(holder);
            if (row == null) return;
            // A null title or cover is sent as an empty string, so onShareClick gets no nulls for
            // them.
            String title = row.getTitle() == null ? "" : row.getTitle();
            String pic = row.getVideo().getCoverURL() == null ? "" : row.getVideo().getCoverURL();
            videoListClickListener.onShareClick(row.getVideoId(), row.getId(), title, pic);
        });
        holder.tvNew.setOnClickListener(v -> {
            // The record button needs no row, so it checks only for a listener.
            if (videoListClickListener != null) videoListClickListener.onNewClick();
        });
    }

    /** The row the holder shows now, or null without a listener or a position. */
    private VideoListResponse.ListBean rowAt(MyViewHolder holder) {
        int position = holder.getAdapterPosition();
        // A position at or past the end can come from a holder still showing a row of a longer
        // list that setData has replaced.
        if (videoListClickListener == null || position == RecyclerView.NO_POSITION || position >= data.size()) return null;
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCover;
        public TextView tvTitle;
        public TextView tvFork;
        public TextView tvLike;
        public TextView tvCommand;
        public TextView tvShare;
        public TextView tvNew;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFork = itemView.findViewById(R.id.tv_fork);
            tvLike = itemView.findViewById(R.id.tv_like);
            tvCommand = itemView.findViewById(R.id.tv_command);
            tvShare = itemView.findViewById(R.id.tv_share);
            tvNew = itemView.findViewById(R.id.tv_new);
        }
    }
}
