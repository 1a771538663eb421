package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Typeface;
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
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.HistoricoAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.query.Select;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoricoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoricoFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String SCREEN_NAME = "historico";
    private static final String TAG = HistoricoFragment.class.getName();
    private ListView mListViewHistorico;
    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
    private OnNotificacionClickListener mOnNotificacionClickListener;
    private List<Notificacion> mHistorico;
    private HistoricoAdapter mAdapter;

    public HistoricoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment HistoricoFragment.
     */
    public static HistoricoFragment newInstance() {
        HistoricoFragment fragment = new HistoricoFragment();
        // An empty Bundle is set so that getArguments never returns null for this fragment.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_historico, container, false);

        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        //Imagen del listado no results
        ImageView imageViewNoResults = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        imageViewNoResults.setImageResource(R.drawable.im_no_notificaciones);
        //Mensaje del listado no results
        TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        Typeface fontLight = Utils.getFontLight(this.getActivity());
        textViewNoResults.setTypeface(fontLight);
        textViewNoResults.setText(R.string.notificaciones_no_results);

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.historico_linearLayout_data);
        mListViewHistorico = (ListView) rootView.findViewById(R.id.historico_listView_historico);

        // Sugar ORM query over all stored notifications, newest first. The order clause is raw SQL
        // and uses the FECHA column name.
        this.mHistorico = Select.from(Notificacion.class).orderBy("FECHA DESC").list();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The adapter is built even for an empty history, but it is only attached to the list when
        // there is data.
        mAdapter = new HistoricoAdapter(this.getActivity(), display, mHistorico);
        if (mHistorico.size() == 0) {
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);
        } else {
            mListViewHistorico.setAdapter(mAdapter);
            mListViewHistorico.setOnItemClickListener(this);
            mLinearLayoutData.setVisibility(View.VISIBLE);
            mLinearLayoutNoResults.setVisibility(View.GONE);
            //Si es tablet, hay que cargar un detalle también.
            if (mHistorico.size() == 1 || getResources().getBoolean(R.bool.isTablet)) {
                mOnNotificacionClickListener.onNotificacionClick(mHistorico.get(0));
            }
        }
        return rootView;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnNotificacionClickListener. A failed cast is
            // rethrown with a message naming the activity.
            mOnNotificacionClickListener = (OnNotificacionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mOnNotificacionClickListener = null;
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
        //Lanzamos el detalle
        mOnNotificacionClickListener.onNotificacionClick((int) mListViewHistorico.getAdapter().getItemId(position), view);
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnNotificacionClickListener {
        public void onNotificacionClick(int notificacionId, View view);
        public void onNotificacionClick(Notificacion notificacion);
    }

}
