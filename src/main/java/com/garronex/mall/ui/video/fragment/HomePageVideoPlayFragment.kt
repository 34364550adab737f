/*
 * Shows a vertically scrolling list of videos in an AliyunListPlayerView, starting from a list,
 * position and page number handed over in the fragment's arguments. When the view is created, the
 * listeners are set first; then an STS credential request runs, and on success the player gets the
 * keys, the initial list, a scroll to the start position and one UUID per video. The UUIDs are
 * recorded in an index-to-UUID table. Pull-to-refresh and load-more fetch fresh credentials and
 * then a page of 18 items, which replaces or extends the list. Lifecycle callbacks move the player
 * to and from the background, and it is destroyed with the view.
 */
package com.garronex.mall.ui.video.fragment

import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import com.aliyun.downloader.AliMediaDownloader
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.StsInfo
import com.aliyun.player.source.VidSts
import com.aliyun.svideo.recorder.activity.AlivcSvideoRecordActivity
import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam
import com.aliyun.svideo.recorder.bean.RenderingMode
import com.aliyun.svideosdk.common.struct.common.VideoQuality
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs
import com.aliyun.svideo.common.utils.ToastUtils
import androidx.core.content.ContextCompat
import com.garronex.mall.R
import com.garronex.mall.app.App
import com.garronex.mall.net.RetrofitManager
import com.garronex.mall.ui.base.BaseFragment
import com.garronex.mall.ui.base.bindUntilDestroy
import com.garronex.mall.ui.dialog.BaseLxmcDialog
import com.garronex.mall.ui.video.adapter.AliyunRecyclerViewAdapter
import com.garronex.mall.ui.video.adapter.VideoListClickListener
import com.garronex.mall.ui.video.dialog.VideoCommentBottomDialog
import com.garronex.mall.ui.video.dialog.VideoShareDialog
import com.garronex.mall.ui.video.model.StsAuthModel
import com.garronex.mall.ui.video.model.VideoListResponse
import com.garronex.mall.ui.video.view.AliyunListPlayerView
import com.garronex.mall.utils.BaseSubscriber
import java.util.ArrayList
import java.util.UUID

/**
 * Description：首页视频播放. The caller's values are kept in the arguments, so the system can re-create the fragment.
 */
class HomePageVideoPlayFragment() : BaseFragment() {
    /**
     * The key strings written here must match the ones the getters below read back; this
     * constructor only fills the arguments and then delegates to the empty primary one.
     */
    constructor(memberId: Long, initList: ArrayList<VideoListResponse.ListBean>, playPosition : Int, pageNum : Int) : this() {
        arguments = Bundle().apply {
            putLong("memberId", memberId)
            putParcelableArrayList("initList", initList)
            putInt("playPosition", playPosition)
            putInt("pageNum", pageNum)
        }
    }

