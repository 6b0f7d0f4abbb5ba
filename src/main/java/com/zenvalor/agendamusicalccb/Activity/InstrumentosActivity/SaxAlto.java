/*
 * Inflates activity_sax_alto and titles the action bar Sax Alto with Up shown. Up and back each
 * lead to PosicaoIntrumentosActivity.
 */
package com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zenvalor.agendamusicalccb.Activity.PosicaoIntrumentosActivity;
import com.zenvalor.agendamusicalccb.R;

public class SaxAlto extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sax_alto);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Sax Alto");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item counts as handled. Up starts the parent and then finishAffinity ends this
        // activity together with those beneath it that share its affinity.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Intent intent = new Intent(this, PosicaoIntrumentosActivity.class);
                startActivity(intent);
                finishAffinity();
        }

        return true;
    }
    @Override
    public void onBackPressed() {
        // Back differs from Up only in calling finish, which closes just this activity.
        Intent it = new Intent(this, PosicaoIntrumentosActivity.class);
        startActivity(it);
        finish();
    }
}
