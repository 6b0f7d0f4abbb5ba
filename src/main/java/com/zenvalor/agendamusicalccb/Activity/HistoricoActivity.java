/*
 * Displays activity_historico. All its behaviour, including the return to MainActivity, is
 * inherited from TelaDoMenuActivity.
 */
package com.zenvalor.agendamusicalccb.Activity;

import com.zenvalor.agendamusicalccb.R;

/**
 * Opened from MainActivity's drawer.
 */
public class HistoricoActivity extends TelaDoMenuActivity {

    @Override
    protected int layout() {
        return R.layout.activity_historico;
    }
}