    /**
     * Read from the arguments on every access, so requireArguments throws if the fragment was
     * built without them.
     */
    val memberId: Long
        get() = requireArguments().getLong("memberId")
    /**
     * The !! makes a missing "initList" key fail at first access; the list handed out is the one
     * stored in the Bundle.
     */
    val initList: ArrayList<VideoListResponse.ListBean>
        get() = requireArguments().getParcelableArrayList<VideoListResponse.ListBean>("initList")!!
    val playPosition: Int
        get() = requireArguments().getInt("playPosition")
    // The page of initList; a view made again shows initList again, so it starts from the caller's page.
    var mCurrentPageNum = 1
    /**
     * Set only when initPlay's credential request succeeds; the save action in the share dialog
     * reads its three keys, which are null until then.
     */
    var mStsInfo: StsAuthModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page_video_play
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restored before the first request goes out, so a load-more after the view is created
        // again continues from the caller's page.
        mCurrentPageNum = requireArguments().getInt("pageNum")
        // initView runs before initPlay, so the refresh and click listeners are attached before
        // any data reaches the player.
        initView()
        initPlay()
    }

    /**
     * 获取STS认证信息
     */
    private fun initPlay() {
        // The credentials are applied before setData and addVid. There is no onError override
        // here, so a failed request leaves the player without the initial list.
        addRequest(RetrofitManager.service.stsAuth()).bindUntilDestroy(viewLifecycleOwner).subscribe(object : BaseSubscriber<StsAuthModel>() {
            override fun onNext(t: StsAuthModel) {
                mStsInfo = t
                val stsInfo = StsInfo().apply {
                    accessKeyId = t.accessKeyId
                    securityToken = t.securityToken
                    accessKeySecret = t.accessKeySecret
                }
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                    .setStsInfo(stsInfo)
                // Keys are list positions and values are the UUIDs given to addVid; for a
                // three-item initList the keys are 0, 1 and 2.
                val correlationTable = SparseArray<String>()
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                    .setData(initList)
                // Scrolls the RecyclerView to the start item; setCurrentPlayPosition at the end
                // then points the player at the same index once every vid is registered.
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list).listPlayerRecyclerView.scrollToPosition(playPosition)
                initList.indices.forEach { index ->
                    val uuid = UUID.randomUUID().toString()
                    requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                        .addVid(initList[index].videoId, uuid)
                    correlationTable.put(index, uuid)
                }
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                    .correlationTable = correlationTable
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.setCurrentPlayPosition(playPosition)
            }
        })
    }

    /**
     * Wires the player view's refresh/load-more callbacks to the paging methods and its item
     * actions to the recorder, comment, like and share flows.
     */
    private fun initView() {
        // 滑动监听
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            .setOnRefreshDataListener(object : AliyunListPlayerView.OnRefreshDataListener {
                override fun onRefresh() {
                    refreshData()
                }

                override fun onLoadMore() {
                    loadMoreData()
                }
            })

        // 视频操作监听
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.getRecyclerViewAdapter()?.setVideoListClickListener(object : VideoListClickListener{
                override fun onForkClick(memberId: Long, position: Int) {

                }

                // Opens the short-video recorder. Durations are given as seconds times 1000 (2 000
                // to 15 000), with hardware H.264 and flip disabled.
                override fun onNewClick() {
                    val recorderParams = AlivcRecordInputParam.Builder()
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
                    AlivcSvideoRecordActivity.startRecord(context, recorderParams)
                }

                override fun onCommentClick(
                    commentCount: Int,
                    position: Int,
                    videoId: Long,
                    memberId: Long
                ) {
                    // Shown in the child fragment manager, so the dialog is tied to this fragment
                    // rather than the activity.
                    VideoCommentBottomDialog(commentCount, videoId).show(childFragmentManager, null)
                }

                // isLike is the state before the tap; the server call is sent with it, and only on
                // success is the local item flipped.
                override fun onLikeClick(position: Int, isLike: Int, videoId: Long) {
                    addRequest(RetrofitManager.service.videoLike(videoId, null, isLike), 0).bindUntilDestroy(viewLifecycleOwner)
                        .subscribe(object : BaseSubscriber<Int>() {
                            override fun onNext(t: Int) {
                                // The item comes from the adapter's data, while the holder exists
                                // only if that row is currently laid out; a null holder leaves
                                // only the data item updated.
                                var item = requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.getRecyclerViewAdapter()?.getData()?.get(position)
                                var holder = requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)?.getListPlayerRecyclerView()?.findViewHolderForLayoutPosition(position) as? AliyunRecyclerViewAdapter.MyViewHolder
                                item?.apply {
                                    // Example: isLike 0 and likeCount 5 become isLike 1 and
                                    // likeCount 6, with the liked icon; isLike 1 and likeCount 6
                                    // go back to 0 and 5.
                                    this.isLike = if (isLike == 0) 1 else 0
                                    this.likeCount = if (isLike == 0) this.likeCount + 1 else this.likeCount - 1
                                    holder?.tvLike?.text = this.likeCount.toString()
                                    val drawable = ContextCompat.getDrawable(requireContext(), if (this.isLike == 1) R.mipmap.ic_video_liked else R.mipmap.ic_video_like)!!
                                    // setCompoundDrawables draws a drawable only within its
                                    // bounds, so they are set to its minimum size before it is
                                    // placed above the text.
                                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                                    holder?.tvLike?.setCompoundDrawables(null, drawable, null, null)
                                }
                            }

                            override fun onError(e: Throwable) {
                                // Falls back to a fixed text when the exception carries no
                                // message.
                                ToastUtils.show(context, e.message ?: "失败")
                            }
                        })
                }

                override fun onShareClick(videoId: String, id: Long, title: String, pic: String) {
                    VideoShareDialog(id, title, pic, object : VideoShareDialog.Callback{
                        override fun onSaveClick(dialog: BaseLxmcDialog) {
                            // The download source joins the tapped video's vid with the keys saved
                            // by initPlay.
                            var vidSts = VidSts()
                            vidSts.vid = videoId
                            vidSts.accessKeyId = mStsInfo?.accessKeyId
                            vidSts.accessKeySecret = mStsInfo?.accessKeySecret
                            vidSts.securityToken = mStsInfo?.securityToken

                            // All listeners go on the app-wide downloader before prepare is
                            // called. onPrepared then picks the first track, sets the source again
                            // and starts the download.
                            App.mAlidownLoad.setOnPreparedListener(object : AliMediaDownloader.OnPreparedListener{
                                override fun onPrepared(mediaInfo: MediaInfo?) {
                                    var format = mediaInfo?.trackInfos?.get(0)
                                    App.mAlidownLoad.selectItem(format?.index!!)
                                    App.mAlidownLoad.updateSource(vidSts)
                                    App.mAlidownLoad.start()
                                }
                            })

                            App.mAlidownLoad.setOnProgressListener(object : AliMediaDownloader.OnProgressListener{
                                override fun onDownloadingProgress(percent: Int) {

                                }

                                override fun onProcessingProgress(percent: Int) {

                                }
                            })

                            App.mAlidownLoad.setOnErrorListener(object : AliMediaDownloader.OnErrorListener{
                                // Only logs and toasts, so the share dialog stays open after a
                                // failed download.
                                override fun onError(errorInfo: ErrorInfo?) {
                                    Log.e("xxx", "下载出错了~~~")
                                    ToastUtils.show(context, "下载出错了")
                                }
                            })

                            App.mAlidownLoad.setOnCompletionListener(object : AliMediaDownloader.OnCompletionListener{
                                override fun onCompletion() {
                                    // The dialog is closed only when the download completes.
                                    dialog.dismiss()
                                    Log.e("xxx", "下载成功~~~")
                                }
                            })

                            App.mAlidownLoad.prepare(vidSts)
                            // 这里点击保存
                        }
                    }).show(childFragmentManager, "")
                }
            })
    }

    /**
     * Refresh always asks for page 1 and resets the counter first, so getVideoList requests
     * mCurrentPageNum unchanged.
     */
    private fun refreshData() {
        mCurrentPageNum = 1
        sts(true)
    }

    /**
     * Leaves the counter alone; getVideoList asks for the page after it.
     */
    private fun loadMoreData() {
        sts(false)
    }

    /**
     * Renews the player's credentials before each page load. Both the success and the error path
     * still call getVideoList, so the list request goes out even when the renewal fails, with
     * whatever keys the player already has.
     */
    private fun sts(isRefresh: Boolean) {
        addRequest(RetrofitManager.service.stsAuth()).bindUntilDestroy(viewLifecycleOwner).subscribe(object : BaseSubscriber<StsAuthModel>() {
            override fun onNext(t: StsAuthModel) {
                val stsInfo = StsInfo().apply {
                    accessKeyId = t.accessKeyId
                    securityToken = t.securityToken
                    accessKeySecret = t.accessKeySecret
                }
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                    .setStsInfo(stsInfo)
                getVideoList(isRefresh)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                getVideoList(isRefresh)
            }
        })
    }

    private fun getVideoList(isRefresh: Boolean) {
        // Pages hold 18 items. mCurrentPageNum is the last page shown: load more asks for the next
        // one and moves it forward only after the page comes back (a null list counts as empty).
        addRequest(RetrofitManager.service.homePageVideoList(memberId, if (isRefresh) mCurrentPageNum else mCurrentPageNum + 1, 18)).bindUntilDestroy(viewLifecycleOwner).subscribe(object : BaseSubscriber<VideoListResponse>() {
            // Hides the refresh indicator and does not move the page counter. Example: with
            // mCurrentPageNum 2, a failed load-more leaves it at 2, so the next attempt asks for
            // page 3 again.
            override fun onError(e: Throwable) {
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list).hideRefresh()
                ToastUtils.show(context, e.message ?: "失败")
            }

            override fun onNext(result: VideoListResponse) {
                // A refresh starts a new empty table and replaces the list; a load-more takes the
                // player's current table and appends to the list, so the table keeps one entry per
                // shown item.
                var correlationTable: SparseArray<String>? = null
                result.list.orEmpty().let {
                    list ->
                    if (isRefresh) {
                        correlationTable = SparseArray()
                        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                            .setData(list)
                    } else {
                        mCurrentPageNum += 1
                        correlationTable = requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                            .correlationTable
                        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                            .addMoreData(list)
                    }
                }
                // New keys continue after the existing ones. Example: after one page the table
                // holds keys 0–17, so the next 18 items get keys 18–35; on refresh the start is 0.
                val startIndex = correlationTable?.size() ?: 0
                // Each video in the page gets a fresh UUID that is passed to addVid and stored
                // under its list position, so the table and the player's vids stay in step.
                result.list.orEmpty().indices.forEach { index ->
                    val uuid = UUID.randomUUID().toString()
                    requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                        .addVid(result.list!![index].videoId, uuid)
                    correlationTable!!.put(startIndex + index, uuid)
                }
                // The table is assigned back even on load-more, where it is the same object taken
                // from the view.
                requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
                    .correlationTable = correlationTable
            }
        })
    }

    /**
     * With a null view the call does nothing; otherwise, not visible means background.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // may be called before the view exists
        view?.findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(!isVisibleToUser)
            }
    }

    /**
     * Hidden maps directly to background; shown brings the player back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(hidden)
            }
    }

    /**
     * onStart and onResume both clear the background flag, and onPause and onStop both set it, so
     * the player counts as background from pause until the next start or resume.
     */
    override fun onStart() {
        super.onStart()
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(false)
            }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(false)
            }
    }

    /**
     * Together with onStop, this sends the player to the background as soon as the fragment stops
     * being resumed.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(true)
            }
    }

    override fun onStop() {
        super.onStop()
        requireView().findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                it.setOnBackground(true)
            }
    }

    /**
     * A later view gets a new player, which onViewCreated fills again from initList and the
     * argument page number.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // the view is still there; it is gone by onDestroy
        view?.findViewById<AliyunListPlayerView>(R.id.aliyun_list)
            ?.let {
                // The player is released along with its view.
                it.destroy()
            }
    }
}
