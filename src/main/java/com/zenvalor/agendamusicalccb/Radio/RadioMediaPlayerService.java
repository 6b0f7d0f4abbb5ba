/*
 * Runs a MediaPlayer for the radio stream inside a started service. No binding is offered.
 */
package com.zenvalor.agendamusicalccb.Radio;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays the radio stream of Settings while it runs. RadioCentral starts it with the boolean extra
 * START_PLAY2 set to true and stops it with stopService, which releases the player.
 */
public class RadioMediaPlayerService extends Service {

    public static final String START_PLAY2 = "START_PLAY2";

    Settings settings = new Settings();
    MediaPlayer player;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start command plays only when the extra is true and no player exists yet. Repeated
        // starts therefore never create a second player, and a null intent does nothing.
        if (intent != null && intent.getBooleanExtra(START_PLAY2, false) && player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // prepareAsync returns at once, and playback begins here once the stream is
                    // ready.
                    mp.start();
                }
            });
            try {
                player.setDataSource(settings.getRadioStreamURL());
                player.prepareAsync();
            } catch (IOException e) {
                Log.e("RADIO", "Stream unavailable", e);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            // stop is skipped when the player is not playing. release runs in either case, and the
            // field is cleared.
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
