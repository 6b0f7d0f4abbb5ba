/*
 * Shows an image for Estreito, fetched from a fixed storage URL by the inner ImageLoaderClass task
 * started in onCreate. onPreExecute shows the progress bar, doInBackground downloads and decodes
 * the image off the main thread into the shared Imagebitmap field, and onPostExecute places it in
 * the ImageView and hides the bar. Back and home both lead to the Maranhao screen.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao;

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

import com.zenvalor.agendamusicalccb.R;

import java.io.InputStream;
import java.net.URL;

public class Estreito extends AppCompatActivity {

    ImageView SetImageViewHolder;
    Bitmap Imagebitmap;
    /**
     * Download address of the image; it is the only argument passed to the loader task.
     */
    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" +
            "estreito.jpg?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estreito);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Estreito");

        SetImageViewHolder = findViewById(R.id.imgEstreito);
        pbar = findViewById(R.id.progressBarEstreito);
        // Hidden at first; the loader's onPreExecute makes it visible once the download begins.
        pbar.setVisibility(View.GONE);

        // execute has to be called from the main thread, and an AsyncTask instance can run only
        // once, so a new instance is created for each onCreate.
        new Estreito.ImageLoaderClass().execute(ImageUrl);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home starts Maranhao, then finishAffinity closes this activity and those beneath
                // it that share its affinity.
                Intent intent= new Intent(this, Maranhao.class);
                startActivity(intent);
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always starts a fresh Maranhao rather than returning to whatever opened this
        // screen.
        Intent intent= new Intent(this, Maranhao.class);
        startActivity(intent);
        finish();
    }

    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... url) {

            try {
                URL imageUrl = new URL(url[0]);

                // try-with-resources closes the stream whether or not decoding succeeds; a result
                // that is not an InputStream throws ClassCastException into the catch below.
                try (InputStream inputStream = (InputStream) imageUrl.getContent()) {

                    // decodeStream returns null when the bytes cannot be decoded as an image.
                    Imagebitmap = BitmapFactory.decodeStream(inputStream);

                }

            } catch (Exception e) {
                // Any failure, such as a malformed URL, a network error or the cast, is only
                // logged, leaving Imagebitmap at its previous value, which is null on the first
                // run.
                e.printStackTrace();
            }

            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A null bitmap leaves the image unchanged; the progress bar is hidden either way.
            if (bitmap != null) {
                SetImageViewHolder.setImageBitmap(bitmap);
            }
            pbar.setVisibility(View.GONE);
        }
    }
}
