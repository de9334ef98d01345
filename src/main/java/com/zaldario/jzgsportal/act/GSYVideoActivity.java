/*
 * Plays the video at the "url" extra in a plain VideoView with standard MediaController controls,
 * titled from the "title" extra; start builds and launches that Intent.
 */
package com.zaldario.jzgsportal.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solviza.base.activity.BaseTitleActivity;

/**
 * 视频播放界面
 */
public class GSYVideoActivity extends BaseTitleActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, GSYVideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void setView() {
        setTitle(getIntent().getStringExtra("title"));
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        setContentView(videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // Called right after setting the URI; VideoView begins playback once the media is
        // prepared.
        videoView.start();
    }
}
