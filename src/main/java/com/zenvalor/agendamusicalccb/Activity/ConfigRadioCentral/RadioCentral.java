/*
 * Drives a radio screen: Play and Stop buttons start and stop RadioMediaPlayerService, a seek bar
 * sets the device music-stream volume, and further buttons hand email, phone, website and SMS
 * actions to other apps using values read from Settings. onCreate wires everything in order,
 * getting the AudioManager before binding the seek bar, and starts a background download of an ad
 * banner image into an ImageView. The options menu returns to MainActivity, shows a timed dialog,
 * or sends the user to the home screen. The menu dialog and the Play dialog share one
 * CountDownTimer field, and each timer closes its dialog when it runs out.
 */
package com.zenvalor.agendamusicalccb.Activity.ConfigRadioCentral;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.R;
import com.zenvalor.agendamusicalccb.Radio.RadioMediaPlayerService;
import com.zenvalor.agendamusicalccb.Radio.Settings;

import java.io.InputStream;
import java.net.URL;

public class RadioCentral extends AppCompatActivity {


    private Button stopButton = null;
    private Button playButton = null;
    SeekBar music = null;

    /**
     * Assigned in onCreate; initBar and its listener read it, so it is null until then.
     */
    AudioManager mgr=null;

    /**
     * Holds only the most recently started dismiss timer, because each menu or Play dialog assigns
     * a new one here.
     */
    CountDownTimer count = null;

    Settings settings = new Settings();

    /**
     * Field initializers run in declaration order, so settings is already constructed when this
     * reads the address; placing this above settings would dereference null.
     */
    private final String EMAILADD = settings.getEmailAddress();

