/*
 * Shows one stored Notificacion in full (title, text, an image, an optional link and its date), or
 * a prompt to select one when none was given. newInstance puts the notification into the arguments
 * as a Serializable, and onCreate reads it back into mNotificacion. onCreateView finds the views
 * and applies the light font. onResume then fills the views, or shows the prompt, each time the
 * fragment resumes. The filling therefore depends on the view fields that onCreateView set earlier
 * in the lifecycle.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HistoricoDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HistoricoDetailFragment extends Fragment {

    /**
     * Analytics screen name, sent only when a notification is shown.
     */
    private static final String SCREEN_NAME = "historicoDetail";
    /**
     * Bundle key that newInstance writes and onCreate reads for the notification.
     */
    private static final String NOTIFICACION = "notificacion";

    TextView mTextViewTitle;
    TextView mTextViewData;
    TextView mTextViewEnlace;
    LinearLayout mRelativeLayoutData;
    LinearLayout mLinearLayoutSelect;
    ImageView mImageViewBackground;
    TextView mTextViewDate;
    TextView mTextViewSelect;
    LinearLayout mLinearLayoutTitle;
    /**
     * Null when no notification was passed; onResume then shows the select prompt instead of the
     * data.
     */
    private Notificacion mNotificacion;


    public HistoricoDetailFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param notificacion Notificación de la que mostrar datos.
     * @return A new instance of fragment HistoricoDetailFragment.
     */
    public static HistoricoDetailFragment newInstance(Notificacion notificacion) {
        HistoricoDetailFragment fragment = new HistoricoDetailFragment();
        Bundle args = new Bundle();
        // A null notification is simply not stored, so the key is absent and onCreate leaves
        // mNotificacion null.
        if (notificacion != null) {
            args.putSerializable(NOTIFICACION, notificacion);
        }
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable notificacion = arguments.getSerializable(NOTIFICACION);
            if (notificacion != null) {
                // Cast back to Notificacion, the type that newInstance stores under this key.
                this.mNotificacion = (Notificacion) notificacion;
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_historico_detail, container, false);

        Typeface fontLight = Utils.getFontLight(this.getActivity());
        Utils.getFontBold(this.getActivity());
        //Seleccionar
        mLinearLayoutSelect = (LinearLayout) rootView.findViewById(R.id.historico_detail_linearLayout_select);
        mTextViewSelect = (TextView) mLinearLayoutSelect.findViewById(R.id.historico_detail_textView_select);
        mTextViewSelect.setTypeface(fontLight);
        //Contenido
        mRelativeLayoutData = (LinearLayout) rootView.findViewById(R.id.historico_detail_relativeLayout_data);
        mLinearLayoutTitle = (LinearLayout) rootView.findViewById(R.id.historico_detail_linearLayout_title);
        mTextViewTitle = (TextView) mRelativeLayoutData.findViewById(R.id.historico_detail_textView_title);
        mTextViewTitle.setTypeface(fontLight);
        mTextViewData = (TextView) mRelativeLayoutData.findViewById(R.id.historico_detail_textView_data);
        mTextViewData.setTypeface(fontLight);
        mTextViewEnlace = (TextView) mRelativeLayoutData.findViewById(R.id.historico_detail_textView_enlace);
        mTextViewEnlace.setTypeface(fontLight);
        mImageViewBackground = (ImageView) mRelativeLayoutData.findViewById(R.id.historico_detail_imageView_background);
        mTextViewDate = (TextView) mRelativeLayoutData.findViewById(R.id.historico_detail_textView_date);
        mTextViewDate.setTypeface(fontLight);

        return rootView;
    }




    @Override
    public void onResume() {
        super.onResume();
        // With nothing to show, only the select prompt is visible and no screen hit is sent.
        if (mNotificacion == null) {
            mLinearLayoutSelect.setVisibility(View.VISIBLE);
            mRelativeLayoutData.setVisibility(View.GONE);
        } else {
            //Enviar información de la pantalla a Google Analytics
            Tracker t = ((App) getActivity().getApplication()).getTracker();
            t.setScreenName(SCREEN_NAME);
            t.send(new HitBuilders.AppViewBuilder().build());

            mRelativeLayoutData.setVisibility(View.VISIBLE);
            mLinearLayoutSelect.setVisibility(View.GONE);

            mTextViewTitle.setText(this.mNotificacion.getTitulo());
            mTextViewData.setText(this.mNotificacion.getTexto());
            //Cargar la imagen del servidor
            if (mNotificacion.getRutaImagenFormatServidor() != null && !mNotificacion.getRutaImagenFormatServidor().equals("")) {
                // The relative server path is appended to a fixed host prefix to form the download
                // URL.
                String url = "http://media.example" + mNotificacion.getRutaImagenFormatServidor();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int widthDisplay = size.x;

                // Resizing to the display width with a height of 0 lets Picasso keep the aspect
                // ratio. For example, a 1600x800 image on a 1080-pixel-wide screen becomes
                // 1080x540. The placeholder shows until the image arrives.
                Picasso.with(getActivity())
                        .load(url)
                        .resize(widthDisplay, 0)
                        .placeholder(R.drawable.im_loading)
                        .into(mImageViewBackground);
            } else if (mNotificacion.getImagen() != 0) {
                mImageViewBackground.setImageResource(mNotificacion.getImagen());
            }
            //Cargar enlace
            if (mNotificacion.getUrlEnlace() == null || "".equals(mNotificacion.getUrlEnlace().trim())) {
                mTextViewEnlace.setVisibility(View.GONE);
            } else {
                if (mNotificacion.getNombreEnlace() == null || "".equals(mNotificacion.getNombreEnlace().trim())) {
                    this.mTextViewEnlace.setText(mNotificacion.getUrlEnlace());
                } else {
                    this.mTextViewEnlace.setText(mNotificacion.getNombreEnlace());
                }
                this.mTextViewEnlace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read again at click time and passed through
                        // Utils.getURLwithHTTP before parsing. It is then opened with ACTION_VIEW
                        // by whichever app handles it.
                        String url = Utils.getURLwithHTTP(mNotificacion.getUrlEnlace());
                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(myIntent);
                    }
                });
            }
            //Formatear la Fecha
            final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));
            mTextViewDate.setText(sdf.format(new Date(mNotificacion.getFecha())));
        }
    }


}
