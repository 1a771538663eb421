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
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.utils.StringUtils;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

/**
 * Fragment que mostrará los datos de una innovación
 *
 */
public class InnovacionDetailFragment extends Fragment
{
	/**
	 * Analytics
	 */
	private final static String SCREEN_NAME = "innovacionDetail";

	/**
	 * Constantes de extras de intent
	 */
	private static final String INNOVACION = "innovacion";

	// PARAMETROS
	private Innovacion mInnovacion;
	
	/**
	 * Views
	 */
	private LinearLayout mLinearLayoutSelect;
	private TextView mTextViewSelect;
	private LinearLayout mRelativeLayoutData;
	private TextView mTextViewTitle;
	private WebView mWebViewData;
	private TextView mTextViewEnlace;
	private ImageView mImageViewBackground;

	/**
	 * Constructor vacío obligatorio
	 */
	public InnovacionDetailFragment()
	{
	}

	/**
	 * Creamos al fragmento asignando la innovación
	 */
	public static InnovacionDetailFragment newInstance(Innovacion innovacion)
	{
		InnovacionDetailFragment fragment = new InnovacionDetailFragment();
		Bundle args = new Bundle();

		// With a null innovacion the key is left out. onCreate then keeps mInnovacion null, and
		// setData shows the "select" placeholder instead of the data.
		if (innovacion != null) {
			// Innovacion must be Serializable to be stored here. The arguments survive fragment
			// recreation.
			args.putSerializable(INNOVACION, innovacion);
		}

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
			Serializable innovacion = arguments.getSerializable(INNOVACION);
			if (innovacion != null) {
				mInnovacion = (Innovacion) innovacion;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Cargamos la vista
		View rootView = inflater.inflate(R.layout.fragment_innovaciones_detail, container,
				false);

		// Cargo las fuentes
		Typeface fontLight = Utils.getFontLight(getActivity());
		Utils.getFontBold(getActivity());

		// Cargamos las views
		mLinearLayoutSelect = (LinearLayout) rootView.findViewById(R.id.innovaciones_detail_linearLayout_select);
		mTextViewSelect = (TextView) rootView.findViewById(R.id.innovaciones_detail_textView_select);
		mTextViewSelect.setTypeface(fontLight);

		mRelativeLayoutData = (LinearLayout) rootView.findViewById(R.id.innovaciones_detail_relativeLayout_data);
		mTextViewTitle = (TextView) rootView.findViewById(R.id.innovaciones_detail_textView_title);
		mWebViewData = (WebView) rootView.findViewById(R.id.innovaciones_detail_webView_data);
		mTextViewEnlace = (TextView) rootView.findViewById(R.id.innovaciones_detail_textView_enlace);
		mTextViewTitle.setTypeface(fontLight);
		mTextViewEnlace.setTypeface(fontLight);



			// Sets the default font family for the WebView's HTML content. It does not apply the
			// Typeface loaded above.
			mWebViewData.getSettings().setStandardFontFamily("Roboto-Light");


		mImageViewBackground = (ImageView) rootView.findViewById(R.id.innovaciones_detail_imageView_background);
		
		// Cargamos los datos
		setData();
		// Data is filled while the view is built. The analytics hit in setData is therefore sent
		// only when a view is created with an innovacion, not on each resume.
		return rootView;
	}

	/**
	 * Cargamos los datos de la innovación
	 */
	private void setData()
	{

		// Si la innovación es valida
		if (mInnovacion != null) {
			// Obtenemos el tracker desde el objeto Application
			Tracker t = ((App) getActivity().getApplication())
					.getTracker();
			// Asignamos el nombre de la pantalla para Analytics
			t.setScreenName(SCREEN_NAME);
			// Informamos a Analytics que han visualizado el fragment
			t.send(new HitBuilders.AppViewBuilder().build());

			// Ocultamos el no select
			mLinearLayoutSelect.setVisibility(View.GONE);
			// Mostramos los datos
			mRelativeLayoutData.setVisibility(View.VISIBLE);
			// Textos
			mTextViewTitle.setText(mInnovacion.getNombre());
			if (!StringUtils.isEmpty(mInnovacion.getInformacion())) {

				mWebViewData.getSettings().setDefaultTextEncodingName("utf-8");
				// The HTML is passed as a string, with utf-8 given both here and in the settings,
				// so non-ASCII text is decoded as UTF-8.
				mWebViewData.loadDataWithBaseURL(null, mInnovacion.getInformacion(), "text/html", "utf-8", null);

				mWebViewData.setVisibility(View.VISIBLE);
			} else {
				mWebViewData.setVisibility(View.GONE);
			}

			// Imagen
			//--------------------------
            // Si no tiene ruta es porque está en local
            if (mInnovacion.getRutaImagenFormatServidor() == null || mInnovacion.getRutaImagenFormatServidor().equals(""))
            {
                // Without a server path the image is a local drawable resource id. A value of 0
                // means none, and the view keeps its layout image.
                if (mInnovacion.getImagen() != 0) {
                    mImageViewBackground.setImageResource(mInnovacion.getImagen());
                }
            }
            // Si la ruta es del servidor tenemos que cargarla con Picasso
            else
            {

                // No random query is appended here, unlike the banner and info images, so a cached
                // copy under this URL can be reused.
                String url = "http://events-server.example" + mInnovacion.getRutaImagenFormatServidor();

                // Obtenemos el ancho con el que se pasa
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                Picasso.with(getActivity())
                        .load(url)
                        .resize(width, 0)
                        .placeholder(R.drawable.im_loading)
                        .into(mImageViewBackground);
            }

			// Si la innovación tiene enlace
			if (!StringUtils.isEmpty(mInnovacion.getEnlace())) {
				// Si hay nombre de enlace ponemos su nombre
				if (!StringUtils.isEmpty(mInnovacion.getNombreEnlace())) {
					mTextViewEnlace.setText(mInnovacion.getNombreEnlace());
				}
				// si no, ponemos la url
				else {
					// Without a label, the raw link is shown as the clickable text.
					mTextViewEnlace.setText(mInnovacion.getEnlace());
				}

				// Cargo la url en el listener
				mTextViewEnlace.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// The link is read from mInnovacion when clicked, not when the listener is
						// set.
						String urlFinal = Utils.getURLwithHTTP(mInnovacion.getEnlace());

						// Abrimos la url en el dispositivo
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal));
						startActivity(myIntent);
					}
				});
			} else {
				// Without a link, the text view is removed from the layout entirely.
				mTextViewEnlace.setVisibility(View.GONE);
			}
		} else {
			// Mostramos el no select
			mLinearLayoutSelect.setVisibility(View.VISIBLE);
			// Ocultamos los datos
			mRelativeLayoutData.setVisibility(View.GONE);
		}

	}

}
