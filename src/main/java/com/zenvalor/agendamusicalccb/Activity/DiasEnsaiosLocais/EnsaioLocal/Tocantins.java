/*
 * Shows buttons for three Tocantins cities; each handler starts that city's screen and then
 * finishes this one, so the city screen takes its place on the back stack. The Araguaina button
 * opens the shared EnsaioLocalActivity rather than a screen of its own. Home and back both lead to
 * MainActivity.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins.Cachoeirinha;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins.Guarai;
import com.zenvalor.agendamusicalccb.Activity.EnsaioLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.R;

public class Tocantins extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tocantins);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Tocantins");

        Button Araguaina = findViewById(R.id.buttonAraguaina);
        Araguaina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tocantins.this, EnsaioLocalActivity.class);
                startActivity(intent);
                // Calling finish right after startActivity removes this screen, so backing out of
                // the city screen does not return here.
                finish();

            }
        });

        Button Cachoeirinha = findViewById(R.id.buttonCachoeirinha);
        Cachoeirinha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Tocantins.this, Cachoeirinha.class);
                startActivity(intent);
                finish();

            }
        });

        Button Guarai = findViewById(R.id.buttonGuaraiii);
        Guarai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarai.class names the imported activity; the Button local with the same name
                // does not affect a class literal.
                Intent intent = new Intent(Tocantins.this, Guarai.class);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so only home has any effect.
        switch (item.getItemId()){
            case android.R.id.home:
                Intent intent= new Intent(this, MainActivity.class);
                startActivity(intent);
                // finishAffinity ends this activity along with those under it in the task that
                // share its affinity.
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back skips the previous screen and always goes to MainActivity.
        Intent intent= new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
