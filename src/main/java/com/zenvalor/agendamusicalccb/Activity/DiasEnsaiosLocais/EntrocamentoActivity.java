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

/**
 * Shows the photo of one church location, fetched from storage on every onCreate; both back paths
 * lead to EnsaioLocalActivity.
 */
public class EntrocamentoActivity extends AppCompatActivity {
    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/Igrejas%2Fentroncamento.png?alt=media&token=YOUR_DOWNLOAD_TOKEN"; // URL of image.
    ProgressBar pbar;
    ImageView SetImageViewHolder; // View to set image into.
    Bitmap Imagebitmap; // Image downloaded from the URL.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrocamento);

        // Configuração para o aplicativo ter botão Voltar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Entrocamento");

        SetImageViewHolder = findViewById(R.id.imgEntrocamento);

        pbar = findViewById(R.id.progressBar5);
        // Stays hidden until onPreExecute shows it on the UI thread, which happens as soon as
        // execute starts the download.
        pbar.setVisibility(View.GONE);

        ImageLoaderClass imageLoaderClass = new ImageLoaderClass();
        // Must follow both findViewById calls, because the loader's callbacks use pbar and
        // SetImageViewHolder.
        imageLoaderClass.execute(ImageUrl);
    }

    // Configuração para redirecionar para o EnsaioLocalActivity quando clicar no botão Voltar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

            startActivity(new Intent(EntrocamentoActivity.this, EnsaioLocalActivity.class));
            // Also finishes the activities below this one that share its affinity. The hardware
            // back in onBackPressed only finishes this one.
            finishAffinity();
        }

        return true;
    }
    // FIM - Configuração para redirecionar para o EnsaioLocalActivity quando clicar no botão Voltar

    // Configuração para redirecionar para o EnsaioLocalActivity quando clicar no botão Voltar físico
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, EnsaioLocalActivity.class));
        finish();
    }
    // FIM - Configuração para redirecionar para o EnsaioLocalActivity quando clicar no botão Voltar físico

    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            try {

                URL url = new URL(strings[0]);

                // A malformed URL or a network failure ends in the catch, and undecodable data
                // gives null; either way the field is returned as it stands.
                try (InputStream stream = (InputStream) url.getContent()) {
                    Imagebitmap = BitmapFactory.decodeStream(stream);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {

            // A null bitmap marks a failed load, and the image is then left unchanged.
            if (bitmap != null) {

                SetImageViewHolder.setImageBitmap(bitmap);
            }

            pbar.setVisibility(View.GONE);

        }
    }
}
