/*
 * Drives the home screen under Robolectric and holds the helpers the other screen tests import:
 * starting an activity, reading the latest dialog, clicking its buttons, advancing the main looper
 * and checking which activity a screen started. The tests cover the mural list fed from the
 * database, the home picture loaded through Armazenamento, every drawer entry, and the
 * confirmation dialogs for the old hymnal, leaving and rating. Timed behaviour is checked by
 * idling the looper for set durations. Storage is prepared again before each test, so each test
 * sees only the data it writes itself.
 */
package com.zenvalor.agendamusicalccb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvalor.agendamusicalccb.Activity.EnsaioRegionalActivity;
import com.zenvalor.agendamusicalccb.Activity.HinarioAntigoActivity;
import com.zenvalor.agendamusicalccb.Activity.HinariosActivity;
import com.zenvalor.agendamusicalccb.Activity.HistoricoActivity;
import com.zenvalor.agendamusicalccb.Activity.IngressoActivity;
import com.zenvalor.agendamusicalccb.Activity.MainActivity;
import com.zenvalor.agendamusicalccb.Activity.MooActivity;
import com.zenvalor.agendamusicalccb.Activity.PosicaoIntrumentosActivity;
import com.zenvalor.agendamusicalccb.Activity.PrefacioActivity;
import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.Tocantins;
import com.zenvalor.agendamusicalccb.DAO.ConfiguracaoFirebase;
import com.zenvalor.agendamusicalccb.Entidades.Mural;
import com.zenvalor.agendamusicalccb.Graficos.OpcaoGraficosActivity;
import com.zenvalor.agendamusicalccb.Tabs.Expressoes;
import com.zenvalor.agendamusicalccb.avisos.AvisosCrud;
import com.zenvalor.agendamusicalccb.avisos.AvisosVisualizar;
import com.zenvalor.agendamusicalccb.quiztrueorfalse.TelaInicialQuizCCB;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import pl.droidsonroids.gif.GifImageButton;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Screens opened from the drawer that must show a title and send Up and Back to MainActivity.
     * Only drawerScreensShowTheirTitleAndReturnHome uses this array.
     */
    private static final Class<?>[] TELAS_NOVAS = {PrefacioActivity.class, IngressoActivity.class,
            HistoricoActivity.class, EnsaioRegionalActivity.class, HinariosActivity.class,
            HinarioAntigoActivity.class, MooActivity.class, OpcaoGraficosActivity.class,
            Expressoes.class, TelaInicialQuizCCB.class};

    @Before
    public void preparar() throws Exception {
        // The first argument is the width the loaded home picture must have, which is 8 in
        // homePictureLoadsFromStorage.
        Armazenamento.preparar(8, 5);
    }

    /**
     * Advances the paused main looper by that many milliseconds and runs every task and delayed
     * message that falls due in that span. Timers posted by the screens fire only through this.
     */
    public static void esperar(long milissegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milissegundos));
    }

    /** Draws frames for a second: the drawer's animations advance only as it is drawn. */
    static void desenhar(Activity activity) {
        // Each pass draws the whole window onto an empty Canvas and then lets 20 ms elapse. Fifty
        // passes give the closing animation both frames and time to finish.
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().draw(new Canvas());
            esperar(20);
        }
    }

    public static AlertDialog dialogo() {
        // Returns the most recent dialog shown by any screen. The cast fails if that dialog is not
        // an appcompat AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void clicar(AlertDialog dialogo, int botao) {
        dialogo.getButton(botao).performClick();
        // Idling afterwards runs what the click posted, such as the dialog's dismissal, before the
        // caller checks toasts or started intents.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void assertAbriu(Activity origem, Class<?> tela) {
        // getNextStartedActivity removes the intent it returns, so successive calls check starts
        // in order, and a call after the last start returns null.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertNotNull("nothing started, expected " + tela.getSimpleName(), intent);
        assertEquals(tela.getName(), intent.getComponent().getClassName());
    }

    static void assertInicio(Activity origem) {
        // Leaving the app is checked as a start of the launcher, that is ACTION_MAIN with the HOME
        // category, and not as the activity finishing.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @SuppressWarnings("unchecked")
    public static AppCompatActivity abrir(Class<?> tela) {
        // setup takes the activity through create, start, post-create, resume and visible. The
        // unchecked cast accepts any class, so a class that is not an AppCompatActivity fails only
        // here, at runtime.
        return Robolectric.buildActivity((Class<AppCompatActivity>) tela).setup().get();
    }

    /** Up, then Back on a new instance, both start the screen given. */
    public static void assertVolta(Class<?> tela, Class<?> destino) {
        AppCompatActivity activity = abrir(tela);
        // Simulates the toolbar's Up button by passing the home item id straight to the activity's
        // menu handler.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertAbriu(activity, destino);
        assertTrue(activity.isFinishing());
        // A fresh instance is needed because the first one is already finishing.
        activity = abrir(tela);
        activity.onBackPressed();
        assertAbriu(activity, destino);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsWithToolbarDrawerAndLiveMural() {
        Mural mural = new Mural();
        mural.setTitulo("Ensaio geral");
        mural.setMensagem("Sábado às 19h");
        // The entry is written under addMural before the screen starts, so the list must show it
        // as soon as the screen is created.
        ConfiguracaoFirebase.getFirebase().child("addMural").push().setValue(mural);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The title is set through the support action bar and read back from the Toolbar, which
        // proves the Toolbar was installed as the action bar.
        activity.getSupportActionBar().setTitle("Agenda");
        assertEquals("Agenda", toolbar.getTitle());
        assertNotNull(activity.findViewById(R.id.nav_view));
        ListView lista = activity.findViewById(R.id.listViewMural);
        assertEquals(1, lista.getAdapter().getCount());
        assertEquals("Ensaio geral", ((Mural) lista.getAdapter().getItem(0)).getTitulo());

        GifImageButton gif = activity.findViewById(R.id.gifAnimado);
        assertEquals(View.VISIBLE, gif.getVisibility());
        gif.performClick();
        // The GIF button's click writes a message under the BOTAO tag, and ShadowLog keeps it for
        // reading here.
        assertEquals("Clique do botão!!", ShadowLog.getLogsForTag("BOTAO").get(0).msg);
    }

    @Test
    public void homePictureLoadsFromStorage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView imagem = activity.findViewById(R.id.imgInicio);
        // A width of 8 matches the first argument of preparar, so the image shown is the one
        // storage returned. The progress bar must be hidden once the image arrives.
        assertEquals(8, ((BitmapDrawable) imagem.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarInicio).getVisibility());

        // After falhar the load fails: no image is set, and the progress bar must still end up
        // hidden.
        Armazenamento.falhar();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(((ImageView) activity.findViewById(R.id.imgInicio)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarInicio).getVisibility());
    }

    @Test
    public void everyDrawerItemOpensItsScreenAndClosesTheDrawer() {
        // Each entry pairs a drawer menu id with either the activity class it must start or the
        // link it must open with ACTION_VIEW.
        Object[][] itens = {
                {R.id.nav_bem_vindo, PrefacioActivity.class}, {R.id.nav_ingresso, IngressoActivity.class},
                {R.id.nav_posicao, PosicaoIntrumentosActivity.class}, {R.id.nav_manage, OpcaoGraficosActivity.class},
                {R.id.nav_expressao, Expressoes.class}, {R.id.nav_historico, HistoricoActivity.class},
                {R.id.nav_ensaioLoc, Tocantins.class}, {R.id.nav_ensaioReg, EnsaioRegionalActivity.class},
                {R.id.nav_quiz, TelaInicialQuizCCB.class}, {R.id.nav_coment, AvisosCrud.class},
                {R.id.nav_coment2, AvisosVisualizar.class}, {R.id.nav_hinario, HinariosActivity.class},
                {R.id.nav_metodo, "https://drive.google.com/open?id=EXAMPLE_FILE_ID_1"},
                {R.id.nav_dig, "https://drive.google.com/open?id=EXAMPLE_FILE_ID_2"}};
        for (Object[] item : itens) {
            // A new activity for each item, so every check begins with an open drawer and an empty
            // queue of started intents.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
            // The drawer opens without animation, so it is open at once. The close after a
            // selection is animated, which is why desenhar runs before the final check.
            drawer.openDrawer(GravityCompat.START, false);
            NavigationView menu = activity.findViewById(R.id.nav_view);
            // performIdentifierAction reaches the NavigationView's item-selected listener, just as
            // a tap would.
            menu.getMenu().performIdentifierAction((Integer) item[0], 0);
            if (item[1] instanceof Class) {
                assertAbriu(activity, (Class<?>) item[1]);
            } else {
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(item[1], intent.getDataString());
            }
            desenhar(activity);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void oldHymnalAsksFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView menu = activity.findViewById(R.id.nav_view);

        menu.getMenu().performIdentifierAction(R.id.nav_hinarioAntigo, 0);
        // Choosing the old hymnal only shows a dialog; nothing starts until a button is pressed.
        assertNull(shadowOf(activity).getNextStartedActivity());
        clicar(dialogo(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Você selecionou NÃO", ShadowToast.getTextOfLatestToast());
        // Declining shows a toast and still starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        menu.getMenu().performIdentifierAction(R.id.nav_hinarioAntigo, 0);
        clicar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        assertAbriu(activity, HinarioAntigoActivity.class);
        // Accepting starts the old hymnal and also finishes the home screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mooShowsItsDialogThenOpensAfterFiveSeconds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView menu = activity.findViewById(R.id.nav_view);

        menu.getMenu().performIdentifierAction(R.id.nav_moo, 0);
        AlertDialog dialogo = dialogo();
        assertTrue(dialogo.isShowing());
        // Nothing has started after 4000 ms; after 5500 ms the dialog is gone and MooActivity has
        // started. The delay therefore falls after 4 s and no later than 5.5 s.
        esperar(4000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        esperar(1500);
        assertFalse(dialogo.isShowing());
        assertAbriu(activity, MooActivity.class);
    }

    @Test
    public void toolbarMenuExitsAndRates() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.twitter_sair, 0);
        // The exit item sends the user to the launcher.
        assertInicio(activity);

        menu.performIdentifierAction(R.id.watch_webcam, 0);
        AlertDialog dialogo = dialogo();
        // The positive button of the rating dialog opens the store page for this package.
        clicar(dialogo, DialogInterface.BUTTON_POSITIVE);
        Intent loja = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, loja.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenvalor.agendamusicalccb", loja.getDataString());

        menu.performIdentifierAction(R.id.watch_webcam, 0);
        dialogo = dialogo();
        // Without a click, the rating dialog is still up at 18 s and dismissed by 19 s, by a timer
        // the activity posted.
        esperar(18000);
        assertTrue(dialogo.isShowing());
        esperar(1000);
        assertFalse(dialogo.isShowing());

        // Once the screen is destroyed, its timer no longer reaches the dialog.
        menu.performIdentifierAction(R.id.watch_webcam, 0);
        dialogo = dialogo();
        controller.destroy();
        esperar(19000);
        assertTrue(dialogo.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Back does not leave at once; it first shows a confirmation dialog.
        activity.onBackPressed();
        clicar(dialogo(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Que bom!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        clicar(dialogo(), DialogInterface.BUTTON_POSITIVE);
        // Confirming sends the user to the launcher, and the activity itself is not finished.
        assertInicio(activity);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void drawerScreensShowTheirTitleAndReturnHome() {
        for (Class<?> tela : TELAS_NOVAS) {
            // The title must not be empty; the simple class name identifies the screen that fails.
            assertTrue(tela.getSimpleName(), abrir(tela).getSupportActionBar().getTitle().length() > 0);
            assertVolta(tela, MainActivity.class);
        }
    }
}
