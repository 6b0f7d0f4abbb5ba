/*
 * Shows the activity_ensaio_regional layout. TelaDoMenuActivity adds Up and Back, and both lead to
 * MainActivity.
 */
package com.zenvalor.agendamusicalccb.Activity;

import com.zenvalor.agendamusicalccb.R;

/**
 * Opened from MainActivity's drawer.
 */
public class EnsaioRegionalActivity extends TelaDoMenuActivity {

    @Override
    protected int layout() {
        return R.layout.activity_ensaio_regional;
    }
}
