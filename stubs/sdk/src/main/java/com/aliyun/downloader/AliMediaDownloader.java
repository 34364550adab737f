// Stand-in for the Aliyun player's media downloader (not served; a device-side SDK with native code). There is no
// VOD service here: prepare reports the source with one track, and start reports completion.
package com.aliyun.downloader;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;

import java.util.Collections;

public class AliMediaDownloader {
    public interface OnPreparedListener { void onPrepared(MediaInfo mediaInfo); }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    public interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    public interface OnCompletionListener { void onCompletion(); }

    private String saveDir;
    private VidSts source;
    private int selectedIndex = -1;
    private OnPreparedListener onPreparedListener;
    private OnProgressListener onProgressListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;

    public void setSaveDir(String dir) { saveDir = dir; }

    public String getSaveDir() { return saveDir; }

    public void setOnPreparedListener(OnPreparedListener listener) { onPreparedListener = listener; }

    public void setOnProgressListener(OnProgressListener listener) { onProgressListener = listener; }

    public void setOnErrorListener(OnErrorListener listener) { onErrorListener = listener; }

    public void setOnCompletionListener(OnCompletionListener listener) { onCompletionListener = listener; }

    /**
     * The listeners run before prepare returns, while the real downloader reports onPrepared or
     * onError later, after asking the VOD service.
     */
    public void prepare(VidSts vidSts) {
        source = vidSts;
        if (vidSts == null || vidSts.getVid() == null) {
            if (onErrorListener != null) onErrorListener.onError(new ErrorInfo("no source"));
            return;
        }
        if (onPreparedListener != null) onPreparedListener.onPrepared(new MediaInfo(Collections.singletonList(new TrackInfo(0))));
    }

    public void selectItem(int index) { selectedIndex = index; }

    public void updateSource(VidSts vidSts) { source = vidSts; }

    /**
     * Progress jumps to 100 and completion follows at once with no file written, while the real
     * one downloads in the background.
     */
    public void start() {
        if (source == null || selectedIndex < 0) {
            if (onErrorListener != null) onErrorListener.onError(new ErrorInfo("not prepared"));
            return;
        }
        if (onProgressListener != null) onProgressListener.onDownloadingProgress(100);
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }
}
