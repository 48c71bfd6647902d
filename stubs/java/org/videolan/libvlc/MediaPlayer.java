// Stand-in for LibVLC's player (org.videolan.libvlc.MediaPlayer): a renderer that cannot run
// here, so it decodes nothing and reports the stream as fully buffered (Buffering 100) to its
// event listener once play() is called; volume is kept.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import org.videolan.libvlc.interfaces.IVLCVout;

public class MediaPlayer {

    public interface EventListener {
        void onEvent(Event event);
    }

    /**
     * This Event carries only a buffering value, unlike LibVLC's, which also has a type.
     */
    public static class Event {

        private final float buffering;

        Event(float buffering) {
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    private final IVLCVout vout = new IVLCVout();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Media media;
    private int volume = 100;
    private boolean playing;
    private EventListener listener;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public int setVolume(int volume) {
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * With no media set, play() returns and no event follows; otherwise only one buffering event
     * is posted to the main looper, and pause, stop or release before it runs drops it.
     */
    public void play() {
        if (media == null) {
            return;
        }
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                EventListener l = listener;
                if (playing && l != null) {
                    l.onEvent(new Event(100f));
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public void release() {
        playing = false;
        listener = null;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }
}
