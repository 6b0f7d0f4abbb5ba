/*
 * Serves as the app's home screen: it fetches a header image in the background, shows a live list
 * of Mural entries read from the Firebase "addMural" node, and routes navigation drawer and action
 * bar choices to other screens or external links. The database listener is built once in onCreate
 * but is attached only between onStart and onStop, so the list updates only while the screen is
 * visible. Several drawer choices finish this activity after launching the next one. The back key
 * asks before sending the user to the launcher instead of closing the activity. The contador field
 * holds the timer of the last auto-closing dialog so onDestroy can cancel it.
 */
package com.zenvalor.agendamusicalccb.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zenvalor.agendamusicalccb.Activity.DiasEnsaiosLocais.EnsaioLocal.Tocantins;
import com.zenvalor.agendamusicalccb.Adapter.MuralAdapter;
import com.zenvalor.agendamusicalccb.DAO.ConfiguracaoFirebase;
import com.zenvalor.agendamusicalccb.Entidades.Mural;
import com.zenvalor.agendamusicalccb.Graficos.OpcaoGraficosActivity;
import com.zenvalor.agendamusicalccb.R;
import com.zenvalor.agendamusicalccb.Radio.Settings;
import com.zenvalor.agendamusicalccb.Tabs.Expressoes;
import com.zenvalor.agendamusicalccb.avisos.AvisosCrud;
import com.zenvalor.agendamusicalccb.avisos.AvisosVisualizar;
import com.zenvalor.agendamusicalccb.quiztrueorfalse.TelaInicialQuizCCB;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageButton;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Target of the background image load; it is written only on the UI thread, in onPostExecute.
     */
    ImageView SetImageViewHolder;
    /**
     * Written from the worker thread by ImageLoaderClass and returned as its result; it stays null
     * if the first download or decode fails.
     */
    Bitmap Imagebitmap;
    private GifImageButton botao;
    private ListView listView;
    /**
     * Backing list shared with the adapter; the database listener rebuilds it in place, so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<Mural> mural;
    private ArrayAdapter<Mural> adapter;
    private DatabaseReference firebase;
    /**
     * Created in onCreate, registered in onStart and removed in onStop; removeEventListener needs
     * this same instance to find the listener.
     */
    private ValueEventListener valueEventListenerMural;
    private Button btnVoltar;
    ProgressBar pbar;
    String ImageUrl = "https://firebasestorage.googleapis.com/v0/b/example-bucket/o/cntral.jpg?alt=media&token=YOUR_STORAGE_TOKEN";
    Settings settings = new Settings();
    /**
     * Holds only the most recently started dialog timer, which is the one onDestroy cancels.
     */
    CountDownTimer contador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        SetImageViewHolder = findViewById(R.id.imgInicio);
        pbar = findViewById(R.id.progressBarInicio);
        // Hidden at first; onPreExecute shows it and onPostExecute hides it again.
        pbar.setVisibility(View.GONE);
        // The download runs on a worker thread, so onCreate goes on without waiting and the bitmap
        // arrives later on the UI thread.
        new ImageLoaderClass().execute(ImageUrl);

        botao = findViewById(R.id.gifAnimado);
        botao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The animated button only writes a log line; it starts nothing.
                Log.i("BOTAO", "Clique do botão!!");

            }
        });

        mural = new ArrayList<>();
        listView = findViewById(R.id.listViewMural);
        // The adapter wraps the same list object, so in-place changes appear once
        // notifyDataSetChanged is called.
        adapter = new MuralAdapter(this, mural);
        listView.setAdapter(adapter);
        // Reference to the "addMural" child under the root returned by ConfiguracaoFirebase; this
        // is the node the listener reads.
        firebase = ConfiguracaoFirebase.getFirebase().child("addMural");
        valueEventListenerMural = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each snapshot carries the whole node, so the list is cleared and rebuilt;
                // without the clear, every update would append duplicates of all entries.
                mural.clear();

                for (DataSnapshot dados : dataSnapshot.getChildren()) {
                    // Each child is mapped onto a Mural by the Firebase object mapper and added in
                    // the order the snapshot iterates its children.
                    Mural m = dados.getValue(Mural.class);
                    mural.add(m);
                }
                adapter.notifyDataSetChanged();

            }

            // A cancelled read is ignored, and the list keeps whatever it last showed.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle links the toolbar's drawer icon to the drawer's open state; syncState makes
        // the icon match the current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Replaces the default back action. The Yes choice starts the launcher home screen, which
     * moves this task to the background without finishing the activity. The No choice only shows a
     * toast.
     */
    @Override
    public void onBackPressed() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Deseja Sair do Aplicativo?");
        builder.setMessage("Escolha sim ou não");
        builder.setIcon(R.drawable.sair);
        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(MainActivity.this, "Até Logo!", Toast.LENGTH_LONG).show();
                Intent p = new Intent(Intent.ACTION_MAIN);
                p.addCategory(Intent.CATEGORY_HOME);
                p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(p);
            }
        });
        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(MainActivity.this, "Que bom!", Toast.LENGTH_LONG).show();
            }
        });

        builder.show();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // The exit item repeats the Yes branch of the back dialog: it opens the home screen rather
        // than finishing.
        if (id == R.id.twitter_sair) {

            Toast.makeText(this, "Até Logo!", Toast.LENGTH_LONG).show();

            Intent p = new Intent(Intent.ACTION_MAIN);
            p.addCategory(Intent.CATEGORY_HOME);
            p.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(p);

        } else if (id == R.id.watch_webcam) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("Avalie o Aplicativo")
                    .setMessage("Avalie o aplicativo na Play Store e deixe seu comentário. Deus Abençõe!");

            builder.setPositiveButton("Avaliar", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Opens the address returned by Settings through launchWebcam; the dialog is
                    // still dismissed later by the timer.
                    launchWebcam();
                }
            });
            builder.setIcon(R.drawable.playstores);
            final AlertDialog alert = builder.create();
            alert.show();
            // Closes the rating dialog automatically after a while
            contador = new CountDownTimer(18750, 3750) {

                // Ticks every 3750 ms have no effect; only onFinish matters, and it closes the
                // dialog after 18750 ms (18.75 s).
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    alert.dismiss();
                }

            }.start();

        }


        // Returns true for every item, including unmatched ones, so none is passed on to the
        // superclass.
        return true;
    }

    /**
     * Hands the address from Settings to whatever app handles ACTION_VIEW for it; if no app
     * handles it, startActivity throws ActivityNotFoundException.
     */
    public void launchWebcam() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getRadioWebcamURL())));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Branches that call finish() remove this screen from the stack, so those screens must
        // start MainActivity again to come back. The other branches leave it below the new screen.
        if (id == R.id.nav_bem_vindo) {
            Toast.makeText(getApplicationContext(), "Seja bem-vindo", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, PrefacioActivity.class));
            finish();

        } else if (id == R.id.nav_ingresso) {
            Toast.makeText(getApplicationContext(), "Ingresso na Orquestra", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, IngressoActivity.class));
        } else if (id == R.id.nav_posicao) {
            Toast.makeText(getApplicationContext(), "Posicionamento", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, PosicaoIntrumentosActivity.class));
            finish();

        } else if (id == R.id.nav_manage) {
            startActivity(new Intent(MainActivity.this, OpcaoGraficosActivity.class));

        } else if (id == R.id.nav_expressao) {

            startActivity(new Intent(MainActivity.this, Expressoes.class));
            finish();

        } else if (id == R.id.nav_historico) {
            Toast.makeText(getApplicationContext(), "Histórico", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, HistoricoActivity.class));
            finish();

        } else if (id == R.id.nav_ensaioLoc) {
            Toast.makeText(getApplicationContext(), "Ensaio Local", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, Tocantins.class));

        } else if (id == R.id.nav_ensaioReg) {
            Toast.makeText(getApplicationContext(), "Ensaio Regional", Toast.LENGTH_LONG).show();
            startActivity(new Intent(MainActivity.this, EnsaioRegionalActivity.class));

        } else if (id == R.id.nav_quiz) {
            startActivity(new Intent(MainActivity.this, TelaInicialQuizCCB.class));

        } else if (id == R.id.nav_coment) {

            startActivity(new Intent(MainActivity.this, AvisosCrud.class));

        } else if (id == R.id.nav_coment2) {

            startActivity(new Intent(MainActivity.this, AvisosVisualizar.class));

        } else if (id == R.id.nav_hinario) {
            startActivity(new Intent(MainActivity.this, HinariosActivity.class));

        } else if (id == R.id.nav_metodo) {

            // Opens an external link in whatever app handles the URL; this screen stays on the
            // stack.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://drive.google.com/open?id=EXAMPLE_FILE_ID_1"));
            startActivity(intent);


        } else if (id == R.id.nav_dig) {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://drive.google.com/open?id=EXAMPLE_FILE_ID_2"));
            startActivity(intent);

        } else if (id == R.id.nav_hinarioAntigo) {

            // Asks for confirmation first; only Yes starts HinarioAntigoActivity and finishes this
            // screen, while No just shows a toast.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Olá! Deseja Continuar?");
            builder.setMessage("Os Hinários estão armazenados no Banco de Dados. Dependendo de sua conexao com a internet, pode demorar somente alguns segundos para carregamento. ");
            builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(MainActivity.this, "Ok, Estou te direcionando aos Hinarios...", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent(MainActivity.this, HinarioAntigoActivity.class);

                    startActivity(intent);
                    finish();

                }

            });

            builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    Toast.makeText(MainActivity.this, "Você selecionou NÃO", Toast.LENGTH_LONG).show();

                }

                private long lastBackPressTime = 0;
                private Toast toast;
            });

            builder.show();

        } else if (id == R.id.nav_moo) {
            // The dialog only informs the user; its timer closes it and then opens MooActivity
            // without any tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("MOO")
                    .setMessage("Manual de Orientação Orquestral em PDF");
            builder.setIcon(R.drawable.moo);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setIcon(R.drawable.playstores);

            final AlertDialog alert = builder.create();
            alert.show();
            // Shows the dialog for a few seconds, then opens the manual
            contador = new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                }

                // After 5000 ms (5 s) the dialog closes, MooActivity starts and this activity
                // finishes; the 1000 ms ticks do nothing.
                public void onFinish() {
                    alert.dismiss();
                    Toast.makeText(getApplicationContext(), "Aguarde...", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(MainActivity.this, MooActivity.class);
                    startActivity(intent);
                    finish();
                }
            }.start();

        }

        // The drawer is closed for every item, even ones that have already finished this activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the navigation view.
        return true;

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Attaching the listener triggers an immediate onDataChange with the current contents,
        // then one more call for each later change.
        firebase.addValueEventListener(valueEventListenerMural);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with onStart, so the listener is attached at most once and no updates arrive
        // while the screen is hidden.
        firebase.removeEventListener(valueEventListenerMural);
    }

    /** A timer left running would dismiss a dialog whose window is already gone. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // contador stays null until a timed dialog has been shown.
        if (contador != null) {
            contador.cancel();
        }
    }

    /**
     * Downloads the header image: onPreExecute and onPostExecute run on the UI thread around
     * doInBackground on a worker thread, and they show and hide the progress bar.
     */
    private class ImageLoaderClass extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pbar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Bitmap doInBackground(String... args) {
            try {

                // For an http(s) URL, getContent yields an input stream; try-with-resources closes
                // it whether or not decoding succeeds.
                try (InputStream stream = (InputStream) new URL(args[0]).getContent()) {
                    // decodeStream returns null when the bytes are not a decodable image.
                    Imagebitmap = BitmapFactory.decodeStream(stream);
                }

            } catch (Exception e) {
                // Any failure, whether network, cast or decode, is only logged, and the field's
                // previous value is returned (null on the first run).
                e.printStackTrace();
            }
            return Imagebitmap;
        }

        @Override
        protected void onPostExecute(Bitmap image) {

            // A null result leaves the image view unchanged; the progress bar is hidden either way.
            if (image != null) {

                SetImageViewHolder.setImageBitmap(image);

            }
            pbar.setVisibility(View.GONE);
        }
    }

}
