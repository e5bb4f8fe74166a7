/*
 * Builds its layout in code: a full-screen VideoView on black, with a text close control in the
 * top end corner. The countdown runnable ticks once per second on the close view, and updateClose
 * shows the seconds left or a cross. A click closes the screen only when the count has reached
 * zero. instanceCount goes up in onCreate and down in onDestroy.
 */
package com.fenreria.sdk.rewardedvideo;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the cached video of a rewarded ad (extra.video.path). The close button counts down
 * extra.timecount seconds first; the end of the video also allows closing.
 */
public class RewardedVideoCacheActivity extends Activity {
    public static int instanceCount;
    public VideoView videoView;
    public TextView closeView;
    public int remainSeconds;

    public final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            // The guard keeps the count at zero when video completion has already set it there.
            if (remainSeconds > 0) {
                remainSeconds--;
            }
            updateClose();
            if (remainSeconds > 0) {
                // The loop ends because it reposts only while time remains. With extra.timecount
                // 3, the label reads 3, 2, 1, then shows the cross after the third tick.
                closeView.postDelayed(this, 1000L);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        closeView = new TextView(this);
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(18f);
        // Converts 12 dp to pixels, for example 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        closeView.setPadding(padding, padding, padding, padding);
        root.addView(closeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);

        String path = getIntent().getStringExtra("extra.video.path");
        // Without a video path the screen closes at once. closeView is already created, so
        // onDestroy still finds it.
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // A missing extra gives 0, so the cross shows at once and the first click closes the
        // screen.
        remainSeconds = getIntent().getIntExtra("extra.timecount", 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (remainSeconds <= 0) {
                    finish();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The end of the video cancels any remaining countdown, so the viewer can close
                // right away.
                remainSeconds = 0;
                updateClose();
            }
        });
        videoView.setVideoURI(Uri.parse(path));
        videoView.start();
        updateClose();
        closeView.postDelayed(countdown, 1000L);
    }

    public final void updateClose() {
        closeView.setText(remainSeconds > 0 ? String.valueOf(remainSeconds) : "\u2715");
    }

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the runnable stops touching the views of a finished screen.
        if (closeView != null) {
            closeView.removeCallbacks(countdown);
        }
        instanceCount--;
        super.onDestroy();
    }
}
