/*
 * Shows a plan's name and its server image scaled to the screen width, or a prompt to pick a plan
 * when it was created without one. The plan travels from newInstance to onCreate through the
 * arguments bundle. onCreateView finds the two alternative layouts, and setData makes one of them
 * visible and the other gone. An analytics screen view is sent only when a plan is shown.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.graphics.Point;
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
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * Muestra el nombre y la imagen de un plano, o el aviso para seleccionar uno si no se ha pasado.
 */
public class PlanosDetailFragment extends Fragment {

    /**
     * Screen name given to the analytics tracker each time a plan is displayed.
     */
    private static final String SCREEN_NAME = "planoDetail";
    /**
     * Argument key shared by newInstance, which writes it, and onCreate, which reads it.
     */
    private static final String PLAN = "plan";

    private LinearLayout mLinearLayoutSelect;
    private LinearLayout mLinearLayoutData;
    private TextView mTextViewSelect;
    private TextView mTextViewName;
    private ImageView mImageViewPlan;

    /**
     * Stays null unless the arguments hold a plan; setData chooses between prompt and data on this
     * field alone.
     */
    private Plan mPlan;

    public static PlanosDetailFragment newInstance(Plan plan) {
        PlanosDetailFragment fragment = new PlanosDetailFragment();
        Bundle args = new Bundle();
        // Sin plano no se guarda nada y se muestra el aviso de seleccionar
        if (plan != null) {
            args.putSerializable(PLAN, plan);
        }
        // The arguments are set even when empty; they survive when the system recreates the
        // fragment through the empty constructor, unlike a field set by hand.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public PlanosDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable plan = arguments.getSerializable(PLAN);
            if (plan != null) {
                mPlan = (Plan) plan;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_planos_detail, container, false);

        mLinearLayoutSelect = (LinearLayout) rootView.findViewById(R.id.plano_detail_linearLayout_select);
        mTextViewSelect = (TextView) mLinearLayoutSelect.findViewById(R.id.plano_detail_textView_select);
        mTextViewSelect.setTypeface(Utils.getFontLight(getActivity()));

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.plano_detail_linearLayout_data);
        mTextViewName = (TextView) mLinearLayoutData.findViewById(R.id.plano_detail_textView_name);
        mTextViewName.setTypeface(Utils.getFontLight(getActivity()));
        mImageViewPlan = (ImageView) mLinearLayoutData.findViewById(R.id.plano_detail_imageView_plan);

        // Runs only after every view is found, because it toggles both layouts and fills the name
        // and image views.
        setData();

        return rootView;
    }

    private void setData() {
        // Without a plan only the prompt shows; GONE also keeps the data layout from taking any
        // space.
        if (mPlan == null) {
            mLinearLayoutSelect.setVisibility(View.VISIBLE);
            mLinearLayoutData.setVisibility(View.GONE);
        } else {
            // The hit is sent each time the view is created for a plan, so a recreated screen
            // counts again.
            Tracker t = ((App) getActivity().getApplication()).getTracker();
            t.setScreenName(SCREEN_NAME);
            t.send(new HitBuilders.AppViewBuilder().build());

            mLinearLayoutData.setVisibility(View.VISIBLE);
            mLinearLayoutSelect.setVisibility(View.GONE);

            mTextViewName.setText(mPlan.getNombre());

            // La imagen del plano se carga del servidor al ancho de la pantalla
            if (mPlan.getRutaImagenFormatServidor() != null && !mPlan.getRutaImagenFormatServidor().equals("")) {
                String url = "http://media-server.example" + mPlan.getRutaImagenFormatServidor();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);

                // resize with a height of 0 lets Picasso keep the aspect ratio at the given width;
                // a 2000x1000 image on a 1080-pixel-wide screen loads as 1080x540. The placeholder
                // stays until the download arrives.
                Picasso.with(getActivity())
                        .load(url)
                        .resize(size.x, 0)
                        .placeholder(R.drawable.im_loading)
                        .into(mImageViewPlan);
            }
        }
    }
}
