/*
 * Drives an audio player's control strip (play/pause, replay, retry, a speed toggle, a seek bar
 * and elapsed/total time) as a control component wired to a VideoView through attach. Each
 * play-state callback first resyncs the speed label from the player. It then swaps between
 * placeholder widgets (a touch-swallowing fake seek bar and fake speed and total labels) and the
 * live ones, and shows the loading, replay or retry indicator for that state. Player ticks fill
 * the seek bar and time label unless a user drag is in progress. A drag sets the dragging flag and
 * suspends ticks; on release it seeks and restarts them.
 */
package com.privetia.app.dkplayer.widget.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylatro.library.util.LogUtil;
import com.privetia.app.R;

import java.util.Arrays;
import java.util.List;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class SAudioControlView extends FrameLayout implements IControlComponent, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    
    /**
     * Null until attach. The click and drag handlers check it, but setProgress, setClickStart and
     * the buffering and playing branches call it directly.
     */
    protected ControlWrapper controlWrapper;

    /**
     * Speed cycle for the speed button; the index wraps, so taps go 1.0 → 1.5 → 2.0 → 1.0.
     */
    private final List<Float> speeds = Arrays.asList(1.0f, 1.5f, 2.0f);
    private int speedIndex = 0;

    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While set, setProgress ignores ticks,
     * and the preparing, playing and buffering branches neither reset the seek bar nor start or
     * stop progress.
     */
    private boolean dragging;

    private final float defaultSpeed = 1.0f;

    private boolean bottomProgress = true;

    private final ImageView playButton;
    private ImageView replayButton;
    private ImageView retryButton;
    private final SeekBar seekBar;
    private final SeekBar seekBarFake;
    private final TextView totalTimeView;
    /**
     * Holds the total written by setDuration. Every state branch that touches the total labels
     * shows this one and hides totalTimeView.
     */
    private final TextView totalTimeFakeView;
    private final TextView currentTimeView;
    private TextView titleView;
    private TextView speedView;
    private TextView speedFakeView;

    private final ProgressBar loadingBar;
    private int position;
    /**
     * Optional host listener, notified when a drag finishes.
     */
    private AudioCallback callback;

    /**
     * Starts VISIBLE, inflates the layout and binds every widget. The speed label starts from
     * index 0, and concatenating the Float renders it as "1.0x". The other two constructors repeat
     * these steps exactly.
     */
    public SAudioControlView(@NonNull Context context) {
        super(context);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        totalTimeView = findViewById(R.id.total_time);
        totalTimeFakeView = findViewById(R.id.total_time_fake);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        loadingBar = findViewById(R.id.loading);
        titleView = findViewById(R.id.title);
        replayButton = findViewById(R.id.iv_replay);
        retryButton = findViewById(R.id.iv_retry);
        playButton.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        seekBarFake = findViewById(R.id.seekBarFake);
        speedView = findViewById(R.id.speed);
        this.speedFakeView = findViewById(R.id.speedFake);

        speedView.setText(speeds.get(speedIndex) + "x");
        seekBar.setOnSeekBarChangeListener(this);
        // Makes the placeholder bar inert from the start, before any play state arrives.
        disableSeekBarTracking();
        replayButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        speedView.setOnClickListener(this);

    }

    public SAudioControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        totalTimeView = findViewById(R.id.total_time);
        totalTimeFakeView = findViewById(R.id.total_time_fake);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        loadingBar = findViewById(R.id.loading);
        titleView = findViewById(R.id.title);
        replayButton = findViewById(R.id.iv_replay);
        retryButton = findViewById(R.id.iv_retry);
        playButton.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        seekBarFake = findViewById(R.id.seekBarFake);
        speedView = findViewById(R.id.speed);
        this.speedFakeView = findViewById(R.id.speedFake);

        speedView.setText(speeds.get(speedIndex) + "x");
        seekBar.setOnSeekBarChangeListener(this);
        disableSeekBarTracking();
        replayButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        speedView.setOnClickListener(this);
    }

    public SAudioControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(VISIBLE);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        totalTimeView = findViewById(R.id.total_time);
        totalTimeFakeView = findViewById(R.id.total_time_fake);
        currentTimeView = findViewById(R.id.c_time);
        playButton = findViewById(R.id.iv_play);
        loadingBar = findViewById(R.id.loading);
        titleView = findViewById(R.id.title);
        replayButton = findViewById(R.id.iv_replay);
        retryButton = findViewById(R.id.iv_retry);
        playButton.setOnClickListener(this);

        seekBar = findViewById(R.id.seekBar);
        seekBarFake = findViewById(R.id.seekBarFake);
        speedView = findViewById(R.id.speed);
        this.speedFakeView = findViewById(R.id.speedFake);

        speedView.setText(speeds.get(speedIndex) + "x");
        seekBar.setOnSeekBarChangeListener(this);
        disableSeekBarTracking();
        replayButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        speedView.setOnClickListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void disableSeekBarTracking() {

        // A touch listener that returns true consumes every event, so the fake bar never moves its
        // thumb or reports changes.
        seekBarFake.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void enableSeekBarTracking() {
        // Clearing the listener on the real bar returns it to the default SeekBar touch handling.
        seekBar.setOnTouchListener(null);
    }


    /**
     * Whole speeds lose their decimal part: 2.0f gives "2" and 1.0f gives "1", while 1.5f stays
     * "1.5" because (int) 1.5f is 1, which does not equal 1.5.
     */
    private String formatSpeed(float speed) {
        int spdInt = (int) speed;
        if (speed == spdInt) {
            return String.valueOf(spdInt);
        }
        return String.valueOf(speed);
    }

    /**
     * Puts the index and the player's speed back to 1.0. indexOf finds the boxed 1.0f by equals,
     * and falls back to 0 if it were missing.
     */
    public void resetSpeed() {
        speedIndex = speeds.indexOf(defaultSpeed);
        if (speedIndex == -1) {
            speedIndex = 0;
        }
        if (speedView != null)
            speedView.setText("1.0x");
        if (controlWrapper != null) {
            controlWrapper.setSpeed(defaultSpeed);
        }
    }

    /**
     * Zeros both time labels and both seek-bar layers. The total it writes goes to totalTimeView,
     * which the state branches keep GONE in favour of totalTimeFakeView.
     */
    private void resetProgress() {
        if (currentTimeView != null) {
            currentTimeView.setText(PlayerUtils.stringForTime(0));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(" / " + PlayerUtils.stringForTime(0));
        }
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
    }

    /**
     * Called from the constructors, so an override runs before subclass fields are initialised and
     * must return an id without using them.
     */
    protected int getLayoutId() {
        return R.layout.social_audio_control_view;
}

    /**
     * 需要与{@link VideoView} 绑定
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * 获取{@link com.privetia.app.dkplayer.widget.component.SAudioControlView}，与{@link VideoView} 绑定时会通过该方法获取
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
        // Resyncs first so the label matches the player's real speed whichever branch follows.
        updateSpeed();
        switch (playState) {
            // Idle or aborted returns the strip to its pre-playback look: placeholders visible,
            // progress zeroed, and the speed reset on the player as well as on the label.
            case VideoView.STATE_IDLE:
            case VideoView.STATE_START_ABORT:
                LogUtil.d("MP3>>>> abort...");
                resetProgress();
                seekBarFake.setVisibility(VISIBLE);
                seekBar.setVisibility(GONE);
                totalTimeView.setVisibility(GONE);
                totalTimeFakeView.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                replayButton.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                playButton.setSelected(false);
                resetSpeed();
                speedView.setVisibility(GONE);
                speedFakeView.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PREPARING:
                LogUtil.d("MP3>>>> preparing...");
                // A drag in progress keeps its bar and values. Otherwise the strip is zeroed and
                // the inert placeholder bar returns.
                if (!dragging) {
                    LogUtil.d("MP3>>>> preparing not dragging...");
                    resetProgress();
                    seekBarFake.setVisibility(VISIBLE);
                    seekBar.setVisibility(GONE);
                }
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                speedView.setVisibility(GONE);
                speedFakeView.setVisibility(VISIBLE);
                loadingBar.setVisibility(VISIBLE);
                replayButton.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PREPARED:
                LogUtil.d("MP3>>>> prepared...");
                // Prepared only clears the loading and retry indicators. The swap to the live seek
                // bar and speed button waits for PLAYING.
                loadingBar.setVisibility(GONE);
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                retryButton.setVisibility(GONE);

                break;
            case VideoView.STATE_PLAYING:
                LogUtil.d("MP3>>>> playing..." + dragging);
                playButton.setSelected(true);
                seekBarFake.setVisibility(GONE);
                // While dragging, showing the real bar and restarting ticks are left to
                // onStopTrackingTouch.
                if (!dragging)
                    seekBar.setVisibility(VISIBLE);
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                speedView.setVisibility(VISIBLE);
                speedFakeView.setVisibility(GONE);
                if (!dragging)
                    controlWrapper.startProgress();
                replayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                LogUtil.d("MP3>>>> pause...");
                playButton.setSelected(false);
                // Pausing still shows the live bar and speed button, so the user can seek or
                // change speed while paused.
                seekBarFake.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                speedView.setVisibility(VISIBLE);
                speedFakeView.setVisibility(GONE);
                replayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYBACK_COMPLETED:
                LogUtil.d("MP3>>>> complete...");
                // Completion rewinds the display to zero, clears the play state and offers replay;
                // the live bar stays visible.
                resetProgress();
                playButton.setSelected(false);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                replayButton.setVisibility(VISIBLE);
                retryButton.setVisibility(GONE);
                break;

            case VideoView.STATE_BUFFERING:
                // The button mirrors isPlaying and the spinner shows. Ticks are stopped unless a
                // drag has already taken over the bar.
                playButton.setSelected(controlWrapper.isPlaying());
                seekBarFake.setVisibility(GONE);
                speedFakeView.setVisibility(GONE);
                speedView.setVisibility(VISIBLE);

                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                seekBar.setVisibility(VISIBLE);

                if (!dragging)
                    controlWrapper.stopProgress();
                replayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                retryButton.setVisibility(GONE);
                break;
            case VideoView.STATE_BUFFERED:
                // Buffering has finished: the spinner is hidden and ticks resume unless the user
                // is dragging.
                playButton.setSelected(controlWrapper.isPlaying());
                seekBarFake.setVisibility(GONE);
                speedFakeView.setVisibility(GONE);
                speedView.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
                totalTimeFakeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(GONE);
                if (!dragging)
                    controlWrapper.startProgress();
                replayButton.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                break;
            // The error state: placeholders return and only the retry button is shown.
            case VideoView.STATE_ERROR:
                LogUtil.d("MP3>>>> error...");
                resetProgress();
                seekBarFake.setVisibility(VISIBLE);
                seekBar.setVisibility(GONE);
                speedView.setVisibility(GONE);
                speedFakeView.setVisibility(VISIBLE);
                loadingBar.setVisibility(GONE);
                replayButton.setVisibility(GONE);
                retryButton.setVisibility(VISIBLE);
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
        // A tick during a drag would pull the thumb back to the playing position, so it is
        // dropped.
        if (dragging) {
            return;
        }

        if (seekBar != null) {
            // A zero or negative duration disables the bar and skips the division. Otherwise
            // position*1.0 makes the ratio floating-point: position 30000, duration 120000, max
            // 1000 gives 0.25 × 1000 = 250.
            if (duration > 0) {
                seekBar.setEnabled(true);
                int progress = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(progress);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = controlWrapper.getBufferedPercentage();
            if (percent >= 95) { // 缓冲接近完成时直接显示为满
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                // Below 95 the percentage is multiplied by 10, e.g. 40 → secondary progress 400.
                seekBar.setSecondaryProgress(percent * 10);
            }
        }

        if (currentTimeView != null) {
            currentTimeView.setText(PlayerUtils.stringForTime(position));
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDuration(Integer duration) {
        // Writes to the fake total label because that is the one the state branches keep visible.
        totalTimeFakeView.setText(" / " + PlayerUtils.stringForTime(duration));
    }

    public void setPosition(Integer position) {
        // A null position is ignored and the previous value is kept.
        if (position != null) {
            this.position = position;
        }
    }

    /**
     * 锁定状态发生变化
     *
     * @param isLocked 是否锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play) {
            if (controlWrapper != null) {
                controlWrapper.togglePlay();
            }
        } else if (id == R.id.iv_replay) {
            if (controlWrapper != null) {
                // Replay after completion and retry after error both restart through replay and
                // differ only in the flag passed.
                controlWrapper.replay(true);
            }
        } else if (id == R.id.iv_retry) {
            if (controlWrapper != null) {
                controlWrapper.replay(false);
            }
        } else if (id == R.id.speed) {
            if (controlWrapper != null) {
                // The pre-increment and modulo wrap the index: from 2, ++ gives 3 and 3 % 3 gives
                // 0, so the next speed is 1.0 and the label reads "1x".
                speedIndex = ++speedIndex % speeds.size();
                float speed = speeds.get(speedIndex);
                speedView.setText(formatSpeed(speed) + "x");
                controlWrapper.setSpeed(speed);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made by setProgress are skipped; only a user drag previews a time.
        if (!fromUser) {
            return;
        }
        if (controlWrapper != null) {
            long duration = controlWrapper.getDuration();
            // Because duration is a long, the product is computed in long and cannot overflow int.
            // For example, duration 200000 ms with progress 250 and max 1000 shows 50000 ms.
            long newPosition = (duration * progress) / this.seekBar.getMax();
            if (currentTimeView != null)
                currentTimeView.setText(PlayerUtils.stringForTime((int) newPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.d("MP3>>>> onStart2... " + dragging);
        if (controlWrapper != null) {
            // The flag is set only with a wrapper attached, matching onStopTrackingTouch, which
            // clears it under the same condition.
            dragging = true;
            controlWrapper.stopProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.d("MP3>>>> onStart3... " + dragging);
        if (controlWrapper != null) {
            long duration = controlWrapper.getDuration();
            // Uses the same mapping as the preview. The seek is issued before ticks restart and
            // before dragging is cleared, so the next tick reflects the new position.
            long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
            controlWrapper.seekTo((int) newPosition);
            controlWrapper.startProgress();
            dragging = false;
            if (callback != null)
                callback.isDragging(false);
        }
    }

    public void setTitle(final String title) {
        // A null title leaves the previous text in place.
        if(title != null)
        titleView.setText(title);
    }

    public void setClickStart() {
        // Tapping anywhere on the strip starts playback. The wrapper is used without a null check,
        // so attach must come first.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("onClick ","onclick audio view");
                controlWrapper.start();
            }
        });
    }

    public void updateSpeed() {
        if (controlWrapper != null) {
            float speed = controlWrapper.getSpeed();
            speedIndex = speeds.indexOf(speed);
            // A speed that is not in the list sets the index to 0 while the label shows the real
            // value. For example, 1.25 shows "1.25x" and the next tap moves to 1.5.
            if (speedIndex == -1) {
                speedIndex = 0;
            }
            speedView.setText(formatSpeed(speed) + "x");
        }
    }

    public void showBottomProgress(final boolean show) {
        bottomProgress = show;

    }


    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    /**
     * Host callback; isDragging(false) is sent once a drag ends and its seek has been issued.
     */
    public interface AudioCallback {
        void isDragging(boolean isDragging);
        void testClick();
}

}
