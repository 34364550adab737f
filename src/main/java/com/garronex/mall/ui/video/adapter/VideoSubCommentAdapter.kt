/*
 * Fills the reply list nested inside each comment row. The LinearLayoutBaseAdapter base calls
 * bindView for each reply with an already inflated item_video_sub_comment view. bindView wraps
 * that view in a holder and sets the avatar, name, time and text from the matching dataList entry.
 */
package com.garronex.mall.ui.video.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hj.lyy.R
import com.garronex.mall.ui.video.model.VideoCommentModel
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.view.xlinearlayout.LinearLayoutBaseAdapter

class VideoSubCommentAdapter(context: Context, itemLayoutId: Int) : LinearLayoutBaseAdapter<VideoCommentModel>(context, itemLayoutId) {

    override fun bindView(position: Int, convertView: View?, parent: ViewGroup?, newView: Boolean): View {
        // convertView must be non-null, because !! throws otherwise. A new holder is built on
        // every call, so the child views are looked up each time.
        val holder = VSCViewHolder(convertView!!)
        val item = dataList[position]
        holder.bindView(item)
        return convertView
    }

    class VSCViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivHeader = itemView.findViewById<ImageView>(R.id.iv_header)
        val tvName = itemView.findViewById<TextView>(R.id.tv_name)
        val tvComment = itemView.findViewById<TextView>(R.id.tv_comment)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        fun bindView(data: VideoCommentModel) {
            ImageUtil.displayCircleImage(ivHeader, data.member?.icon, com.garronex.mall.R.mipmap.icon_lxmc_default)
            // A missing member or username leaves the name blank.
            tvName?.text = data.member?.username ?: ""
            tvTime?.text = data.createTime
            tvComment?.text = data.content
        }
    }
}
