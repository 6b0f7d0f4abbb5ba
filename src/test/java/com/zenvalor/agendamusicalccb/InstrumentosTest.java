/*
 * Checks, under Robolectric, the instrument list screen and the screens it leads to. Each list row
 * must start its own instrument activity, the viola screen must take its font from an asset file,
 * and every instrument screen must show a title and send Up and Back to the list. TELAS holds the
 * expected target of each row in row order, so an array index is also a list position. Starting an
 * activity and reading the intent it started are left to the abrir, assertAbriu and assertVolta
 * helpers imported from MainActivityTest.
 */
package com.zenvalor.agendamusicalccb;

import static com.zenvalor.agendamusicalccb.MainActivityTest.abrir;
import static com.zenvalor.agendamusicalccb.MainActivityTest.assertAbriu;
import static com.zenvalor.agendamusicalccb.MainActivityTest.assertVolta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.AcordeonActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarinetaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarineteAltoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ClarineteBaixo;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.CorneInglesActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.Eufonio;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.FagoteActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.FlautaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.Flugelhorn;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.OboeActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.OboeAmoreActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxAlto;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxBaritonoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxSoprano;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxTenor;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.SaxTenorActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TromboneActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TrompaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TrompeteActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.TubaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolaActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolinoActivity;
import com.zenvalor.agendamusicalccb.Activity.InstrumentosActivity.ViolonceloActivity;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.Activity.PosicaoIntrumentosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstrumentosTest {

    /**
     * Order matters: entry i is the activity that row i must open, and the array length (21) is
     * the row count the adapter must report. AcordeonActivity and SaxTenor have no row, so they
     * are only added in the navigation test; SaxTenorActivity is the one the list opens.
     */
    private static final Class<?>[] TELAS = {ViolinoActivity.class, ViolaActivity.class,
            ViolonceloActivity.class, FlautaActivity.class, OboeActivity.class,
            OboeAmoreActivity.class, CorneInglesActivity.class, ClarinetaActivity.class,
            ClarineteAltoActivity.class, ClarineteBaixo.class, FagoteActivity.class,
            SaxSoprano.class, SaxAlto.class, SaxTenorActivity.class, SaxBaritonoActivity.class,
            TrompeteActivity.class, Flugelhorn.class, TrompaActivity.class,
            TromboneActivity.class, Eufonio.class, TubaActivity.class};

    @Test
    public void eachRowOpensItsInstrument() {
        PosicaoIntrumentosActivity lista = Robolectric.buildActivity(PosicaoIntrumentosActivity.class).setup().get();
        assertEquals("Lista Instrumental", lista.getSupportActionBar().getTitle());
        ListView listView = lista.findViewById(R.id.listPsosicao);
        // The row count must equal TELAS exactly, so a row added to the list without its screen
        // being added here makes this fail.
        assertEquals(TELAS.length, listView.getAdapter().getCount());
        // The row is built with a null convertView, so the adapter inflates a fresh one; its name
        // label must read Violino to match TELAS[0].
        assertEquals("Violino", ((TextView) listView.getAdapter().getView(0, null, listView)
                .findViewById(R.id.instrumento_name)).getText().toString());
        for (int posicao = 0; posicao < TELAS.length; posicao++) {
            // Each click goes through the list's item-click listener with position and id both set
            // to the row index. The same activity serves every click, and assertAbriu pops one
            // started intent per row, so the intents are checked in row order.
            listView.performItemClick(listView.getAdapter().getView(posicao, null, listView), posicao, posicao);
            assertAbriu(lista, TELAS[posicao]);
        }
    }

    @Test
    public void violaUsesTheAssetFont() {
        ViolaActivity viola = Robolectric.buildActivity(ViolaActivity.class).setup().get();
        Typeface fonte = ((TextView) viola.findViewById(R.id.textViewviola)).getTypeface();
        // Robolectric's shadow records the asset path a Typeface was created from as its family
        // name, so this proves the label's font came from that file.
        assertEquals("fonts/work_in_progress.ttf", shadowOf(fonte).getFontDescription().getFamilyName());
    }

    @Test
    public void instrumentScreensOpenAndReturnToTheList() {
        // TELAS is copied into an array two slots longer, and the two screens without a list row
        // fill the last slots, so every instrument activity is checked.
        Class<?>[] todas = new Class<?>[TELAS.length + 2];
        System.arraycopy(TELAS, 0, todas, 0, TELAS.length);
        todas[TELAS.length] = AcordeonActivity.class;
        todas[TELAS.length + 1] = SaxTenor.class;
        for (Class<?> tela : todas) {
            // The simple class name is the failure message, which names the screen whose action
            // bar title is empty.
            assertTrue(tela.getSimpleName(), abrir(tela).getSupportActionBar().getTitle().length() > 0);
            assertVolta(tela, PosicaoIntrumentosActivity.class);
        }
        // The list screen itself must lead Up and Back to the home screen.
        assertVolta(PosicaoIntrumentosActivity.class, MainActivity.class);
        // The first child of the content frame is the root view inflated by setContentView.
        // Robolectric records which layout resource produced it, which ties SaxAlto to
        // activity_sax_alto.
        View alto = ((ViewGroup) abrir(SaxAlto.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.layout.activity_sax_alto, alto.getSourceLayoutResId());
    }
}
