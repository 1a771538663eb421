/*
 * Shows the conferences of one program as a list, or a placeholder message when the program has
 * none. The program id arrives through the arguments bundle in newInstance and is read in
 * onCreate. onCreateView then queries the matching Conference rows and shows either the list or
 * the placeholder. The hosting activity must implement OnConferenceClickListener. It is captured
 * in onAttach, which runs before onCreateView, and receives both list taps and an automatic first
 * selection.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.ConferenceAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

/**
 * Fragmento que muestra las sesiones en las que se divide un programa.
 */
public class ConferencesFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = ConferencesFragment.class.getName();

    private static final String SCREEN_NAME = "conferences";

    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
    private ListView mListViewConferences;
    private ConferenceAdapter mAdapter;
    private List<Conference> mConferences;
    /**
     * Stays 0 when the fragment was created without arguments, so the query then looks for program
     * id 0.
     */
    private int mProgramId;

    private OnConferenceClickListener mOnConferenceClickListener;

    /**
     * The overload taking a Conference is used for the automatic selection of the first item. The
     * overload taking an id and a view is used for taps on list rows.
     */
    public interface OnConferenceClickListener {
        void onConferenceClick(Conference conference);

        void onConferenceClick(int id, View v);
    }

    public static ConferencesFragment newInstance(int programId) {
        ConferencesFragment fragment = new ConferencesFragment();
        Bundle args = new Bundle();
        // The "idProgram" key must match the one read back in onCreate.
        args.putInt("idProgram", programId);
        fragment.setArguments(args);
        return fragment;
    }

    public ConferencesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mProgramId = args.getInt("idProgram");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conferences, container, false);

        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        ((ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results)).setImageResource(R.drawable.im_no_programs);
        TextView textView = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        textView.setTypeface(
                Utils.getFontLight(getActivity())
        );
        textView.setText(R.string.conferences_no_results);

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.conferences_linearLayout_data);

        mListViewConferences = (ListView) rootView.findViewById(R.id.conferences_listView_conferences);

        // Matches the program column as a string, so program id 3 selects the rows whose column
        // equals "3". The query runs each time the view is created, so a re-created view shows
        // current database contents.
        mConferences = Select.from(Conference.class).where(Condition.prop(Conference.COLUMN_PROGRAM_ID).eq(String.valueOf(mProgramId))).list();

        // Obtenemos las medidas del dispositivo
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The adapter is built even for an empty result, but it is only attached to the list when
        // there is data.
        mAdapter = new ConferenceAdapter(getActivity(), display, mConferences);

        // Exactly one of the two layouts is left visible.
        if (mConferences.size() == 0) {
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);
        } else {
            mListViewConferences.setAdapter(mAdapter);
            mListViewConferences.setOnItemClickListener(this);

            mLinearLayoutData.setVisibility(View.VISIBLE);
            mLinearLayoutNoResults.setVisibility(View.GONE);

            // Con una sola conferencia o en tablet se carga la primera conferencia por defecto.
            if (mConferences.size() == 1 || getResources().getBoolean(R.bool.isTablet)) {
                mOnConferenceClickListener.onConferenceClick(
                        mConferences.get(0)
                );
            }
        }


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails when it is attached, not later on
            // the first tap.
            mOnConferenceClickListener = (OnConferenceClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference keeps the detached fragment from holding on to the activity.
        mOnConferenceClickListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send Analytics
        Tracker tracker = ((App) getActivity().getApplication()).getTracker();
        tracker.setScreenName(SCREEN_NAME);
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's long item id for the tapped position is narrowed to int, so ids beyond the
        // int range would wrap.
        mOnConferenceClickListener.onConferenceClick((int) mListViewConferences.getAdapter().getItemId(position), view);
    }

}
