/*
 * Tests the mural screens under Robolectric. These are the form that stores an entry, the list
 * screen and the home list that show entries as they are stored, the listener that pauses while
 * the list is hidden, the empty-title check, and the buttons that move between screens. Entries go
 * in through the real save button and are read back from the rows each ListView adapter builds, as
 * "title|message" strings. Idling the main looper after each save lets the stored value reach
 * every listening list before the counts are checked.
 */
package com.zenvalor.agendamusicalccb;

import static com.zenvalor.agendamusicalccb.MainActivityTest.assertAbriu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvalor.agendamusicalccb.Activity.CadastroMuralActivity;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.Activity.Testemural;
import com.zenvalor.agendamusicalccb.Activity.VerMuralActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MuralTest {

    @Before
    public void preparar() throws Exception {
        // Storage is prepared again before each test, so the count checks see only the entries
        // stored by that test.
        Armazenamento.preparar(4, 4);
    }

    /**
     * Fills both fields and taps Salvar. Idling the main looper then delivers the save and any
     * list update before the caller checks.
     */
    private static void cadastrar(CadastroMuralActivity tela, String titulo, String mensagem) {
        ((EditText) tela.findViewById(R.id.editTitulo)).setText(titulo);
        ((EditText) tela.findViewById(R.id.editMensagem)).setText(mensagem);
        tela.findViewById(R.id.buttonSalvar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The title and message that row shows. */
    static String linha(Activity tela, int lista, int posicao, int titulo, int texto) {
        ListView listView = tela.findViewById(lista);
        // A row built with no recycled view is inflated fresh, so it shows the adapter's current
        // item at that position.
        View row = listView.getAdapter().getView(posicao, null, listView);
        // Both fields are joined with "|" so one string compare checks them together; for example,
        // Ensaio and Sábado give "Ensaio|Sábado".
        return ((TextView) row.findViewById(titulo)).getText() + "|" + ((TextView) row.findViewById(texto)).getText();
    }

    private static String mural(Activity tela, int posicao) {
        // Mural rows use textTitulo and textMensagem on both the mural screen and the home screen,
        // so one helper reads either.
        return linha(tela, R.id.listViewMural, posicao, R.id.textTitulo, R.id.textMensagem);
    }

    private static int linhas(Activity tela, int lista) {
        return ((ListView) tela.findViewById(lista)).getAdapter().getCount();
    }

    @Test
    public void entriesShowLiveOnMuralAndHome() {
        CadastroMuralActivity cadastro = Robolectric.buildActivity(CadastroMuralActivity.class).setup().get();
        cadastrar(cadastro, "Ensaio", "Sábado");
        cadastrar(cadastro, "Culto", "Domingo");
        // Saving clears both fields, leaving the form ready for the next entry.
        assertEquals("", ((EditText) cadastro.findViewById(R.id.editTitulo)).getText().toString());
        assertEquals("", ((EditText) cadastro.findViewById(R.id.editMensagem)).getText().toString());

        VerMuralActivity ver = Robolectric.buildActivity(VerMuralActivity.class).setup().get();
        MainActivity inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both screens must list the two entries in the order they were stored.
        for (Activity tela : new Activity[] {ver, inicio}) {
            assertEquals(2, linhas(tela, R.id.listViewMural));
            assertEquals("Ensaio|Sábado", mural(tela, 0));
            assertEquals("Culto|Domingo", mural(tela, 1));
        }

        // This entry is stored while both screens are already running, so a third row reaching
        // them proves they listen live and do not read only once.
        cadastrar(cadastro, "Reunião", "Segunda");
        assertEquals(3, linhas(ver, R.id.listViewMural));
        assertEquals("Reunião|Segunda", mural(ver, 2));
        assertEquals(3, linhas(inicio, R.id.listViewMural));
    }

    @Test
    public void hiddenListStopsListeningUntilShownAgain() {
        ActivityController<VerMuralActivity> ver = Robolectric.buildActivity(VerMuralActivity.class).setup();
        // Pausing and stopping the screen must detach its listener, so an entry saved while it is
        // stopped leaves the list at 0 rows.
        ver.pause().stop();
        CadastroMuralActivity cadastro = Robolectric.buildActivity(CadastroMuralActivity.class).setup().get();
        cadastrar(cadastro, "Ensaio", "Sábado");
        assertEquals(0, linhas(ver.get(), R.id.listViewMural));

        // restart brings the screen back to started. After idling, the re-attached listener
        // delivers the entry saved meanwhile, giving 1 row.
        ver.restart();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, linhas(ver.get(), R.id.listViewMural));
        cadastrar(cadastro, "Culto", "Domingo");
        // Once the listener is attached again, new entries arrive live.
        assertEquals(2, linhas(ver.get(), R.id.listViewMural));
    }

    @Test
    public void emptyTitleStoresNothing() {
        CadastroMuralActivity cadastro = Robolectric.buildActivity(CadastroMuralActivity.class).setup().get();
        // A title made only of spaces counts as empty: the screen warns with a toast and writes
        // nothing under addMural.
        cadastrar(cadastro, "  ", "Sem título");
        assertEquals("Digite o título", ShadowToast.getTextOfLatestToast());
        assertNull(Armazenamento.ler("addMural").getValue());
    }

    @Test
    public void navigationBetweenMuralScreens() {
        Testemural escolha = Robolectric.buildActivity(Testemural.class).setup().get();
        // Each Testemural button starts its own screen and finishes the chooser.
        escolha.findViewById(R.id.buttonCadastrar).performClick();
        assertAbriu(escolha, CadastroMuralActivity.class);
        assertTrue(escolha.isFinishing());

        escolha = Robolectric.buildActivity(Testemural.class).setup().get();
        escolha.findViewById(R.id.buttonVer).performClick();
        assertAbriu(escolha, VerMuralActivity.class);
        assertTrue(escolha.isFinishing());

        VerMuralActivity ver = Robolectric.buildActivity(VerMuralActivity.class).setup().get();
        // The back button on the list screen returns to Testemural rather than to the home screen.
        ver.findViewById(R.id.btnVoltartelaInicio).performClick();
        assertAbriu(ver, Testemural.class);
        assertTrue(ver.isFinishing());

        CadastroMuralActivity cadastro = Robolectric.buildActivity(CadastroMuralActivity.class).setup().get();
        // Back on the form also returns to Testemural and finishes the form.
        cadastro.onBackPressed();
        assertAbriu(cadastro, Testemural.class);
        assertTrue(cadastro.isFinishing());
    }
}