    /*
     * Binds the SeekBar to the volume of the given audio stream.
     */
    private void initBar(SeekBar bar, final int stream) {
        // The bar's range is the stream's own volume scale, so each progress step is one volume
        // step; the current level is set before the listener is attached, so this initial
        // setProgress does not write the volume back.
        bar.setMax(mgr.getStreamMaxVolume(stream));
        bar.setProgress(mgr.getStreamVolume(stream));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every progress change, so dragging adjusts the volume continuously;
                // FLAG_PLAY_SOUND asks the system to play a feedback sound at the new level.
                mgr.setStreamVolume(stream, progress, AudioManager.FLAG_PLAY_SOUND);

            }

        });
    }

    /*
     *  This method initializes the contents of the Action Bar.
     *  Add items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate; finishAffinity closes this activity and those
            // below it with the same affinity, leaving the MainActivity started just before.
            case android.R.id.home:
                //start the home activity
                startActivity(new Intent(RadioCentral.this,MainActivity.class));
                //close this activity
                finishAffinity();
                break;

            // Shows a prompt whose positive button calls launchWebcam; if untouched, the timer
            // below closes it.
            case R.id.watch_webcam:
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setTitle("Avalie o Aplicativo")
                        .setMessage("Avalie o aplicativo na Play Store e deixe seu comentário. Deus Abençõe!");

                builder.setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        launchWebcam();
                    }
                });

                builder.setIcon(R.drawable.radio);
                final AlertDialog alert = builder.create();
                alert.show();

                // With an 18750 ms timeout and a 3750 ms interval the empty onTick runs about five
                // times; only onFinish matters, dismissing the dialog about 18.75 s after it is
                // shown.
                final long INTERVAL = 3750;
                final long TIMEOUT 	= 18750;
                count = new CountDownTimer(TIMEOUT, INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        alert.dismiss();
                    }
                };
                count.start();
                break;

            // Starts the launcher's home screen as a new task; this activity is not finished, it
            // only moves to the background.
            case R.id.twitter_sair:
                Toast.makeText(this, "Até Logo!", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
        // Returns true for every item, including ids not handled above, so the selection is always
        // reported as consumed.
        return true;
    }

    /**
     * Goes back to the MainActivity.
     */
    @Override
    public void onBackPressed() {
        // Unlike the Up button, this finishes only this activity, not the activities beneath it.
        Intent mIntent= new Intent(RadioCentral.this, MainActivity.class );
        startActivity(mIntent);

        finish();

    }

    /**
     * Stops the timer of the dialog shown last, which would otherwise dismiss it after its window
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when neither timed dialog was opened during this activity's life.
        if (count != null) {
            count.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_central);


        // The Up arrow's clicks arrive in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Rádio Central CCB");
        // Hardware volume keys on this screen adjust the music stream, the same stream the seek
        // bar controls.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        clickListeners();
        // Must come before initBar, which reads mgr at once.
        mgr=(AudioManager)getSystemService(AUDIO_SERVICE);
        music=findViewById(R.id.music);
        initBar(music,AudioManager.STREAM_MUSIC);
        new DownloadImageTask(findViewById(R.id.adBanner)).execute(settings.getAdBannerURL());
    }


    /**
     * Looks up each button in the layout set by onCreate and attaches its handler, so it must run
     * after setContentView or findViewById finds nothing.
     */
    private void clickListeners() {

        // START THE AUDIO SERVICE
        playButton = findViewById(R.id.PlayCCB);
        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Tells the user the stream is connecting; closed by the timer below with the same
                // 18.75 s timeout as the menu dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(RadioCentral.this)
                        .setTitle("Olá! Estou iniciando a Conexão...")
                        .setMessage("Aguarde só alguns segundos para que a conexão seja estabelecida");

                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                    }
                });

                builder.setIcon(R.drawable.radio);
                final AlertDialog alert = builder.create();
                alert.show();

                final long INTERVAL = 3750;
                final long TIMEOUT 	= 18750;
                count = new CountDownTimer(TIMEOUT, INTERVAL) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        alert.dismiss();
                    }
                };
                count.start();

                // explicitly start audio service class
                Intent i = new Intent(getApplicationContext(), RadioMediaPlayerService.class);

                // The request carries START_PLAY2 set to true; startService delivers it whether or
                // not the service is already running.
                i.putExtra(RadioMediaPlayerService.START_PLAY2, true);
                startService(i);

            }
        });


        // STOP THE AUDIO SERVICE
        stopButton = findViewById(R.id.StopCCB);
        stopButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // explicitly stop audio service class
                Intent i = new Intent(getApplicationContext(), RadioMediaPlayerService.class);

                // Stops the service by component name, the same one Play started; if it is not
                // running the call has no effect.
                stopService(i);

            }
        });

        //EMAIL BUTTON
        Button thatButton = findViewById(R.id.emailBtn);
        thatButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle email;
                // EXTRA_EMAIL takes an array, so the single address is wrapped.
                Email.setType("message/rfc822");
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{EMAILADD});
                // With no matching app the exception is caught and a toast is shown instead.
                try {
                    startActivity(Intent.createChooser(Email, "Enviando email..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(RadioCentral.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //PHONE BUTTON
        Button phoneBtn = findViewById(R.id.phoneBtn);
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(RadioCentral.this);
                alertDialog.setTitle("Deseja Realizar a Ligação?");
                alertDialog.setMessage("Esta chamada pode lhe gerar custos, de acordo com sua operadora telefônica.");
                alertDialog.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The setting string is parsed as the whole call URI with no scheme added,
                        // unlike the SMS button, which prepends sms:.
                        String phnumber = settings.getPhoneNumber();
                        Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(phnumber));

                        // No call without the CALL_PHONE permission
                        if (ActivityCompat.checkSelfPermission(RadioCentral.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            // Without the permission the click just returns; no permission request
                            // or message follows.
                            return;
                        }
                        startActivity(call);
                    }
                });
                // Declining only shows a toast; the dialog closes on its own after any button.
                alertDialog.setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    private Toast toast;

                    private long lastBackPressTime = 0;
                    public void onClick(DialogInterface dialog, int which) {

                        Toast.makeText(RadioCentral.this,"Ok, não realizarei a Ligação.",Toast.LENGTH_LONG).show();

                    }
                });
                alertDialog.show();
            }
        });

        //BROWSER BUTTON
        Button browserBtn = findViewById(R.id.websiteBtn);
        browserBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String url = settings.getWebsiteURL();
                // The parsed URL is opened by whichever app handles ACTION_VIEW for it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }
        });

        //TXT BUTTON
        Button txtBtn = findViewById(R.id.txtBtn);
        txtBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String smsNumber = "" + settings.getSmsNumber();
                // Builds an sms: URI from the configured number; the sms_body extra fills in
                // Agenda as the message text.
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + smsNumber));
                sendIntent.putExtra("sms_body", "Agenda");
                startActivity(sendIntent);
            }
        });
    }

    public void launchWebcam() {
        // Opens the URL from getRadioWebcamURL in an app that can view it; reached from the
        // positive button of the menu dialog.
        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getRadioWebcamURL()));
        startActivity(mIntent);
    }


    public void launchTweet() {
    }

    public void lauchRating() {
    }

    /*******************************************************************
     * The following nested CLASS is used to download a file from
     * a URL and will be set to an  ImageView box...
     ********************************************************************/
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Captured at construction and written only in onPostExecute, which runs on the UI thread.
         */
        ImageView adImage;

        public DownloadImageTask(ImageView adImage) {
            this.adImage = adImage;

        }

        /**
         * Runs on a worker thread; only urls[0] is used, and any failure while opening or reading
         * is logged and yields null.
         */
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap result = null;

            try {
                // try-with-resources closes the stream even if decoding throws; decodeStream
                // returns null for data it cannot decode.
                try (InputStream input = new URL(urldisplay).openStream()) {
                    // Decode Bitmap
                    result = BitmapFactory.decodeStream(input);
                }

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return result;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the ImageView instead of keeping an earlier image.
            adImage.setImageBitmap(result);
        }
    }

}
