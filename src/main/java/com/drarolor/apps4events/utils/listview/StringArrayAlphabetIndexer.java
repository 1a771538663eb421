package com.drarolor.apps4events.utils.listview;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sections of a list of names by their first character. The names must come sorted, since each
 * section is a run of consecutive names with the same first character. A null or empty name goes
 * under "#".
 */
public class StringArrayAlphabetIndexer implements SectionIndexer {

    private final AlphaBetSection[] mSections;

    /**
     * @param items      the names, in list order
     * @param ignoreCase true to take "a" and "A" as the same first character (shown in upper case)
     */
    public StringArrayAlphabetIndexer(String[] items, boolean ignoreCase) {
        List<AlphaBetSection> sections = new ArrayList<AlphaBetSection>();
        AlphaBetSection current = null;
        for (int i = 0; i < items.length; i++) {
            String name = getFirstCharacter(items[i], ignoreCase);
            if (current == null || !current.getName().equals(name)) {
                current = new AlphaBetSection(name, i);
                sections.add(current);
            }
            current.endIndex = i;
        }
        mSections = sections.toArray(new AlphaBetSection[sections.size()]);
    }

    private static String getFirstCharacter(String item, boolean ignoreCase) {
        if (item == null || item.length() == 0) {
            return "#";
        }
        String first = item.substring(0, 1);
        return ignoreCase ? first.toUpperCase(Locale.getDefault()) : first;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /**
     * Position of the first name of the section, or -1 for a section that does not exist.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionIndex < 0 || sectionIndex >= mSections.length) {
            return -1;
        }
        return mSections[sectionIndex].getStartIndex();
    }

    /**
     * Section that holds the position, or -1 for a position outside every section.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mSections.length; i++) {
            if (position >= mSections[i].getStartIndex() && position <= mSections[i].getEndIndex()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One section: its title and the positions of its first and last names.
     */
    public static class AlphaBetSection {
        private final String name;
        private final int startIndex;
        private int endIndex;

        public AlphaBetSection(String name, int startIndex) {
            this.name = name;
            this.startIndex = startIndex;
            this.endIndex = startIndex;
        }

        public String getName() {
            return name;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        /**
         * The fast scroller shows a section through toString.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
