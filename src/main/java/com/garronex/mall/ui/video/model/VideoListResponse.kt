package com.garronex.mall.ui.video.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The answer of ApiService.getVideoList, homePageVideoList: one page of videos.
 */
class VideoListResponse(val list: List<ListBean>? = null) {

    /** One video: its cover (video.coverURL) and its like count. */
    class ListBean(val video: Video = Video(), var likeCount: Int = 0) : Parcelable, Serializable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(video.coverURL)
            dest.writeInt(likeCount)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ListBean> {
                override fun createFromParcel(source: Parcel) = ListBean(Video(source.readString()), source.readInt())

                override fun newArray(size: Int) = arrayOfNulls<ListBean>(size)
            }
        }
    }

    class Video(val coverURL: String? = null) : Serializable
}
