/*
 * Base fragment for a paged short-video list played in an AliyunListPlayerView. Subclasses pick
 * the list kind through getType. Every load runs through initSts: it fetches STS credentials,
 * hands them to the player, then getDatas asks for the current page at the stored coordinates. A
 * refresh starts again from page 1, and a load-more moves to the next page. getDatas either
 * replaces or appends the rows and keeps a position-to-UUID table that ties each videoId to a
 * player vid. Adapter clicks drive share-download, like, comment, record and follow, while
 * LiveEventBus events, updateState and lifecycle callbacks reload the list or move the player
 * between foreground, background and release.
 */
package com.garronex.mall.ui.video.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.player.nativeclass.TrackInfo
import com.aliyun.player.source.StsInfo
import com.aliyun.player.source.VidSts
import com.aliyun.svideo.common.utils.ToastUtils
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam
import com.aliyun.svideo.recorder.bean.RenderingMode
import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.data.DataResponse
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.dialog.BaseLxmcDialog
import com.garronex.mall.ui.fans.model.FansModel
import com.garronex.mall.ui.main.event.LocationSuccessEvent
import com.garronex.mall.ui.video.adapter.AliyunRecyclerViewAdapter
import com.garronex.mall.ui.video.adapter.VideoListClickListener
import com.garronex.mall.ui.video.diff.BaseVideoForkDiffCallback
import com.garronex.mall.ui.video.dialog.VideoCommentBottomDialog
import com.garronex.mall.ui.video.dialog.VideoShareDialog
import com.garronex.mall.ui.video.model.StsAuthModel
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.ui.video.view.AliyunListPlayerView
import com.garronex.mall.ui.video.view.VideoEmptyView
import com.garronex.mall.utils.BaseSubscriber
import com.garronex.mall.utils.LxmcUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_video_list.*
import java.util.UUID

abstract class BaseVideoFragment() : BaseFragment() {
    /**
     * Puts the coordinates in a new arguments bundle. The mLat/mLng accessors use
     * requireArguments, so a fragment built with the no-argument constructor must get arguments
     * before either property is read, or the read throws.
     */
    constructor(lat: String, lng: String) : this() {
        arguments = Bundle().apply {
            putString("lat", lat)
            putString("lng", lng)
        }
    }

    /**
     * The only states updateState reacts to; any other string passed to it does nothing.
     */
    companion object {
        const val SHOW = "show"
        const val HIDE = "hide"
        const val DESTROY = "destroy"
    }

    // Kept in the arguments, so the system can re-create the fragment with the place last listed.
    var mLat: String
        get() = requireArguments().getString("lat") ?: ""
        set(value) = requireArguments().putString("lat", value)
    var mLng: String
        get() = requireArguments().getString("lng") ?: ""
        set(value) = requireArguments().putString("lng", value)

