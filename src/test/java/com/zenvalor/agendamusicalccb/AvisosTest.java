/*
 * Robolectric tests for the notice screens. AvisosCrud saves, lists, edits, deletes and searches
 * entries under the avisosADM node, and AvisosVisualizar shows the same list for reading. Each
 * test starts from an empty database and a fresh AvisosCrud. The helpers type into fields, press
 * buttons and idle the main looper, so database callbacks reach the lists before the rows are
 * checked. The expected row strings join a row's two texts with a bar.
 */
package com.zenvalor.agendamusicalccb;

import static com.zenvalor.agendamusicalccb.MainActivityTest.assertVolta;
import static com.zenvalor.agendamusicalccb.MuralTest.linha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.avisos.AvisosCrud;
import com.zenvalor.agendamusicalccb.avisos.AvisosVisualizar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class AvisosTest {

    private AvisosCrud crud;

    @Before
    public void preparar() throws Exception {
        // Preparing wipes avisosADM before the screen is built, so every test starts with no rows.
        Armazenamento.preparar(4, 4);
        crud = Robolectric.buildActivity(AvisosCrud.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void digitar(Object tela, int campo, String texto) {
        // Dialog and Activity share no findViewById supertype, so the field is looked up on
        // whichever one the caller passes.
        EditText editText = tela instanceof Dialog ? ((Dialog) tela).findViewById(campo) : ((Activity) tela).findViewById(campo);
        editText.setText(texto);
    }

    private void salvar(String titulo, String aviso) {
        digitar(crud, R.id.idtitulo, titulo);
        digitar(crud, R.id.idAssunto, aviso);
        crud.findViewById(R.id.salvar).performClick();
        // Idling lets the write and the listener callback run before the caller inspects the list.
        idle();
    }

    private static String aviso(Activity tela, int lista, int posicao) {
        return linha(tela, lista, posicao, R.id.readtitulo, R.id.readassunto);
    }

    /**
     * Counts through the adapter, so the number reflects what the listener has added, not what is
     * laid out on screen.
     */
    private static int linhas(Activity tela, int lista) {
        return ((ListView) tela.findViewById(lista)).getAdapter().getCount();
    }

    /** Taps the row and returns the edit dialog that opens. */
    private Dialog tocar(int posicao) {
        ListView lista = crud.findViewById(R.id.listaAvisos);
        // performItemClick needs a row view, and getView builds one for the position without the
        // list being laid out.
        lista.performItemClick(lista.getAdapter().getView(posicao, null, lista), posicao, 0);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savesNoticesAndListsThem() {
        salvar("Ensaio", "Sábado às 19h");
        salvar("Reunião", "");
        // Only the last toast is checked, after the second save whose message was empty, so an
        // empty message is accepted.
        assertEquals("Submitted", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) crud.findViewById(R.id.idtitulo)).getText().toString());

        assertEquals(2, linhas(crud, R.id.listaAvisos));
        assertEquals("Título: Ensaio|Aviso: Sábado às 19h", aviso(crud, R.id.listaAvisos, 0));
        // An empty message is kept as an empty string in the row.
        assertEquals("Título: Reunião|Aviso: ", aviso(crud, R.id.listaAvisos, 1));
    }

    @Test
    public void emptyTitleIsRefused() {
        // A title made only of spaces counts as empty, so nothing is written and the list stays
        // empty.
        salvar("   ", "Sem título");
        assertEquals("Please Enter Name", ShadowToast.getTextOfLatestToast());
        // getValue is null when the node holds no data at all.
        assertNull(Armazenamento.ler("avisosADM").getValue());
        assertEquals(0, linhas(crud, R.id.listaAvisos));
    }

    @Test
    public void editChangesNodeAndRowInPlace() {
        salvar("Ensaio", "Sábado");
        salvar("Culto", "Domingo");
        // Tapping the first row opens a dialog that is prefilled with that notice's title.
        Dialog dialogo = tocar(0);
        assertEquals("Ensaio", ((EditText) dialogo.findViewById(R.id.atualizatTitulo)).getText().toString());
        digitar(dialogo, R.id.atualizatTitulo, "Ensaio geral");
        digitar(dialogo, R.id.atualizarAviso, "Sábado às 18h");
        dialogo.findViewById(R.id.idatualizar).performClick();
        idle();

        assertEquals("Título: Ensaio geral|Aviso: Sábado às 18h", aviso(crud, R.id.listaAvisos, 0));
        assertEquals("Título: Culto|Aviso: Domingo", aviso(crud, R.id.listaAvisos, 1));
        // Children are read in key order. The test expects the edited notice still first and
        // exactly two nodes, which shows the edit rewrote the node in place.
        Iterator<DataSnapshot> nos = Armazenamento.ler("avisosADM").getChildren().iterator();
        DataSnapshot no = nos.next();
        assertEquals("Ensaio geral", no.child("titulo").getValue());
        assertEquals("Sábado às 18h", no.child("aviso").getValue());
        assertEquals("Culto", nos.next().child("titulo").getValue());
        assertTrue(!nos.hasNext());
    }

    @Test
    public void deleteRemovesOnlyThatNotice() {
        salvar("Ensaio", "Sábado");
        salvar("Culto", "Domingo");
        salvar("Reunião", "Segunda");
        // Deleting the middle row checks that the right node is removed and that the rows after it
        // move up.
        Dialog dialogo = tocar(1);
        dialogo.findViewById(R.id.idapagar).performClick();
        idle();

        assertEquals(2, linhas(crud, R.id.listaAvisos));
        assertEquals("Título: Ensaio|Aviso: Sábado", aviso(crud, R.id.listaAvisos, 0));
        assertEquals("Título: Reunião|Aviso: Segunda", aviso(crud, R.id.listaAvisos, 1));
        Iterator<DataSnapshot> nos = Armazenamento.ler("avisosADM").getChildren().iterator();
        assertEquals("Ensaio", nos.next().child("titulo").getValue());
        assertEquals("Reunião", nos.next().child("titulo").getValue());
        assertTrue(!nos.hasNext());
    }

    private void buscar(String titulo) {
        digitar(crud, R.id.search2, titulo);
        crud.findViewById(R.id.btn_search2).performClick();
        idle();
    }

    @Test
    public void searchListsOnlyTheExactTitle() {
        salvar("Ensaio", "Sábado");
        salvar("Ensaio geral", "Domingo");
        salvar("Culto", "Domingo");
        // "Ensaio geral" contains the searched text but is excluded, so the search matches whole
        // titles only.
        buscar("Ensaio");

        assertEquals(1, linhas(crud, R.id.listaAvisos));
        assertEquals("Título: Ensaio|Aviso: Sábado", aviso(crud, R.id.listaAvisos, 0));
    }

    @Test
    public void searchListsEveryNoticeWithTheTitle() {
        salvar("Ensaio", "Sábado");
        salvar("Culto", "Domingo");
        // Two notices share the title, and both are listed in the order they were saved.
        salvar("Ensaio", "Quarta");
        buscar("Ensaio");

        assertEquals(2, linhas(crud, R.id.listaAvisos));
        assertEquals("Título: Ensaio|Aviso: Sábado", aviso(crud, R.id.listaAvisos, 0));
        assertEquals("Título: Ensaio|Aviso: Quarta", aviso(crud, R.id.listaAvisos, 1));
    }

    @Test
    public void closedScreensStopListening() {
        ActivityController<AvisosVisualizar> leitura = Robolectric.buildActivity(AvisosVisualizar.class).setup();
        ActivityController<AvisosCrud> edicao = Robolectric.buildActivity(AvisosCrud.class).setup();
        leitura.destroy();
        edicao.destroy();
        // Both screens were destroyed before this save. Their lists must stay at zero rows, which
        // holds only if their listeners no longer receive changes.
        salvar("Ensaio", "Sábado");

        assertEquals(0, linhas(leitura.get(), R.id.listaAvisos2));
        assertEquals(0, linhas(edicao.get(), R.id.listaAvisos));
    }

    @Test
    public void readingScreenListsSavedNotices() {
        salvar("Ensaio", "Sábado");
        // The reading screen opens after one save and must show both the existing notice and the
        // one saved later.
        AvisosVisualizar leitura = Robolectric.buildActivity(AvisosVisualizar.class).setup().get();
        salvar("Culto", "Domingo");

        assertEquals(2, linhas(leitura, R.id.listaAvisos2));
        assertEquals("Título: Ensaio|Aviso: Sábado", aviso(leitura, R.id.listaAvisos2, 0));
        assertEquals("Título: Culto|Aviso: Domingo", aviso(leitura, R.id.listaAvisos2, 1));
    }

    @Test
    public void upAndBackLeadHome() {
        assertVolta(AvisosCrud.class, MainActivity.class);
        assertVolta(AvisosVisualizar.class, MainActivity.class);
    }
}
