package com.garronex.mall.ui.video.diff

import androidx.recyclerview.widget.DiffUtil
import com.garronex.mall.ui.video.model.VideoListResponse

/**
 * Compares two versions of the video list by video id; a row changes when its follow, like or comment state does.
 */
class BaseVideoForkDiffCallback(
    private val oldList: MutableList<VideoListResponse.ListBean>,
    private val newList: MutableList<VideoListResponse.ListBean>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.isFocus == new.isFocus && old.isLike == new.isLike && old.likeCount == new.likeCount &&
            old.commentCount == new.commentCount
    }
}
