/*
 * Shows a list of seventeen church names and opens the screen class at the same position when a
 * row is tapped. The names and the classes live in two parallel arrays: IGREJAS feeds the list
 * through an ArrayAdapter and TELAS supplies the Intent target, so both must keep the same length
 * and order. The action bar shows Up with the title Araguaína. Up clears the task before starting
 * Tocantins, while Back starts it and then finishes only this screen.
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

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.AraguainaSulLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.BairroFatimaActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.BarraGrotaActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.BelaVistaLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.CentralLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.Tocantins;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EntrocamentoActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.ItaipuLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.JKLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.MonteSinaiActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.MoradaSolActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.NoroesteActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.NovaAraguainaActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.SaoMiguelLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.SitioCaracolActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.SonhosDouradosActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.UrbanoLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.VilaSantiagoLocalActivity;
import com.zenvalor.agendamusicalccb.R;

/**
 * Lists the churches of Araguaína. Tapping one opens that church's rehearsal screen; Up and Back
 * return to Tocantins.
 */
public class EnsaioLocalActivity extends AppCompatActivity {

    // Each name is the title that the screen at the same position sets.
    private static final String[] IGREJAS = {"Ensaio Local Ar.Sul", "Bairro de Fátima",
            "Barra da Grota", "Setor Bela Vista", "Ensaio Local Central", "Entrocamento",
            "Itaipú", "Bairro JK", "Monte Sinai", "Morada do Sol", "Ensaio Local Noroeste",
            "Nova Araguaína", "Setor São Miguel", "Ensaio Local Sítio Caracol",
            "Sonhos Dourados", "Setor Urbano", "Vila Santiago"};

    /**
     * Indexed by the tapped row, so position 4 gives CentralLocalActivity for "Ensaio Local
     * Central". A class missing or out of order here opens the wrong screen or throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] TELAS = {AraguainaSulLocalActivity.class,
            BairroFatimaActivity.class, BarraGrotaActivity.class, BelaVistaLocalActivity.class,
            CentralLocalActivity.class, EntrocamentoActivity.class, ItaipuLocalActivity.class,
            JKLocalActivity.class, MonteSinaiActivity.class, MoradaSolActivity.class,
            NoroesteActivity.class, NovaAraguainaActivity.class, SaoMiguelLocalActivity.class,
            SitioCaracolActivity.class, SonhosDouradosActivity.class, UrbanoLocalActivity.class,
            VilaSantiagoLocalActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensaio_local);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Araguaína");

        ListView lista = findViewById(R.id.listEnsaioLocal);
        // Each row inflates list_ensaio_local and puts the name into its ensaio_name TextView. The
        // adapter reads IGREJAS directly, so the rows follow its order.
        lista.setAdapter(new ArrayAdapter<>(this, R.layout.list_ensaio_local, R.id.ensaio_name, IGREJAS));
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the row's index in IGREJAS and also in TELAS. This screen is not
                // finished here, so it stays open underneath the church screen.
                startActivity(new Intent(EnsaioLocalActivity.this, TELAS[position]));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            startActivity(new Intent(this, Tocantins.class));
            // finishAffinity closes this screen and every activity below it in the task, so
            // Tocantins is left as the only screen.
            finishAffinity();
        }
        // Every menu item is reported as handled, not only Up, so none reaches the superclass.
        return true;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Tocantins.class));
        // Only this screen finishes. Whatever is below it in the task stays, with the new
        // Tocantins on top.
        finish();
    }
}
