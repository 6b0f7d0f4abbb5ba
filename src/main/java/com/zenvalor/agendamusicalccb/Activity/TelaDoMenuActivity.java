/*
 * Base for static screens: a subclass names only its layout, and onCreate shows it with the Up
 * button enabled.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * A screen that MainActivity's drawer opens: its layout under the title that the manifest gives
 * it. Up and Back return to MainActivity, as in PosicaoIntrumentosActivity, since MainActivity
 * finishes when it opens several of these.
 */
public abstract class TelaDoMenuActivity extends AppCompatActivity {

    /** The screen's layout. */
    protected abstract int layout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout() is called during onCreate, so a subclass must return its id without relying on
        // state that is set later.
        setContentView(layout());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, MainActivity.class));
            // finishAffinity clears the whole task, so after Up the new MainActivity is the only
            // screen. Back keeps the task and finishes just this one.
            finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
