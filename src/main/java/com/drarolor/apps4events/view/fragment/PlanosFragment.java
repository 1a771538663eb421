/*
 * Lists the event's plans from the local store, or shows an empty-state panel, and forwards the
 * chosen plan to the host activity through OnPlanClickListener. onAttach casts the activity to
 * that interface before onCreateView runs, so the listener is set when onCreateView picks a branch
 * for none, exactly one, or several plans. With exactly one plan there is no list: that plan goes
 * straight to the activity from onCreateView. With several, a row tap calls the two-argument
 * callback. onDetach clears the listener, and each resume reports a screen view.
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
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.PlanAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Fragment de planos. Si solo hay un plano, se abre la ventana para mostrarlo. Si hay varios
 * se muestra un listview con los planos
 */
public class PlanosFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = PlanosFragment.class.getName();
    /**
     * Screen name sent with the screen-view hit in onResume.
     */
    private static final String SCREEN_NAME = "planos";

    //Elementos
    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
    /**
     * Looked up only in the several-plans branch, so it stays null otherwise. onItemClick can rely
     * on it because its click listener is set in that same branch.
     */
    private ListView mListViewPlans;

    //Callback
    private OnPlanClickListener mOnPlanClickListener;

    public PlanosFragment() {
    }

    /**
     * Attaches an empty arguments bundle, so getArguments() is non-null for fragments built here.
     */
    public static PlanosFragment newInstance() {
        PlanosFragment fragment = new PlanosFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflamos la vista
        View rootView = inflater.inflate(R.layout.fragment_planos, container, false);

        //Buscamos los planos
        List<Plan> listPlans = Plan.listAll(Plan.class);

        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.plans_linearLayout_data);

        // For an empty list, the no-results panel gets the no-info image and reuses the exhibitor
        // no-results string, and the data panel is hidden.
        if (listPlans.isEmpty()){
            //mostramos la lista vacia
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);

            ImageView imageView = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
            imageView.setImageResource(R.drawable.im_no_info);
            TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
            textViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
            textViewNoResults.setText(R.string.exhibitor_no_results);

        }else if (listPlans.size() == 1){
            //Si hay solo un plano, abrimos la pantalla para mostrar el plano
            mOnPlanClickListener.onPlanClick(listPlans.get(0));

        }else{
            // Two or more plans: the data panel is shown and the list is filled. With exactly one
            // plan neither panel's visibility is changed here.
            mLinearLayoutNoResults.setVisibility(View.GONE);
            mLinearLayoutData.setVisibility(View.VISIBLE);

            //Enganchamos el listview para mostrar la lista de planos
            mListViewPlans = (ListView) rootView.findViewById(R.id.listView_plans);

            //Asociamos el adapter al listview
            PlanAdapter adapter = new PlanAdapter(getActivity(), listPlans);

            // The adapter holds listPlans, so a position in onItemClick maps back to the same Plan
            // through getItem.
            mListViewPlans.setAdapter(adapter);
            mListViewPlans.setOnItemClickListener(this);
        }

        return rootView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Casting here makes a host that lacks OnPlanClickListener fail as soon as it
            // attaches, with a message naming the activity, rather than on a later click.
            mOnPlanClickListener = (OnPlanClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPlanClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity once detached.
        mOnPlanClickListener = null;
    }


    @Override
    public void onResume() {
        super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped row's view along with the Plan read back from the adapter at that
        // position.
        mOnPlanClickListener.onPlanClick((Plan) mListViewPlans.getAdapter().getItem(position), view);
    }


    /**
     * Para enviar el click sobre un plano a la activity.
     */
    public interface OnPlanClickListener{
        /**
         * Used for the single-plan case, where no row view exists.
         */
        public void onPlanClick(Plan plan);
        /**
         * Used for list taps, with the tapped row's view.
         */
        public void onPlanClick(Plan plan, View view);
    }
}
