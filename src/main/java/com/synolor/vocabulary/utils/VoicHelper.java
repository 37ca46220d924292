/*
 * Wraps one MediaPlayer that plays audio from a path. play(String) and seekTo(String, int) each
 * drop any current player through stop(), build a new one, prepare it synchronously and start it
 * from a callback; when playback completes, the player is released and the field cleared.
 * playState holds the latest state, and each change is passed to the VoicListener if one is set.
 * play(), pause(), seekTo(int), getDuration and getCurrentPosition act only on an existing player,
 * so one of the path-taking methods must run first.
 */
package com.synolor.vocabulary.utils;

import android.media.MediaPlayer;

import java.io.IOException;

public class VoicHelper {

    /**
     * Null until a path-taking method runs, and null again after completion, clean() or stop().
     */
    MediaPlayer mMediaPlayer;

    public PlayState playState = PlayState.Stop;

    public PlayState getPlayState() {
        return playState;
    }

    public enum PlayState {
        Playing(0),
        Pause(1),
        Stop(2),
        Complete(3);

        private PlayState(int v) {
            val = v;
        }

        private int val;
    }


    public VoicListener getPlayListener() {
        return playListener;
    }

    public void setPlayListener(VoicListener playListener) {
        this.playListener = playListener;
    }

    VoicListener playListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    ProgressListener progressListener;

    /**
     * Returns -1 both when there is no player and when the query throws, so callers cannot tell
     * the two cases apart.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }

    /**
     * 获取总时间 (即当前音频文件时间)
     */
    public int getDuration() {
        // Returns 0 when there is no player, not -1 as getCurrentPosition does.
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    public void seekTo(int seek) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(seek);
        }
    }

    public String savePath;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Resumes the existing player, for example after pause(); with no player it does nothing and
     * no state changes.
     */
    public void play() {

        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.start();
        playState = PlayState.Playing;
        if (playListener != null) {
            playListener.onStateChange(playState);
        }

    }

    //片段播放
    public void seekTo(String soundpath, int startTime) {
        LogUtils.e("play");
        // Any earlier player is discarded through stop(), which reports Stop, before a fresh one
        // is made; a null path then returns with that fresh player left unconfigured.
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            stop();
            mMediaPlayer = new MediaPlayer();
        }

        if (soundpath == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(soundpath);
            mMediaPlayer.prepare();//缓冲
            // startTime is in seconds, so 3 becomes a seek to 3000 ms. Playback starts only in the
            // seek-complete callback below, once the seek lands.
            mMediaPlayer.seekTo(startTime * 1000);
            mMediaPlayer.setOnSeekCompleteListener((MediaPlayer mp) -> {
                try {

                    mMediaPlayer.start();
                    playState = PlayState.Playing;
                    if (playListener != null) {
                        playListener.onStateChange(playState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mMediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {

            });
            mMediaPlayer.setOnCompletionListener((mp) -> {
                try {
                    // The finished player is released and the field cleared before Complete is
                    // reported.
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    handleComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            // A failed setDataSource or prepare is only logged; the player stays in the field and
            // playState is unchanged.
            e.printStackTrace();
        }
    }

    public void play(String soundpath) {
        LogUtils.e("play");
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            stop();
            mMediaPlayer = new MediaPlayer();
        }

        if (soundpath == null) {
            return;
        }
        try {
            mMediaPlayer.setDataSource(soundpath);
            mMediaPlayer.prepare();//缓冲
            // Starting playback and the Playing notification are left to this callback rather than
            // done right after prepare().
            mMediaPlayer.setOnPreparedListener((MediaPlayer mp) -> {
                try {
                    mMediaPlayer.start();
                    playState = PlayState.Playing;
                    if (playListener != null) {
                        playListener.onStateChange(playState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mMediaPlayer.setOnCompletionListener((mp) -> {
                try {
                    // Same clean-up as in seekTo(String, int): the player is released only if it
                    // is no longer playing.
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mMediaPlayer.release();
                        mMediaPlayer = null;
                    }
                    handleComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void pause() {
        if (mMediaPlayer != null) {
            // Pausing a player that is not playing is a no-op, so no Pause state is reported.
            if (mMediaPlayer.isPlaying()) {
                try {
                    mMediaPlayer.pause();
                    playState = PlayState.Pause;
                    if (playListener != null) {
                        playListener.onStateChange(playState);
                    }
                    LogUtils.e("play Pause");
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Unlike stop(), this does not notify the listener.
     */
    public void clean() {
        // playState keeps its last value here.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void stop() {

        if (mMediaPlayer != null) {

            // Each call has its own try, so an IllegalStateException from one still lets the next
            // calls and handleStop run; with no player nothing is reported.
            try {
                mMediaPlayer.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            handleStop();
        }

    }

    private void handleComplete() {
        // The listener is told before playState is updated, so getPlayState() inside the callback
        // still returns the previous state.
        if (playListener != null) {
            playListener.onStateChange(PlayState.Complete);
        }
        playState = PlayState.Complete;
        LogUtils.e("play Complete");
    }

    private void handleStop() {
        // As in handleComplete, the listener hears Stop before playState changes; the field is
        // then cleared so later calls see no player.
        if (playListener != null) {
            playListener.onStateChange(PlayState.Stop);
        }
        playState = PlayState.Stop;
        LogUtils.e("play stop");
        if (mMediaPlayer != null) {
            mMediaPlayer = null;
        }
    }

    //播放进度回调
    public interface ProgressListener {
        void onProgressChange(long current);
    }

    //播放状态回调
    public interface VoicListener {
        /**
         * Called from play, pause, the start callbacks, handleComplete and handleStop.
         */
        void onStateChange(PlayState state);
    }


}
