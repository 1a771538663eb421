/*
 * Holds one event's configuration as a Sugar ORM record: hashtag data, web and registration links,
 * two color strings, banner and info content, five social network links and two server image
 * paths. Besides getters and setters, it defines value equality, so two Event objects compare by
 * content rather than by reference or by Sugar's row id. equals and hashCode cover the same
 * sixteen fields, which keeps the two consistent; webRegistro is outside both.
 */
package com.drarolor.apps4events.model;

import com.orm.SugarRecord;

public class Event extends SugarRecord {
    private int idEvento;
    private String hashtag;
    /**
     * idHashtag is a String, unlike the int ids elsewhere, and it is compared with String.equals
     * like the other text fields.
     */
    private String idHashtag;
    private String website;
    /**
     * Both colors are stored as raw strings with no format check here, so turning them into a
     * color is up to the code that reads them.
     */
    private String colorprincipal;
    private String colorenfasis;
    private String enlaceBanner;
    private String tituloInfo;
    private String cuerpoInfo;
    /**
     * Five link fields are declared in one statement; each still maps to its own column.
     */
    private String facebook, twitter, google, linkedin, instagram;
    private String rutaBannerFormatServidor;
    private String rutaImagenInfoFormatServidor;
    /**
     * The full constructor leaves this null, so it is set only through its setter or when Sugar
     * loads a row. It is excluded from equals and hashCode, so two events that differ only here
     * compare equal and hash alike.
     */
    private String webRegistro;

    /**
     * Sugar uses this no-argument constructor when it builds instances from rows.
     */
    public Event() {
    }

