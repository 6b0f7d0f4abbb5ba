/*
 * Robolectric tests for the rehearsal navigation: the Araguaína church list, the Tocantins and
 * Maranhão town screens and the states screen. Storage answers with a 6×4 image unless a test
 * calls falhar. assertFoto checks that a screen shows a bitmap of the expected width and has
 * hidden its progress bar. Screens are opened with helpers from MainActivityTest, and the tests
 * also check that Up and Back lead to the expected parent.
 */
package com.zenvalor.agendamusicalccb;

import static com.zenvalor.agendamusicalccb.MainActivityTest.abrir;
import static com.zenvalor.agendamusicalccb.MainActivityTest.assertAbriu;
import static com.zenvalor.agendamusicalccb.MainActivityTest.assertVolta;
import static com.zenvalor.agendamusicalccb.MainActivityTest.esperar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.EnsaiosLocaisBrasil;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.Tocantins;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao.Balsas;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao.Estreito;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Maranhao.Maranhao;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.MoradaSolActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins.Cachoeirinha;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.Tocantins.Guarai;
import com.zenvalor.agendamusicalccb.Activity.EnsaioLocalActivity;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnsaiosTest {

    @Before
    public void preparar() throws Exception {
        // Width 6 is the value the photo assertions expect. The height plays no part.
        Armazenamento.preparar(6, 4);
    }

    /** The first view of the type in the screen's content. */
    private static <T extends View> T achar(View raiz, Class<T> tipo) {
        // Searches depth-first with children in order and returns the first match, so the screen's
        // first ImageView and first ProgressBar are the ones checked.
        if (tipo.isInstance(raiz)) {
            return tipo.cast(raiz);
        }
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                T achado = achar(((ViewGroup) raiz).getChildAt(i), tipo);
                if (achado != null) {
                    return achado;
                }
            }
        }
        return null;
    }

    /** The photo has the width given, 0 for none, and the progress bar is gone either way. */
    private static void assertFoto(Activity tela, int largura) {
        View conteudo = tela.findViewById(android.R.id.content);
        // A screen whose download failed has no drawable, so null counts as width 0.
        BitmapDrawable foto = (BitmapDrawable) achar(conteudo, ImageView.class).getDrawable();
        // The class name in the message tells which of the many screens failed.
        assertEquals(tela.getClass().getSimpleName(), largura, foto == null ? 0 : foto.getBitmap().getWidth());
        assertEquals(View.GONE, achar(conteudo, ProgressBar.class).getVisibility());
    }

    @Test
    public void eachChurchOpensItsScreenWithItsPhoto() throws ClassNotFoundException {
        abrirIgrejas(6);
    }

    private static void abrirIgrejas(int largura) throws ClassNotFoundException {
        AppCompatActivity lista = abrir(EnsaioLocalActivity.class);
        ListView listView = lista.findViewById(R.id.listEnsaioLocal);
        // Seventeen rows, matching the seventeen entries of IGREJAS and TELAS.
        assertEquals(17, listView.getAdapter().getCount());
        for (int posicao = 0; posicao < 17; posicao++) {
            View linha = listView.getAdapter().getView(posicao, null, listView);
            // The click only records the started Intent. Its target class is read back and then
            // built as its own activity.
            listView.performItemClick(linha, posicao, posicao);
            Class<?> tela = Class.forName(shadowOf(lista).getNextStartedActivity().getComponent().getClassName());
            AppCompatActivity igreja = abrir(tela);
            // The row's text must equal the opened screen's action bar title, which ties each name
            // to the class at the same position.
            assertEquals(((TextView) linha.findViewById(R.id.ensaio_name)).getText().toString(),
                    igreja.getSupportActionBar().getTitle().toString());
            // MoradaSolActivity is opened and its title and Back are checked, but its photo is
            // not.
            if (tela != MoradaSolActivity.class) {
                assertFoto(igreja, largura);
            }
            assertVolta(tela, EnsaioLocalActivity.class);
        }
    }

    @Test
    public void failedDownloadHidesTheProgressBar() throws ClassNotFoundException {
        // After falhar every storage request throws, so each church must show no photo and still
        // hide its progress bar.
        Armazenamento.falhar();
        abrirIgrejas(0);
        assertFoto(abrir(Estreito.class), 0);
    }

    @Test
    public void tocantinsOpensItsTowns() {
        // Buttons and target screens are paired by index. A fresh Tocantins is opened for each
        // button, and each launch must also finish it.
        int[] botoes = {R.id.buttonAraguaina, R.id.buttonCachoeirinha, R.id.buttonGuaraiii};
        Class<?>[] telas = {EnsaioLocalActivity.class, Cachoeirinha.class, Guarai.class};
        for (int i = 0; i < botoes.length; i++) {
            AppCompatActivity tocantins = abrir(Tocantins.class);
            tocantins.findViewById(botoes[i]).performClick();
            assertAbriu(tocantins, telas[i]);
            assertTrue(tocantins.isFinishing());
        }
        assertFoto(abrir(Cachoeirinha.class), 6);
        assertFoto(abrir(Guarai.class), 6);
        assertVolta(EnsaioLocalActivity.class, Tocantins.class);
        assertVolta(Cachoeirinha.class, Tocantins.class);
        assertVolta(Guarai.class, Tocantins.class);
        assertVolta(Tocantins.class, MainActivity.class);
    }

    @Test
    public void statesScreenOpensStatesAndTowns() {
        String[] estados = {"Maranhão", "Tocantins"};
        Class<?>[] telas = {Maranhao.class, Tocantins.class};
        for (int i = 0; i < estados.length; i++) {
            AppCompatActivity brasil = abrir(EnsaiosLocaisBrasil.class);
            Spinner spinner = brasil.findViewById(R.id.spinnerSup);
            spinner.setSelection(i);
            // Idling lets the selection settle before it is read and the button is pressed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(estados[i], spinner.getSelectedItem());
            brasil.findViewById(R.id.button1).performClick();
            assertAbriu(brasil, telas[i]);
        }

        AppCompatActivity brasil = abrir(EnsaiosLocaisBrasil.class);
        brasil.findViewById(R.id.buttonGuarai).performClick();
        assertAbriu(brasil, Guarai.class);
        brasil.findViewById(R.id.buttonEstreito).performClick();
        assertAbriu(brasil, Estreito.class);
        brasil.findViewById(R.id.buttonColinas).performClick();
        // Colinas opens an alert instead of a screen, and its title is read from the AppCompat
        // alert layout.
        TextView titulo = ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle);
        assertEquals("Em Breve!", titulo.getText().toString());
        assertVolta(EnsaiosLocaisBrasil.class, MainActivity.class);

        // A separate screen is built so that it can be destroyed while its dialog is showing.
        ActivityController<EnsaiosLocaisBrasil> tela = Robolectric.buildActivity(EnsaiosLocaisBrasil.class).setup();
        tela.get().findViewById(R.id.buttonColinas).performClick();
        Dialog breve = ShadowDialog.getLatestDialog();
        tela.destroy();
        esperar(19000);
        // If a timer started with the dialog still ran after destroy and dismissed it, isShowing
        // would be false, and the message names that case.
        assertTrue("the timer outlived its screen", breve.isShowing());
    }

    @Test
    public void maranhaoLeadsToEstreito() {
        AppCompatActivity maranhao = abrir(Maranhao.class);
        maranhao.findViewById(R.id.buttonEstreito).performClick();
        assertAbriu(maranhao, Estreito.class);
        // Maranhao must finish after opening Estreito, and Back from Estreito then starts Maranhao
        // again.
        assertTrue(maranhao.isFinishing());
        assertFoto(abrir(Estreito.class), 6);
        assertVolta(Estreito.class, Maranhao.class);
        assertVolta(Maranhao.class, EnsaiosLocaisBrasil.class);
        // Balsas is only checked to build without error and to have content.
        assertTrue(abrir(Balsas.class).findViewById(android.R.id.content) != null);
    }
}
