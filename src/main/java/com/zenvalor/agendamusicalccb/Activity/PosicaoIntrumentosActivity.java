/*
 * Shows a fixed list of orchestral instruments and opens a separate detail screen for the one
 * tapped. The position of the tap picks the target activity through a switch, so the order of the
 * names array and the case numbers must stay in step. Both the back key and the up arrow start
 * MainActivity again, because MainActivity finishes itself when it opens this screen. The up arrow
 * also closes the activities below this one with finishAffinity.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarinetaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarineteAltoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarineteBaixo;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.CorneInglesActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.Eufonio;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.FagoteActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.FlautaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.Flugelhorn;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.OboeActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.OboeAmoreActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxAlto;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxBaritonoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxSoprano;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxTenorActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TromboneActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TrompaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TrompeteActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TubaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolinoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolonceloActivity;
import com.zenvalor.agendamusicalccb.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PosicaoIntrumentosActivity extends AppCompatActivity  {
    private ListView listaPosicao;
    /**
     * Adapter over the plain names array; rows hold only display text, and the tapped position is
     * all the click handler uses.
     */
    ArrayAdapter<String> adapter;
    ArrayList<HashMap<String, String>> productList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_posicao_intrumentos);

        // Assumes the theme supplies an action bar; clicks on the up arrow reach
        // onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Lista Instrumental");

        // Index i here is handled by case i below. For example, "Clarinete" at index 7 opens
        // ClarinetaActivity. Inserting or reordering a name means renumbering the cases.
        String[] values = {"Violino", "Viola", "Violoncelo",
                "Flauta Transversal", "Oboé", "Oboé D'Amore",
                "Corne Inglês", "Clarinete", "Clarone Alto",
                "Clarone Baixo", "Fagote", "Saxofone Soprano",
                "Saxofone Alto", "Saxofone Tenor", "Saxofone Barítono",
                "Trompete/Cornet", "Flugelhorn", "Trompa",
                "Trombone/Trombonito", "Eufônio", "Tuba Sinfônica"
        };

        listaPosicao = findViewById(R.id.listPsosicao);
        // Each row inflates list_instrumento, and the name is written into its instrumento_name
        // text view.
        adapter = new ArrayAdapter<>(this,R.layout.list_instrumento,R.id.instrumento_name, values);
        listaPosicao.setAdapter(adapter);

        listaPosicao.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                Intent it = new Intent();

                // Cases 0 to 20 cover all 21 names; the default branch is reached only if the list
                // grows without a matching case.
                switch (position) {

                    case 0:
                        it = new Intent(PosicaoIntrumentosActivity.this, ViolinoActivity.class);
                        break;

                    case 1:
                        it = new Intent(PosicaoIntrumentosActivity.this, ViolaActivity.class);
                        break;

                    case 2:
                        it = new Intent(PosicaoIntrumentosActivity.this, ViolonceloActivity.class);
                        break;

                    case 3:
                        it = new Intent(PosicaoIntrumentosActivity.this, FlautaActivity.class);
                        break;

                    case 4:
                        it = new Intent(PosicaoIntrumentosActivity.this, OboeActivity.class);
                        break;

                    case 5:
                        it = new Intent(PosicaoIntrumentosActivity.this, OboeAmoreActivity.class);
                        break;

                    case 6:
                        it = new Intent(PosicaoIntrumentosActivity.this, CorneInglesActivity.class);
                        break;

                    case 7:
                        it = new Intent(PosicaoIntrumentosActivity.this, ClarinetaActivity.class);
                        break;

                    case 8:
                        it = new Intent(PosicaoIntrumentosActivity.this, ClarineteAltoActivity.class);
                        break;

                    case 9:
                        it = new Intent(PosicaoIntrumentosActivity.this, ClarineteBaixo.class);
                        break;

                    case 10:
                        it = new Intent(PosicaoIntrumentosActivity.this, FagoteActivity.class);
                        break;

                    case 11:
                        it = new Intent(PosicaoIntrumentosActivity.this, SaxSoprano.class);
                        break;

                    case 12:
                        it = new Intent(PosicaoIntrumentosActivity.this, SaxAlto.class);
                        break;

                    case 13:
                        it = new Intent(PosicaoIntrumentosActivity.this, SaxTenorActivity.class);
                        break;

                    case 14:
                        it = new Intent(PosicaoIntrumentosActivity.this, SaxBaritonoActivity.class);
                        break;

                    case 15:
                        it = new Intent(PosicaoIntrumentosActivity.this, TrompeteActivity.class);
                        break;

                    case 16:
                        it = new Intent(PosicaoIntrumentosActivity.this, Flugelhorn.class);
                        break;

                    case 17:
                        it = new Intent(PosicaoIntrumentosActivity.this, TrompaActivity.class);
                        break;

                    case 18:
                        it = new Intent(PosicaoIntrumentosActivity.this, TromboneActivity.class);
                        break;

                    case 19:
                        it = new Intent(PosicaoIntrumentosActivity.this, Eufonio.class);
                        break;

                    case 20:
                        it = new Intent(PosicaoIntrumentosActivity.this, TubaActivity.class);
                        break;

                    default:
                        break;


                }

                // Launches the chosen screen while this one stays on the stack, so Back from a
                // detail screen returns here.
                startActivity(it);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Up restarts MainActivity; finishAffinity then closes this activity and those below it in
        // the task, leaving the new MainActivity on top.
        if (id == android.R.id.home) {

            startActivity(new Intent(this, MainActivity.class));
            finishAffinity();
        }

        // Every menu item is reported as handled.
        return true;
    }

    /**
     * Back reopens MainActivity rather than returning to it, since the home screen finished itself
     * when it launched this list; finish() then removes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

}
