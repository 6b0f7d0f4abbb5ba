/*
 * Shows a fixed layout with its action-bar title, and both Up and back launch
 * PosicaoIntrumentosActivity before closing this screen.
 */
package com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.zenvalor.agendamusicalccb.Activity.PosicaoIntrumentosActivity;
import com.zenvalor.agendamusicalccb.R;

public class TromboneActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trombone);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Trombone");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item navigates; returning true for all items keeps any from reaching the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent(TromboneActivity.this, PosicaoIntrumentosActivity.class);
            startActivity(intent);
            // Finishes this and the same-affinity activities beneath it, so back from the list
            // screen cannot return to them.
            finishAffinity();

        }
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(TromboneActivity.this, PosicaoIntrumentosActivity.class);
        startActivity(i);
        finish();
    }
}
