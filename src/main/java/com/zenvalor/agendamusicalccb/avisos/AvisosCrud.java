/*
 * Lets a user write, edit, delete and search notices stored under avisosADM in the Firebase
 * Realtime Database, listing them through AvisosAdapter. dataArrayList is the one list the adapter
 * draws. A child listener appends each child to it, a value listener rebuilds it from the full
 * snapshot on every change, a search replaces it with the matches, and the dialog buttons edit it
 * in place, each followed by notifyDataSetChanged. Item clicks open a dialog whose update and
 * delete buttons act on the entry at posicaoSelecionada, and onDestroy detaches both listeners
 * attached in onCreate.
 */
package com.zenvalor.agendamusicalccb.avisos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class AvisosCrud extends AppCompatActivity {

    EditText txtSearch;
    EditText txtTitulo, txtAvisos;
    DatabaseReference databaseReference;
    String tituloTexto, avisoTexto, key;
    FirebaseDatabase firebaseDatabase;
    Avisos avisoAtual;
    ArrayList<Avisos> dataArrayList;
    AvisosAdapter customAdapter;
    ListView listView;
    ChildEventListener childEventListener;
    ValueEventListener valueEventListener;

    LayoutInflater inflater;

    int count = 0;
    int posicaoSelecionada;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avisos_crud);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Digitar Avisos");

        firebaseDatabase = FirebaseDatabase.getInstance();
        // All reads and writes in this activity go through this avisosADM reference.
        databaseReference = firebaseDatabase.getReference().child("avisosADM");

        key = databaseReference.push().getKey();

        txtTitulo = findViewById(R.id.idtitulo);
        txtAvisos = findViewById(R.id.idAssunto);
        listView = findViewById(R.id.listaAvisos);

        // Saves a new notice: a title that is empty after trimming shows a toast and writes
        // nothing, while an empty text is allowed.
        findViewById(R.id.salvar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    tituloTexto = txtTitulo.getText().toString().trim();
                    if (TextUtils.isEmpty(tituloTexto)) {
                        Toast.makeText(getApplicationContext(), "Please Enter Name", Toast.LENGTH_SHORT).show();
                    } else {
                        avisoTexto = txtAvisos.getText().toString().trim();
                        // push().getKey() generates a new child key on the device, so each save
                        // creates a separate entry rather than overwriting one.
                        avisoAtual = new Avisos(databaseReference.push().getKey(),tituloTexto, avisoTexto);
                        // The entry is stored under the same key it carries in its key field,
                        // which update and delete later use to address it.
                        databaseReference.child(avisoAtual.getKey()).setValue(avisoAtual);
                        Toast.makeText(getApplicationContext(), "Submitted", Toast.LENGTH_SHORT).show();
                        // The fields are cleared once the write is issued; the list refreshes
                        // through the database listeners, not here.
                        txtTitulo.setText("");
                        txtAvisos.setText("");
                    }
                } catch (Exception e) {
                    // Any exception from the block is shown to the user as its toString text.
                    Toast.makeText(AvisosCrud.this.getApplicationContext(), "" + e, Toast.LENGTH_SHORT).show();
                }

            }
        });

        dataArrayList = new ArrayList<>();
        // The adapter keeps this same list, so later changes to dataArrayList show after
        // notifyDataSetChanged.
        customAdapter = new AvisosAdapter(AvisosCrud.this, dataArrayList);
        listView.setAdapter(customAdapter);

        // onChildAdded runs once for each existing child when attached and again for each child
        // added later, appending it; the other callbacks do nothing.
        childEventListener = databaseReference.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                Avisos avisos = dataSnapshot.getValue(Avisos.class);

                dataArrayList.add(avisos);

                customAdapter.notifyDataSetChanged();
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The dialog layout is inflated fresh on each click, so its buttons are bound to
                // this click only.
                View mView = inflater.from(getApplicationContext()).inflate(R.layout.alert_avisos, null);

                // Stored in a field because the update and delete handlers below run later and
                // read it from there.
                posicaoSelecionada = position;

                final EditText updtitulo = mView.findViewById(R.id.atualizatTitulo);
                final EditText updtaviso = mView.findViewById(R.id.atualizarAviso);

                final AlertDialog.Builder builder = new AlertDialog.Builder(AvisosCrud.this).setView(mView);
                final AlertDialog alert = builder.create();

                mView.findViewById(R.id.idatualizar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rebuilds the notice with the selected entry's key and the edited fields,
                        // so setValue overwrites that same child instead of creating a new one.
                        Avisos avisos = new Avisos(dataArrayList.get(posicaoSelecionada).getKey(), updtitulo.getText().toString().trim(),updtaviso.getText().toString().trim());
                        databaseReference.child(dataArrayList.get(posicaoSelecionada).getKey()).setValue(avisos);
                        // Removing and then inserting at the same index replaces the row in place
                        // and keeps the list order; the dialog stays open.
                        dataArrayList.remove(posicaoSelecionada);
                        dataArrayList.add(posicaoSelecionada, avisos);

                        customAdapter.notifyDataSetChanged();
                    }
                });
                mView.findViewById(R.id.idapagar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A successful delete sets posicaoSelecionada to -1, and this branch
                        // reports that value instead of indexing the list with it.
                        if (posicaoSelecionada == -1) {
                            Toast.makeText(getApplicationContext(), "There is no data to delete", Toast.LENGTH_SHORT).show();
                        } else {
                            // The child is removed by its key in the database, and the local entry
                            // at the same position is dropped so the row disappears at once.
                            databaseReference.child(dataArrayList.get(posicaoSelecionada).getKey()).removeValue();
                            dataArrayList.remove(posicaoSelecionada);
                            customAdapter.notifyDataSetChanged();
                            alert.cancel();
                            posicaoSelecionada = -1;
                        }
                    }
                });

                // The dialog opens filled with the selected notice, so an update with untouched
                // fields writes the same values back.
                updtitulo.setText(dataArrayList.get(posicaoSelecionada).getTitulo());
                updtaviso.setText(dataArrayList.get(posicaoSelecionada).getAviso());

                // A failure to show the dialog is only logged.
                try {
                    alert.show();

                } catch (Exception e) {

                    Log.d("show", "onItemClick: " + e);
                }
            }
        });

        txtSearch = findViewById(R.id.search2);

        // Searches by exact title with a single read: only children whose titulo equals the
        // trimmed input match, e.g. "Ensaio" but not "ensaio" or "Ensaio geral".
        findViewById(R.id.btn_search2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the tituloTexto field, which the save handler also writes.
                tituloTexto = txtSearch.getText().toString().trim();
                Query query = databaseReference.orderByChild("titulo").equalTo(tituloTexto);
                query.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Counts this search's matches, which mostrarBusca() reads.
                        count = 0;
                        // The list then holds every match, and is empty when nothing matches.
                        dataArrayList.clear();

                        for (DataSnapshot avisoSnapshot : dataSnapshot.getChildren()) {
                            avisoAtual = avisoSnapshot.getValue(Avisos.class);
                            count++;
                            dataArrayList.add(avisoAtual);
                            Log.d("log", "onDataChange: " + avisoSnapshot.child("titulo").getValue());
                        }
                        // mostrarBusca runs only after the loop, so count holds this search's full
                        // total when it is checked.
                        mostrarBusca();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        });
        realtimeUpdate();
    }

    /**
     * Attaches a listener that stays active until onDestroy and rebuilds the whole list from the
     * full snapshot on every change under "avisosADM".
     */
    public void realtimeUpdate() {
        // This listener and the child listener from onCreate both write into dataArrayList.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first makes the list equal the snapshot instead of growing it; this
                // also replaces any search results with every notice.
                dataArrayList.clear();

                for (DataSnapshot avisoSnapshot : dataSnapshot.getChildren()) {
                    avisoAtual = avisoSnapshot.getValue(Avisos.class);
                    dataArrayList.add(avisoAtual);
                }
                customAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    /**
     * On a search result, replaces the list's adapter with a new one over the same list and shows
     * it. If the search matched nothing, hides the list instead.
     */
    public void mostrarBusca() {
        if (count != 0) {
            // The new adapter is built on the application context over the same list, and
            // customAdapter now refers to it, so later notifyDataSetChanged calls reach this one.
            customAdapter = new AvisosAdapter(getApplicationContext(), dataArrayList);
            listView.setAdapter(customAdapter);
            listView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getApplicationContext(), "There is no data to show", Toast.LENGTH_SHORT).show();
            // Only a later search with matches makes the list visible again; realtimeUpdate
            // refreshes the data but does not change visibility.
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up opens MainActivity, and finishAffinity finishes this activity along with those below
        // it in the task that share its affinity; true is returned for every item.
        if (id == android.R.id.home) {
            startActivity(new Intent(AvisosCrud.this, MainActivity.class));
            AvisosCrud.this.finishAffinity();

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MainActivity before finishing this one, instead of returning to
        // whatever was below it.
        startActivity(new Intent(AvisosCrud.this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners attached in onCreate are removed so they stop changing the list once the
        // activity is gone.
        databaseReference.removeEventListener(childEventListener);
        databaseReference.removeEventListener(valueEventListener);
    }
}
