/*
 * A plain holder of two strings with getters and setters, stored as a Firebase object.
 */
package com.zenvalor.agendamusicalccb.Entidades;

/**
 * One mural entry stored under "addMural": the title and the message of CadastroMuralActivity's
 * form. The database reads it through the no-argument constructor and the setters.
 */
public class Mural {

    /**
     * The database maps the getter names to the keys titulo and mensagem, so renaming the getters
     * changes the stored keys.
     */
    private String titulo;
    private String mensagem;

    public Mural() {
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
