package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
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
import com.drarolor.apps4events.dao.InnovationDao;
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.InnovacionAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * Fragmento que muestra una vista (no es exclusivamente un listview) con la lista completa
 * de innovaciones.
 */
public class InnovacionesFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	// Identificador de la clase para el LOG
	private static final String TAG = InnovacionesFragment.class.getName();

    /**
     * Screen name sent to the analytics tracker every time the fragment resumes.
     */
    private static final String SCREEN_NAME = "innovaciones";
	
	// Elementos de la interfaz
	private LinearLayout mLinearLayoutNoResults;
	private LinearLayout mLinearLayoutData;
	private ListView mListViewInnovaciones;
	private InnovacionAdapter mAdapter;
	
	// Datos
	private CategoryInnovation mCategory;
	private List<Innovacion> mInnovaciones;
	
	// Interfaz de comunicacion con los activities contenedores
	private OnInnovacionClickListener mOnInnovacionClickListener;
	
	/**
	 * Factory para crear una nueva instancia del fragmento.
	 * 
	 * @param category
	 *            Categoria de las innovaciones mostradas que se aplicaran como
	 *            filtro para recuperar las innovaciones. Si es null, se visualizan todas.
	 * @return Nueva instancia del fragmento de innovaciones.
	 */
	public static InnovacionesFragment newInstance(CategoryInnovation category) {
		InnovacionesFragment fragment = new InnovacionesFragment();
		Bundle bundle = new Bundle();
		// The key "category" must match the one read back in onCreate. A null category is stored
		// as well, and it means all innovations are listed.
		bundle.putSerializable("category", category);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Constructor paramentro vacio requerido.
	 */
	public InnovacionesFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Recuperar argumentos (categoria del pabellon).
		Bundle args = this.getArguments();
		// The category comes from the arguments Bundle, which the framework keeps when the
		// fragment is recreated. Without arguments or a category, mCategory stays null and the
		// full list is loaded.
		if (args != null) {
			Serializable objeto = args.getSerializable("category");
			if (objeto != null)
				this.mCategory = (CategoryInnovation) objeto;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_innovaciones,
				container, false);

		// Nos preparamos por si no hay resultados.
		mLinearLayoutNoResults = (LinearLayout) rootView
				.findViewById(R.id.linearLayout_no_results);
		((ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results)).setImageResource(R.drawable.im_no_innovaciones);
		TextView textView = (TextView) mLinearLayoutNoResults
				.findViewById(R.id.textView_no_results);
		textView.setTypeface(Utils.getFontLight(getActivity()));
		textView.setText(R.string.innovaciones_no_results);

		// Referencias a los elementos de la interfaz.
		mLinearLayoutData = (LinearLayout) rootView
				.findViewById(R.id.innovaciones_linearLayout_data);
		mListViewInnovaciones = (ListView) rootView
				.findViewById(R.id.innovaciones_listView_innovaciones);

		// Obtenemos los datos.
		// Si se ha especificado categoria (distinta de -1), se filtran los resultados segun esta.
		if (mCategory != null && mCategory.getIdCategoria() != -1) {
			InnovationDao innovacionesDao = new InnovationDao();
			mInnovaciones = innovacionesDao.findByCategory(mCategory.getIdCategoria());
		} else {
			// This branch covers both a null category and a category whose id is -1.
			mInnovaciones = Select.from(Innovacion.class).list();
		}

		// Asignamos datos a las vistas
		loadInnovations();

		return rootView;
	}
	
	
	private void loadInnovations() {
		// With an empty list, only the no-results view is made visible. The data layout keeps the
		// visibility set in the layout file.
		if (mInnovaciones.size() == 0)
			// Si no hay resultados, mostramos la vista preparada.
			mLinearLayoutNoResults.setVisibility(View.VISIBLE);
		else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            // Asignamos los datos al Adaptador.
            mAdapter = new InnovacionAdapter(getActivity(), display, mInnovaciones);
			// Si no tenemos datos, mostramos vista; si los hay, mostramos el
			// ListView con los resultados.
			if (mInnovaciones.size() == 0) {
				mLinearLayoutNoResults.setVisibility(View.VISIBLE);
				mLinearLayoutData.setVisibility(View.GONE);
			} else {
				// Asignacion del adaptador.
				mListViewInnovaciones.setAdapter(mAdapter);
                mListViewInnovaciones.setOnItemClickListener(this);

				mLinearLayoutData.setVisibility(View.VISIBLE);
				mLinearLayoutNoResults.setVisibility(View.GONE);

                // Si es tablet o solo existe una innovacion, la mostramos directamente
                if (mInnovaciones.size() == 1 || getResources().getBoolean(R.bool.isTablet)) {
                    // On tablets, or when there is exactly one result, the first innovation is
                    // opened at once through the host. This depends on onAttach having set the
                    // listener, which happens before onCreateView.
                    mOnInnovacionClickListener.onInnovacionClick(mInnovaciones.get(0));
                }
			}
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement OnInnovacionClickListener. Any other activity makes
			// attaching fail with a ClassCastException.
			mOnInnovacionClickListener = (OnInnovacionClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so the fragment keeps no reference to the old activity. A callback
		// arriving after this point would find it null.
		mOnInnovacionClickListener = null;
	}

    @Override
    public void onResume() {
        super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Sends the adapter's item id narrowed to int, not the list position. An id outside the
        // int range would be truncated.
        mOnInnovacionClickListener.onInnovacionClick((int)mListViewInnovaciones.getAdapter().getItemId(position), view);
    }
	
	/**
	 * Interfaz obligatoria para los activities contenedores de los Fragment.
	 * 
	 */
	public interface OnInnovacionClickListener {
		/**
		 * The full object is used when an item is opened automatically. The id plus the tapped row
		 * view are used for list taps.
		 */
		public void onInnovacionClick(Innovacion innovacion);
        public void onInnovacionClick(int idInnovacion, View view);
	}

}
