/*
 * Shows one place's screen. In onCreate, Picasso loads a picture from a fixed URL into imageView1
 * without blocking the UI thread. Up and back both open EnsaioLocalActivity. Up then also finishes
 * the activities below this one that share its affinity, while back finishes only this one.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Activity.EnsaioLocalActivity;
import com.zenvalor.agendamusicalccb.R;
import com.squareup.picasso.Picasso;

public class MoradaSolActivity extends AppCompatActivity {

    private ImageView imvImagem ;
    private TextView txtUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_morada_sol);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Morada do Sol");

        ImageView imageView = findViewById(R.id.imageView1);

        // Picasso downloads and decodes off the UI thread, and into() sets the result on imageView
        // once it arrives.
        Picasso.with(this)
                .load("https://www.google.com.br/search?q=sem+foto&rlz=1C1CHZL_pt-BRBR702BR702&source=lnms&tbm=isch&sa=X&ved=0ahUKEwi50Y-m9bLWAhVJl5AKHeMwAPkQ_AUICigB&biw=1366&bih=662#imgrc=NJqJxj0M6FRpBM:")
                .into(imageView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(this, EnsaioLocalActivity.class);
            startActivity(intent);
            finishAffinity();

        }
        // Every item is reported as handled.
        return true;
    }

    /**
     * Replaces the default back action by opening EnsaioLocalActivity and finishing this screen.
     */
    @Override
    public void onBackPressed() {


        Intent intent = new Intent(this, EnsaioLocalActivity.class);
        startActivity(intent);
        finish();
    }
}
