/*
 * One feeder thread, started by play, takes chunks off a blocking queue, writes them into an
 * AudioTrack and reports each chunk's loudness. Callers and the thread share the track and three
 * volatile flags: playing ends the loop, paused makes it idle, and finishSend lets it leave once
 * the queue runs dry. play clears finishSend, so setFinishSend(true) must come after play or it is
 * lost.
 */
package com.zenvotor.smartphone.speech;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Streams 16-bit mono PCM from the speech synthesiser to the speaker. play starts (or resumes)
 * playback and reports playStart; setAudioData queues chunks; after setFinishSend(true) the player
 * drains the queue and reports playOver. stop drops what is queued.
 */
public class AudioPlayer {
    private static final String TAG = "AudioPlayer";

    private final AudioPlayerCallback callback;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
    /**
     * Used when the track is built; a change releases the old track so the next play builds one at
     * the new rate, but while playing the current track keeps its rate.
     */
    private int sampleRate = 16000;
    private AudioTrack audioTrack;
    private Thread thread;
    private volatile boolean playing;
    private volatile boolean paused;
    private volatile boolean finishSend;

    public AudioPlayer(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    public void setSampleRate(int sampleRate) {
        if (this.sampleRate != sampleRate) {
            this.sampleRate = sampleRate;
            releaseTrack();
        }
    }

    public void setAudioData(byte[] data) {
        if (data != null && data.length > 0) queue.offer(data);
    }

    public void setFinishSend(boolean finish) {
        finishSend = finish;
    }

    public synchronized void play() {
        // Resuming from pause neither starts a thread nor reports playStart again.
        if (paused) {
            paused = false;
            if (audioTrack != null) audioTrack.play();
            return;
        }
        if (playing) return;
        playing = true;
        finishSend = false;
        if (audioTrack == null) {
            // The platform minimum for this rate is raised to 4096 bytes when smaller.
            int minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioTrack = new AudioTrack.Builder()
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build())
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(sampleRate)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).build())
                    .setBufferSizeInBytes(Math.max(minSize, 4096))
                    .build();
        }
        audioTrack.play();
        if (callback != null) callback.playStart();
        thread = new Thread(this::feed, TAG);
        thread.start();
    }

    public synchronized void pause() {
        if (!playing) return;
        paused = true;
        if (audioTrack != null) audioTrack.pause();
    }

    public synchronized void stop() {
        playing = false;
        paused = false;
        // Queued chunks are dropped, and the interrupt wakes a feeder blocked in poll or sleep,
        // which then returns without playOver.
        queue.clear();
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
        }
        releaseTrack();
    }

    private void feed() {
        // Local copy so the loop keeps writing to the track it started with.
        AudioTrack track = audioTrack;
        try {
            while (playing) {
                if (paused) {
                    Thread.sleep(20);
                    continue;
                }
                // poll waits at most 20 ms, so changes to playing, paused and finishSend are seen
                // within about that long.
                byte[] data = queue.poll(20, TimeUnit.MILLISECONDS);
                if (data != null) {
                    track.write(data, 0, data.length);
                    if (callback != null) callback.playSoundLevel(level(data));
                } else if (finishSend) {
                    break;
                }
            }
        } catch (InterruptedException e) {
            return;
        }
        synchronized (this) {
            // stop already ran and stopped and released the track, so no playOver is sent.
            if (!playing) return;
            playing = false;
            if (audioTrack != null) audioTrack.stop();
        }
        if (callback != null) callback.playOver();
    }

    /** Loudness of a chunk, 0 to 100. */
    private static int level(byte[] data) {
        long sum = 0;
        int samples = data.length / 2;
        for (int i = 0; i + 1 < data.length; i += 2) {
            // Little-endian 16-bit sample; the short cast undoes the sign extension of the high
            // byte, so bytes FF FF give -1.
            int sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (long) sample * sample;
        }
        if (samples == 0) return 0;
        double rms = Math.sqrt((double) sum / samples);
        // Root mean square scaled to full scale: a chunk whose samples are all 16384 gives rms
        // 16384 and 16384*100/32767, which truncates to 50.
        return (int) Math.min(100, rms * 100 / Short.MAX_VALUE);
    }

    private synchronized void releaseTrack() {
        // A track in use by a playing feeder is never released here.
        if (audioTrack != null && !playing) {
            audioTrack.release();
            audioTrack = null;
        }
    }
}
