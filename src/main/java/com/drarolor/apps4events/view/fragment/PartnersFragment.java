/*
 * Shows the event's partners in a grid read from the local store, or an empty-state panel when
 * there are none. Tapping a cell opens that partner's web page. onCreateView only looks up the
 * panels and the grid. Each resume reports a screen view, resets the panels to the progress state
 * and reloads the whole partner list into mPartners. loadPartners then picks which panel to show,
 * and onItemClick reads the tapped partner back from the grid's adapter.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Partner;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.PartnerAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Pantalla con los datos de los partners del evento.
 */
public class PartnersFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = PartnersFragment.class.getName();
    /**
     * Screen name sent to the analytics tracker with the screen-view hit on every resume.
     */
    private static final String SCREEN_NAME = "partners";

    //Elementos
    GridView mGridViewPartners;
    LinearLayout mLinearLayoutProgress;
    LinearLayout mLinearLayoutData;
    LinearLayout mLinearLayoutNoResults;

    ///////////////////
    //Datos
    ///////////////////
    private List<Partner> mPartners;

    /**
     * Empty public constructor for the framework, which re-creates fragments through it;
     * newInstance just wraps it.
     */
    public PartnersFragment() {
    }

    public static PartnersFragment newInstance() {
        return new PartnersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflamos la vista
        View rootView = inflater.inflate(R.layout.fragment_partners, container, false);
        // The empty-state panel gets its image, light font and text once here; later code only
        // toggles its visibility.
        mLinearLayoutProgress = (LinearLayout) rootView.findViewById(R.id.linearLayout_progress);
        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        ImageView imageView = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        imageView.setImageResource(R.drawable.im_no_partners);
        TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        textViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
        textViewNoResults.setText(R.string.partners_no_results);

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.partners_linearLayout_data);
        mGridViewPartners = (GridView) rootView.findViewById(R.id.partners_gridView_data);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        // One screen-view hit is sent each time the fragment resumes.
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]

        //Mostramos la barra de progeso
        mLinearLayoutProgress.setVisibility(View.VISIBLE);
        // All three panels are reset before loading because loadPartners only turns data or
        // no-results to VISIBLE and never hides the other one.
        mLinearLayoutData.setVisibility(View.GONE);
        mLinearLayoutNoResults.setVisibility(View.GONE);

        //Pedimos los partners
        mPartners = Partner.listAll(Partner.class);

        loadPartners();
     }

    /**
     * Muestra la lista de partners o el mensaje de no hay resultados.
     */
    private void loadPartners() {

        // Stops when the fragment is not attached to an activity, since the adapter below needs
        // getActivity(). In that case it only logs, and the progress panel is left as it is.
        if (!isAdded()){
            Log.i(TAG, "Me llegan los datos demasiado tarde. Ya no puedo hacer nada");
            return;
        }

        //Si tenemos lista de paertners, mostramos el GridView. Si no (lista vacia), mostramos el mensaje
        if (mPartners.size() != 0) {
            // A new adapter is built on every resume, so the grid always holds the list just read
            // in onResume.
            PartnerAdapter partnerAdapter = new PartnerAdapter(getActivity(), mPartners);
            mGridViewPartners.setAdapter(partnerAdapter);
            mGridViewPartners.setOnItemClickListener(this);

            mLinearLayoutData.setVisibility(View.VISIBLE);
        }else{
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
        }

        //Ocultamos la barra de progreso
        mLinearLayoutProgress.setVisibility(View.GONE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //opening partner web
        Partner partner = (Partner) mGridViewPartners.getAdapter().getItem(position);
        // A partner whose web value is null or empty does nothing on tap. Otherwise the value goes
        // through Utils.getURLwithHTTP before it is parsed and opened with ACTION_VIEW.
        if (!TextUtils.isEmpty(partner.getWeb())) {
            String url = Utils.getURLwithHTTP(partner.getWeb());
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

}
