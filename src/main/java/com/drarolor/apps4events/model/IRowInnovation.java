/*
 * Row contract for a list that mixes categories and innovations, told apart by getType.
 */
package com.drarolor.apps4events.model;

public interface IRowInnovation {
    int getIdRow();
    String getText();
    Type getType();
    enum Type{
        CATEGORY, INNOVATION
    }
}