    /**
     * Credentials from the last stsAuth reply with code 200. The share download copies its keys
     * into a VidSts, so a download started before the first reply gets null keys.
     */
    var mStsInfo: StsAuthModel? = null
    /**
     * Page index sent to the video list; refresh resets it to 1 and load-more bumps it before
     * requesting, and takes it back when the request fails.
     */
    private var mPageNum = 1
    /**
     * Chooses whether getDatas replaces the list or appends to it, and whether a failed request
     * takes mPageNum back by one.
     */
    private var mIsLoadMore = false
    /**
     * Adapter position whose comment count is bumped when a comment-posted event arrives;
     * onCommentClick sets it before opening the comment dialog.
     */
    private var mCommentPosition = 1  //评论位置
    /**
     * initView registers the refresh and click listeners on aliyun_list before initData starts the
     * first request, so the first reply already has its handlers in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        initEvent()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    /**
     * Open so subclasses can add their own observers. Each observer is tied to this fragment as
     * lifecycle owner, so it stops once the fragment is gone.
     */
    open fun initEvent() {
        //地址更换事件
        LiveEventBus
            .get()
            .with("event_location_success", LocationSuccessEvent::class.java)
            .observe(this, object : Observer<LocationSuccessEvent> {
                // Any location change re-reads the stored coordinates and reloads from page 1 through
                // a fresh STS request, so the list is fetched with the new position.
                override fun onChanged(t: LocationSuccessEvent?) {
                    mLat = LxmcUtils.getVideoLat().toString()
                    mLng = LxmcUtils.getVideoLng().toString()
                    onFragmentRefresh()
                }
            })
        // Handled the same way as the location-success event: the String payload is ignored and
        // the list reloads with the stored coordinates.
        LiveEventBus
            .get()
            .with("event_local_changed", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    mLat = LxmcUtils.getVideoLat().toString()
                    mLng = LxmcUtils.getVideoLng().toString()
                    onFragmentRefresh()
                }
            })
        LiveEventBus
            .get()
            .with("event_video_comment", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    // Only for a comment on the video whose comments this list opened.
                    if (aliyun_list?.recyclerViewAdapter?.data?.getOrNull(mCommentPosition)?.id?.toString() != t) return
                    // A null count is treated as 0, so 4 becomes 5 and null becomes 1. The row
                    // object is changed in place, so a row bound later shows the new count even
                    // when no holder is on screen now.
                    aliyun_list?.recyclerViewAdapter?.data?.getOrNull(mCommentPosition)?.commentCount =
                        (aliyun_list?.recyclerViewAdapter?.data?.getOrNull(mCommentPosition)?.commentCount
                            ?: 0) + 1
                    // findViewHolderForLayoutPosition returns null for a row that is not laid out,
                    // so only a visible row's text is rewritten here.
                    val holder = aliyun_list?.listPlayerRecyclerView?.findViewHolderForLayoutPosition(
                        mCommentPosition
                    )
                    if (holder is AliyunRecyclerViewAdapter.MyViewHolder) {
                        holder.tvCommand?.apply {
                            text = (aliyun_list?.recyclerViewAdapter?.data?.getOrNull(mCommentPosition)?.commentCount
                                ?: 0).toString()
                        }
                    }
                }
            })
    }

    private fun initData() {
        initSts(true)
    }


    private fun initView() {
        aliyun_list.setOnRefreshDataListener(object : AliyunListPlayerView.OnRefreshDataListener {
            override fun onRefresh() {
                onFragmentRefresh()
            }

            override fun onLoadMore() {
                onFragmentLoadMore()
            }
        })
        aliyun_list?.recyclerViewAdapter?.setVideoListClickListener(object : VideoListClickListener {
            // The share dialog's save action downloads the video through the shared
            // App.mAlidownLoad. Every listener is set again on each save because the downloader is
            // held app-wide and keeps only the last registration.
            override fun onShareClick(videoId: String, id: Long, title: String, pic: String) {
                VideoShareDialog(id, title, pic, object : VideoShareDialog.Callback {
                    override fun onSaveClick(dialog: BaseLxmcDialog) {
                        showDialogLoading()
                        val sts = VidSts()
                        sts.vid = videoId // 阿里云VOD服务的视频ID。
                        sts.accessKeyId = mStsInfo?.accessKeyId
                        sts.accessKeySecret = mStsInfo?.accessKeySecret
                        sts.securityToken = mStsInfo?.securityToken
                        // prepare at the end of this block leads to this callback, which selects
                        // the first track, sets the same source again and starts the download. All
                        // listeners are set before prepare so they are ready when preparation
                        // reports back.
                        App.mAlidownLoad.setOnPreparedListener(AliMediaDownloader.OnPreparedListener { info ->
                            val mediaInfos: List<TrackInfo> = info.getTrackInfos()
                            App.mAlidownLoad.selectItem(mediaInfos[0].getIndex()) //调用选择分辨率接口
                            App.mAlidownLoad.updateSource(sts)
                            App.mAlidownLoad.start()
                        })

                        App.mAlidownLoad.setOnProgressListener(object : AliMediaDownloader.OnProgressListener {
                            override fun onDownloadingProgress(percent: Int) {}

                            override fun onProcessingProgress(percent: Int) {}
                        })
                        // Both error and completion hide the loading dialog, but only completion
                        // closes the share dialog, so after an error the user can press save
                        // again.
                        App.mAlidownLoad.setOnErrorListener(AliMediaDownloader.OnErrorListener { info ->
                            ToastUtils.show(context, "下载出错了")
                            hideDialogLoading()
                        })
                        App.mAlidownLoad.setOnCompletionListener({
                            dialog.dismiss()
                            ToastUtils.show(context, "下载成功")
                            hideDialogLoading()
                        })
                        App.mAlidownLoad.prepare(sts)

                    }
                }).show(childFragmentManager, "")
            }

            // type 0 counts as a like and any other value as an unlike. For example, with
            // likeCount 10 and type 0 the row becomes isLike 1 with 11 likes and the filled icon;
            // with type 1 it becomes isLike 0 with 9 likes.
            override fun onLikeClick(position: Int, type: Int, id: Long) {
                addRequest(
                    RetrofitManager.service.videoLike(
                        id,
                        null,
                        type
                    ), 0
                ).subscribe(object : BaseSubscriber<Int>() {
                    override fun onNext(t: Int) {
                        val bean = aliyun_list?.recyclerViewAdapter?.data?.get(position)
                        val holder =
                            aliyun_list?.listPlayerRecyclerView?.findViewHolderForLayoutPosition(
                                position
                            )
                        bean?.apply {
                            isLike = if (type == 0) 1 else 0
                            likeCount = if (type == 0) likeCount + 1 else likeCount - 1
                            if (holder is AliyunRecyclerViewAdapter.MyViewHolder) {
                                holder.tvLike?.text = likeCount.toString()
                            }
                            val drawable = ContextCompat.getDrawable(
                                context!!,
                                if (isLike == 1) R.mipmap.ic_video_liked else R.mipmap.ic_video_like
                            )
                            // setCompoundDrawables draws with the drawable's own bounds, so the
                            // bounds are set from its minimum size first; without them the icon
                            // would have zero size.
                            drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                            if (holder is AliyunRecyclerViewAdapter.MyViewHolder) {
                                holder.tvLike?.setCompoundDrawables(null, drawable, null, null)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        ToastUtils.show(context, e.message ?: "失败")
                    }

                })

            }

            override fun onCommentClick(
                commentCount: Int,
                position: Int,
                videoId: Long,
                memberId: Long
            ) {
                // Remembered so the event_video_comment observer can find this row and bump its
                // count once a comment is posted.
                mCommentPosition = position
                VideoCommentBottomDialog(commentCount, videoId).show(childFragmentManager, null)
            }

            // Recording opens only for a logged-in user; anyone else is routed to the login page
            // instead.
            override fun onNewClick() {
                if (App.appConfig.isLogin) {
                    val param = AlivcRecordInputParam.Builder()
                        .setResolutionMode(3)
                        .setRatioMode(2)
                        .setMaxDuration(15 * 1000)
                        .setMinDuration(2 * 1000)
                        .setVideoQuality(VideoQuality.HD)
                        .setGop(30)
                        .setVideoCodec(VideoCodecs.H264_HARDWARE)
                        .setIsUseFlip(false)
                        .setVideoRenderingMode(RenderingMode.Race)
                        .build()
                    AlivcSvideoRecordActivity.startRecord(context, param)
                } else {
                    ARouter.getInstance().build("/app/login_by_wx").navigation()
                }

            }

            // After a successful follow, a copy of the list marks every row by the same memberId
            // as followed. The copy is diffed against the current list, so only changed rows
            // rebind. If the copy shared row objects with the list, the diff would see no change.
            // The adapter data is swapped before dispatchUpdatesTo so the rebinding reads the new
            // rows.
            override fun onForkClick(memberId: Long, position: Int) {
                addRequest(RetrofitManager.service.forkMember(memberId, 0), 0)
                    .subscribe(object : BaseSubscriber<Int>() {
                        override fun onNext(t: Int) {
                            val list = aliyun_list?.recyclerViewAdapter?.data
                            var newData = LxmcUtils.deepCopy(list)
                            newData?.forEach {
                                if (it.memberId == memberId) {
                                    it.isFocus = 1
                                }
                            }
                            val result = DiffUtil.calculateDiff(BaseVideoForkDiffCallback(list!!, newData!!))
                            aliyun_list?.recyclerViewAdapter?.data = newData
                            result.dispatchUpdatesTo(aliyun_list?.recyclerViewAdapter!!)
                        }

                        override fun onError(e: Throwable) {
                            ToastUtils.show(context, e.message ?: "失败")
                        }

                    })
            }
        })
    }

    /**
     * SHOW brings the player to the foreground and calls the subclass hook. HIDE sends it to the
     * background. DESTROY releases it.
     */
    fun updateState(state: String) {
        Log.e("xxx", "${this.toString()} --------$state")
        when (state) {
            SHOW -> {
                aliyun_list?.setOnBackground(false)
                onFragmentShow()
            }
            HIDE -> {
                aliyun_list?.setOnBackground(true)
            }
            DESTROY -> {
                aliyun_list?.destroy()
            }
        }
    }


    /**
     * Sent as the list type to getVideoList. Type 1 alone gets the no-follow empty state and the
     * recommended-member list when its page is empty or its request fails.
     */
    abstract fun getType(): Int
    open fun onFragmentShow() {}
    /**
     * Both onPause and onStop put the player in the background. In this class only
     * updateState(SHOW) brings it back to the foreground.
     */
    override fun onPause() {
        super.onPause()
        aliyun_list?.setOnBackground(true)
    }

    override fun onStop() {
        super.onStop()
        aliyun_list?.setOnBackground(true)
    }

    // The player is released along with its view, which is gone by onDestroy.
    override fun onDestroyView() {
        super.onDestroyView()
        aliyun_list?.destroy()
    }

    /**
     * 列表-刷新
     */
    protected fun onFragmentRefresh() {
        // The old rows are not cleared here; getDatas replaces them when the reply arrives,
        // because mIsLoadMore is false.
        mIsLoadMore = false
        mPageNum = 1
        refreshListDatas()
    }

    /**
     * 列表-加载更多
     */
    protected fun onFragmentLoadMore() {
        // For example, page 3 becomes 4 before the request. A network error in initSts or getDatas
        // puts it back to 3, so the next load-more asks for the same page.
        mIsLoadMore = true
        mPageNum++
        initSts(true)
    }

    /**
     * 刷新列表
     */
    private fun refreshListDatas() {
        //刷新sts，重新请求列表数据
        initSts(true)
    }

    //初始化STS
    private fun initSts(needLoadData: Boolean) {
        // Every caller in this class passes true, so a credential refresh always goes on to
        // request the list.
        RetrofitManager.service.stsAuth().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<DataResponse<StsAuthModel>> {
                // Only a code-200 reply with data stores the credentials and passes them to the
                // player. The list request follows, so playback keys are in place before any row
                // is shown.
                if (it != null && it.code == 200) {
                    it.data?.apply {
                        mStsInfo = this
                        val info = StsInfo()
                        info.accessKeyId = this.accessKeyId
                        info.securityToken = this.securityToken
                        info.accessKeySecret = this.accessKeySecret
                        aliyun_list.setStsInfo(info)
                        if (needLoadData) {
                            getDatas()
                        }
                    }
                }
            }, Consumer<Throwable> {
                // Takes the page number back and stops the refresh indicator, so the user can pull
                // or load again.
                if (mIsLoadMore) mPageNum--
                aliyun_list?.hideRefresh()
                ToastUtils.show(context, it.message)
            })
    }

    @SuppressLint("CheckResult")
    private fun getDatas() {
        // The loading dialog shows on subscribe, and doFinally hides it after success and after
        // error alike.
        RetrofitManager.service.getVideoList(mLng, mLat, getType(), mPageNum)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showDialogLoading() }
            .doFinally { hideDialogLoading() }
            .subscribe(Consumer<DataResponse<VideoListResponse>> {
                if (it != null && it.code == 200 && it.data != null) {
                    // On refresh the table starts empty; on load-more it continues the player's
                    // table. For example, with 10 entries already (keys 0–9) and a page of 5, the
                    // new UUIDs go under keys 10–14; on refresh they go under keys 0–4.
                    var correlationTable: SparseArray<String>? = null
                    it.data?.apply {
                        list?.apply {
                            if (!mIsLoadMore) {
                                correlationTable = SparseArray()
                                aliyun_list.setData(this)
                            } else {
                                correlationTable = aliyun_list.correlationTable
                                aliyun_list.addMoreData(this)
                            }
                        }

                    }
                    val size = correlationTable?.size() ?: 0
                    for (i in it.data?.list.orEmpty().indices) {
                        // Each video gets a fresh random vid, which addVid links to its videoId.
                        // The table then maps the list position to that same vid.
                        val vid = UUID.randomUUID().toString()
                        aliyun_list.addVid(it.data?.list!![i].videoId, vid)
                        correlationTable!!.put(size + i, vid)
                    }
                    // For type 1, an empty page on refresh clears the rows and the table, then
                    // shows the no-follow state and loads recommendations; on load-more the rows
                    // already there stay. Other types show the error state.
                    if (it.data?.list == null || (it.data != null && it.data?.list?.size == 0)) {
                        if (getType() == 1) {
                            if (!mIsLoadMore) {
                                aliyun_list?.recyclerViewAdapter?.data?.clear()
                                aliyun_list?.correlationTable = SparseArray()
                                aliyun_list?.recyclerViewAdapter?.notifyDataSetChanged()
                            }
                            aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_NO_FORK)
                            getRecommendList()
                        } else {
                            aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_ERROR)
                        }
                    } else {
                        aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_HIDE)
                    }
                    // Stored only after the loop, so on refresh the new table replaces the
                    // player's old one in one step.
                    aliyun_list?.correlationTable = correlationTable
                } else {
                    // Code 403 shows the not-logged-in state without a toast; any other failure
                    // shows the error state and the server message.
                    if (it != null && it.code == 403) {
                        aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_NO_LOGIN)
                    } else {
                        aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_ERROR)
                        ToastUtils.show(context, it?.message)
                    }
                }
                aliyun_list?.hideRefresh()
            }, Consumer<Throwable> {
                // For type 1, a failed request is handled like an empty follow list: the no-follow
                // state plus recommended members.
                if (mIsLoadMore) mPageNum--
                if (getType() == 1) {
                    aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_NO_FORK)
                    getRecommendList()
                } else {
                    aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_ERROR)
                    ToastUtils.show(context, it?.message ?: "出错了~")
                }
                aliyun_list?.hideRefresh()
            })
    }

    /**
     * Fills the empty view with recommended members. A 403 reply switches it to the not-logged-in
     * state, and any other reply or error leaves the empty view as it was.
     */
    private fun getRecommendList() {
        RetrofitManager.service.recommendList(mLat, mLng)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<DataResponse<List<FansModel>>> {
                if (it != null && it.code == 200 && it.data != null) {
                    aliyun_list?.setEmptyViewData(it.data as ArrayList<FansModel>)
                } else {
                    if (it != null && it.code == 403) {
                        aliyun_list?.setEmptyViewState(VideoEmptyView.EMPTY_NO_LOGIN)
                    }


                }

            }, Consumer<Throwable> {
            })
    }
}
