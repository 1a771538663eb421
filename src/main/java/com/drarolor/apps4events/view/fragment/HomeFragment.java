package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.TypedArray;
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

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.AdvertisingDao;
import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.OptionMenu;
import com.drarolor.apps4events.utils.AdvertisingType;
import com.drarolor.apps4events.utils.ExpandableHeightGridView;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.GridHomeAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

/**
 * Home screen with a top and bottom banner and a grid of menu options. The host activity must
 * implement OnOptionMenuClickListener, otherwise onAttach throws.
 */
public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Constantes
	 */
	private static final String TAG = HomeFragment.class.getName();
	
	private final static String SCREEN_NAME = "home";

	/**
	 * Constantes de extras de intent
	 */
	private static final String RANDOM = "random";

	// PARAMETROS
	private double mRandom;

	private OnOptionMenuClickListener mOnOptionMenuClickListener;

	/**
     * Views
     */
	private ImageView mImageViewBannerTop;
	private ImageView mImageViewBannerLower;

	private ExpandableHeightGridView mGridViewHome;

	/**
	 * Constructor vacío obligatorio
	 */
	public HomeFragment() {
	} 

	/**
	 * Creamos al fragmento asignando un valor aleatorio
	 */
	public static HomeFragment newInstance(double random) {
		HomeFragment fragment = new HomeFragment();
		Bundle args = new Bundle();
		
		// Kept in the arguments so the value survives fragment recreation. It is later appended to
		// the banner URLs.
		args.putDouble(RANDOM, random);
		fragment.setArguments(args);
		
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cargamos los parámetros pasados
		Bundle arguments = getArguments();
		if (arguments != null) {
			// Bundle.getDouble returns 0.0 when the key is absent, so the banners then load with
			// "?random=0.0".
			mRandom = arguments.getDouble(RANDOM);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cargo la fuente primero en este caso
		Utils.getFontLight(getActivity());

        // Cargamos la vista
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);
		
		// Cargamos las views
		mImageViewBannerTop = (ImageView) rootView.findViewById(R.id.home_imageView_banner);
		
		mGridViewHome = (ExpandableHeightGridView) rootView.findViewById(R.id.gridView_home);
		mGridViewHome.setExpanded(true);
		mGridViewHome.setOnItemClickListener(this);

		mImageViewBannerLower = (ImageView) rootView.findViewById(R.id.home_banner_inferior);
		
		return rootView;
	}

	/******
	 * EVENTOS
	 */

	@Override
	public void onResume() {
		// Banners and grid are rebuilt on every resume, not only on first creation.
		super.onResume();
		
		// Obtenemos el tracker desde el objeto Application
		Tracker t = ((App) getActivity().getApplication())
				.getTracker();
		// Asignamos el nombre de la pantalla para Analytics
		t.setScreenName(SCREEN_NAME);
		// Informamos a Analytics que han visualizado el fragment
		t.send(new HitBuilders.AppViewBuilder().build());
		
		// Cargamos los datos
		loadData();
	}
	
	/**
	 * Carga los datos
	 */
	private void loadData() {
		// Obtenemos todos
		List<Event> events = Event.listAll(Event.class);

		// Si hay algun evento
		if (events != null && events.size() > 0) {

			// Obtenemos el DAO
			AdvertisingDao dao = new AdvertisingDao();
			
			// Obtenemos la publicidad que hay en HomeTop y en HomeBottom
			Advertising bannerHomeTop = dao.getAdvertising(AdvertisingType.BANNER_HOME_TOP);
			// Both lookups run only when at least one event is stored. With no events the banner
			// views keep their layout state and only the grid is filled.
			Advertising bannerHomeBottom = dao.getAdvertising(AdvertisingType.BANNER_HOME_LOWER);

			// Si tenemos un banner para la parte de arriba
			if (bannerHomeTop != null) {
				// Example: path "/img/top.png" with mRandom 0.25 gives
				// ".../img/top.png?random=0.25". A different random value gives a different URL,
				// so Picasso does not reuse an image cached under the previous one.
				String url = "http://events-server.example" + bannerHomeTop.getRutaImagenFormatServidor() + "?random=" + mRandom;

				Log.d(TAG, "Cargamos el banner del servidor: "+url);

				// Obtenemos el ancho con el que se pasa
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;

				// Height 0 makes Picasso scale to the screen width and keep the aspect ratio. For
				// example, a 600x200 image on a 1080 px wide screen becomes 1080x360.
				mImageViewBannerTop.setVisibility(View.VISIBLE);
				Picasso.with(getActivity())
						.load(url)
						.resize(width, 0)
						.placeholder(R.drawable.im_loading)
						.into(mImageViewBannerTop);

				// Si tenemos ruta añadimos el listener para que cargue en el navegador la url
				if (!TextUtils.isEmpty(bannerHomeTop.getEnlace())) {
					Log.d(TAG, "Tenemos ruta en el banner. Agregamos el listener");
					
					mImageViewBannerTop.setOnClickListener(new ClickBannerListener(bannerHomeTop.getEnlace()));
				}
				// Si no, ponemos el listener a null
				else {
					// Cleared explicitly because this runs on every resume. Otherwise a listener
					// from an earlier load that had a link would stay.
					mImageViewBannerTop.setOnClickListener(null);
				}
			} 
			// Si no tiene banner, ocultamos la imagen
			else {
				Log.d(TAG, "No hay imagen de banner. Ocultamos la imagen");
				
				mImageViewBannerTop.setVisibility(View.GONE);
			}
			
			// Si tenemos un banner para la parte de abajo
			if (bannerHomeBottom != null) {
				String url = "http://events-server.example" + bannerHomeBottom.getRutaImagenFormatServidor() + "?random=" + mRandom;

				Log.d(TAG, "Cargamos el banner del servidor: "+url);
				// Obtenemos el ancho con el que se pasa
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;

				mImageViewBannerLower.setVisibility(View.VISIBLE);
				Picasso.with(getActivity())
						.load(url)
						.resize(width, 0)
						.placeholder(R.drawable.im_loading)
						.into(mImageViewBannerLower);

				// Si tenemos ruta añadimos el listener para que cargue en el navegador la url
				if (!TextUtils.isEmpty(bannerHomeBottom.getEnlace())) {
					Log.d(TAG, "Tenemos ruta en el banner. Agregamos el listener");

					mImageViewBannerLower.setOnClickListener(new ClickBannerListener(bannerHomeBottom.getEnlace()));
				}
				// Si no, ponemos el listener a null
				else {
					mImageViewBannerLower.setOnClickListener(null);
				}
			}
			// Si no tiene banner, ocultamos la imagen
			else {
				Log.d(TAG, "No hay imagen de banner. Ocultamos la imagen");

				mImageViewBannerLower.setVisibility(View.GONE);
			}
		}
		
		// Cargamos las opciones del menú
		loadOptions();
	}
	
	/**
	 * Carga las opciones en el adaptador
	 */
	private void loadOptions() {
		// Inicializamos la lista de items que tendrá el grid
		List<OptionMenu> listaOpciones = new LinkedList<OptionMenu>();

		// Cargamos las opciones del menú
		String[] arrayTitulos = getResources().getStringArray(
				R.array.home_option_titles);
		// Colors and icons are read by the same index as titles. Each array must have at least as
		// many entries as the titles array, or the loop throws ArrayIndexOutOfBoundsException.
		int[] arrayColores = getResources().getIntArray(
				R.array.home_option_colors);
		TypedArray arrayIconos = getResources().obtainTypedArray(
				R.array.home_option_icons);

		// Recorremos todos los items y los agregamos a la lista
		for (int i = 0; i < arrayTitulos.length; i++) {
			OptionMenu op = new OptionMenu(arrayTitulos[i], arrayColores[i],arrayIconos.getResourceId(i, 0));
			listaOpciones.add(op);
		}

		// Creamos al adaptador el cual se encargará de cargar los datos
		GridHomeAdapter adapter = new GridHomeAdapter(getActivity(), listaOpciones);
		// A new adapter is set on each call, replacing the previous one.
		mGridViewHome.setAdapter(adapter);

		// Avisamos al adaptador que los datos han cambiado
		adapter.notifyDataSetChanged();
	}

	/**
	 * Evento de click del item del menú
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Llamamos a la actividad del evento que hayan pulsado para que continúe con el manejo
		mOnOptionMenuClickListener.onOptionMenuClick(position);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// This makes sure that the container activity has implemented
		// the callback interface. If not, it throws an exception
		try {
			mOnOptionMenuClickListener = (OnOptionMenuClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment no longer references the detached activity.
		mOnOptionMenuClickListener = null;
	}

	/**
	 * Clase listener para el click del banner centralizar el listener
	 */
	private class ClickBannerListener implements View.OnClickListener
	{
		private String url = null;

		/**
		 * Constructor de la clase
		 * @param url
		 */
		public ClickBannerListener(String url) {
			this.url = url;
		}

		@Override
		public void onClick(View v) {
			String urlFinal = Utils.getURLwithHTTP(url);

			// ACTION_VIEW hands the link to whichever installed app handles that URI, typically a
			// browser.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal));
			startActivity(browserIntent);
		}
	}

	/**
	 * Interface que deben implementar las actividades para manejar los
	 * eventos
	 */
	public interface OnOptionMenuClickListener {
		// Método que será llamado fuera para indicar que hay que realizar
		// algo
		public void onOptionMenuClick(int position);
	}

}
