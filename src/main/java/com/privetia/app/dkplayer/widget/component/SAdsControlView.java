/*
 * Shows a compact playback bar with a play/pause button and elapsed/total time labels, as a
 * control component that a VideoView wires in through attach and then drives with its callbacks.
 * The view starts hidden and becomes visible only when the player reports the playing state. The
 * idle, aborted, preparing, prepared, error and completed states hide it again. Time labels are
 * filled from setProgress ticks, which skip their updates once the dragging flag is set. Play and
 * full-screen clicks go back to the player through the attached ControlWrapper, so attach must
 * happen before any click or playing-state callback reaches this view.
 */
package com.privetia.app.dkplayer.widget.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.privetia.app.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class SAdsControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Set by attach. The playing, buffering and click branches call it directly, so it must be
     * attached before those callbacks arrive.
     */
    protected ControlWrapper controlWrapper;

    /**
     * Set by onStartTrackingTouch; while true, setProgress returns before touching the labels.
     */
    private boolean dragging;

    /**
     * True in normal player mode and false in full screen, as set by onPlayerStateChanged;
     * showBottomProgress can also set it.
     */
    private boolean bottomProgress = true;

    private final ImageView playButton;
    private final TextView totalTimeView;
    private final TextView currentTimeView;


    /**
     * Starts GONE and inflates the layout into itself. The two- and three-argument constructors
     * repeat the same steps, so a view built from XML ends up with the same children and click
     * wiring.
     */
    public SAdsControlView(@NonNull Context context) {
        super(context);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        totalTimeView = findViewById(R.id.total_time);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);

    }

    public SAdsControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);


        totalTimeView = findViewById(R.id.total_time);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
    }

    public SAdsControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        totalTimeView = findViewById(R.id.total_time);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
    }

    private void syncFullScreen() {
        Activity activity = PlayerUtils.scanForActivity(getContext());

        activity.getRequestedOrientation();
        controlWrapper.getCutoutHeight();
        if (controlWrapper != null) {
            controlWrapper.isFullScreen();
        }
    }

    /**
     * 横竖屏切换
     */
    private void toggleFullScreen() {
        // toggleFullScreenByVideoSize needs an Activity, so the host is found by walking up the
        // view's context.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        controlWrapper.toggleFullScreenByVideoSize(activity);
        syncFullScreen();
    }

    /**
     * The constructors call this method, before any subclass fields are initialised, so an
     * override must return a layout id without relying on its own instance state.
     */
    protected int getLayoutId() {
        return R.layout.social_ads_vod_control_view;
    }


    /**
     * 需要与{@link VideoView} 绑定
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * 获取控制组件的View，与{@link VideoView} 绑定时会通过该方法获取
     */
    @Override
    public View getView() {
        return this;
    }

    /**
     * 控制器显示状态发生变化
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * 当VideoView播放状态发生变化时回调
     *
     * @param playState 播放状态
     *                  <ul>
     *                  <li>{@link VideoView#STATE_ERROR}</li>
     *                  <li>{@link VideoView#STATE_IDLE}</li>
     *                  <li>{@link VideoView#STATE_PREPARING}</li>
     *                  <li>{@link VideoView#STATE_PREPARED}</li>
     *                  <li>{@link VideoView#STATE_PLAYING}</li>
     *                  <li>{@link VideoView#STATE_PAUSED}</li>
     *                  <li>{@link VideoView#STATE_PLAYBACK_COMPLETED}</li>
     *                  <li>{@link VideoView#STATE_BUFFERING}</li>
     *                  <li>{@link VideoView#STATE_BUFFERED}</li>
     *                  <li>{@link VideoView#STATE_START_ABORT}</li>
     *                  </ul>
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // Visibility follows the play state: the bar is shown only on PLAYING and hidden on the
        // listed pre-playback and terminal states. PAUSED, BUFFERING and BUFFERED leave visibility
        // as it is and only update the button and progress ticks.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                setVisibility(GONE);

                break;
            case VideoView.STATE_PLAYING:
                // The selected flag marks the button as playing; PAUSED clears it.
                playButton.setSelected(true);
                if (bottomProgress) {
                    controlWrapper.isShowing();
                }
                setVisibility(VISIBLE);
                // Asks the wrapper to resume the periodic setProgress calls that fill the time
                // labels.
                controlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                playButton.setSelected(false);
                break;
            case VideoView.STATE_BUFFERING:
                // While buffering, the button mirrors whether the player still counts as playing,
                // and progress ticks pause until BUFFERED restarts them.
                playButton.setSelected(controlWrapper.isPlaying());
                controlWrapper.stopProgress();
                break;
            case VideoView.STATE_BUFFERED:
                playButton.setSelected(controlWrapper.isPlaying());
                controlWrapper.startProgress();
                break;
        }
    }

    /**
     * 当VideoView的播放器状态发生变化，全屏状态：{@link VideoView#SCREEN_SCALE_DEFAULT}、
     * {@link VideoView#SCREEN_SCALE_16_9}、{@link VideoView#SCREEN_SCALE_4_3}、
     * {@link VideoView#SCREEN_SCALE_MATCH_PARENT}、{@link VideoView#SCREEN_SCALE_ORIGINAL}、
     * {@link VideoView#SCREEN_SCALE_CENTER_CROP}；播放器状态：
     * {@link VideoView#PLAYER_NORMAL}、{@link VideoView#PLAYER_FULL_SCREEN}
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        switch (playerState) {
            case VideoView.PLAYER_NORMAL:

                // Returning to normal mode re-shows both time labels; the full-screen branch
                // leaves them as they are.
                totalTimeView.setVisibility(VISIBLE);
                currentTimeView.setVisibility(VISIBLE);

                bottomProgress = true;
                break;
            case VideoView.PLAYER_FULL_SCREEN:
                bottomProgress = false;
                break;
        }
    }

    /**
     * 设置当前进度和总进度,both in milliseconds
     *
     * @param duration 总进度
     * @param position 当前进度
     */
    @SuppressLint("SetTextI18n")

    @Override
    public void setProgress(int duration, int position) {
        // While a drag is in progress the tick is dropped, so it cannot overwrite the labels.
        if (dragging) {
            return;
        }

            if (totalTimeView != null) {
                totalTimeView.setText(PlayerUtils.stringForTime(duration));
            }
            if (currentTimeView != null) {
                // The separator rides on the current-time label, so position 65000 and duration
                // 180000 render as the formatted 65 s plus " / " beside the formatted 180 s.
                currentTimeView.setText(PlayerUtils.stringForTime(position) + " / ");
            }
    }

    /**
     * 锁定状态发生变化
     *
     * @param isLocked 是否锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking maps to hidden and unlocking to visible, passed on with no animation.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A full-screen click hides the controller before switching orientation. Ids other than
        // this and the play button are ignored.
        if (id == R.id.fullscreen) {
            controlWrapper.hide();
            toggleFullScreen();
        } else if (id == R.id.iv_play) {
            controlWrapper.togglePlay();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops both the progress ticks and the controller's auto-hide, so the bar stays put while
        // the thumb moves.
        dragging = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Only records the flag; the next onPlayerStateChanged call overwrites it.
     */
    public void showBottomProgress(final boolean show) {
        bottomProgress = show;
    }
}
