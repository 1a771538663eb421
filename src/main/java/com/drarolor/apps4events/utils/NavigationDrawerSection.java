package com.drarolor.apps4events.utils;

/**
 * The sections of the navigation drawer, in drawer order: the ordinal of each one is its position
 * in navigation_drawer_titles and navigation_drawer_icons.
 */
public enum NavigationDrawerSection {
    HOME,
    EXHIBITORS,
    MAPS,
    DOCS,
    PROGRAM,
    SOCIALMEDIA,
    REGISTRY,
    LOCATION,
    INNOVACIONES,
    HISTORICO;

    /**
     * Returns the section shown at this position of the drawer.
     */
    public static NavigationDrawerSection getNavigationDrawerSection(int position) {
        return values()[position];
    }
}
