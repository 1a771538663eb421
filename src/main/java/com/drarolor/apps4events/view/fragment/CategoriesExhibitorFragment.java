package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.view.adapter.CategoriesExhibitorAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class CategoriesExhibitorFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private static final String SCREEN_NAME = "categoriesExhibitor";

	private static final String TAG = CategoriesExhibitorFragment.class
			.getName();

	private ListView mListViewCategories;
	private List<CategoryExhibitor> mCategories;
	private OnCategoryExhibitorClickListener mOnCategoryExhibitorClickListener;

	/**
	 * No arguments are stored, but the empty bundle still gives the fragment a non-null arguments
	 * object.
	 */
	public static CategoriesExhibitorFragment newInstance() {
		CategoriesExhibitorFragment fragment = new CategoriesExhibitorFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public CategoriesExhibitorFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		@SuppressWarnings("unused")
		Bundle arguments = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_categories_exhibitor,
				container, false);
		mListViewCategories = (ListView) rootView
				.findViewById(R.id.categories_exhibitor_listView);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		Tracker t = ((App) getActivity().getApplication()).getTracker();
		t.setScreenName(SCREEN_NAME);
		t.send(new HitBuilders.AppViewBuilder().build());

		loadData();
	}

	private void loadData() {
		mCategories = new ArrayList<CategoryExhibitor>();
		// listAll orders by the NOMBRE column in the query itself, so the list is not sorted here.
		List<CategoryExhibitor> categoriesBD = CategoryExhibitor.listAll(
				CategoryExhibitor.class, "NOMBRE");

		// Categoría "Todos"
		CategoryExhibitor categoryAll = new CategoryExhibitor();
		// The -1 id sets this entry apart from stored categories; since it is added first, it
		// always sits at position 0.
		categoryAll.setIdCategoria(-1);
		categoryAll.setNombre(getResources().getString(R.string.todos));
		mCategories.add(categoryAll);

		mCategories.addAll(categoriesBD);

		CategoriesExhibitorAdapter adapter = new CategoriesExhibitorAdapter(
				getActivity(), mCategories);
		mListViewCategories.setAdapter(adapter);
		mListViewCategories.setOnItemClickListener(this);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The cast fails at attach time if the activity lacks the interface, and is rethrown
			// with a message naming the activity.
			mOnCategoryExhibitorClickListener = (OnCategoryExhibitorClickListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnCategoryExhibitorClickListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach so no reference to the old activity remains.
		mOnCategoryExhibitorClickListener = null;
	}

	/**
	 * Interfaz que implementa la Activity para comunicar con el fragmento.
	 */
	public interface OnCategoryExhibitorClickListener {
		public void onCategoryExhibitorClick(CategoryExhibitor category);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item at the tapped position is passed on unchanged, so a tap on position 0 delivers
		// the id -1 "all" entry.
		mOnCategoryExhibitorClickListener
				.onCategoryExhibitorClick((CategoryExhibitor) mListViewCategories
						.getAdapter().getItem(position));
	}
}
