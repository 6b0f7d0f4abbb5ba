/*
 * Test helper that routes https connections through Servidor, so screens that download images
 * receive a PNG built in memory. preparar must run before each test: it installs the handler,
 * picks the image size and wipes the database. falhar later turns every answer into an
 * IOException. ler reads a node with a one-shot listener.
 */
package com.zenvalor.agendamusicalccb;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

import javax.imageio.ImageIO;

/**
 * Stands in for the servers that the tests can't reach. Firebase Storage answers with a picture
 * made here, or fails; every other https address fails. AsyncTasks run inline, so a screen's own
 * loader has finished when its activity is set up. Also empties the in-memory database.
 */
public final class Armazenamento {

    static final String HOST = "firebasestorage.googleapis.com";
    private static boolean instalado;
    /**
     * Marked volatile because a connection may be opened on a thread other than the one calling
     * preparar or falhar.
     */
    private static volatile byte[] resposta;

    private Armazenamento() {
    }

    /** Called before each test: storage answers with a picture of the given size. */
    public static void preparar(int largura, int altura) throws IOException {
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, so the flag guards it across tests. Returning null for other protocols
        // leaves their default handlers in place.
        if (!instalado) {
            URL.setURLStreamHandlerFactory(protocolo -> "https".equals(protocolo) ? new Servidor() : null);
            instalado = true;
        }
        // Tasks then run on the calling thread, so a download started in onCreate finishes within
        // setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A blank image of the requested size. preparar(6, 4) yields a bitmap six pixels wide,
        // which is the width that EnsaiosTest checks.
        BufferedImage imagem = new BufferedImage(largura, altura, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(imagem, "png", png);
        resposta = png.toByteArray();
        FirebaseDatabase.getInstance().getReference().removeValue();
        // Idling runs the queued removeValue, so the next test starts with an empty database.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data now stored at the node, read as the app reads it. */
    public static DataSnapshot ler(String no) {
        final DataSnapshot[] lido = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(no).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                lido[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Idling delivers the single-value event. If it never arrives, or the read is cancelled,
        // null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return lido[0];
    }

    /** From now on storage fails, as with no connection. */
    public static void falhar() {
        resposta = null;
    }

    private static final class Servidor extends URLStreamHandler {
        @Override
        protected URLConnection openConnection(URL url) throws IOException {
            // The body is read once into a local, so a later falhar() cannot change an answer that
            // is already being served.
            final byte[] corpo = resposta;
            if (!HOST.equals(url.getHost()) || corpo == null) {
                throw new IOException("No network in tests: " + url.getHost());
            }
            return new URLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(corpo);
                }

                @Override
                public Object getContent() {
                    return getInputStream();
                }
            };
        }
    }
}
