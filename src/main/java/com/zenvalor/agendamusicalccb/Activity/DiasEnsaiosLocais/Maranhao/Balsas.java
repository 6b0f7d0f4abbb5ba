/*
 * Displays the fixed activity_balsas layout and has no handlers of its own, so back follows
 * default Android behaviour.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvalor.agendamusicalccb.R;

public class Balsas extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balsas);
    }
}
