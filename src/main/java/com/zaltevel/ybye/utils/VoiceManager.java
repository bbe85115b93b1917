/*
 * Singleton audio player that holds one MediaPlayer at a time and reports state changes through a
 * single OnPlayerListener. play either resumes a paused source or builds a fresh player with
 * initPlay, sets the source and prepares it asynchronously; the prepared callback then starts
 * playback. Each fresh play also starts a CountDownThread that posts position and duration to the
 * listener once a second on the main thread, until stop or the next play ends it. mPlayer, paused
 * and mListener are shared by callers, the MediaPlayer callbacks and that thread.
 */
package com.zaltevel.ybye.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.zaltevel.ybye.app.YBApplication;

public class VoiceManager {

    private static final VoiceManager ourInstance = new VoiceManager();

    public static VoiceManager getInstance() {
        return ourInstance;
    }

    /**
     * Lets the countdown thread run listener.onInfo on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Null before the first play and after stop; replaced by a new instance on each non-resuming
     * play.
     */
    private MediaPlayer mPlayer;

    private OnPlayerListener mListener;

    private CountDownThread countDownThread;

    /**
     * True only between pausing a playing player and the next play or stop. It lets play resume
     * instead of reloading, and lets setPosition seek while paused.
     */
    private boolean paused;

    private VoiceManager() {

    }

    /**
     * Creates a new player and wires its callbacks. It must run before setDataSource, and the
     * caller releases any previous player first.
     */
    private void initPlay() {
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The listener hears onStart just before playback begins, once the asynchronous
                // prepare has finished.
                if (mListener != null) {
                    mListener.onStart();
                }
                mPlayer.start();
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("test", "i:" + what + ",,,ii:" + extra);
                return false;
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Toast.makeText(YBApplication.getApplication(), "播放错误1", Toast.LENGTH_SHORT).show();
                if (mListener != null) {
                    mListener.onError();
                }
                // Returning false from onError makes MediaPlayer also call the completion
                // listener, so the listener sees onError and then onCompletion.
                return false;
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (mListener != null) {
                    mListener.onCompletion();
                }
            }
        });
    }

    /**
     * While paused, path is ignored and the current source resumes. Any other call releases the old
     * player and prepares path asynchronously.
     */
    public void play(String path) {
        try {
            if (paused) {
                paused = false;
                // Resuming reuses the paused player, and the countdown thread already running
                // keeps going.
                mPlayer.start();
                if (mListener != null) {
                    mListener.onStart();
                }
                return;
            }
            // The old player is stopped and released before a new one replaces it.
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = null;
            }
            initPlay();
            mPlayer.setDataSource(path);
            mPlayer.prepareAsync();

            // The old countdown is only flagged; it exits at its next loop check after sleeping,
            // while the new one starts at once.
            if (countDownThread != null) {
                countDownThread.stopCountdown();
            }
            countDownThread = new CountDownThread();
            countDownThread.start();
        } catch (Exception e) {
            // A failure such as a bad path in setDataSource is shown only as a toast and stack
            // trace; the listener is not called.
            Toast.makeText(YBApplication.getApplication(), "播放错误1", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void pause() {
        // The countdown is not stopped here, so onInfo keeps reporting the frozen position while
        // paused. A call while not playing, for example while still preparing, falls through to
        // stop.
        if (isPlaying()) {
            paused = true;
            mPlayer.pause();
            if (mListener != null) {
                mListener.onStop();
            }
        } else {
            stop();
        }
    }

    public void stop() {
        paused = false;
        if (countDownThread != null) {
            countDownThread.stopCountdown();
        }
        // onStop fires only while it is playing. A player that is not playing, such as one still
        // preparing, is released too, so onPrepared cannot start it later.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
            if (mListener != null) {
                mListener.onStop();
            }
        } else if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * False when there is no player, and also while paused.
     */
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void setPlayerListener(OnPlayerListener listener) {
        mListener = listener;
    }

    public void setPosition(int position){
        // Seeks only when a player exists, either playing or paused; otherwise the call is
        // ignored. position is in milliseconds, as MediaPlayer.seekTo expects.
        if(isPlaying() || paused){
            mPlayer.seekTo(position);
        }
    }

    public interface OnPlayerListener {
        void onStart();

        void onStop();

        void onCompletion();

        void onError();

        /**
         * Called about once a second with both values in milliseconds, as MediaPlayer reports
         * them.
         */
        void onInfo(int currentPosition, int duration);
    }


    /**
     * A non-static inner class, so it reads the manager's current mPlayer and mListener on each
     * tick.
     */
    class CountDownThread extends Thread {


        /**
         * volatile so the flag set by stopCountdown on another thread is seen by the loop.
         */
        private volatile boolean stopped;

        @Override
        public void run() {
            try {
                while (!stopped) {
                    // The sleep comes first, so the first report arrives about a second after
                    // start. An interrupt ends the loop through the catch.
                    Thread.sleep(1000);
                    if (mListener != null && mPlayer != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // the player may have been released between posting and running
                                if (mListener != null && mPlayer != null) {
                                    mListener.onInfo(mPlayer.getCurrentPosition(), mPlayer.getDuration());
                                }
                            }
                        });
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.run();
        }

        public void stopCountdown() {
            stopped = true;
        }
    }

}
