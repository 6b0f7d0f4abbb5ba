/*
 * Shows the Maranhão cities; only the Estreito button has a listener, and it starts that screen
 * and then finishes this one. Home and back both lead to EnsaiosLocaisBrasil, home through
 * finishAffinity and back through finish.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.EnsaiosLocaisBrasil;
import com.zenvalor.agendamusicalccb.R;

public class Maranhao extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maranhao);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Maranhão");

        Button Estreito = findViewById(R.id.buttonEstreito);
        Estreito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Estreito.class is the activity in this package; the local Button named Estreito
                // does not shadow a class literal.
                Intent intent = new Intent(Maranhao.this, Estreito.class);
                startActivity(intent);
                // Because this instance is finished, back from Estreito does not land here;
                // Estreito's own back handler starts a new Maranhao instead.
                finish();

            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, consuming those other than home without action.
        switch (item.getItemId()){
            case android.R.id.home:
                Intent intent= new Intent(this, EnsaiosLocaisBrasil.class);
                startActivity(intent);
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent= new Intent(this, EnsaiosLocaisBrasil.class);
        startActivity(intent);
        finish();
    }
}
