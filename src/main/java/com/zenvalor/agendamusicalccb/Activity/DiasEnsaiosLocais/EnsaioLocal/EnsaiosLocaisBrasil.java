/*
 * Lets the user pick a state from a spinner and open that state's screen, and also offers direct
 * buttons to two city screens plus a button that shows a timed notice. The spinner listener stores
 * the chosen label in SpinnerValue, and the GOTO handler switches on that stored label to choose
 * the activity to start, so the labels in SPINNERVALUES and the switch cases must stay identical.
 * The notice dialog is closed by a CountDownTimer held in contador, which onDestroy cancels. The
 * action bar home item and the back key both lead to MainActivity.
 */
package com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao.Estreito;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao.Maranhao;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins.Guarai;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.R;

public class EnsaiosLocaisBrasil extends AppCompatActivity {

    Spinner spinner;
    Button GOTO;
    /**
     * Spinner labels, shown in this order; each one also serves as a case label in the GOTO
     * switch, so renaming one here without changing the switch makes that choice do nothing.
     */
    String[] SPINNERVALUES = {"Maranhão", "Tocantins"};

    /**
     * Label most recently reported by the spinner listener; GOTO reads this stored value rather
     * than querying the spinner again.
     */
    String SpinnerValue;

    Intent intent;

    /**
     * Kept as a field rather than a local so onDestroy can reach the timer; each click on the
     * notice button assigns a new timer here.
     */
    CountDownTimer contador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ensaios_brasil);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Estados");

        Button button = findViewById(R.id.buttonColinas);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(EnsaiosLocaisBrasil.this)
                        .setTitle("Em Breve!")
                        .setMessage("Próxima atualização estará dispónivel. Deus Abençõe!");
                builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setIcon(R.drawable.playstores);
                final AlertDialog dialog = builder.create();
                dialog.show();
                // The timer runs 18750 ms with a 3750 ms interval, so onTick fires about five
                // times and is ignored; only onFinish acts, dismissing the dialog about 18.75
                // seconds after it was shown.
                contador = new CountDownTimer(18750, 3750) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        // stop AlertDialog
                        dialog.dismiss();
                    }
                }.start();


            }
        });

        Button Guarai = findViewById(R.id.buttonGuarai);
        Guarai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnsaiosLocaisBrasil.this, Guarai.class);
                startActivity(intent);
            }
        });

        Button buttonEstreito = findViewById(R.id.buttonEstreito);
        buttonEstreito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnsaiosLocaisBrasil.this, Estreito.class);
                startActivity(intent);
            }
        });

        spinner = findViewById(R.id.spinnerSup);
        GOTO = findViewById(R.id.button1);

        // With no separate dropdown resource set, simple_list_item_1 serves as the row layout for
        // both the closed spinner and its dropdown list.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, SPINNERVALUES);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the label back from the spinner instead of indexing SPINNERVALUES with
                // position; with this adapter both give the same string.
                SpinnerValue = spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        GOTO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value that matches neither case leaves the switch without starting any screen.
                switch (SpinnerValue){
                case "Maranhão":
                intent = new Intent(EnsaiosLocaisBrasil.this, Maranhao.class);
                startActivity(intent);
                break;
                case "Tocantins":
                    // Resolves to the Tocantins activity in this same package.
                    intent = new Intent(EnsaiosLocaisBrasil.this, Tocantins.class);
                startActivity(intent);
                break;

            }
            }
            });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True is returned for every item, so any item other than home is consumed with no action.
        switch (item.getItemId()){
            case android.R.id.home:
                // After MainActivity is started, finishAffinity closes this activity and the ones
                // below it in the task that share its affinity.
                Intent intent= new Intent(this, MainActivity.class);
                startActivity(intent);
                finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back ignores whichever screen opened this one; it always starts MainActivity and then
        // finishes this activity.
        Intent intent= new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /** A timer left running would dismiss a dialog whose window is already gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contador != null) {
            contador.cancel();
        }
    }
}
