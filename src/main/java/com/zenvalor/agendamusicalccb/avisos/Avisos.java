/*
 * Holds one notice, a key, title and text, as written to and read from the Firebase database.
 */
package com.zenvalor.agendamusicalccb.avisos;

public class Avisos {

    String key;
    String titulo;
    String aviso;

    public Avisos(String key, String titulo, String aviso) {
        this.key = key;
        this.titulo = titulo;
        this.aviso = aviso;
    }

    /**
     * Firebase's getValue(Avisos.class) builds objects through this no-argument constructor.
     */
    public Avisos() {
    }

    public String getKey() {
        return key;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getAviso() {
        return aviso;
    }
}
