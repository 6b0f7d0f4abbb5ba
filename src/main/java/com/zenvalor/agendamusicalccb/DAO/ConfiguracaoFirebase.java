/*
 * Each call asks the default FirebaseDatabase instance for its root reference. Callers then
 * descend with child(), as CadastroMuralActivity does with addMural.
 */
package com.zenvalor.agendamusicalccb.DAO;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Gives the screens the root of the app's Realtime Database; they add the node they work on.
 */
public class ConfiguracaoFirebase {

    public static DatabaseReference getFirebase() {
        return FirebaseDatabase.getInstance().getReference();
    }
}
