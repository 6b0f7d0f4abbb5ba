/*
 * Shows a list of Avisos in a ListView, one row per entry, drawing each title and text into the
 * lista_avisos layout. It keeps the caller's ArrayList itself, so the activities change that list
 * and call notifyDataSetChanged to redraw.
 */
package com.zenvalor.agendamusicalccb.avisos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.R;

import java.util.ArrayList;

public class AvisosAdapter extends BaseAdapter {

    Context context;
    ArrayList<Avisos> avisos;
    LayoutInflater inflater;
    TextView tituloAviso, textoAviso;

    public AvisosAdapter(Context context, ArrayList<Avisos> dataArrayList) {
        this.context =context;
        this.avisos = dataArrayList;
    }

    @Override
    public int getCount() {
        return avisos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // LayoutInflater.from is static, so this call goes through the class, and a fresh row is
        // inflated on every call.
        View v = inflater.from(context).inflate(R.layout.lista_avisos, parent, false);

        tituloAviso = v.findViewById(R.id.readtitulo);
        textoAviso = v.findViewById(R.id.readassunto);

        // The title and text are appended after whatever text the layout's views already hold.
        tituloAviso.setText(tituloAviso.getText() + avisos.get(position).getTitulo());
        textoAviso.setText(textoAviso.getText() + avisos.get(position).getAviso());

        return v;
    }
}
