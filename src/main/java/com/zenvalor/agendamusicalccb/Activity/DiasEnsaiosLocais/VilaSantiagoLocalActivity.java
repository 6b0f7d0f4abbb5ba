/*
 * Shows an image for Vila Santiago, downloaded from a fixed storage URL by the inner
 * ImageLoaderClass task launched in onCreate. The task shows the progress bar before starting,
 * decodes the image on a background thread into the Imagebitmap field, then sets it on the
 * ImageView and hides the bar on the main thread. Home and back both return to
 * EnsaioLocalActivity.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais;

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

import com.zenvalor.agendamusicalccb.Activity.EnsaioLocalActivity;
import com.zenvalor.agendamusicalccb.R;

import java.io.InputStream;
import java.net.URL;

public class VilaSantiagoLocalActivity extends AppCompatActivity {

    ImageView SetImageViewHolder;
    Bitmap Imagebitmap;
    /**
     * Storage address of the image; it is the only argument the loader receives.
     */
    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Igrejas%2Fvilasantiago.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
    ProgressBar pbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vila_santiago_local);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Vila Santiago");

        SetImageViewHolder = findViewById(R.id.imgVilasantiago);
        pbar = findViewById(R.id.progressBar13);
        // Kept hidden until the loader's onPreExecute shows it at the start of the download.
        pbar.setVisibility(View.GONE);

        // A fresh task is created here because an AsyncTask can be executed only once, and execute
        // must run on the main thread.
        new ImageLoaderClass().execute(ImageUrl);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Home starts EnsaioLocalActivity, then finishAffinity ends this activity and
                // those below it in the task sharing its affinity.
                Intent intent= new Intent(this, EnsaioLocalActivity.class);
                startActivity(intent);
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always starts a new EnsaioLocalActivity and finishes this one, regardless of which
        // screen opened it.
        Intent intent= new Intent(this, EnsaioLocalActivity.class);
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

                // The stream is closed by try-with-resources even if decoding fails; a non-stream
                // result from getContent throws ClassCastException, which the outer catch handles.
                try (InputStream inputStream = (InputStream) imageUrl.getContent()) {

                    // decodeStream yields null for data it cannot decode as an image.
                    Imagebitmap = BitmapFactory.decodeStream(inputStream);

                }

            } catch (Exception e) {
                // Errors are only printed; Imagebitmap keeps its earlier value, null on a first
                // run, which onPostExecute then skips.
                e.printStackTrace();
            }

            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A null bitmap leaves the image as it is; the progress bar is hidden either way.
            if (bitmap != null) {
                SetImageViewHolder.setImageBitmap(bitmap);
            }
            pbar.setVisibility(View.GONE);
        }
    }
}
