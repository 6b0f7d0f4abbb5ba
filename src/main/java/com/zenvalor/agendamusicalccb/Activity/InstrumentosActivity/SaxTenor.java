/*
 * Hosts an instrument screen whose Up button and back key both lead to PosicaoIntrumentosActivity,
 * plus an inner AsyncTask that fetches a bitmap from a URL off the main thread, showing pbar
 * during the download and placing the result in SetImageViewHolder.
 */
package com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity;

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

import com.zenvalor.agendamusicalccb.Activity.PosicaoIntrumentosActivity;
import com.zenvalor.agendamusicalccb.R;

import java.io.InputStream;
import java.net.URL;

public class SaxTenor extends AppCompatActivity {
    String ImageUrl = "";

    ImageView SetImageViewHolder;
    ProgressBar pbar;
    /**
     * Set on the background thread and returned as the task result, so a failed download returns
     * the bitmap from an earlier run, or null on the first.
     */
    Bitmap Imagebitmap;




    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {

                URL url = new URL(strings[0]);
                // try-with-resources closes the stream even when decoding throws; a non-stream
                // content object fails the cast and lands in the catch below.
                try (InputStream stream = (InputStream) url.getContent()) {
                    Imagebitmap = BitmapFactory.decodeStream(stream);
                }

            }catch (Exception e){
                // Any failure, from a malformed URL to network or decode errors, is only logged,
                // and the task still returns normally.
                e.printStackTrace();
            }
            return Imagebitmap;

        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // On a null result the image is left unchanged; the progress bar is hidden either way.
            if (bitmap != null)
            {
                SetImageViewHolder.setImageBitmap(bitmap);

            }

            pbar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sax_alto);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Sax Alto");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home (Up) item navigates; every item returns true, so none reaches the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(SaxTenor.this, PosicaoIntrumentosActivity.class);
            startActivity(intent);
            // Closes this activity and those beneath it in the task that share its affinity,
            // leaving only the newly started list screen.
            finishAffinity();

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(SaxTenor.this, PosicaoIntrumentosActivity.class);
        startActivity(i);
        finish();
    }
}
