package com.drarolor.apps4events.model;

import java.util.List;

/**
 * Carries the programs, their conferences and the speakers together. Conference.idPrograma and
 * Conference.idPonente match the other two lists. Any list is null until it is set.
 */
public class ListProgramServerResponse {
    private List<Program> programas;
    private List<Conference> conferencias;
    private List<Ponente> ponentes;

    public List<Program> getProgramas() {
        return programas;
    }

    public void setProgramas(List<Program> programas) {
        this.programas = programas;
    }

    public List<Conference> getConferencias() {
        return conferencias;
    }

    public void setConferencias(List<Conference> conferencias) {
        this.conferencias = conferencias;
    }

    public List<Ponente> getPonentes() {
        return ponentes;
    }

    public void setPonentes(List<Ponente> ponentes) {
        this.ponentes = ponentes;
    }
}
