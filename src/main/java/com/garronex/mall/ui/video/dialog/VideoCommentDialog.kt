/*
 * Shows a video's comments in a bottom dialog, with paged loading, sub-comment expansion and
 * liking. onViewCreated sets the title, initView wires the refresh layout, adapter and click
 * listener, then initData(false) loads the first page. Each load-more raises mCurrentPageNum and
 * calls initData(true), which appends the page or lowers the number again when the page is empty,
 * refused or fails. Tapping "more" fetches a sub-comment page into the nested adapter of that
 * row's view holder. A successful like builds a new list with the flipped state and hands the
 * difference to the adapter through DiffUtil. onStart docks the window at the bottom at full width
 * and 60% of the screen height.
 */
package com.garronex.mall.ui.video.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.common.utils.ToastUtil
import com.garronex.mall.R
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.dialog.BaseLxmcDialog
import com.garronex.mall.ui.video.adapter.VideoSubCAdapter
import com.garronex.mall.ui.video.diff.CommentItemDiffUtilCallback
import com.garronex.mall.ui.video.model.VideoCommentModel
import com.garronex.mall.utils.LxmcUtils
import com.garronex.mall.view.floatingview.utils.SystemUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.dialog_video_comment.*

/**
 * The comments of one video. Its count and video id are kept in the arguments, so the system can re-create it.
 */
class VideoCommentDialog() : BaseLxmcDialog() {
    // Only fills the arguments bundle; the no-argument primary constructor builds the rest.
    constructor(commentcount: Int, videoId: Long) : this() {
        arguments = Bundle().apply {
            putInt("commentcount", commentcount)
            putLong("videoId", videoId)
        }
    }

