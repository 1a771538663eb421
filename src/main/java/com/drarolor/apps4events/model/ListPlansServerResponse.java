package com.drarolor.apps4events.model;

import java.util.List;

/**
 * Carries the plans, pavilions, floors and stands together. Plans and stands point to a pavilion
 * and a floor through idPabellon and idPlanta. Any list is null until it is set.
 */
public class ListPlansServerResponse {
    private List<Plan> planos;
    private List<Pavilion> pabellones;
    private List<Floor> plantas;
    private List<Stand> stands;

    public List<Plan> getPlanos() {
        return planos;
    }

    public void setPlanos(List<Plan> planos) {
        this.planos = planos;
    }

    public List<Pavilion> getPabellones() {
        return pabellones;
    }

    public void setPabellones(List<Pavilion> pabellones) {
        this.pabellones = pabellones;
    }

    public List<Floor> getPlantas() {
        return plantas;
    }

    public void setPlantas(List<Floor> plantas) {
        this.plantas = plantas;
    }

    public List<Stand> getStands() {
        return stands;
    }

    public void setStands(List<Stand> stands) {
        this.stands = stands;
    }
}
