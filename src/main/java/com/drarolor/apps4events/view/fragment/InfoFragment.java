package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Fragment que mostrará los datos de la información del evento
 */
public class InfoFragment extends Fragment implements View.OnClickListener
{
    /**
     * Constantes
     */
    private final static String SCREEN_NAME = "infoevento";

    /**
     * Constantes de extras de intent
     */
    private static final String RANDOM = "random";

    // PARAMETROS
    private double mRandom;

    /**
     * Views
     */
    private LinearLayout mLinearLayoutData;
    private LinearLayout mLinearLayoutNoResults;
    private CardView mCardViewInfo;
    private LinearLayout mLinearLayoutInfoTitle;
    private ImageView mImageViewInfoImage;
    private TextView mTextViewInfoTitle;
    private TextView mTextViewInfoBody;
    private Button mButtonMasInfo;

    /**
     * Evento para pintar la información
     */
    private Event mEvent;

    /**
     * Constructor vacío obligatorio
     */
    public InfoFragment()
    {
    }

    /**
     * Creamos al fragmento asignando un valor aleatorio
     */
    public static InfoFragment newInstance(double random)
    {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();

        args.putDouble(RANDOM, random);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Cargamos los parámetros pasados
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            mRandom = arguments.getDouble(RANDOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Cargo la fuente primero en este caso
        Typeface fontLight = Utils.getFontLight(getActivity());

        // Cargamos la vista
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);

        // Cargamos las views
        mLinearLayoutData = (LinearLayout)  rootView.findViewById(R.id.info_linearLayout_data);

        // Cargamos las vistas del layout de noResults
        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);

        // Cargamos el icono
        ImageView imageViewNoResult = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        // The no-results layout is generic, so this screen sets its own icon and text into it.
        imageViewNoResult.setImageResource(R.drawable.im_no_info);

        // Cargamos el textView
        TextView textViewNoResult = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        textViewNoResult.setTypeface(Utils.getFontLight(getActivity()));
        textViewNoResult.setText(R.string.info_no_results);

        mImageViewInfoImage = (ImageView) rootView.findViewById(R.id.info_imageView_image);

        mCardViewInfo = (CardView) rootView.findViewById(R.id.info_cardView_data);
        mLinearLayoutInfoTitle = (LinearLayout) rootView.findViewById(R.id.info_linearLayout_info_title);
        mTextViewInfoTitle = (TextView) rootView.findViewById(R.id.info_textView_info_title);
        mTextViewInfoTitle.setTypeface(fontLight);
        mTextViewInfoBody = (TextView) rootView.findViewById(R.id.info_textView_info_body);
        mTextViewInfoBody.setTypeface(fontLight);

        mButtonMasInfo = (Button) rootView.findViewById(R.id.info_button_masinfo);
        // Clicks are routed through onClick, which switches on the view id.
        mButtonMasInfo.setOnClickListener(this);

        return rootView;
    }

    /******
     * EVENTOS
     */

    @Override
    public void onResume()
    {
        super.onResume();
        // Obtenemos el tracker desde el objeto Application
        Tracker t = ((App) getActivity().getApplication())
                .getTracker();
        // Asignamos el nombre de la pantalla para Analytics
        t.setScreenName(SCREEN_NAME);
        // Informamos a Analytics que han visualizado el fragment
        t.send(new HitBuilders.AppViewBuilder().build());

        // Cargamos todos los eventos
        List<Event> events = Event.listAll(Event.class);

        // Si no hay eventos
        if (events == null || events.size() == 0)
        {
            // With no stored events only the empty-state layout is shown.
            loadNoData();
        }
        else
        {
            // Obtenemos el primer evento
            mEvent = events.get(0);

            // Only the first stored event is shown and the rest are ignored.
            loadData();
        }
    }

    /**
     * Muestra la información cuando no hay datos
     */
    private void loadNoData()
    {
        mLinearLayoutNoResults.setVisibility(View.VISIBLE);
        mLinearLayoutData.setVisibility(View.GONE);
    }

    /**
     * Carga los datos
     */
    private void loadData()
    {



        // Built before the emptiness check and used only when a path exists. Example: path
        // "/img/info.png" with mRandom 0.5 gives ".../img/info.png?random=0.5".
        String url = "http://events-server.example" + mEvent.getRutaImagenInfoFormatServidor() + "?random=" + mRandom;

        // TextUtils.isEmpty is true for both null and "", so either one hides the image.
        if (TextUtils.isEmpty(mEvent.getRutaImagenInfoFormatServidor()))
        {
            mImageViewInfoImage.setVisibility(View.GONE);
        }
        else
        {
            // Obtenemos el ancho con el que se pasa
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            mImageViewInfoImage.setVisibility(View.VISIBLE);
            // Height 0 keeps the image's aspect ratio while scaling it to the full screen width.
            Picasso.with(getActivity())
                    .load(url)
                    .resize(width, 0)
                    .placeholder(R.drawable.im_loading)
                    .into(mImageViewInfoImage);
        }

        // Si no tiene título y cuerpo de info ocultamos el cardView
        if (TextUtils.isEmpty(mEvent.getTituloInfo()) && TextUtils.isEmpty(mEvent.getCuerpoInfo()))
        {
            // The whole card is hidden only when title and body are both empty. Otherwise each
            // empty part is hidden on its own.
            mCardViewInfo.setVisibility(View.GONE);
        }
        else
        {
            mCardViewInfo.setVisibility(View.VISIBLE);
            // Si no tenemos título
            if (TextUtils.isEmpty(mEvent.getTituloInfo()))
            {
                mTextViewInfoTitle.setVisibility(View.GONE);
            } else
            {
                mTextViewInfoTitle.setVisibility(View.VISIBLE);
                mTextViewInfoTitle.setText(mEvent.getTituloInfo());
            }

            // Si no tenemos cuerpo
            if (TextUtils.isEmpty(mEvent.getCuerpoInfo()))
            {
                mTextViewInfoBody.setVisibility(View.GONE);
            } else
            {
                mTextViewInfoBody.setVisibility(View.VISIBLE);
                // The body is treated as HTML, so its tags are rendered as styling rather than
                // shown as text.
                mTextViewInfoBody.setText(Html.fromHtml(mEvent.getCuerpoInfo()));
            }
        }

        setColors();

        // Data and empty-state layouts are toggled together so only one of them is visible.
        mLinearLayoutData.setVisibility(View.VISIBLE);
        mLinearLayoutNoResults.setVisibility(View.GONE);
    }

    /**
     * Evento para el click en el botón para más información
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.info_button_masinfo:
                // The target is a fixed address, independent of the loaded event.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.fair-info.example/info.aspx"));
                startActivity(browserIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Coloreamos los campos
     */
    private void setColors()
    {
        String primaryColorString = Utils.getPrimaryColor(getActivity());
        String secondaryColorString = Utils.getAccentColor(getActivity());

        // Title text is always white, and its background takes the accent color only when one is
        // set. Color.parseColor accepts forms like "#RRGGBB" and throws IllegalArgumentException
        // on other non-empty text.
        mTextViewInfoTitle.setTextColor(Color.WHITE);

        if (!TextUtils.isEmpty(secondaryColorString))
        {
            // Obtenemos el color y coloreamos el fondo del título
            int secondaryColor = Color.parseColor(secondaryColorString);
            mLinearLayoutInfoTitle.setBackgroundColor(secondaryColor);
        }
    }

}
