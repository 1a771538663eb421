/*
 * Shows the exhibitors whose names match a search string passed in as an argument, either as a
 * list with a pinned header or as a no-results panel. newInstance stores the query in the
 * arguments bundle, onCreate reads it back into mQuery, and onCreateView runs the lookup through
 * ExhibitorDao and decides which of the two panels is visible. The hosting activity must implement
 * OnExhibitorClickListener. onAttach casts the activity to it and onDetach clears it. Item clicks,
 * and the extra call made on tablets, are forwarded to that listener, so the fragment has to be
 * attached before its view is created.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.utils.listview.PinnedHeaderListView;
import com.drarolor.apps4events.view.adapter.ExhibitorAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ExhibitorsResultsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ExhibitorsResultsFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Screen name sent to the Analytics tracker on each resume.
     */
    private static final String SCREEN_NAME = "exhibitors_results";
    private static final String TAG = ExhibitorsResultsFragment.class.getName();
    /**
     * Bundle key that newInstance writes and onCreate reads for the search string.
     */
    private static final String QUERY = "query";


    private PinnedHeaderListView mListViewExhibitors;
    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
    private OnExhibitorClickListener mOnExhibitorClickListener;
    /**
     * Stays null unless the argument holds a non-empty string, and is passed unchanged to
     * findByName.
     */
    private String mQuery;
    private CategoryExhibitor mCategory;


    public ExhibitorsResultsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param query Búsqueda de la que mostrar los resultados.
     */
    public static ExhibitorsResultsFragment newInstance(String query) {
        // The query goes into the arguments bundle rather than a constructor parameter, because
        // the framework recreates fragments through the empty constructor and restores only their
        // arguments.
        ExhibitorsResultsFragment fragment = new ExhibitorsResultsFragment();
        Bundle args = new Bundle();
        args.putString(QUERY, query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String query = arguments.getString(QUERY);
            // An empty query leaves mQuery null, so the DAO receives null instead of an empty
            // string.
            if (!query.isEmpty()) {
                this.mQuery = query;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exhibitors_results, container, false);

        // The lookup runs synchronously while the view is built, and only whether its result is
        // empty decides which panel is shown.
        List<Exhibitor> lista = new ExhibitorDao().findByName(mQuery);

        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.exhibitors_linearLayout_data);

        // Each branch makes exactly one of the two panels visible and hides the other.
        if (lista.isEmpty()) {
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);

            //Imagen del listado no results
            ImageView imageViewNoResults = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
            imageViewNoResults.setImageResource(R.drawable.im_no_expositores);
            //Mensaje del listado no results
            TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
            textViewNoResults.setTypeface(Utils.getFontLight(this.getActivity()));
            textViewNoResults.setText(R.string.exhibitor_no_results_for_search);
        } else {
            mLinearLayoutNoResults.setVisibility(View.GONE);
            mLinearLayoutData.setVisibility(View.VISIBLE);

            // The list view is only looked up when there is data, so mListViewExhibitors stays
            // null while the no-results panel is shown. Item clicks can only come from this list.
            mListViewExhibitors = (PinnedHeaderListView) rootView.findViewById(R.id.listView_exhibitors);
            ExhibitorAdapter adapter = new ExhibitorAdapter(this.getActivity(), lista);

            adapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));
            adapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.background_light));

            // The header is inflated with the list as parent so that it gets the right layout
            // params, but it is not attached; placing it is left to setPinnedHeaderView.
            mListViewExhibitors.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, mListViewExhibitors, false));

            mListViewExhibitors.setAdapter(adapter);
            mListViewExhibitors.setOnItemClickListener(this);
            // The same adapter instance also serves as the scroll listener, so it receives the
            // list's scroll events.
            mListViewExhibitors.setOnScrollListener(adapter);
            mListViewExhibitors.setEnableHeaderTransparencyChanges(false);
        }

        /**
         * Si es tablet, hay que cargar un detalle también.
         */
        if (getResources().getBoolean(R.bool.isTablet)) {
            // On tablets the activity is called through the one-argument overload with a null
            // exhibitor. This relies on onAttach having already set the listener.
            mOnExhibitorClickListener.onExhibitorClick(null);
        }

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // message naming the activity, rather than at the first click.
            mOnExhibitorClickListener = (OnExhibitorClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnExhibitorClickListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to an activity it has left.
        mOnExhibitorClickListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Enviar información de la pantalla a Google Analytics
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The exhibitor is read back from the list's adapter at the clicked position and passed,
        // together with the tapped row view, to the two-argument overload.
        mOnExhibitorClickListener.onExhibitorClick((Exhibitor) mListViewExhibitors.getAdapter().getItem(position), view);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnExhibitorClickListener {
        /**
         * Called with null on tablets when the view is created.
         */
        public void onExhibitorClick(Exhibitor exhibitor);
        /**
         * Called on each item click, with the tapped row view as well.
         */
        public void onExhibitorClick(Exhibitor exhibitor, View view);
    }

}
