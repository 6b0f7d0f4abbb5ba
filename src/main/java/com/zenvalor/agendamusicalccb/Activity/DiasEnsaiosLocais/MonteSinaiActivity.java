/*
 * Shows one place's screen with a picture that is downloaded while the app runs. onCreate binds
 * the views and starts ImageLoaderClass, which fetches and decodes the image on a background
 * thread and then hands it to the ImageView on the UI thread. The ProgressBar is visible only
 * while that task runs. Up and back both open EnsaioLocalActivity, but up also finishes the
 * activities below this one that share its affinity.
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

public class MonteSinaiActivity extends AppCompatActivity {
    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/Igrejas%2Fmontesinai.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";

    ImageView SetImageViewHolder; //ImageView to show the downloaded image.
    ProgressBar pbar; //Progress bar shown while the server's image is being downloaded.

    //Bitmap to hold our image while its parsing from server.
    Bitmap Imagebitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monte_sinai);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Monte Sinai");
        //Binding the views from the layout.
        SetImageViewHolder = findViewById(R.id.imgmonteSinai);
        pbar = findViewById(R.id.progressBar8);
        // Starts hidden. onPreExecute shows it and onPostExecute hides it again.
        pbar.setVisibility(View.GONE);
        //Loading the image and setting to ImageView from server.
        ImageLoaderClass imageLoadertask = new ImageLoaderClass();
        // Must stay after both findViewById calls, because the task's callbacks use pbar and
        // SetImageViewHolder.
        imageLoadertask.execute(ImageUrl);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, EnsaioLocalActivity.class);
            startActivity(intent);
            finishAffinity();

        }
        // Returns true for every item, not only for home.
        return true;
    }

    @Override
    public void onBackPressed() {


        Intent intent = new Intent(this, EnsaioLocalActivity.class);
        startActivity(intent);
        finish();
    }

    // Download Image from server asynchronously using URL.
    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {
                //Bitmap Object containing image
                try (InputStream stream = (InputStream) new URL(args[0]).getContent()) {
                    // A bad URL, a network error, or content that is not an InputStream throws
                    // into the catch below. decodeStream itself returns null for bytes it cannot
                    // decode. The try-with-resources closes the stream in either case.
                    Imagebitmap = BitmapFactory.decodeStream(stream);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when an exception came before the assignment or when the data could not be
            // decoded.
            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap ImageBitmap) {

            // On null, the image set in the layout stays in place.
            if (ImageBitmap != null) {

                //Setting up the downloaded image in ImageView
                SetImageViewHolder.setImageBitmap(ImageBitmap);
            }

            pbar.setVisibility(View.GONE);
        }
    }
}
