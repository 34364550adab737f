/*
 * Shows top-level video comments in a RecyclerView. Each row shows the avatar, name, time, text,
 * like state and count, and a nested XLinearLayout that holds the row's replies through
 * VideoSubCommentAdapter. Taps on the "more" label, the like view and the row go to one
 * OnItemChildClickListener along with the adapter position. Taps on a reply go to
 * OnSubItemClickListener along with that reply's model. A notify call that carries a
 * VideoCommentModel payload refreshes only the like and reply parts of a row, and a notify without
 * a payload rebinds the whole row.
 */
package com.garronex.mall.ui.video.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.garronex.mall.R
import com.garronex.mall.ui.video.model.VideoCommentModel
import com.garronex.mall.utils.ImageUtil
import com.garronex.mall.view.xlinearlayout.XLinearLayout

class VideoSubCAdapter(val context: Context) : RecyclerView.Adapter<VideoSubCAdapter.VSCViewHolder>() {
    /**
     * Starts as an empty list in init. When it is null, getItemCount reports 0 rows. Callers that
     * change it must call one of RecyclerView's notify methods before the new rows show.
     */
    var dataList: ArrayList<VideoCommentModel>?

    init {
        dataList = ArrayList()
    }

    /**
     * Both listeners are read inside the click lambdas when a tap happens, not at bind time. A
     * listener set after rows are bound still receives taps, and taps while one is null are
     * ignored.
     */
    private var onSubItemClickListener: OnSubItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    fun setOnSubItemClickListener(listener: OnSubItemClickListener) { onSubItemClickListener = listener }
    fun setOnItemChildClickListener(listener: OnItemChildClickListener) { onItemChildClickListener = listener }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VSCViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_comment, parent, false)
        return VSCViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: VSCViewHolder, position: Int) {
        // The position comes from RecyclerView and is always below getItemCount, so list[position]
        // stays in range while dataList is unchanged.
        dataList?.let { list ->
            holder.bindView(context, list[position], position)
            // Each tap passes the tapped view along with the row's current position, so one
            // listener can tell "more", like and row taps apart.
            holder.tvMore.setOnClickListener {
                if (null != onItemChildClickListener) {
                    // adapterPosition is read at tap time, so the index reflects any inserts or
                    // removals since binding. During a removal it can be RecyclerView.NO_POSITION
                    // (-1).
                    onItemChildClickListener!!.onItemChildClick(this, holder.tvMore, holder.adapterPosition)
                }
            }
            holder.tvLike.setOnClickListener {
                if (null != onItemChildClickListener) {
                    onItemChildClickListener!!.onItemChildClick(this, holder.tvLike, holder.adapterPosition)
                }
            }
            holder.rootView.setOnClickListener {
                if (null != onItemChildClickListener) {
                    onItemChildClickListener!!.onItemChildClick(this, holder.rootView, holder.adapterPosition)
                }
            }
            // The lambda is set again on every full bind. subPosition is the index inside this
            // row's reply list, not the row's position. data is cast because the reply adapter
            // holds VideoCommentModel items.
            holder.xlContent.setOnItemClickListener { v, data, subPosition ->
                if (null != onSubItemClickListener) {
                    onSubItemClickListener!!.onSubItemClick(v, data as VideoCommentModel, subPosition)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: VSCViewHolder, position: Int, payloads: List<Any>) {
        // With no payload, super forwards to the two-argument onBindViewHolder for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A payload update refreshes only the like icon, like count, reply list and the "more"
            // label, as bindView sets them. Name, time and comment text keep their previous values.
            payloads.forEach {
                // A payload that is not a VideoCommentModel gives null. The row then shows the
                // unliked icon, and the "more" label is hidden.
                val record = it as? VideoCommentModel
                // Only isLike == 1 shows the liked icon, and any other value shows the unliked
                // one.
                val drawable = ContextCompat.getDrawable(context, if (null != record && 1 == record.isLike) R.mipmap.ic_video_comment_liked else R.mipmap.ic_video_comment_like)!!
                // setCompoundDrawables does not size the drawable itself, so without these bounds
                // the icon would not show at its natural size.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.tvLike?.setCompoundDrawables(null, drawable, null, null)
                holder.tvLike?.text = "${record?.likeCount}"
                // Reuses the reply adapter that bindView attached, instead of creating a new one.
                holder.xlContent?.adapter?.setData(record?.subList)
                holder.tvMore?.text = "展开${record?.count}条回复"
                // Example: count 5 with 2 loaded replies shows the label, while count 2 with 2
                // loaded replies hides it.
                holder.tvMore.visibility = if (record != null && record.count > 0 && record.count > record.subList.size) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Looks up each child view once per inflated item_video_comment row, and rebinding reuses
     * those references.
     */
    class VSCViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView = itemView.findViewById<ConstraintLayout>(com.hj.lyy.R.id.root_view)
        val tvName = itemView.findViewById<TextView>(com.hj.lyy.R.id.tv_name)
        val tvTime = itemView.findViewById<TextView>(com.hj.lyy.R.id.tv_time)
        val tvMore = itemView.findViewById<TextView>(R.id.tv_more)
        val tvComment = itemView.findViewById<TextView>(com.hj.lyy.R.id.tv_comment)
        val ivHeader = itemView.findViewById<ImageView>(com.hj.lyy.R.id.iv_header)
        val tvLike = itemView.findViewById<TextView>(R.id.tv_like)
        val xlContent = itemView.findViewById<XLinearLayout>(com.hj.lyy.R.id.xl_content)
        fun bindView(context: Context, item: VideoCommentModel, position: Int) {
            ImageUtil.displayCircleImage(ivHeader, item.member?.icon, R.mipmap.icon_lxmc_default)
            tvName.text = item.member?.username ?: ""
            tvTime?.text = item.createTime
            tvMore?.text = "展开${item.count}条回复"
            tvComment?.text = item.content

            tvMore.visibility = if (item.count > 0 && item.count > item.subList.size) View.VISIBLE else View.GONE
            val drawable = ContextCompat.getDrawable(context, if (1 == item.isLike) R.mipmap.ic_video_comment_liked else R.mipmap.ic_video_comment_like)!!;
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvLike?.setCompoundDrawables(null, drawable, null, null)
            tvLike?.text = "${item.likeCount}"
            // Each full bind creates a fresh reply adapter, and payload updates later reuse it
            // through xlContent.adapter.
            val adapter = VideoSubCommentAdapter(context, R.layout.item_video_sub_comment)
            xlContent?.adapter = adapter
            adapter.setData(item.subList)
        }
    }


    interface OnSubItemClickListener {
        fun onSubItemClick(v: View, data: VideoCommentModel, position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(adapter: VideoSubCAdapter, view: View?, position: Int)
    }
}
