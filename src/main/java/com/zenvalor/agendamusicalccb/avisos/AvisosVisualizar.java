/*
 * Shows the notices stored under avisosADM read-only, listing them through AvisosAdapter. A child
 * listener appends each notice to the list the adapter holds and redraws. Changes and removals are
 * ignored, so only additions show while the screen is open. The listener is detached in onDestroy.
 */
package com.zenvalor.agendamusicalccb.avisos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.R;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

public class AvisosVisualizar extends AppCompatActivity {

    DatabaseReference databaseReference;
    String key;
    FirebaseDatabase firebaseDatabase;
    ArrayList<Avisos> dataArrayList;
    AvisosAdapter customAdapter;
    ListView listView;
    ChildEventListener childEventListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avisos_visualizar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Avisos");

        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference().child("avisosADM");

        key = databaseReference.push().getKey();

        listView = findViewById(R.id.listaAvisos2);
        // The adapter keeps this same list, so appending to it and notifying the adapter redraws
        // the rows.
        dataArrayList = new ArrayList<>();
        customAdapter = new AvisosAdapter(AvisosVisualizar.this, dataArrayList);
        listView.setAdapter(customAdapter);

        // Runs once per existing child on attach and again for each new one, so the list fills
        // without a separate first read.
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
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up opens MainActivity, and finishAffinity finishes this activity with those below it
        // that share its affinity; every item returns true.
        if (id == android.R.id.home) {
            startActivity(new Intent(AvisosVisualizar.this, MainActivity.class));
            AvisosVisualizar.this.finishAffinity();

        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back starts a new MainActivity and then finishes this one.
        startActivity(new Intent(AvisosVisualizar.this, MainActivity.class));
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so it no longer appends to the list once the activity is
        // destroyed.
        databaseReference.removeEventListener(childEventListener);
    }
}
