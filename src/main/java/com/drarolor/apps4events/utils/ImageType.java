package com.drarolor.apps4events.utils;

/**
 * Kind of a documentation row, which picks its icon: a PDF document, any other document or link
 * (CLOUD), or a category.
 */
public enum ImageType {
    PDF, CLOUD, CATEGORY
}
