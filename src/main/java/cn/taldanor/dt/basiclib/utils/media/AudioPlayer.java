/*
 * Plays audio files by path through one MediaPlayer held by a lazily created singleton. Because
 * the same player is reused, listeners set here stay attached for every later file. play and stop
 * catch their own exceptions, so callers are never thrown one.
 */
package cn.taldanor.dt.basiclib.utils.media;

import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {
    private static String TAG = AudioPlayer.class.getSimpleName();

    private MediaPlayer player;
    private static AudioPlayer instance;

    private AudioPlayer() {
        player = new MediaPlayer();
    }

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }

        return instance;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        player.setOnCompletionListener(completionListener);
    }

    public void setErrorListener(MediaPlayer.OnErrorListener errorListener) {
        player.setOnErrorListener(errorListener);
    }

    public void play(String filePath) {
        try {
            // reset returns the reused player to its idle state, which setDataSource needs when an
            // earlier file was loaded.
            player.reset();
            player.setDataSource(filePath);
            // prepare is synchronous, so getDuration below already gives the file length in
            // milliseconds.
            player.prepare();
            player.start();
            Log.i(TAG, "play： duration=" + player.getDuration());
        } catch (Exception e) {
            Log.e(TAG, "e=" + e.getMessage());
        }
    }

    public void stop() {
        try {
            if (player.isPlaying()) {
                player.reset();
                player.stop();
            }
        } catch (Exception e) {

        }

    }

    public boolean isPlaying() {
        return player.isPlaying();
    }
}
