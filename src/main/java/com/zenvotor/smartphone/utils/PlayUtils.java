package com.zenvotor.smartphone.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;

public class PlayUtils {

    //创建播放媒体文件的对象
    private static MediaPlayer mMediaPlayer = null;

    // Incremented by each play and stop request; a playing thread whose request is no longer
    // the latest does not install its player.
    private static int sPlayGeneration = 0;

    /**
     * 判断服务是否正在运行
     *
     * @param mContext context
     * @param className class name
     * @return true or false
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        // Matches fully qualified class names. On newer Android versions getRunningServices
        // reports only this app's own services. An empty list gives false.
        boolean isRunning = false;
        ActivityManager activityManager =
                (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningServiceInfo> serviceList
                    = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (!(serviceList.size() > 0)) {
                return false;
            }
            for (int i = 0; i < serviceList.size(); i++) {
                if (className.equals(serviceList.get(i).service.getClassName()) == true) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 播放提示音
     *
     * @param context 上下文
     * @param resid 资源id
     */
    public static void playMediaPlayer(final Context context, final int resid) {
        // Plays on a new thread. MediaPlayer.create returns null on failure, and the resulting
        // exception is caught, so nothing plays.
        final int generation;
        synchronized (PlayUtils.class) {
            generation = ++sPlayGeneration;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建读取音视频的对象
                    MediaPlayer player = MediaPlayer.create(context,resid);
                    synchronized (PlayUtils.class) {
                        if (generation != sPlayGeneration) {
                            if (player != null) {
                                player.release();
                            }
                            return;
                        }
                        if (mMediaPlayer != null) {
                            mMediaPlayer.release();
                        }
                        mMediaPlayer = player;
                    }
                    // 设置对象异步任务准备同步监听器
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }

                    });
                    // Restarting on completion makes the tone repeat until stopMediaPlayer.
                    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            try{
                                mMediaPlayer.start();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // 开始播放
                    mMediaPlayer.start();
                } catch (Exception e) {
                    e.fillInStackTrace();
                }
            }
        }).start();
    }

    /**
     * 停止播放提示音
     */
    public static void stopMediaPlayer(){
        // Stop, release, then clear the field, so repeated calls do nothing. Called before the
        // thread has created the player, it keeps that player from being installed.
        synchronized (PlayUtils.class) {
            sPlayGeneration++;
            if(mMediaPlayer != null){
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }
}
