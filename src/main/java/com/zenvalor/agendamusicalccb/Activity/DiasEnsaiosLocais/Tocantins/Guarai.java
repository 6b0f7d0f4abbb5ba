/*
 * Screen titled Guaraí that downloads a single image on a background thread and displays it.
 * onCreate binds the ImageView and ProgressBar, hides the bar, and launches the inner AsyncTask
 * with ImageUrl. The task shows the bar before work starts and hides it when a result comes back.
 * Both Up and back start the Tocantins activity instead of just popping this one.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.Tocantins;
import com.zenvalor.agendamusicalccb.R;

import java.io.InputStream;
import java.net.URL;

public class Guarai extends AppCompatActivity {

    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/guarai.jpeg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    /**
     * Written by the worker thread in doInBackground and returned from there. If decoding never
     * succeeds, the value stays null for this activity instance.
     */
    Bitmap Imagebitmap;
    ImageView SetImageViewHolder;
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guarai);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Guaraí");

        SetImageViewHolder = findViewById(R.id.imgGuarai);
        pbar = findViewById(R.id.progressBarGuarai);

        pbar.setVisibility(View.GONE);
        // onPreExecute runs inside this call on the UI thread, so pbar must already be assigned by
        // this point.
        new ImageLoaderClass().execute(ImageUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled. Only Up acts: it starts Tocantins, then
        // finishAffinity removes this activity and those beneath it in the task with the same
        // affinity.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent intent = new Intent(this, Tocantins.class);
                startActivity(intent);
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Unlike Up, this finishes just the current activity after starting Tocantins.
        Intent it = new Intent(this, Tocantins.class);
        startActivity(it);
        finish();
    }

    // Downloads the image in the background and shows it once loaded
    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap>
    {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            pbar.setVisibility(View.VISIBLE);

        }

        @Override
        protected Bitmap doInBackground(String... args) {

            try {

                // Any exception, including a ClassCastException from the cast, is caught and
                // printed below. The stream is closed automatically after decodeStream, which
                // returns null when the bytes are not a decodable image.
                try (InputStream stream = (InputStream) new URL(args[0]).getContent()) {
                    Imagebitmap = BitmapFactory.decodeStream(stream);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap img) {

            // A null result leaves the image view unchanged; the progress bar is hidden either way.
            if(img != null){

                SetImageViewHolder.setImageBitmap(img);
            }

            pbar.setVisibility(View.GONE);
        }
    }
}