    // The setter writes into the same arguments bundle, so a new value survives re-creation, but
    // the title is set only in onViewCreated and does not change with it.
    var commentcount: Int
        get() = requireArguments().getInt("commentcount")
        set(value) = requireArguments().putInt("commentcount", value)
    private val videoId: Long
        get() = requireArguments().getLong("videoId")
    // One-based page of the top-level list. It is raised before each load-more request and lowered
    // when that page brings nothing, so after a load-more it names the last page that was
    // appended.
    var mCurrentPageNum = 1
    var mAdapter: VideoSubCAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_video_comment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is the count followed by the Chinese word for "comments", e.g. 12 gives
        // "12条评论".
        view.findViewById<TextView>(R.id.tv_title).text = "$commentcount" + "条评论"
        initView()
        // mCurrentPageNum is 1 here on the first creation of the view, so the first page replaces
        // the list.
        initData(false)
    }

    // Must run before initData, because the response handler writes into mAdapter and the refresh
    // layout set up here.
    private fun initView() {
        //设置 Footer 为经典样式
        smart_layout.setRefreshFooter(ClassicsFooter(context))
        //是否启用下拉刷新功能
        smart_layout.setEnableRefresh(false)
        //是否启用上拉加载功能
        smart_layout.setEnableLoadMore(true)
        //是否在列表不满一页时候开启上拉加载功能
        smart_layout.setEnableLoadMoreWhenContentNotFull(false)
        //全部加载完成后 Footer 是否跟随内容
        smart_layout.setEnableFooterFollowWhenNoMoreData(true)
        //加载过程中禁止操作内容
        smart_layout.setDisableContentWhenLoading(true)
        //设置上拉加载监听
        smart_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Left empty because pull-to-refresh is switched off above.
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Raised before the request so initData asks for the next page; initData lowers it
                // again if that page is not added.
                mCurrentPageNum++
                initData(true)
            }
        })
        iv_close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }

        })

        // A new adapter is made each time the view is created, so the list starts empty until
        // initData fills it.
        mAdapter = VideoSubCAdapter(context!!)
        mAdapter?.let { it.setOnItemChildClickListener(object : VideoSubCAdapter.OnItemChildClickListener {
            override fun onItemChildClick(subCAdapter: VideoSubCAdapter, itemView: View?, commentPosition: Int) {
                // Dispatches on the id of the tapped child view; commentPosition is the adapter
                // position of the top-level comment.
                when (itemView?.id) {
                    //评论点赞
                    R.id.tv_like ->{
                            // isLike is sent as the current state of the item, not the wanted one.
                            // If the item is missing, -1 and 0 are sent.
                            likeComment(commentPosition, videoId, mAdapter?.dataList?.get(commentPosition)?.id?:-1,
                                mAdapter?.dataList?.get(commentPosition)?.isLike?:0)
                    }
                    //二级评论更多
                    R.id.tv_more ->{
                            // count is the total number of sub-comments; getSubComment compares it
                            // with the loaded total to decide whether tv_more stays visible.
                            getSubComment(subCAdapter.dataList?.get(commentPosition)?.id,
                                commentPosition, subCAdapter.dataList?.get(commentPosition)?.count?:0)
                    }
                    com.hj.lyy.R.id.root_view -> {
                        // Opens a text input dialog; nothing from that dialog is passed back into
                        // this one.
                        InputTextMsgDialog(context!!, R.style.dialog_center).show()
                    }
                }
            }

        }) }
        recycler_view.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recycler_view.adapter = mAdapter
    }

    // loadMore false replaces the list or shows the empty hint; loadMore true appends.
    // getSubComment uses the same call with a comment id in the second slot, here null.
    private fun initData(loadMore: Boolean) {
            RetrofitManager.service.videoCommentList(videoId, null, mCurrentPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilDestroy(viewLifecycleOwner)
                .subscribe(
                    {
                        // A non-200 answer on the first load leaves the screen as it is.
                        if (it != null && it.code == 200) {
                            if (loadMore) {
                                if (it.data?.isEmpty() == true) {
                                    // An empty page is undone and the footer is put into its
                                    // no-more-data state; the list is untouched.
                                    mCurrentPageNum--
                                    requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMoreWithNoMoreData()
                                    return@subscribe
                                }
                                requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore()
                                mAdapter?.dataList?.addAll(it.data!!)
                                mAdapter?.notifyDataSetChanged()
                            } else {
                                // A null or empty first page shows the empty hint and keeps
                                // whatever the list already holds.
                                if (it.data != null && it.data?.isEmpty() == false) {
                                    mAdapter?.dataList?.clear()
                                    mAdapter?.dataList?.addAll(it.data!!)
                                    requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.GONE
                                    mAdapter?.notifyDataSetChanged()
                                } else requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                            }
                        } else if (loadMore) {
                            // A refused page undoes the increment, so the next load-more asks for it again.
                            mCurrentPageNum--
                            requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore(false)
                        }
                    },
                    {
                        // A request error on the first load shows the empty hint; on load-more the list
                        // stays and the page is asked for again next time.
                        if (loadMore) {
                            // Lowering the page number here means the next load-more asks for the
                            // same page again.
                            mCurrentPageNum--
                            requireView().findViewById<SmartRefreshLayout>(R.id.smart_layout).finishLoadMore(false)
                        } else requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                    })
    }

    // 子评论每页 10 条，按已加载条数计算下一页页码
    private fun getSubPageNum(commentPosition: Int) :Int{
        val commentView = (requireView().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(commentPosition) as VideoSubCAdapter.VSCViewHolder)
        val dataList =  commentView.xlContent?.getAdapter()?.getData()
        val loadedCount = dataList?.size?: 0
        // Worked cases: 0 loaded gives page 1, 10 gives page 2, 13 gives 1 + 2 = page 3, so a
        // partial count skips past the page it falls in.
        val pageIndex = if (loadedCount % 10 == 0) loadedCount / 10 + 1 else loadedCount / 10 + 2
        Log.e("xxx","位置信息$pageIndex")
        return pageIndex
    }

    private fun getSubComment(commentId : Long?, commentPosition : Int, count : Long) {
        // The page is worked out from the loaded count before the request, so taps made before the
        // answer arrives ask for the same page.
        RetrofitManager.service.videoCommentList(videoId, commentId, getSubPageNum(commentPosition))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindUntilDestroy(viewLifecycleOwner)
            .subscribe(
                {
                    if (it != null && it.code == 200) {
                        val dataList = it.data as ArrayList<VideoCommentModel>
                        val commentView =(requireView().findViewById<RecyclerView>(R.id.recycler_view)?.findViewHolderForAdapterPosition(commentPosition) as VideoSubCAdapter.VSCViewHolder)
                        val tvMore = commentView.tvMore
                        // The nested list's size is read before the new page is added, so the two
                        // are summed. With count 25 and 10 loaded, a page of 10 gives 20 and the
                        // button stays; a further 5 gives 25 and hides it.
                        tvMore.visibility = if (dataList.isNullOrEmpty() || dataList.size +  (commentView.xlContent?.getAdapter()?.getData()?.size
                                ?: 0) >= count) View.GONE else View.VISIBLE

                        val adapter = commentView.xlContent?.getAdapter()
                        // With no list yet in the nested adapter, the page list becomes its data;
                        // otherwise the page is appended.
                        if (adapter?.getData() == null){
                            adapter?.setData(dataList)
                        } else adapter.getData()?.addAll(dataList)
                        adapter?.notifyDataSetChanged()
                    }
                },
                {
                    // Any request error shows a short "failed" toast; the row stays as it was.
                    ToastUtil.showToast(context, "失败")
                })
    }

    // position indexes mAdapter.dataList and commentId is that item's id, as passed from the tap
    // handler.
    private fun likeComment(position : Int, videoId : Long, commentId : Long, type: Int) {
            RetrofitManager.service.likeComment(
                videoId,
                commentId,
                type
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindUntilDestroy(viewLifecycleOwner)
                .subscribe({
                    // On success the like state is changed locally from the pre-tap values, with
                    // no refetch of the list.
                    if (it != null && it.code == 200) {
                        val currentData = mAdapter?.dataList!!
                        val newData = LxmcUtils.deepCopy(currentData) as ArrayList<VideoCommentModel>
                        // Reads the pre-tap state from currentData and writes the flipped value
                        // into newData. A liked item becomes 0 with likeCount - 1, otherwise 1
                        // with likeCount + 1.
                        newData[position].isLike = if (currentData[position].isLike == 1) 0 else 1
                        // Worked case: a liked item with likeCount 7 becomes isLike 0 with
                        // likeCount 6.
                        newData[position].likeCount =
                            if (currentData[position].isLike == 1) currentData[position].likeCount - 1 else currentData[position].likeCount + 1
                        // currentData is passed as the old list and newData as the new one. The
                        // diff is computed before setDataList, and updates are dispatched after,
                        // so the adapter already holds the list the diff describes.
                        val diffUtil = CommentItemDiffUtilCallback(currentData, newData)
                        val diffResult = DiffUtil.calculateDiff(diffUtil)
                        mAdapter?.dataList = newData
                        diffResult.dispatchUpdatesTo(mAdapter!!)
                    } else if (it != null && it.code == 403){
                        // A 403 answer navigates to the /app/login_by_wx route; other codes change
                        // nothing.
                        ARouter.getInstance().build("/app/login_by_wx").navigation()
                    }
                }, {
                    ToastUtil.showToast(context, "失败")
                })

    }

    // Window settings are applied on every start, after the dialog's window exists.
    override fun onStart() {
        super.onStart()
        // Zero padding and a transparent background let the layout fill the window; dim amount 0
        // leaves the screen behind it at full brightness.
        dialog?.window?.decorView?.setPadding(0,0,0,0)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setWindowAnimations(R.style.bottomDialog)
        dialog?.window?.setDimAmount(0f)
        // Attributes are read, changed and then written back, since the edits to lp take effect
        // only when set on the window.
        val lp = dialog?.window?.attributes
        // The window keeps its size and place when the soft keyboard opens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        lp?.gravity = Gravity.BOTTOM
        lp?.width = SystemUtils.getScreenWidth(context)
        // E.g. a 2000-pixel-high screen gives a 1200-pixel dialog.
        lp?.height = (SystemUtils.getScreenHeight(context) * 0.6).toInt()
        dialog?.window?.attributes = lp
    }


}
