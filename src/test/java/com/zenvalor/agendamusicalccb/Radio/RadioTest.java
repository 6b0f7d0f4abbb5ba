/*
 * Tests the radio screen RadioCentral and the service that plays its stream, under Robolectric.
 * Play shows a connection dialog and starts RadioMediaPlayerService with the START_PLAY2 extra
 * set. The service then plays from the stream address in Settings, and destroying the service
 * releases its player. Other tests cover the volume bar, the downloaded banner, the contact
 * buttons, the permission-guarded call, rating and the way home. Expected addresses come from the
 * same Settings object, so the tests hold no copies of them.
 */
package com.zenvalor.agendamusicalccb.Radio;

import static com.zenvalor.agendamusicalccb.MainActivityTest.assertVolta;
import static com.zenvalor.agendamusicalccb.MainActivityTest.clicar;
import static com.zenvalor.agendamusicalccb.MainActivityTest.dialogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Activity.ConfigRadioCentral.RadioCentral;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.Armazenamento;
import com.zenvalor.agendamusicalccb.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /**
     * The source of the stream, email, website, SMS and store values the assertions expect.
     */
    private final Settings settings = new Settings();
    private RadioCentral radio;

    @Before
    public void preparar() throws Exception {
        // 12 is the width the banner picture must have in bannerShowsTheDownloadedPicture.
        Armazenamento.preparar(12, 3);
        // The device's player: it knows the stream by its address and never connects to it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(settings.getRadioStreamURL()),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The screen starts only after storage and the media info are ready, so its setup can load
        // the banner.
        radio = Robolectric.buildActivity(RadioCentral.class).setup().get();
    }

    private Intent proximo() {
        // Pops the next activity the radio screen started, or returns null if it started none.
        return shadowOf(radio).getNextStartedActivity();
    }

    private static ShadowMediaPlayer sombra(MediaPlayer player) {
        // Shadow.extract reaches Robolectric's ShadowMediaPlayer, which exposes the data source
        // and state that the real player hides.
        return Shadow.extract(player);
    }

    @Test
    public void playStartsTheServiceThatPlaysTheStreamAndStopReleasesIt() {
        radio.findViewById(R.id.PlayCCB).performClick();
        // The title view is found by the appcompat alertTitle id, because AlertDialog has no
        // getter for its title text.
        TextView titulo = dialogo().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Olá! Estou iniciando a Conexão...", titulo.getText().toString());
        Intent iniciar = shadowOf(radio).getNextStartedService();
        assertEquals(RadioMediaPlayerService.class.getName(), iniciar.getComponent().getClassName());
        // The boolean extra tells the service to play; withoutThePlayExtraNothingPlays shows that
        // false leaves it idle.
        assertTrue(iniciar.getBooleanExtra(RadioMediaPlayerService.START_PLAY2, false));

        // The service is built by hand from the captured intent; startCommand(0, 1) passes flags 0
        // and start id 1 to onStartCommand.
        ServiceController<RadioMediaPlayerService> servico =
                Robolectric.buildService(RadioMediaPlayerService.class, iniciar).create().startCommand(0, 1);
        // Idling runs the player callbacks the service posted, such as preparation, before the
        // player is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        MediaPlayer player = servico.get().player;
        assertEquals(DataSource.toDataSource(settings.getRadioStreamURL()), sombra(player).getDataSource());
        assertTrue(player.isPlaying());

        // Stop only asks for the service to stop, so the test destroys it itself to run the
        // release.
        radio.findViewById(R.id.StopCCB).performClick();
        Intent parar = shadowOf(radio).getNextStoppedService();
        assertEquals(RadioMediaPlayerService.class.getName(), parar.getComponent().getClassName());
        servico.destroy();
        // END is the state a MediaPlayer enters after release, so onDestroy must release the
        // player.
        assertEquals(ShadowMediaPlayer.State.END, sombra(player).getState());
    }

    @Test
    public void withoutThePlayExtraNothingPlays() {
        Intent intent = new Intent(radio, RadioMediaPlayerService.class);
        intent.putExtra(RadioMediaPlayerService.START_PLAY2, false);
        RadioMediaPlayerService servico = Robolectric.buildService(RadioMediaPlayerService.class, intent)
                .create().startCommand(0, 1).get();
        // With the extra set to false no player is created, so the field stays null.
        assertNull(servico.player);
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        SeekBar barra = radio.findViewById(R.id.music);
        AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
        // The bar's maximum equals the music stream's maximum, so progress maps one to one onto
        // the volume index: progress 3 gives volume 3.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), barra.getMax());
        barra.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void bannerShowsTheDownloadedPicture() {
        ImageView banner = radio.findViewById(R.id.adBanner);
        // A width of 12 matches preparar(12, 3), so the banner shows the picture that storage
        // returned.
        assertEquals(12, ((BitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void contactButtons() {
        radio.findViewById(R.id.emailBtn).performClick();
        Intent escolha = proximo();
        // Email goes through a chooser, and the ACTION_SEND intent inside it must have the
        // Settings address as its first recipient.
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(settings.getEmailAddress(), email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        radio.findViewById(R.id.websiteBtn).performClick();
        Intent site = proximo();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(settings.getWebsiteURL(), site.getDataString());

        radio.findViewById(R.id.txtBtn).performClick();
        Intent sms = proximo();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:" + settings.getSmsNumber(), sms.getDataString());
        // The text message opens with the body Agenda in the sms_body extra.
        assertEquals("Agenda", sms.getStringExtra("sms_body"));
    }

    @Test
    public void phoneCallAsksAndNeedsThePermission() {
        radio.findViewById(R.id.phoneBtn).performClick();
        // Declining shows a toast and starts nothing.
        clicar(dialogo(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Ok, não realizarei a Ligação.", ShadowToast.getTextOfLatestToast());
        assertNull(proximo());

        radio.findViewById(R.id.phoneBtn).performClick();
        clicar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        // Accepting without the CALL_PHONE permission still starts nothing, so the permission is
        // checked before the call is placed.
        assertNull(proximo());

        // Once the permission is granted, accepting places a direct ACTION_CALL to the fixed tel:
        // address below.
        shadowOf(radio.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        radio.findViewById(R.id.phoneBtn).performClick();
        clicar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        Intent chamada = proximo();
        assertEquals(Intent.ACTION_CALL, chamada.getAction());
        assertEquals("tel:02100000000000", chamada.getDataString());
    }

    @Test
    public void ratingOpensTheStore() {
        // The rating item is passed straight to the menu handler, as in the home screen test.
        radio.onOptionsItemSelected(new RoboMenuItem(R.id.watch_webcam));
        AlertDialog avaliar = dialogo();
        clicar(avaliar, DialogInterface.BUTTON_POSITIVE);
        Intent loja = proximo();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals(settings.getRadioWebcamURL(), loja.getDataString());
        // Accepting also dismisses the rating dialog.
        assertFalse(avaliar.isShowing());
    }

    @Test
    public void upAndBackLeadHome() {
        // Up and Back on the radio screen both lead to MainActivity.
        assertVolta(RadioCentral.class, MainActivity.class);
    }
}
