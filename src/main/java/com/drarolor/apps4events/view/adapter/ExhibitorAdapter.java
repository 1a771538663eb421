/*
 * Backs an alphabetical exhibitor list with section headers and text filtering, built on
 * SearchablePinnedHeaderListViewAdapter. setData stores the exhibitors and rebuilds the section
 * indexer from their names, so it has to run whenever the list changes. getView binds each row's
 * name, optional logo and section header. doFilter decides whether an exhibitor matches a search
 * text, and getOriginalList hands out a copy of the stored list.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.utils.listview.SearchablePinnedHeaderListViewAdapter;
import com.drarolor.apps4events.utils.listview.StringArrayAlphabetIndexer;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Supporting header in the listview, with filtering
 */
public class ExhibitorAdapter extends SearchablePinnedHeaderListViewAdapter<Exhibitor> {
    private Context mContext;
    private LayoutInflater mInflater;
    private final int[] PHOTO_TEXT_BACKGROUND_COLORS;
    private final int CONTACT_PHOTO_IMAGE_SIZE;
    /**
     * The current exhibitors, replaced on each call to setData.
     */
    private List<Exhibitor> mExhibitors;

    public ExhibitorAdapter(Context context,
            List<Exhibitor> exhibitors) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // setData runs before the two final fields below are assigned, which works because it
        // reads neither of them.
        setData(exhibitors);

        PHOTO_TEXT_BACKGROUND_COLORS = context.getResources().getIntArray(
                R.array.exhibitors_text_background_colors);
        CONTACT_PHOTO_IMAGE_SIZE = context.getResources().getDimensionPixelSize(
                R.dimen.list_item__contact_imageview_size);
    }

    public void setData(List<Exhibitor> exhibitors) {
        mExhibitors = exhibitors;
        // The names keep list order, so the name at index i belongs to exhibitor i.
        String[] exhibitorsNames = generateExhibitorsNames(exhibitors);
        // generate the set of unique first characters from exhibitor names
        setSectionIndexer(new StringArrayAlphabetIndexer(exhibitorsNames,
                true));
    }

    private String[] generateExhibitorsNames(List<Exhibitor> exhibitors) {
        LinkedList<String> exhibitorsNames = new LinkedList<String>();
        // A null list yields an empty array instead of an exception.
        if (exhibitors != null) {
            for (Exhibitor exhibitorEntity : exhibitors) {
                exhibitorsNames.add(exhibitorEntity.getNombre());
            }
        }
        return exhibitorsNames.toArray(new String[exhibitorsNames.size()]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rootView;

        // The views are looked up only for a newly inflated row and kept in its tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            rootView = mInflater.inflate(R.layout.row_expositor, parent, false);
            holder.imageViewLogo = (ImageView) rootView
                    .findViewById(R.id.listview_item__friendPhotoImageView);
            holder.textViewName = (TextView) rootView.findViewById(R.id.listview_item__friendNameTextView);
            holder.headerView = (TextView) rootView.findViewById(R.id.header_text);

            rootView.setTag(holder);
        } else {
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }

        // Get the exhibitor name and set it in the text view
        Exhibitor expo = getItem(position);
        String displayName = expo.getNombre();
        holder.textViewName.setText(displayName);

        // set the photo here
        if (expo.getRutaImagenFormatServidor() != null && !expo.getRutaImagenFormatServidor().equals("")){
        	String url = "http://events-server.example" + expo.getRutaImagenFormatServidor();
        	holder.imageViewLogo.setVisibility(View.VISIBLE);
            Picasso.with(mContext)
            	.load(url)
            	.placeholder(R.drawable.im_loading)
            	.into(holder.imageViewLogo);
        } else {
			holder.imageViewLogo.setVisibility(View.GONE);
		}

        // Header binding is handed to the superclass with this row's position.
        bindSectionHeader(holder.headerView, null, position);

        return rootView;
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // The cast relies on getSections returning the AlphaBetSection objects of the indexer
        // installed by setData, and sectionIndex must lie within that array.
        return ((StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
    }

    /**
     * do the filtering
     */
    @Override
    public boolean doFilter(Exhibitor item, CharSequence constraint) {
        // An empty or null constraint lets every exhibitor through. Otherwise the match is a
        // case-insensitive substring test in the default locale: "ART" matches "Smart Expo", and
        // an exhibitor with an empty name never matches.
        if (!TextUtils.isEmpty(constraint)) {
            String displayName = item.getNombre();
            if (!TextUtils.isEmpty(displayName)) {
                return displayName.toLowerCase(Locale.getDefault()).contains(
                        constraint.toString().toLowerCase(Locale.getDefault()));
            } else
                return false;
        }
        return true;
    }

    @Override
    public ArrayList<Exhibitor> getOriginalList() {
        // A new list is built on each call, so changes to it leave mExhibitors untouched, although
        // the Exhibitor objects themselves are shared.
        return new ArrayList<Exhibitor>(mExhibitors);
    }

    public static class ViewHolder {
        TextView textViewName;
        public ImageView imageViewLogo;
        TextView headerView;
    }
}
