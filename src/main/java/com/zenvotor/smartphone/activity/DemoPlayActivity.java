/*
 * Plays a looping video on a full-screen SurfaceView from a URI passed in the intent extra
 * "videoUrl", and closes when the view is tapped. onCreate binds the view, reads the extra and
 * calls initView, which creates the MediaPlayer and registers a surface callback. The data source
 * is set only once the surface exists, preparation runs asynchronously, and the prepared listener
 * starts looping playback. When the surface is destroyed the player is released and set to null,
 * and onResume then builds a new player and callback.
 */
package com.zenvotor.smartphone.activity;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvotor.smartphone.R;
import com.zenvotor.smartphone.base.BaseActivity;
import com.zenvotor.smartphone.manager.AppManager;
import com.zenvotor.smartphone.utils.TopBarUtil;

public class DemoPlayActivity extends BaseActivity {

    @BindView(R.id.sf_play_wiew)
    SurfaceView playWiew;
    private MediaPlayer mediaPlayer;

    /**
     * Holds the extra read in getData, but it is only used when the surface is created, which
     * happens after onCreate returns.
     */
    String videoUrl = "";
    @OnClick(R.id.sf_play_wiew)
    public void setPlayWiew() {
        AppManager.finishActivity(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_demoplay);
       // Binding must come before initView, because initView reads the holder from playWiew.
       ButterKnife.bind(this);
       TopBarUtil.setTransparent(this);
       getData();
       initView();
    }

    private void getData() {
        videoUrl = getIntent().getStringExtra("videoUrl");
    }
    private void initView(){

        mediaPlayer = new MediaPlayer();

        final SurfaceHolder surfaceHolder = playWiew.getHolder();
        // prepareAsync returns at once, so playback is started here rather than after the prepare
        // call.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.setLooping(true);
                mediaPlayer.start();


            }
        });

        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                // reset returns the player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDisplay(holder);
                    Uri uri = Uri.parse(videoUrl);
                    mediaPlayer.setDataSource(DemoPlayActivity.this,uri);
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    mmr.setDataSource(DemoPlayActivity.this, uri);
                    mmr.release();
                    // Preparation runs in the background, and success lands in the prepared
                    // listener above.
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // 当Surface尺寸等参数改变时触发
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                //销毁时触发
                if (mediaPlayer != null) {
                    // Nulling the player after release lets onResume detect that a new one is
                    // needed.
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                // The old callback detaches itself, so only the callback added by the next
                // initView responds to the next surface.
                holder.removeCallback(this);
            }
        });




    }


    @Override
    protected void onResume() {
        super.onResume();
        // This is null only after surfaceDestroyed, for example when returning from the
        // background. The first onResume after onCreate skips it, so only one player exists at a
        // time.
        if (mediaPlayer == null) {
            initView();
        }
    }
}
