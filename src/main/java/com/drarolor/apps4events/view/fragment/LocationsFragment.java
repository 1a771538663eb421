package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Location;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.LocationInfoWindowAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

public class LocationsFragment extends Fragment 
	implements
	GoogleMap.OnMarkerClickListener,
	GoogleMap.OnMapClickListener,
	GoogleMap.OnInfoWindowClickListener
		{

	// Identificador del Log
	private static final String TAG = LocationsFragment.class.getName();

    /**
     * Screen name sent to the analytics tracker on every resume.
     */
    private static final String SCREEN_NAME = "location";
	
	// Datos
	private List<Location> mLocations;
	
	//Marcador que se esta mostrando en el mapa
					Marker mlastOpennedMarker=null; 

	
	// Referencias a los elementos de la interfaz
	private LinearLayout mLinearLayoutProgress;
	private LinearLayout mLinearLayoutNoResults;
	private LinearLayout mLinearLayoutData;
	private GoogleMap mMap;
	private MapView mapView;
	private TextView mTextViewNoResults;
	private Handler mHandler;
	
	/**
	 * Factory para crear un nuevo fragmento de mapas.
	 * 
	 * @return Nueva instancia del fragmento de mapas.
	 */
	public static LocationsFragment newInstance() {
		return new LocationsFragment();
	}

	/**
	 * Constructor parametro vacio requerido.
	 */
	public LocationsFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflamos el layout
		View rootView = inflater.inflate(R.layout.fragment_locations, container, false);

		// Referencias a los elementos de la interfaz
		mLinearLayoutProgress = (LinearLayout) rootView.findViewById(R.id.linearLayout_progress);
		mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
		((ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results)).setImageResource(R.drawable.im_no_locations);
		mTextViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
		mTextViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
		mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.locations_linearLayout_data);
		mapView = (MapView) rootView.findViewById(R.id.locations_mapView_map);
		
		// Inicializar el Mapview y la instancia de GoogleMap.
	    int error = MapsInitializer.initialize(getActivity());
				//0: Éxito.
		switch(error){
			// Only a result of 0 forwards onCreate to the MapView. With any other code the view is
			// never created, which is why onResume and loadLocations check for a null map.
			case 0: 
				
				mapView.onCreate(savedInstanceState); // Ya se ha podido inicializar
				break;
				
			default: 
				break;
		}
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		// The MapView only works if the host forwards each lifecycle call to it. Destroy, pause
		// and save reach the map before the fragment's own handling.
		mapView.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Low memory is forwarded after the fragment has handled it.
		mapView.onLowMemory();
	}
	
	@Override
	public void onResume() {
		super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]
		
		// Mostramos el progreso o la vista de no resultados
		mLinearLayoutProgress.setVisibility(View.VISIBLE);
		mLinearLayoutData.setVisibility(View.GONE);
		mLinearLayoutNoResults.setVisibility(View.GONE);
		
		// Asociamos InfoWindowAdapter
		if (mapView != null){
			mapView.onResume();
			// The map is fetched again and its listeners are attached again on every resume.
			mMap=mapView.getMap();
			if (mMap != null) {
				mMap.setInfoWindowAdapter(new LocationInfoWindowAdapter(getActivity()));
				mMap.setOnInfoWindowClickListener(this);
			}
			}

		// Recuperamos los lugares de interés. //TODO: anyadir filtro por evento.
		mLocations = Location.listAll(Location.class);
		
		loadLocations();
	}
	
	private void loadLocations(){

		// Comprobamos que el fragment es visible (si no, se ha eliminado ya del activity).
		if (!isAdded()){
			// A fragment that is no longer added has no activity, so resources and views cannot be
			// used.
			Log.i(TAG, "Me llegan los datos demasiado tarde. Ya no puedo hacer nada.");
			return;
		}
		
		//Si no hay localizaciones, lo indicamos.
		if (mLocations.size() == 0) {
			// Mostramos la vista de No hay resultados.
			mTextViewNoResults.setText(R.string.locations_no_results);
			mLinearLayoutProgress.setVisibility(View.GONE);
			mLinearLayoutNoResults.setVisibility(View.VISIBLE);
			return;
		}

		// Comprobamos que realmente tenemos mapa
		if (mMap != null) {
			// Marcadores. The map still holds those of an earlier resume, so it is cleared first.
			mMap.clear();
			for (Location l: mLocations){
				// After the loop this holds the last marker added. With a single location it is
				// that location's marker, which abrirInfoWindow then opens.
				mlastOpennedMarker = mMap.addMarker(new MarkerOptions().position(new LatLng(l.getLatitud(), l.getLongitud()))
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker)).title(l.getNombre()).snippet(l.getDatos()));
			}
			//Escuchadores
			mMap.setOnMarkerClickListener(this);
			mMap.setOnMapClickListener(this);

			// Mostramos los datos
			mLinearLayoutProgress.setVisibility(View.GONE);
			mLinearLayoutData.setVisibility(View.VISIBLE);
			// Recuperamos la primera localización y posicionamos la cámara sobre esta.
			Location primera = mLocations.get(0);
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(primera.getLatitud(), primera.getLongitud()), 16));
			// With several locations, no info window is opened automatically.
			if (mLocations.size() == 1) abrirInfoWindow();
			} 
		else {
			// Mostramos el mensaje, indicando que no se pudo obtener
			mTextViewNoResults.setText(R.string.locations_no_map);
			mLinearLayoutProgress.setVisibility(View.GONE);
			mLinearLayoutNoResults.setVisibility(View.VISIBLE);
		}
	}

	
	public void abrirInfoWindow(){
		mHandler = new Handler();
		// Runs 2000 ms later, after the zoom-16 camera animation has started. The projection is
		// read at that moment, and nothing happens if the fragment is no longer visible or a tap
		// on the map or the marker has closed the window in the meantime.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!LocationsFragment.this.isVisible() || mlastOpennedMarker == null) return;
				int verticalOffset = mLinearLayoutData.getHeight();
				Projection proj=mMap.getProjection(); 
		        LatLng markerPosition = new LatLng(mlastOpennedMarker.getPosition().latitude, mlastOpennedMarker.getPosition().longitude); 
		        Point markerScreenPosition = proj.toScreenLocation(markerPosition); 
		        int margen = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getResources().getInteger(R.integer.location_infoWindow_bottom_margin),getResources().getDisplayMetrics());
		        // Same offset as in onMarkerClick. Example: data height 800 px, margin 10 dp at
		        // density 2 = 20 px, marker at y=500 gives a target point at y = 500 - 400 + 20 =
		        // 120. Centering the camera there leaves the marker 380 px below the center, with
		        // room for the window above it.
		        Point pointHalfScreenAbove = new Point(markerScreenPosition. x ,
		                                               markerScreenPosition. y - verticalOffset/ 2 + margen); 
		        LatLng aboveMarkerLatLng = proj.fromScreenLocation(pointHalfScreenAbove);
		        mlastOpennedMarker.showInfoWindow();
		        mMap.moveCamera(CameraUpdateFactory.newLatLng(aboveMarkerLatLng));
			}
		},2000);
	}


	@Override
	public boolean onMarkerClick(Marker marker) {
		// Si hay un marcador abierto, ocultamos su InfoWindow
		if (mlastOpennedMarker!=null){
			mlastOpennedMarker.hideInfoWindow();
			// Tapping the marker that is already open just closes its window and consumes the tap.
			if(mlastOpennedMarker.equals(marker)){
				mlastOpennedMarker=null;
				return true;
			}
		}
		//obtenemos el tamaño en pixeles del layout que aparecerá por encima del mapa
		int verticalOffset = mLinearLayoutData.getHeight();
		//Obtenemos la proyección del mapa  
		Projection proj=mMap.getProjection(); 
		
		//Obtenemos la posicion en el mapa del marcador 
		LatLng markerPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude); 
		//Obtenemos la posicion en la pantalla del marcador en pixeles 
		Point markerScreenPosition = proj.toScreenLocation(markerPosition); 
		//Creamos la nueva posicion restando el tamaño del layout 
		int margen = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,getResources().getInteger(R.integer.location_infoWindow_bottom_margin),getResources().getDisplayMetrics());
		Point pointHalfScreenAbove = new Point(markerScreenPosition. x ,
		                                               markerScreenPosition. y - verticalOffset/ 2 + margen); 
		//Creamos las nuevas coordenadas del marcador 
		LatLng aboveMarkerLatLng = proj.fromScreenLocation(pointHalfScreenAbove);

		marker.showInfoWindow();
		// Here the camera is animated; the delayed single-location case moves it instantly
		// instead.
		mMap.animateCamera(CameraUpdateFactory.newLatLng(aboveMarkerLatLng));
		// Devolvemos true para consumir el evento y evitar el comportamiento por defecto.
		mlastOpennedMarker=marker;
		// Returning true consumes the tap, so the map's default marker handling does not run.
		return true;
	}


	/**
	 * Only forgets the open marker, so the next tap on it opens the window rather than closing it.
	 */
	@Override
	public void onMapClick(LatLng latLng) {
		//Ocultamos InfoWindows
		mlastOpennedMarker=null;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		String mapsPackage = "com.google.android.apps.maps";
		// Every info window opens the same fixed Street View position, whatever marker was tapped.
		// The maps app is used only if it can resolve the intent.
		Uri gmmIntentUri = Uri.parse("google.streetview:cbll=41.629333,-0.9829847");
		Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
		mapIntent.setPackage(mapsPackage);
		PackageManager packageManager = getActivity().getPackageManager();
		if (mapIntent.resolveActivity(packageManager) != null) {
			startActivity(mapIntent);
		} else {
			// Fallback when the maps app cannot handle the intent: a web link opened by any app
			// that handles ACTION_VIEW.
			Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://www.google.es/maps/place/Feria+de+Zaragoza/@41.629333,-0.9829847,17z/data=!3m1!4b1!4m2!3m1!1s0xd5914c33d3425c9:0xdfdb5cbbc4d2be47"));
			startActivity(i);
		}
	}
}
