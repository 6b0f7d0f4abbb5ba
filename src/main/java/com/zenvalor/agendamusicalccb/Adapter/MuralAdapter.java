/*
 * Binds Mural objects to rows of lista_mural, with one title TextView and one message TextView per
 * row.
 */
package com.zenvalor.agendamusicalccb.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Entidades.Mural;
import com.zenvalor.agendamusicalccb.R;

import java.util.ArrayList;

/**
 * Shows each mural entry's title and message. Wraps the caller's list, which the caller refills
 * and then calls notifyDataSetChanged().
 */
public class MuralAdapter extends ArrayAdapter<Mural> {

    public MuralAdapter(Context context, ArrayList<Mural> mural) {
        // Resource 0 is passed because getView inflates its rows itself and never uses the
        // superclass's default view.
        super(context, 0, mural);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is. Both texts are rewritten below, so no stale content
        // survives.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.lista_mural, parent, false);
        }
        Mural item = getItem(position);
        ((TextView) view.findViewById(R.id.textTitulo)).setText(item.getTitulo());
        ((TextView) view.findViewById(R.id.textMensagem)).setText(item.getMensagem());
        return view;
    }
}
