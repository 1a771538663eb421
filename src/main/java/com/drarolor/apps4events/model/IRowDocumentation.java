/*
 * Contract for documentation list rows: display text, icon type and row id.
 */
package com.drarolor.apps4events.model;

import com.drarolor.apps4events.utils.ImageType;

public interface IRowDocumentation {
    String getTextDisplay();
    ImageType getImageType();
    int getIdRow();
}
