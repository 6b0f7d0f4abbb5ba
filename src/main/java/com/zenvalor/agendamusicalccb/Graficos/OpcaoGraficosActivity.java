/*
 * Displays activity_opcao_graficos. The rest, including the return to MainActivity, comes from
 * TelaDoMenuActivity in another package.
 */
package com.zenvalor.agendamusicalccb.Graficos;

import com.zenvalor.agendamusicalccb.Activity.TelaDoMenuActivity;
import com.zenvalor.agendamusicalccb.R;

/**
 * Opened from MainActivity's drawer.
 */
public class OpcaoGraficosActivity extends TelaDoMenuActivity {

    @Override
    protected int layout() {
        return R.layout.activity_opcao_graficos;
    }
}
