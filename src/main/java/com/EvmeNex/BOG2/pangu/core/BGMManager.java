/*
 * Plays the looping login tune through one shared MediaPlayer created on Unity's current activity.
 * PlayLoginBGMInUnity creates and starts the player, and pause, resume and restart act on it.
 * StopLoginBGM releases it and clears the field, after which the other methods do nothing, except
 * RestartLoginBGM, which builds a new player.
 */
package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.EvmeNex.BOG2.pangu.R;
import com.unity3d.player.UnityPlayer;

public class BGMManager {
    private static final String TAG = "---BGMManager";
    private static final BGMManager ourInstance = new BGMManager();

    /**
     * Static and shared by every call; null before the first play and after a stop.
     */
    static MediaPlayer mediaPlayer;
    Activity mActivity;

    public static BGMManager getInstance() {
        return ourInstance;
    }

    private BGMManager() {
    }

    /**
     * Creates the player for the login tune on Unity's activity and plays it looping. Returns 0,
     * or -1 when the tune cannot be played.
     */
    public int PlayLoginBGMInUnity() {
        // MediaPlayer.create returns null when the resource cannot be prepared, which the check
        // below catches.
        mediaPlayer = MediaPlayer.create(UnityPlayer.currentActivity, R.raw.login_bgm);
        if (mediaPlayer == null) {
            Log.e(TAG, "PlayLoginBGMInUnity: the tune cannot be played");
            return -1;
        }
        PlayBGM(UnityPlayer.currentActivity);
        return 0;
    }

    /**
     * Requires mediaPlayer to exist already; this method only turns on looping and starts the
     * player.
     */
    public void PlayBGM(Activity activity) {
        Log.e(TAG, "开始播放背景音乐");
        if (activity == null) return;
        mActivity = activity;
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void StartLoginBGM() {
        if (mediaPlayer == null) {
            Log.e(TAG, "StartLoginBGM mediaPlayer == null");
            return;
        }
        mediaPlayer.start();
        Log.e(TAG, "恢复播放");
    }

    public void PauseLoginBGM() {
        if (mediaPlayer == null) return;
        mediaPlayer.pause();
        Log.e(TAG, "暂停播放");
    }

    public void StopLoginBGM() {
        if (mediaPlayer == null) return;
        // A released player cannot be reused, so the field is cleared; the null checks then turn
        // pause and resume into no-ops.
        mediaPlayer.release();
        mediaPlayer = null;
        Log.e(TAG, "结束播放");

    }

    /**
     * Plays the tune again from its start; after a stop, with a new player.
     */
    public void RestartLoginBGM() {
        if (mediaPlayer == null) {
            PlayLoginBGMInUnity();
            return;
        }
        mediaPlayer.seekTo(0);
        mediaPlayer.start();
    }

}
