/*
 * Plays one voice message at a time through the shared AudioPlayer singleton, while a frame
 * animation runs on the tapped icon and a counter shows elapsed seconds. play records the icon,
 * counter and duration in fields that stop, the animation helpers and the countdown all read, so a
 * later stop acts on whichever message started last. Tapping the message that is already playing
 * stops it; tapping another stops the first and starts the second. adjustWidth separately sizes a
 * voice bubble from its duration.
 */
package cn.taldanor.dt.consultation.business.history;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taldanor.dt.basiclib.utils.media.AudioPlayer;
import cn.taldanor.dt.consultation.R;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.math.BigDecimal;

public class VoicePlayHelper {
    private ImageView animView;
    private TextView countView;
    private long durationMs;
    private CountDownTimer countDownTimer;

    private int maxSeconds = 60;
    private AudioPlayer player = AudioPlayer.getInstance();

    /**
     * A previous message is stopped before the fields are replaced, so its counter is reset with
     * its own duration and its own icon.
     */
    public void play(String path, ImageView animView, TextView tvSeconds, long durationMs) {
        if (player.isPlaying()) {
            stop();
            if (this.animView != null && this.animView == animView) {
                return;
            }
        }

        this.animView = animView;
        this.countView = tvSeconds;
        this.durationMs = durationMs;
        player.play(path);
        // Both completion and error go through stop, so the animation and counter reset however
        // playback ends.
        player.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stop();
            }
        });
        player.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                stop();
                LogUtil.i("VoicePlayHelper", "onError: what = " + what + "，extra = " + extra);
                return false;
            }
        });
        startAnimation();
        startCountDown();

    }

    private void startAnimation() {
        if (animView != null) {
            animView.setBackgroundResource(R.drawable.consultation_audio_anim);
            // 播放帧动画
            if (animView.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
                anim.start();
            }
        }
    }

    /**
     * Only an AnimationDrawable background is stopped and swapped for the static icon resource.
     */
    private void stopAnimation() {
        if (animView != null) {
            // 停止播放帧动画，恢复默认状态
            Drawable drawable = animView.getBackground();
            if (drawable instanceof AnimationDrawable) {
                AnimationDrawable anim = (AnimationDrawable) animView.getBackground();
                anim.stop();
                animView.setBackgroundResource(R.drawable.consultation_voice_play3);
            }
        }
    }

    public void stop() {
        player.stop();
        stopAnimation();
        cancelCountDown();
    }

    /**
     * Ticks once a second; onTick shows elapsed whole seconds, e.g. durationMs 5000 with 3000 ms
     * left gives 2.
     */
    private void startCountDown() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(durationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = (durationMs - millisUntilFinished) / 1000;
                countView.setText(seconds + "");
            }

            @Override
            public void onFinish() {
                countView.setText(durationMs / 1000 + "");
            }
        };
        countDownTimer.start();
    }

    /**
     * Calling onFinish right after cancel sets the counter back to the full length, which is how
     * stop restores the label.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    public void adjustWidth(View view, long durationMs) {
        int width = calcWidth(toSeconds(durationMs));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Width grows along an arctangent curve from 18.75% to 60% of screen width: at 10 s atan(1) is
     * π/4, so the factor is 0.5, and on a 1080 px screen that gives 202 + 446 × 0.5 = 425 px. Past
     * maxSeconds the maximum is used.
     */
    private int calcWidth(long seconds) {
        int width = 0;
        int maxWidth = (int) (ScreenUtil.screenWidth * 0.6);
        int minWidth = (int) (ScreenUtil.screenWidth * 0.1875);
        if (seconds <= 0) {
            width = minWidth;
        } else if (seconds > 0 && seconds <= maxSeconds) {
            width = (int) (minWidth + (maxWidth - minWidth) * (2 / Math.PI) * Math.atan(seconds / 10.0));
        } else {
            width = maxWidth;
        }
        if (width < minWidth) {
            width = minWidth;
        } else if (width > maxWidth) {
            width = maxWidth;
        }
        return width;
    }

    /**
     * Rounds half up, so 1500 ms gives 2 and 1499 ms gives 1.
     */
    public static long toSeconds(long durationMs) {
        return new BigDecimal(durationMs / 1000.0f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }
}
