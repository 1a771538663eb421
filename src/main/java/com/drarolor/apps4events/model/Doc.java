/*
 * Represents one documentation entry as a Sugar ORM record and adapts it to IRowDocumentation so a
 * list can show it. getTextDisplay returns the name, getIdRow returns idDocumentacion, and
 * getImageType picks an icon kind from where the document lives. The server path and the external
 * URL are both optional, and the path is checked first.
 */
package com.drarolor.apps4events.model;

import android.text.TextUtils;

import com.drarolor.apps4events.utils.ImageType;
import com.orm.SugarRecord;

public class Doc extends SugarRecord implements IRowDocumentation {

    private int idDocumentacion;
    private int idEvento;
    private int idCategoria;
    private String nombre;
    private String urlExternaDocumento;
    private String rutaDocumentoFormatServidor;

    public Doc() {

    }

    public Doc(int idDocumentacion, int idEvento, int idCategoria, String nombre, String urlExternaDocumento, String rutaDocumentoFormatServidor) {
        this.idDocumentacion = idDocumentacion;
        this.idEvento = idEvento;
        this.idCategoria = idCategoria;
        this.nombre = nombre;
        this.urlExternaDocumento = urlExternaDocumento;
        this.rutaDocumentoFormatServidor = rutaDocumentoFormatServidor;
    }

    public int getIdDocumentacion() {
        return idDocumentacion;
    }

    public void setIdDocumentacion(int idDocumentacion) {
        this.idDocumentacion = idDocumentacion;
    }

    public int getIdEvento() {
        return idEvento;
    }

    public void setIdEvento(int idEvento) {
        this.idEvento = idEvento;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrlExternaDocumento() {
        return urlExternaDocumento;
    }

    public void setUrlExternaDocumento(String urlExternaDocumento) {
        this.urlExternaDocumento = urlExternaDocumento;
    }

    public String getRutaDocumentoFormatServidor() {
        return rutaDocumentoFormatServidor;
    }

    public void setRutaDocumentoFormatServidor(String rutaDocumentoFormatServidor) {
        this.rutaDocumentoFormatServidor = rutaDocumentoFormatServidor;
    }

    /**
     * idCategoria has a getter but no setter, so it is set only by the full constructor or by
     * Sugar filling the field when it loads a row.
     */
    public int getIdCategoria() {
        return idCategoria;
    }

    @Override
    public String getTextDisplay() {
        return nombre;
    }

    @Override
    public ImageType getImageType() {
        // Starts as null and stays null when both the path and the URL are null or empty, so
        // callers must handle a null ImageType.
        ImageType imageType = null;
        // A non-empty server path wins even when an external URL is also set; the URL is looked at
        // only when the path is empty.
        if(!TextUtils.isEmpty(rutaDocumentoFormatServidor)) {
            // endsWith is case-sensitive: "a.pdf" gives PDF, but "a.PDF" falls through to CLOUD.
            if(rutaDocumentoFormatServidor.endsWith(".pdf")) {
                imageType = ImageType.PDF;
            }
            else {
                // Every non-PDF path, whatever its extension, is shown as CLOUD.
                imageType = ImageType.CLOUD;
            }
        }
        else if(!TextUtils.isEmpty(urlExternaDocumento)) {
            if(urlExternaDocumento.endsWith(".pdf")) {
                imageType = ImageType.PDF;
            }
            else {
                imageType = ImageType.CLOUD;
            }
        }
        return imageType;
    }
    @Override
    public int getIdRow() {
        return idDocumentacion;
    }
}
