/*
 * Lists exhibitors in a pinned-header list, either all of them or those of one category given
 * through newInstance. The chosen exhibitor is forwarded to the host activity through
 * OnExhibitorClickListener. The host is captured in onAttach and cleared in onDetach, and
 * onCreateView relies on it being set. An empty result shows a no-results panel, and a single
 * result goes straight to the host without building the list. On tablets the host is also sent
 * null so the detail pane starts blank. Each resume reports the screen to the Analytics tracker.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.utils.listview.PinnedHeaderListView;
import com.drarolor.apps4events.view.adapter.ExhibitorAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.List;

public class ExhibitorsFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final String TAG = ExhibitorsFragment.class.getName();
    /**
     * Screen name reported to the Analytics tracker in onResume.
     */
    private final static String SCREEN_NAME = "exhibitors";
	/**
	 * Bundle key shared by newInstance and onCreate. With no category stored, mCategory stays null
	 * and every exhibitor is listed.
	 */
	private final static String CATEGORY = "category";
	
	//Componentes
	private PinnedHeaderListView mListViewExhibitors;
    private LinearLayout mLinearLayoutNoResults;
    private LinearLayout mLinearLayoutData;
	
	//Datos
	private CategoryExhibitor mCategory;
	
    // Interfaz de comunicación con los contenedores
	private OnExhibitorClickListener mOnExhibitorClickListener;

	/**
	 * The overload with a view is called from onItemClick with the tapped row. The overload
	 * without one is used for the single-result hand-off and the tablet reset, where no row
	 * exists.
	 */
	public static interface OnExhibitorClickListener {
		void onExhibitorClick(Exhibitor exhibitor, View view);
		void onExhibitorClick(Exhibitor exhibitor);
	}
	
	/**
	 * The public no-argument constructor lets the framework re-create the fragment. The category
	 * must come through the arguments set in newInstance.
	 */
	public ExhibitorsFragment(){
		
	}
	
	/**
	 * Método static para inicializar el fragment con una categoría de expositores
	 * @param category
	 * @return ExhibitorsFragment
	 */
	public static ExhibitorsFragment newInstance(CategoryExhibitor category) {
		ExhibitorsFragment fragment = new ExhibitorsFragment();
	    Bundle args = new Bundle();
	    // Storing the category in the arguments Bundle lets it survive re-creation of the
	    // fragment.
	    args.putSerializable(CATEGORY, category);
	    fragment.setArguments(args);
	    return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Bundle de argumentos
        Bundle bundle = getArguments();
        if(bundle!=null){
        	Serializable categorySerializable = bundle.getSerializable(CATEGORY);
    		if(categorySerializable!=null){
    			mCategory = (CategoryExhibitor)categorySerializable;
    		}
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        
		//se infla la vista			
		final View rootView = inflater.inflate(R.layout.fragment_exhibitors, container, false); 	

		//se obtienen los expositores
		List<Exhibitor> lista = null;
		// Both a null category and a category id of -1 select every exhibitor. Any other id
		// filters with findByCategory.
		if(mCategory == null || mCategory.getIdCategoria() == -1){
			lista = new ExhibitorDao().findAll();
		}else{
			lista = new ExhibitorDao().findByCategory(mCategory.getIdCategoria());
		}
		
		mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.exhibitors_linearLayout_data);
		
        if(lista.isEmpty()){
        	mLinearLayoutNoResults.setVisibility(LinearLayout.VISIBLE);
        	mLinearLayoutData.setVisibility(LinearLayout.GONE);
        	ImageView imageViewNoResults = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        	imageViewNoResults.setImageResource(R.drawable.im_no_expositores);
	        TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
	        textViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
	        textViewNoResults.setText(R.string.exhibitor_no_results);
        }else if(lista.size() == 1){
            // onAttach runs before onCreateView, so the listener is set here. The list is never
            // built in this branch, so mListViewExhibitors stays null and both panels keep the
            // visibility the layout gives them.
            mOnExhibitorClickListener.onExhibitorClick(lista.get(0));
        }else{
        	mLinearLayoutNoResults.setVisibility(LinearLayout.GONE);
        	mLinearLayoutData.setVisibility(LinearLayout.VISIBLE);
        	
			mListViewExhibitors = (PinnedHeaderListView)rootView.findViewById(R.id.listView_exhibitors);
			// The same adapter instance is also registered below as the list's scroll listener.
			ExhibitorAdapter adapter = new ExhibitorAdapter(getActivity(), lista);
			adapter.setPinnedHeaderTextColor(getResources().getColor(R.color.pinned_header_text));
			adapter.setPinnedHeaderBackgroundColor(getResources().getColor(R.color.background_light));
			// The header is inflated with the list as its parent only for layout parameters.
			// Passing false keeps it from being added to the list.
			mListViewExhibitors.setPinnedHeaderView(inflater.inflate(R.layout.pinned_header_listview_side_header, mListViewExhibitors, false));
			mListViewExhibitors.setAdapter(adapter);
			mListViewExhibitors.setOnItemClickListener(this);
			mListViewExhibitors.setOnScrollListener(adapter);
			mListViewExhibitors.setEnableHeaderTransparencyChanges(false);
        }
        
        // On tablets the detail pane starts empty, unless the single result above already filled it.
        if(getResources().getBoolean(R.bool.isTablet) && lista.size() != 1) {
        	mOnExhibitorClickListener.onExhibitorClick(null);
        }

		return rootView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast makes any host that does not implement the interface fail as soon as it is
			// attached. The rethrown exception names the activity.
			mOnExhibitorClickListener = (OnExhibitorClickListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnExhibitorClickListener");
		}
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the fragment holds no reference to the activity after detaching.
		mOnExhibitorClickListener = null;
	}

	@Override
	public void onResume() {
	    super.onResume();

	    // Obtener el tracker
	    Tracker t = ((App)getActivity().getApplication()).getTracker();
	    // Enviar a Google Analytics 
	    t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item clicks can only come from the list built in the multi-result branch, which is the
		// only place this listener is registered. The exhibitor is fetched from the adapter by
		// position.
		mOnExhibitorClickListener.onExhibitorClick((Exhibitor)mListViewExhibitors.getAdapter().getItem(position), view);
	}
}
