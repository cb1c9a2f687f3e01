/*
 * Shows a play icon and the recording's length, and toggles playback on tap. The setters only
 * store values, and build() makes the views and click handlers from them, so build() must come
 * after the setters. Playback is shared across the whole process through two static fields. play()
 * first calls release(), which frees the previous player and resets that bar's icon. Completion,
 * errors and a second tap all end in release().
 */
package com.mirera.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;

/**
 * 作用：语音条，显示时长，点击播放/停止
 * <p>
 * Set up with {@code audioPath(path).audioLength(seconds).editable(false).build()}. One player is
 * shared by all bars, so starting one bar stops another; {@link #release()} stops and frees it
 * (call it when the screen is paused or hidden). An editable bar also shows a delete mark that
 * stops the sound and hides the bar.
 */
public class AudioBar extends LinearLayout {

    private static MediaPlayer sPlayer;
    /**
     * The bar whose icon shows pause, set together with sPlayer and cleared with it; release()
     * resets the icon through this bar's mPlayView.
     */
    private static AudioBar sPlayingBar;

    private String mAudioPath;
    private int mAudioLength;
    private boolean mEditable;

    private ImageView mPlayView;

    public AudioBar(Context context) {
        this(context, null);
    }

    public AudioBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public AudioBar audioPath(String audioPath) {
        mAudioPath = audioPath;
        return this;
    }

    /**
     * 时长（秒）
     */
    public AudioBar audioLength(int audioLength) {
        mAudioLength = audioLength;
        return this;
    }

    public AudioBar editable(boolean editable) {
        mEditable = editable;
        return this;
    }

    public void build() {
        // Rebuilding replaces the play icon, so a playing bar is stopped first; otherwise the
        // sound would go on under a fresh play icon.
        if (sPlayingBar == this) {
            release();
        }
        removeAllViews();
        int iconSize = dp(32);

        mPlayView = new ImageView(getContext());
        mPlayView.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayView, new LayoutParams(iconSize, iconSize));

        TextView lengthView = new TextView(getContext());
        // For example, a length of 12 shows as 12".
        lengthView.setText(mAudioLength + "\"");
        lengthView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        lengthView.setPadding(dp(8), 0, dp(8), 0);
        addView(lengthView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (mEditable) {
            ImageView deleteView = new ImageView(getContext());
            deleteView.setImageResource(android.R.drawable.ic_delete);
            deleteView.setOnClickListener(v -> {
                if (sPlayingBar == this) {
                    release();
                }
                // The path is cleared as well as the bar hidden, so the bar no longer refers to
                // the deleted recording.
                mAudioPath = null;
                setVisibility(GONE);
            });
            addView(deleteView, new LayoutParams(iconSize, iconSize));
        }

        setOnClickListener(v -> {
            if (sPlayingBar == this) {
                release();
            } else {
                play();
            }
        });
    }

    private void play() {
        release();
        sPlayer = new MediaPlayer();
        sPlayingBar = this;
        mPlayView.setImageResource(android.R.drawable.ic_media_pause);
        // prepareAsync() returns at once, and playback starts only when the player reports it is
        // prepared.
        sPlayer.setOnPreparedListener(MediaPlayer::start);
        sPlayer.setOnCompletionListener(mp -> release());
        // Returning true marks the error as handled, so the completion listener is not also called
        // for it.
        sPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        try {
            sPlayer.setDataSource(mAudioPath);
            sPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            release();
        }
    }

    /**
     * 停止并释放正在播放的语音
     */
    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        // Each field is checked on its own, so release() may run when nothing is playing.
        if (sPlayingBar != null) {
            sPlayingBar.mPlayView.setImageResource(android.R.drawable.ic_media_play);
            sPlayingBar = null;
        }
    }

    /**
     * Truncates to whole pixels: 32 dp at density 1.5 gives 48 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
