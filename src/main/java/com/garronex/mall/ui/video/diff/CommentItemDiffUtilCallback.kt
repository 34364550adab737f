package com.garronex.mall.ui.video.diff

import androidx.recyclerview.widget.DiffUtil
import com.garronex.mall.ui.video.model.VideoCommentModel

/**
 * Compares two versions of the comment list by comment id; a changed row gets the new comment as its payload, so
 * only its like state, count and replies are rebound.
 */
class CommentItemDiffUtilCallback(
    private val oldList: ArrayList<VideoCommentModel>,
    private val newList: ArrayList<VideoCommentModel>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = oldList[oldItemPosition]
        val new = newList[newItemPosition]
        return old.isLike == new.isLike && old.likeCount == new.likeCount && old.count == new.count &&
            old.subList.size == new.subList.size
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any = newList[newItemPosition]
}
