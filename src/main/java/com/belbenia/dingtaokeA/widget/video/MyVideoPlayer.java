/*
 * Stacks a cover image over a VideoView and keeps at most one player running through the static
 * sPlaying. startVideo stops any other player, hides the cover and plays url. A tap on the running
 * player stops it, and a tap on another player starts that one. releaseAllVideos remembers the
 * stopped player in sReleased so goOnPlayOnResume can restart it, and reaching the end of a video
 * shows the cover again.
 */
package com.belbenia.dingtaokeA.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

/**
 * 视频播放器：封面图在上，点击或 startVideo 后由 VideoView 播放地址，同一时刻只播一个
 */
public class MyVideoPlayer extends FrameLayout {
    /**
     * Set in startVideo and cleared on completion or by releaseAllVideos.
     */
    private static MyVideoPlayer sPlaying;
    /**
     * Last player stopped by releaseAllVideos; startVideo clears it, and a player stopped by
     * another player's startVideo is not recorded here.
     */
    private static MyVideoPlayer sReleased;

    public ImageView thumbImageView;
    private VideoView videoView;
    private String url;

    public MyVideoPlayer(Context context) {
        this(context, null);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the VideoView so it draws on top and hides the video until playback starts.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
                if (sPlaying == MyVideoPlayer.this) {
                    sPlaying = null;
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sPlaying == MyVideoPlayer.this) {
                    releaseAllVideos();
                } else if (url != null) {
                    startVideo();
                }
            }
        });
    }

    public void setUp(String url, String title) {
        setUp(url, title, 0);
    }

    public void setUp(String url, String title, int screen) {
        // Changing the source of the running player stops playback before the new url is stored.
        if (sPlaying == this) {
            releaseAllVideos();
        }
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void startVideo() {
        if (sPlaying != null && sPlaying != this) {
            sPlaying.release();
        }
        sPlaying = this;
        sReleased = null;
        thumbImageView.setVisibility(GONE);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void release() {
        videoView.stopPlayback();
        thumbImageView.setVisibility(VISIBLE);
    }

    /**
     * 停止正在播放的视频
     */
    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.release();
            sReleased = sPlaying;
            sPlaying = null;
        }
    }

    /**
     * 恢复因 releaseAllVideos 停下的视频
     */
    public static void goOnPlayOnResume() {
        if (sReleased != null && sReleased.isAttachedToWindow() && sReleased.url != null) {
            sReleased.startVideo();
        }
    }
}
