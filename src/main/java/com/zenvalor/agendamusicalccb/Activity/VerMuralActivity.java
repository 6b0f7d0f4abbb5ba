/*
 * Shows a live list of Mural entries read from the addMural node of the Firebase database. The
 * adapter wraps the same ArrayList that the listener refills, so each change is shown by clearing
 * the list, adding each child and notifying the adapter. The listener is created once in onCreate,
 * attached in onStart and removed in onStop, so updates arrive only while the screen is visible.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.zenvalor.agendamusicalccb.Adapter.MuralAdapter;
import com.zenvalor.agendamusicalccb.DAO.ConfiguracaoFirebase;
import com.zenvalor.agendamusicalccb.Entidades.Mural;
import com.zenvalor.agendamusicalccb.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class VerMuralActivity extends AppCompatActivity {

    private ListView listView;
    private ArrayAdapter<Mural> adapter;
    private ArrayList<Mural> mural;
    /**
     * Holds the addMural child; the same listener object is attached to it and removed from it.
     */
    private DatabaseReference firebase;
    private ValueEventListener valueEventListenerMural;
    private Button btnVoltar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ver_mural);

        mural = new ArrayList<>();
        listView = findViewById(R.id.listViewMural);
        adapter = new MuralAdapter(this,mural);
        listView.setAdapter(adapter);

        //Recuperar mural do Firebase
        firebase = ConfiguracaoFirebase.getFirebase().child("addMural");


        valueEventListenerMural = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot holds the whole node, so the list is rebuilt from scratch; it is
                // cleared in place because the adapter keeps this exact list.
                mural.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    Mural m = ds.getValue(Mural.class);
                    mural.add(m);
                }
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored, and the list keeps its last contents.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        btnVoltar = findViewById(R.id.btnVoltartelaInicio);
        btnVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Testemural and finishes this screen, so Back from there does not return
                // here.
                Intent intent = new Intent(VerMuralActivity.this, Testemural.class );
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase delivers the current value right after the listener is attached, so the list is
        // refilled each time the screen comes back.
        firebase.addValueEventListener(valueEventListenerMural);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the same instance added in onStart, which stops callbacks while the screen is
        // hidden.
        firebase.removeEventListener(valueEventListenerMural);
    }
}
