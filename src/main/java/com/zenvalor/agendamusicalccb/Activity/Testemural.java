/*
 * Offers two buttons that each open a mural screen, one to register an entry and one to view
 * entries, and finishes itself, so Back from either screen skips this chooser.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zenvalor.agendamusicalccb.R;

public class Testemural extends AppCompatActivity {

    private Button buttonCadastrar;
    private Button buttonVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testemural);

        buttonCadastrar = findViewById(R.id.buttonCadastrar);
        buttonVer = findViewById(R.id.buttonVer);

        buttonCadastrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addMural();
            }
        });

        buttonVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verMural();
            }
        });

    }

    /**
     * Calling finish() right after startActivity takes this chooser off the back stack.
     */
    public void addMural(){
        startActivity(new Intent(Testemural.this, CadastroMuralActivity.class));
        finish();

    }
    public void verMural(){
        startActivity(new Intent(Testemural.this, VerMuralActivity.class));
        finish();
    }
}
