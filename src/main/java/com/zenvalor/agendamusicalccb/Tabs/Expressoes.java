/*
 * Displays activity_expressoes. layout() is the only override, and Up and Back come from
 * TelaDoMenuActivity.
 */
package com.zenvalor.agendamusicalccb.Tabs;

import com.zenvalor.agendamusicalccb.Activity.TelaDoMenuActivity;
import com.zenvalor.agendamusicalccb.R;

/**
 * Opened from MainActivity's drawer.
 */
public class Expressoes extends TelaDoMenuActivity {

    @Override
    protected int layout() {
        return R.layout.activity_expressoes;
    }
}
