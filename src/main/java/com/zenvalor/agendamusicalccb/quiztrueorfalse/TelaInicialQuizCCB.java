/*
 * Displays activity_tela_inicial_quiz_ccb. Everything else, including the return to MainActivity,
 * is inherited from TelaDoMenuActivity.
 */
package com.zenvalor.agendamusicalccb.quiztrueorfalse;

import com.zenvalor.agendamusicalccb.Activity.TelaDoMenuActivity;
import com.zenvalor.agendamusicalccb.R;

/**
 * Opened from MainActivity's drawer.
 */
public class TelaInicialQuizCCB extends TelaDoMenuActivity {

    @Override
    protected int layout() {
        return R.layout.activity_tela_inicial_quiz_ccb;
    }
}
