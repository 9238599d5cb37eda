package com.EvmeNex.BOG2.pangu.core;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

public class BGMManager {
    private static final String TAG = "---BGMManager";
    private static final BGMManager ourInstance = new BGMManager();

    /**
     * Static and shared by every caller. It is null until a player is assigned, and null again
     * after StopLoginBGM.
     */
    static MediaPlayer mediaPlayer;
    Activity mActivity;

    public static BGMManager getInstance() {
        return ourInstance;
    }

    private BGMManager() {
    }

    public native int PlayLoginBGMInUnity();

    /**
     * Expects mediaPlayer to be set already, because there is no null guard here. A null activity
     * returns before the player is touched.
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
        // A released player cannot be reused. Nulling it turns pause and resume into no-ops until
        // a new player is assigned.
        mediaPlayer.release();
        mediaPlayer = null;
        Log.e(TAG, "结束播放");

    }

    public native void RestartLoginBGM();

}
