// Stand-in for the app's modified Boxing UI (not served) VideoPreviewActivity: plays the video handed in as the extra "video".
package com.bilibili.boxing_impl.video;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.bilibili.boxing.model.entity.impl.VideoMedia;

public class VideoPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoMedia video = getIntent().getParcelableExtra("video");
        if (video == null || video.getPath() == null) {
            finish();
            return;
        }
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.getPath());
        videoView.start();
    }
}
