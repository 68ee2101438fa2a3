/*
 * Wraps a SoundPool built from a stream count, a stream type and a quality, and keeps sound ids by
 * name. Call setQuality if needed, then init, then load for each sound, then play. release frees
 * the pool.
 */
package com.evvivo.blockchain.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * 音效播放, over SoundPool: sounds are loaded under a name and played by it.
 */
public class SoundPlayer {

    private final int maxStreams;
    private final int streamType;
    private int quality;
    private SoundPool soundPool;
    private AudioManager audioManager;
    /**
     * Maps each name to the id that SoundPool.load returned; loading the same name again replaces
     * its id.
     */
    private final Map<String, Integer> sounds = new HashMap<>();

    public SoundPlayer(int maxStreams, int streamType) {
        this.maxStreams = maxStreams;
        this.streamType = streamType;
    }

    public SoundPlayer setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public SoundPlayer init(Context context) {
        soundPool = new SoundPool(maxStreams, streamType, quality);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return this;
    }

    public SoundPlayer load(Context context, String name, int rawId) {
        // SoundPool loads in the background, so a play right after load may be silent.
        sounds.put(name, soundPool.load(context, rawId, 1));
        return this;
    }

    /**
     * Plays at the stream's current volume; loop repeats it until released.
     */
    public void play(String name, boolean loop) {
        Integer id = sounds.get(name);
        // An unknown name plays nothing.
        if (id == null) return;
        // Volume is the stream's current level as a fraction of its maximum: level 7 of 15 gives
        // about 0.47 on both channels.
        float volume = (float) audioManager.getStreamVolume(streamType) / audioManager.getStreamMaxVolume(streamType);
        // A loop value of -1 repeats forever and 0 plays once; priority 1 and rate 1f play at
        // normal speed.
        soundPool.play(id, volume, volume, 1, loop ? -1 : 0, 1f);
    }

    public void release() {
        soundPool.release();
    }
}
