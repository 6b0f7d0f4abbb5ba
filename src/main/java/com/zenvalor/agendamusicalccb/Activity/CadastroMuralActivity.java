/*
 * Collects a title and an optional message and appends them as a new Mural child under the
 * database's addMural node. The save button checks the trimmed title, writes the entry under a
 * generated key, confirms with a toast and clears both fields for the next entry. Back reopens
 * Testemural.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvalor.agendamusicalccb.DAO.ConfiguracaoFirebase;
import com.zenvalor.agendamusicalccb.Entidades.Mural;
import com.zenvalor.agendamusicalccb.R;
import com.google.firebase.database.DatabaseReference;

/**
 * Form that adds a mural entry under "addMural". The title is required, as in AvisosCrud.
 */
public class CadastroMuralActivity extends AppCompatActivity {

    private EditText titulo;
    private EditText mensagem;
    private DatabaseReference firebase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cadastro_mural);

        titulo = findViewById(R.id.editTitulo);
        mensagem = findViewById(R.id.editMensagem);
        // The node is resolved once per screen, and every save appends under it.
        firebase = ConfiguracaoFirebase.getFirebase().child("addMural");

        findViewById(R.id.buttonSalvar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a title made only of spaces counts as empty and is refused
                // below.
                String textoTitulo = titulo.getText().toString().trim();
                if (TextUtils.isEmpty(textoTitulo)) {
                    Toast.makeText(getApplicationContext(), "Digite o título", Toast.LENGTH_SHORT).show();
                } else {
                    Mural mural = new Mural();
                    mural.setTitulo(textoTitulo);
                    // The message is stored trimmed and may be empty, because only the title is
                    // checked.
                    mural.setMensagem(mensagem.getText().toString().trim());
                    // push() gives each entry a new key, so a save never overwrites another.
                    firebase.push().setValue(mural);
                    // Completion of setValue is not awaited, so the toast and the cleared fields
                    // follow at once.
                    Toast.makeText(getApplicationContext(), "Salvo no mural", Toast.LENGTH_SHORT).show();
                    titulo.setText("");
                    mensagem.setText("");
                }
            }
        });
    }

    /**
     * Testemural finishes when it opens this screen, so Back starts it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Testemural.class));
        finish();
    }
}
