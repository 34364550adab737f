package com.garronex.mall.ui.video.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/**
 * The answer of ApiService.getVideoList, homePageVideoList: one page of videos.
 */
class VideoListResponse {
    var list: List<ListBean>? = null

    /**
     * One video: its id, the VOD id the player fetches, title, cover, author, counts, and whether the viewer likes it
     * (isLike 1) and follows its author (isFocus 1). Parcelable for intent extras, Serializable for deep copies.
     */
    class ListBean() : Parcelable, Serializable {
        var id: Long = 0
        var videoId: String = ""
        var title: String? = null
        var memberId: Long = 0
        var video: Video = Video()
        var likeCount: Int = 0
        var isLike: Int = 0
        var commentCount: Int = 0
        var isFocus: Int = 0

        constructor(parcel: Parcel) : this() {
            id = parcel.readLong()
            videoId = parcel.readString() ?: ""
            title = parcel.readString()
            memberId = parcel.readLong()
            video.coverURL = parcel.readString()
            likeCount = parcel.readInt()
            isLike = parcel.readInt()
            commentCount = parcel.readInt()
            isFocus = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(videoId)
            parcel.writeString(title)
            parcel.writeLong(memberId)
            parcel.writeString(video.coverURL)
            parcel.writeInt(likeCount)
            parcel.writeInt(isLike)
            parcel.writeInt(commentCount)
            parcel.writeInt(isFocus)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<ListBean> {
            override fun createFromParcel(parcel: Parcel) = ListBean(parcel)

            override fun newArray(size: Int) = arrayOfNulls<ListBean>(size)
        }
    }

    /** The media of a video: its cover picture. */
    class Video : Serializable {
        var coverURL: String? = null
    }
}
