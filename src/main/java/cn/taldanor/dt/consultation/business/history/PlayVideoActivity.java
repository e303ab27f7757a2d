/*
 * Plays a video described by intent extras. If no local copy with the given name exists, it first
 * downloads the video into the app's video directory. Playback waits for the surface:
 * surfaceCreated sets surfaceReady and calls playOrDownload, which either plays the local file or
 * starts an HTTP download. When that download completes it sets videoPath and plays the file if
 * the surface is still ready. Each onResume builds a fresh MediaPlayer and onPause releases it, so
 * coming back restarts the video from the beginning. Taps on the surface start, pause or resume
 * playback according to playState, and a repeating runnable shows the time left while the player
 * runs.
 */
package cn.taldanor.dt.consultation.business.history;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.taldanor.dt.basicres.AppConfig;
import cn.taldanor.dt.basicres.base.BaseActivity;
import cn.taldanor.dt.basicres.helper.ToastUtils;
import cn.taldanor.dt.consultation.R;
import cn.bingoogolapple.titlebar.BGATitleBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Opened by router path; callers pass videoUrl, videoTitle, duration in milliseconds, fileSize in
 * bytes and videoName as extras.
 */
@Route(path = "/consultation/PlayVideoActivity")
public class PlayVideoActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Created with the activity, so the progressUpdater it schedules runs on the main thread and
     * may touch views.
     */
    private Handler handler = new Handler();
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;

    private String videoTitle;
    private String videoUrl;
    /**
     * Milliseconds from the intent; 0 or less means unknown, which leaves durationSeconds at 0 and
     * turns the countdown off.
     */
    private long duration;
    private long fileSize;
    private String videoName;
    /**
     * Filled by checkLocalFile or by a finished download; startPlayback passes it to
     * setDataSource, and the error handler hands it to another app.
     */
    protected String videoPath;

    /**
     * Set only by the surface callbacks; while false, startPlayback refuses to play and a finished
     * download does not start the player.
     */
    private boolean surfaceReady = false;
    private MediaPlayer mediaPlayer;
    /**
     * Whole seconds derived from duration in showVideoInfo; progressUpdater counts down from this
     * value.
     */
    protected long durationSeconds = 0;
    protected TextView fileInfoText;
    private TextView videoTimesText;
    // 1 playing, 2 stopped, 3 paused
    private int playState = 2;

    private View downloadLayout;
    private TextView downloadProgressText;
    private View downloadProgressForeground;
    private View downloadProgressBackground;

    private View videoIcon;
    /**
     * Last download fraction drawn on screen, used to limit bar redraws to steps of at least 0.1.
     */
    private float downloadProgress;

    /**
     * True from onBefore to onAfter of the download; it blocks a second download and tells
     * onDestroy to cancel the running one.
     */
    private boolean downloading = false;
    private ImageView downloadButton;
    private AbortableFuture pendingFuture;
    private BGATitleBar titleBar;

    @Override
    protected int getLayoutResource() {
        return R.layout.consultation_nim_watch_video_activity;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitView() {
        // Extras are read first because showVideoInfo, run later in onInitData, needs videoTitle,
        // duration and fileSize.
        readIntentExtras();
        initViews();
        // titleBar must be set here before any release, pause or completion path calls
        // setVisibility on it.
        titleBar = (BGATitleBar) findViewById(R.id.title_bar_new);
        findViewById(R.id.control_download_btn).setVisibility(View.GONE);
        titleBar.setDelegate(new BGATitleBar.SimpleDelegate() {
            @Override
            public void onClickLeftCtv() {
                super.onClickLeftCtv();
                finish();
            }
        });
    }

    @Override
    protected void onInitData() {
        showVideoInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause releases and nulls the player, so a new one is built on each resume; if the
        // surface is not ready yet, surfaceCreated starts playback later instead.
        mediaPlayer = new MediaPlayer();
        if (surfaceReady) {
            playOrDownload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here frees the decoder, and the playback position is lost; the next resume
        // plays from the start.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag (videoUrl) that downloadVideo sets; a download that already
        // finished has cleared the flag and is left alone.
        if (downloading) {
            OkHttpUtils.getInstance().cancelTag(videoUrl);
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        videoTitle = intent.getStringExtra("videoTitle");
        duration = intent.getLongExtra("duration", 0L);
        fileSize = intent.getLongExtra("fileSize", 0L);
        videoName = intent.getStringExtra("videoName");
    }

    private void initViews() {
        downloadLayout = this.findViewById(R.id.layoutDownload);
        downloadProgressBackground = this.findViewById(R.id.downloadProgressBackground);
        downloadProgressForeground = this.findViewById(R.id.downloadProgressForeground);
        downloadProgressText = (TextView) this.findViewById(R.id.downloadProgressText);
        videoIcon = this.findViewById(R.id.videoIcon);

        // surface
        surfaceView = (SurfaceView) findViewById(R.id.videoView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Registering this activity as the callback is what drives surfaceReady and the first
        // playOrDownload call.
        surfaceHolder.addCallback(this);

        videoTimesText = (TextView) findViewById(R.id.lblVideoTimes);
        // The remaining-time label stays hidden until progressUpdater has a positive duration to
        // count down from.
        videoTimesText.setVisibility(View.INVISIBLE);

        fileInfoText = (TextView) findViewById(R.id.lblVideoFileInfo);
        videoTimesText.setVisibility(View.INVISIBLE);

        downloadButton = (ImageView) findViewById(R.id.control_download_btn);
    }

    // surface
    private void adjustVideoLayout() {
        // Runs after preparation and on configuration changes; before preparation the video size
        // reads as 0, so the early returns leave the layout unchanged.
        if (mediaPlayer == null) {
            return;
        }
        int vWidth = mediaPlayer.getVideoWidth();
        int vHeight = mediaPlayer.getVideoHeight();
        if (vWidth <= 0 || vHeight <= 0) {
            return;
        }

        // 调整界面
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float screenRatio = (float) screenWidth / screenHeight;
        float videoRatio = (float) vWidth / vHeight;
        // Letterboxes the video. For a 1920x1080 landscape screen (ratio 1.78) and a 720x1280
        // video (0.5625), width = 720*1080/1280 = 607 and each side margin = (1920-607)/2 = 656.
        // For a 1080x1920 portrait screen and a 1280x720 video, the else branch gives height 607
        // with top and bottom margins of 656.
        if (screenRatio > videoRatio) {
            // 横屏方式，全屏高度
            int videoWidth = vWidth * screenHeight / vHeight;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoWidth, screenHeight);
            int margin = (screenWidth - videoWidth) / 2;
            layoutParams.setMargins(margin, 0, margin, 0);
            surfaceView.setLayoutParams(layoutParams);
        } else {
            // 竖屏方式，全屏宽度
            int videoHeight = vHeight * screenWidth / vWidth;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth, videoHeight);
            int margin = (screenHeight - videoHeight) / 2;
            layoutParams.setMargins(0, margin, 0, margin);
            surfaceView.setLayoutParams(layoutParams);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // stop is only valid while playing; reset and release then free the player, and
            // nulling it makes every later null check skip the player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void pausePlayback() {
        // The play icon is shown even when nothing is playing, but playState changes only after an
        // actual pause.
        videoIcon.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Removing the runnable freezes the countdown at its last value until resumePlayback
            // posts it again.
            handler.removeCallbacks(progressUpdater);
            playState = 3;
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    protected void resumePlayback() {
        videoIcon.setVisibility(View.GONE);
        // start continues from the paused position; the countdown restarts after 100 ms.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            playState = 1;
            handler.postDelayed(progressUpdater, 100L);
        }
    }

    protected void startPlayback() {
        videoIcon.setVisibility(View.GONE);
        if (mediaPlayer != null) {
            // A running player is stopped before reloading; otherwise the surface must exist and
            // is attached as the display before loading.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            } else {
                if (!surfaceReady) {
                    Toast.makeText(this, R.string.look_video_fail_try_again, Toast.LENGTH_SHORT).show();
                    return;
                }
                mediaPlayer.setDisplay(surfaceHolder);
            }

            // reset returns the player to the idle state so setDataSource is valid again after a
            // stop or after completion.
            mediaPlayer.reset();
            try {
                // Any failure to open videoPath, including a null path, ends here with a toast and
                // no preparation.
                mediaPlayer.setDataSource(videoPath);
            } catch (Exception e) {
                Toast.makeText(this, R.string.look_video_fail_try_again, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                return;
            }

            setPlayerListeners();
            // prepareAsync returns at once; playback begins only in onPrepared, which also starts
            // the countdown.
            mediaPlayer.prepareAsync();
        }
    }

    private void setPlayerListeners() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoIcon.setVisibility(View.VISIBLE);
                // Setting state 2 makes the next tap call startPlayback, which reloads the file
                // and plays it from the beginning.
                playState = 2;
                videoTimesText.setText("00:00");
                handler.removeCallbacks(progressUpdater);
                titleBar.setVisibility(View.VISIBLE);
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // On a player error the file is handed to another app as a file URI with a video
                // MIME type, and this screen closes. If no activity can take it, startActivity
                // throws and only a toast appears.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("file://" + PlayVideoActivity.this.videoPath);
                    intent.setDataAndType(uri, "video/*");
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    Toast.makeText(PlayVideoActivity.this, R.string.look_video_fail, Toast.LENGTH_SHORT).show();
                }
                // Returning true marks the error as handled, so MediaPlayer does not then call the
                // completion listener.
                return true;
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
                // The video size is known only after preparation, so the letterbox layout is
                // computed here rather than in startPlayback.
                adjustVideoLayout();
                handler.postDelayed(progressUpdater, 100L);
            }
        });
    }

    /**
     * Reschedules itself every second while the player runs and stops rescheduling as soon as the
     * player is null or not playing.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }

            // playState becomes 1 here; startPlayback and onPrepared never set it, so the first
            // run after preparation is what makes a tap pause the video.
            playState = 1;

            // With an unknown duration the label is hidden and the runnable is not reposted, so it
            // runs only once.
            if (durationSeconds <= 0) {
                videoTimesText.setVisibility(View.INVISIBLE);
                return;
            }

            // Remaining time in milliseconds: with durationSeconds 30 and position 12500, time =
            // 30000 - 12500 = 17500, which is then converted to seconds and formatted.
            int time = (int) (durationSeconds * 1000 - mediaPlayer.getCurrentPosition());
            // Clamps to 0 when playback runs past the reported duration.
            if (time < 0) {
                time = 0;
            }
            videoTimesText.setVisibility(View.VISIBLE);

            long seconds = TimeUtil.getSecondsByMilliseconds(time);
            videoTimesText.setText(TimeUtil.secToTime((int) seconds));

            handler.postDelayed(this, 1000L);
        }
    };

    private void showVideoInfo() {
        titleBar.getTitleCtv().setEllipsize(TextUtils.TruncateAt.END);
        titleBar.setTitleText(videoTitle);

        // Without a duration only the size is shown and durationSeconds keeps its default of 0.
        if (duration <= 0) {
            fileInfoText.setText("\u5927\u5c0f: " + FileUtil.formatFileSize(fileSize));
        } else {
            long seconds = TimeUtil.getSecondsByMilliseconds(duration);
            fileInfoText.setText("\u5927\u5c0f: " + FileUtil.formatFileSize(fileSize) + ",\u65f6\u957f: "
                    + String.valueOf(seconds) + " \u79d2");
            durationSeconds = seconds;
        }
    }

    /**
     * Saves the GET response under videoName in the video directory, the same path checkLocalFile
     * and deleteLocalFile use. The request is tagged with videoUrl so onDestroy can cancel it.
     */
    private void downloadVideo() {
        OkHttpUtils.get().url(videoUrl).tag(videoUrl).build().execute(new FileCallBack(AppConfig.getVideoDir() + "", videoName) // 目标文件存储的文件夹路径、目标文件存储的文件名
        {

            @Override
            public void onResponse(Object response, int id) {
                // The callback delivers the saved File as the response object.
                onDownloaded((File) response, id);

            }

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.string.consultation_network_error_text);
                LogUtil.e("PlayVideoActivity", "onError");
                // The partial file is removed because checkLocalFile only tests existence and
                // would otherwise treat it as a finished video.
                deleteLocalFile();
            }

            public void onDownloaded(final File file, int id) {
                // If the surface is not ready, videoPath stays set; the file then exists on disk,
                // so a later surfaceCreated finds it through checkLocalFile.
                PlayVideoActivity.this.videoPath = file.getPath();
                if (surfaceReady) {
                    setupPlayer();
                }
            }

            // --------下载进度文件监听 ---------------------

            @Override
            public void inProgress(float progress, long total, int id) {
                // progress is a fraction of total. A redraw happens when progress grows by at
                // least 0.1 since the last redraw, on the first callback while downloadProgress is
                // still 0, and once when progress reaches exactly 1. For example, after showing
                // 0.3, a callback at 0.35 is skipped and one at 0.41 is drawn.
                super.inProgress(progress, total, id);
                // Bytes received so far: a total of 2,000,000 at 0.25 gives 500,000.
                long size = (long) (total * progress);
                progress = progress > 1.0 ? total : progress;
                if (progress - downloadProgress >= 0.1) {
                    downloadProgress = progress;
                    updateDownloadProgress(getString(R.string.download_video), size, total);
                } else if (downloadProgress == 0) {
                    downloadProgress = progress;
                    updateDownloadProgress(getString(R.string.download_video), size, total);
                }

                if (progress == 1 && downloadProgress != 1) {
                    downloadProgress = progress;
                    updateDownloadProgress(getString(R.string.download_video), size, total);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Runs after both success and failure, so a later playOrDownload can start a new
                // download after an error.
                downloading = false;
            }

            @Override
            public void onBefore(final Request request, int id) {
                super.onBefore(request, id);
                downloading = true;
                // The first bar uses fileSize from the intent as the total, since the response
                // size is not known before the request.
                updateDownloadProgress(getString(R.string.download_video), 0, fileSize);
                downloadLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void playOrDownload() {
        // A local file always wins; otherwise a download starts unless one is already running, for
        // example when the activity resumes during a download.
        if (checkLocalFile()) {
            setupPlayer();
        } else if (!downloading) {
            downloadVideo();
        }
    }

    private void setupPlayer() {
        pendingFuture = null; // clear download task reference
        // The download bar is hidden and tap handling is installed only once a file is ready to
        // play.
        downloadLayout.setVisibility(View.GONE);
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps follow playState: paused resumes, playing pauses, and stopped reloads and
                // plays from the start.
                if (playState == 3) {
                    resumePlayback();
                } else if (playState == 1) {
                    pausePlayback();
                } else if (playState == 2) {
                    startPlayback();
                }
            }
        });
        startPlayback();
    }

    private void updateDownloadProgress(final String description, final long current, final long total) {
        // Ratio of bytes done to total, computed in double; for 500,000 of 2,000,000 it is 0.25,
        // which fills 200 px of an 800 px background bar.
        final float progressRatio = (float) ((double) current / total);
        // Download callbacks may arrive off the main thread, so the view changes are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = downloadProgressForeground.getLayoutParams();
                params.width = (int) (downloadProgressBackground.getWidth() * progressRatio);
                downloadProgressForeground.setLayoutParams(params);
                downloadProgressText.setText(String.format(getString(R.string.download_progress_description),
                        description, FileUtil.formatFileSize(current), FileUtil.formatFileSize(total)));
            }

        });
    }

    /**
     * Only existence is checked. A found file also sets videoPath for startPlayback.
     */
    private boolean checkLocalFile() {
        boolean found = false;
        // Same directory and name as the download target, so a video fetched earlier is played
        // without downloading again.
        final File localFile = new File(AppConfig.getVideoDir(), videoName);

        if (localFile.exists()) {
            videoPath = localFile.getPath();
            found = true;
        }

        return found;
    }

    // ///////////////////////////////////////
    // ////// implements SurfaceHolder.Callback
    // //////////////////////////////////////

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation after a destroy triggers loading; surfaceDestroyed clears the
        // flag, so a recreated surface loads again.
        if (!surfaceReady) {
            surfaceReady = true;
            playOrDownload(); // 确保surface创建完成后再prepare
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes startPlayback refuse and keeps a finishing download from
        // starting the player.
        surfaceReady = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the letterbox against the new screen size; without a prepared player it
        // returns without changes.
        adjustVideoLayout();
    }

    /**
     * 删除本地的视频文件
     **/
    public void deleteLocalFile() {
        // Uses the same path the download writes to; a missing file is ignored.
        final File localFile = new File(AppConfig.getVideoDir(), videoName);

        if (localFile.exists()) {
            localFile.delete();
        }
    }
}