    public Event(int idEvento, String hashtag, String idHashtag, String website, String colorprincipal,
                 String colorenfasis, String enlaceBanner, String tituloInfo,
                 String cuerpoInfo, String facebook, String twitter,
                 String google, String linkedin, String instagram, String rutaBannerFormatServidor,
                 String rutaImagenInfoFormatServidor) {
        // Every field except webRegistro is assigned as given, nulls included.
        this.idEvento = idEvento;
        this.hashtag = hashtag;
        this.idHashtag = idHashtag;
        this.website = website;
        this.colorprincipal = colorprincipal;
        this.colorenfasis = colorenfasis;
        this.enlaceBanner = enlaceBanner;
        this.tituloInfo = tituloInfo;
        this.cuerpoInfo = cuerpoInfo;
        this.facebook = facebook;
        this.twitter = twitter;
        this.google = google;
        this.linkedin = linkedin;
        this.instagram = instagram;
        this.rutaBannerFormatServidor = rutaBannerFormatServidor;
        this.rutaImagenInfoFormatServidor = rutaImagenInfoFormatServidor;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public String getIdHashtag() {
        return idHashtag;
    }

    public void setIdHashtag(String idHashtag) {
        this.idHashtag = idHashtag;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getColorprincipal() {
        return colorprincipal;
    }

    public void setColorprincipal(String colorprincipal) {
        this.colorprincipal = colorprincipal;
    }

    public String getColorenfasis() {
        return colorenfasis;
    }

    public void setColorenfasis(String colorenfasis) {
        this.colorenfasis = colorenfasis;
    }

    public String getEnlaceBanner() {
        return enlaceBanner;
    }

    public void setEnlaceBanner(String enlaceBanner) {
        this.enlaceBanner = enlaceBanner;
    }

    public String getTituloInfo() {
        return tituloInfo;
    }

    public void setTituloInfo(String tituloInfo) {
        this.tituloInfo = tituloInfo;
    }

    public String getCuerpoInfo() {
        return cuerpoInfo;
    }

    public void setCuerpoInfo(String cuerpoInfo) {
        this.cuerpoInfo = cuerpoInfo;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getGoogle() {
        return google;
    }

    public void setGoogle(String google) {
        this.google = google;
    }

    public String getLinkedin() {
        return linkedin;
    }

    public void setLinkedin(String linkedin) {
        this.linkedin = linkedin;
    }

    public String getInstagram() {
        return instagram;
    }

    public void setInstagram(String instagram) {
        this.instagram = instagram;
    }

    public String getRutaBannerFormatServidor() {
        return rutaBannerFormatServidor;
    }

    public void setRutaBannerFormatServidor(String rutaBannerFormatServidor) {
        this.rutaBannerFormatServidor = rutaBannerFormatServidor;
    }

    public String getRutaImagenInfoFormatServidor() {
        return rutaImagenInfoFormatServidor;
    }

    public void setRutaImagenInfoFormatServidor(String rutaImagenInfoFormatServidor) {
        this.rutaImagenInfoFormatServidor = rutaImagenInfoFormatServidor;
    }

    public String getWebRegistro() {
        return webRegistro;
    }

    public void setWebRegistro(String webRegistro) {
        this.webRegistro = webRegistro;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal to itself without checking any field.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false; an instance of an Event
        // subclass passes this check.
        if (!(o instanceof Event)) return false;

        Event event = (Event) o;

        // The int id is compared first because it is the cheapest check.
        if (idEvento != event.idEvento) return false;
        // Each string check is null-aware: two nulls match, null against a value does not, and
        // otherwise String.equals decides, so "" and null count as different.
        if (colorenfasis != null ? !colorenfasis.equals(event.colorenfasis) : event.colorenfasis != null)
            return false;
        if (colorprincipal != null ? !colorprincipal.equals(event.colorprincipal) : event.colorprincipal != null)
            return false;
        if (cuerpoInfo != null ? !cuerpoInfo.equals(event.cuerpoInfo) : event.cuerpoInfo != null)
            return false;
        if (enlaceBanner != null ? !enlaceBanner.equals(event.enlaceBanner) : event.enlaceBanner != null)
            return false;
        if (facebook != null ? !facebook.equals(event.facebook) : event.facebook != null)
            return false;
        if (google != null ? !google.equals(event.google) : event.google != null) return false;
        if (hashtag != null ? !hashtag.equals(event.hashtag) : event.hashtag != null) return false;
        if (idHashtag != null ? !idHashtag.equals(event.idHashtag) : event.idHashtag != null)
            return false;
        if (linkedin != null ? !linkedin.equals(event.linkedin) : event.linkedin != null)
            return false;
        if (instagram != null ? !instagram.equals(event.instagram) : event.instagram != null)
            return false;
        if (rutaBannerFormatServidor != null ? !rutaBannerFormatServidor.equals(event.rutaBannerFormatServidor) : event.rutaBannerFormatServidor != null)
            return false;
        if (rutaImagenInfoFormatServidor != null ? !rutaImagenInfoFormatServidor.equals(event.rutaImagenInfoFormatServidor) : event.rutaImagenInfoFormatServidor != null)
            return false;
        if (tituloInfo != null ? !tituloInfo.equals(event.tituloInfo) : event.tituloInfo != null)
            return false;
        if (twitter != null ? !twitter.equals(event.twitter) : event.twitter != null) return false;
        if (website != null ? !website.equals(event.website) : event.website != null) return false;

        // Reached only when idEvento and all fifteen string fields match; webRegistro and the
        // SugarRecord id are never compared.
        return true;
    }

    @Override
    public int hashCode() {
        // Seeds with idEvento and folds in the same fifteen strings that equals checks, so equal
        // events always get the same hash. Each step multiplies by 31 and adds the field's hash,
        // with null counting as 0, and int overflow wraps silently. For example, idEvento 2 and
        // hashtag "a" (hash 97) give 31*2+97 = 159 before the next field. Order matters, so
        // swapping values between two fields usually changes the result.
        int result = idEvento;
        result = 31 * result + (hashtag != null ? hashtag.hashCode() : 0);
        result = 31 * result + (idHashtag != null ? idHashtag.hashCode() : 0);
        result = 31 * result + (website != null ? website.hashCode() : 0);
        result = 31 * result + (colorprincipal != null ? colorprincipal.hashCode() : 0);
        result = 31 * result + (colorenfasis != null ? colorenfasis.hashCode() : 0);
        result = 31 * result + (enlaceBanner != null ? enlaceBanner.hashCode() : 0);
        result = 31 * result + (tituloInfo != null ? tituloInfo.hashCode() : 0);
        result = 31 * result + (cuerpoInfo != null ? cuerpoInfo.hashCode() : 0);
        result = 31 * result + (facebook != null ? facebook.hashCode() : 0);
        result = 31 * result + (twitter != null ? twitter.hashCode() : 0);
        result = 31 * result + (google != null ? google.hashCode() : 0);
        result = 31 * result + (linkedin != null ? linkedin.hashCode() : 0);
        result = 31 * result + (instagram != null ? instagram.hashCode() : 0);
        result = 31 * result + (rutaBannerFormatServidor != null ? rutaBannerFormatServidor.hashCode() : 0);
        result = 31 * result + (rutaImagenInfoFormatServidor != null ? rutaImagenInfoFormatServidor.hashCode() : 0);
        return result;
    }
}
