package com.drarolor.apps4events.utils.listview;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.drarolor.apps4events.R;

import java.util.ArrayList;

/**
 * Base of a list adapter with alphabetical sections, a pinned header for PinnedHeaderListView and
 * filtering. The subclass gives the items through getOriginalList, the section titles through
 * getSectionTitle and the filter rule through doFilter, and sets the section indexer whenever its
 * items change. The adapter must also be set as the list's scroll listener, so the pinned header
 * follows the scrolling.
 */
public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter implements SectionIndexer,
        AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter, Filterable {

    private SectionIndexer mSectionIndexer;
    private int mPinnedHeaderTextColor;
    private int mPinnedHeaderBackgroundColor;
    /**
     * The items that passed the filter, or null while no filter is applied.
     */
    private ArrayList<T> mFilterListCopy;
    private Filter mFilter;

    /**
     * Title of the section, shown in the row headers and the pinned header.
     */
    public abstract CharSequence getSectionTitle(int sectionIndex);

    /**
     * True when the item passes the filter text constraint.
     */
    public abstract boolean doFilter(T item, CharSequence constraint);

    /**
     * Every item, unfiltered, in list order. The list returned is only read.
     */
    public abstract ArrayList<T> getOriginalList();

    /**
     * Sets the sections of the items; a new list of items drops any filter applied.
     */
    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
        mFilterListCopy = null;
        notifyDataSetChanged();
    }

    public void setPinnedHeaderTextColor(int pinnedHeaderTextColor) {
        mPinnedHeaderTextColor = pinnedHeaderTextColor;
    }

    public void setPinnedHeaderBackgroundColor(int pinnedHeaderBackgroundColor) {
        mPinnedHeaderBackgroundColor = pinnedHeaderBackgroundColor;
    }

    private ArrayList<T> getList() {
        return mFilterListCopy != null ? mFilterListCopy : getOriginalList();
    }

    /**
     * Sections follow the unfiltered list, so they are shown only while no filter is applied.
     */
    private boolean showSections() {
        return mSectionIndexer != null && mFilterListCopy == null;
    }

    @Override
    public int getCount() {
        return getList().size();
    }

    @Override
    public T getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the section title in headerView when the row at position is the first of its section,
     * and leaves the header invisible (keeping its space) on the other rows. dividerView, when
     * given, is hidden on the last row of a section.
     */
    public void bindSectionHeader(TextView headerView, View dividerView, int position) {
        int section = showSections() ? getSectionForPosition(position) : -1;
        if (section != -1 && getPositionForSection(section) == position) {
            headerView.setText(getSectionTitle(section));
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.INVISIBLE);
        }
        if (dividerView != null) {
            boolean lastInSection = section != -1 && getPositionForSection(section + 1) == position + 1;
            dividerView.setVisibility(lastInSection ? View.GONE : View.VISIBLE);
        }
    }

    // SectionIndexer

    @Override
    public Object[] getSections() {
        return mSectionIndexer == null ? new Object[0] : mSectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexer == null ? -1 : mSectionIndexer.getSectionForPosition(position);
    }

    // PinnedHeaderAdapter

    @Override
    public int getPinnedHeaderState(int position) {
        if (!showSections() || position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int section = getSectionForPosition(position);
        if (section == -1) {
            return PINNED_HEADER_GONE;
        }
        // The last row of a section pushes the header up as the next section arrives.
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * The pinned header is a TextView, or holds one with the id header_text.
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = header instanceof TextView ? (TextView) header
                : (TextView) header.findViewById(R.id.header_text);
        int section = getSectionForPosition(position);
        textView.setText(section == -1 ? null : getSectionTitle(section));
        textView.setTextColor(mPinnedHeaderTextColor);
        header.setBackgroundColor(mPinnedHeaderBackgroundColor);
        header.setAlpha(alpha / 255f);
    }

    // OnScrollListener

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // Filterable

    /**
     * Filters getOriginalList through doFilter. An empty text drops the filter.
     */
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (TextUtils.isEmpty(constraint)) {
                        results.values = null;
                        results.count = 0;
                    } else {
                        ArrayList<T> filtered = new ArrayList<T>();
                        for (T item : getOriginalList()) {
                            if (doFilter(item, constraint)) {
                                filtered.add(item);
                            }
                        }
                        results.values = filtered;
                        results.count = filtered.size();
                    }
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    mFilterListCopy = (ArrayList<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }
}
