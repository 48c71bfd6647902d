/*
 * Callback for audio playback start, end, and sound level updates.
 */
package com.zenvotor.smartphone.speech;

public interface AudioPlayerCallback {
    //声音大小
    void playSoundLevel(int level);
    //播放开始
    void playStart();
    //播放结束
    void playOver();
}
