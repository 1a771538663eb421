package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.drarolor.apps4events.dao.AdvertisingDao;
import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.model.Program;
import com.drarolor.apps4events.utils.AdvertisingType;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.ProgramAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pantalla que muestra el listado con las actividades del evento. Tiene un banner en la parte
 * superior
 */
public class ProgramsFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = ProgramsFragment.class.getName();
    private static final String SCREEN_NAME = "programs";

    ///////////////////////////////
                //Elementos
    ///////////////////////////////

    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
    private ListView mListViewPrograms;

    // Banner image
    private ImageView mImageViewBanner;

    //Datos mandados desde la activiti
    private double mRandom;

    //////////////////////////////////
                //Datos
    //////////////////////////////////

    //Callbacks
    private OnProgramsClickListener mOnProgramsClickListener;

    //Datos del banner
    private Advertising mAdvertising;

    //Clave para random
    private static final String RANDOM = "random";


    public ProgramsFragment() {
    }

    /**
     * The random value travels in the arguments Bundle under RANDOM, so it survives the system
     * recreating the fragment.
     */
    public static ProgramsFragment newInstance(double random) {
        ProgramsFragment fragment = new ProgramsFragment();
        Bundle args = new Bundle();
        args.putDouble(RANDOM, random);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments mRandom keeps its default of 0.0.
        if (arg != null) {
            mRandom = arg.getDouble(RANDOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        // Inflamos la vista
        View rootView = inflater.inflate(R.layout.fragment_program, container, false);

        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        ImageView imageView = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        imageView.setImageResource(R.drawable.im_no_programs);
        TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        textViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
        textViewNoResults.setText(R.string.programs_no_results);

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.program_linearLayout_data);

        //Imagen del banner
        mImageViewBanner = (ImageView) rootView.findViewById(R.id.program_imageView_banner);

        //Enganchamos el listview para mostrar la lista de programas
        mListViewPrograms = (ListView) rootView.findViewById(R.id.program_listView_programs);

        //Ponemos el banner si lo habia
        loadData();

        // The banner and the list load each time the view is created, not on resume, so database
        // changes show only after the view is rebuilt.
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time if the activity does not implement OnProgramsClickListener.
            mOnProgramsClickListener = (OnProgramsClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mOnProgramsClickListener = null;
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


    /**
     * Carga el banner si lo hay y despues los programas
     */
    private void loadData() {

        //Si hay imagen en la bbdd, la ponemos. Si no, ocultamos la imagen
        mAdvertising = new AdvertisingDao().getAdvertising(AdvertisingType.BANNER_PROGRAM);

        // With no advertising row the banner keeps its layout visibility and gets no click
        // listener.
        if (mAdvertising != null){
            if (!TextUtils.isEmpty(mAdvertising.getRutaImagenFormatServidor())){
                // The server path is appended to the host, and mRandom is added as a query
                // parameter. A different random value gives a different URL, so an image cached
                // under the old URL is not reused. For example, path /b.png with random 0.42 ends
                // in "/b.png?random=0.42".
                String rutaImagen = "http://media-server.example" +
                        mAdvertising.getRutaImagenFormatServidor() + "?random=" + mRandom;
                Log.d(TAG, "Cargamos el banner del servidor: " + rutaImagen);
                // The display width in pixels sets the banner width, for example 1080 on a
                // 1080x1920 display. A height of 0 lets Picasso derive the height from the width.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;
                Picasso.with(getActivity()).load(rutaImagen).resize(width, 0).placeholder(R.drawable.im_loading).into(mImageViewBanner);

                // set link to the image
                if (!TextUtils.isEmpty(mAdvertising.getEnlace())) {
                    Log.d(TAG, "Tenemos ruta en el banner. Agregamos el listener");
                    // onClick reads the link without a check. This holds because the listener is
                    // attached only when getEnlace() is non-empty.
                    mImageViewBanner.setOnClickListener(this);
                }else{
                    // Clears the listener so a banner with an image but no link does nothing when
                    // tapped.
                    mImageViewBanner.setOnClickListener(null);
                }
            }else{
                Log.d(TAG, "No hay imagen de banner. Ocultamos la imagen");
                mImageViewBanner.setVisibility(View.GONE);
            }
        }

        //Cargamos los programas
        loadPrograms();
    }


    /**
     * Carga los programas.
     */
    private void loadPrograms() {

        List<Program> programs = Program.listAll(Program.class, "FECHA");

        // A null result and an empty result both lead to the no-results panel.
        if (programs == null || programs.size() == 0){
            //mostramos el mensaje
            mLinearLayoutNoResults.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);
        }else{
            //Mostramos los programas

            //Asociamos el adapter al listview
            ProgramAdapter programAdapter = new ProgramAdapter(getActivity(), programs);

            mListViewPrograms.setAdapter(programAdapter);
            mListViewPrograms.setOnItemClickListener(this);

            //Escondemos el mensaje de no hay resultados
            mLinearLayoutNoResults.setVisibility(View.GONE);
            mLinearLayoutData.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The program id comes from the adapter's getItemId for the tapped row and is narrowed to int
     * for the callback. The activity opens the detail from that id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //Cogemos el id del programa pulsado en el listview.
        int programId = (int) mListViewPrograms.getAdapter().getItemId(position);

        //Llamamos al callback para que abra la ventana de detalle del programa
        mOnProgramsClickListener.onProgramClick(programId);
    }

    @Override
    public void onClick(View v) {
        // Only the banner registers this fragment as its click listener, so the banner id is the
        // only case handled.
        switch (v.getId()) {
            // On banner image clicked
            case R.id.program_imageView_banner:
                // open link in browser
                String url = Utils.getURLwithHTTP(mAdvertising.getEnlace());
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(webIntent);
                break;
        }
    }


    /**
     * Para enviar el click sobre una tarjeta a la activity.
     */
    public interface OnProgramsClickListener{
        public void onProgramClick(int programId);
    }
}
