/*
 * Shows one level of an innovation tree. With a category, it lists that category's child
 * categories followed by its innovations; with none, it lists the parent categories followed by
 * the innovations returned by findOrphans. Rows keep the DAO order, categories first, and are not
 * sorted. The list is rebuilt and an analytics screen view is sent on each onResume. Every tap,
 * whether on a category or an innovation, is forwarded as an IRowInnovation to the host activity
 * through this class's own OnItemClickListener interface, and the activity has to tell the two
 * apart.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.CategoryInnovationDao;
import com.drarolor.apps4events.dao.InnovationDao;
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.IRowInnovation;
import com.drarolor.apps4events.view.adapter.CategoriesInnovacionAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class CategoriesInnovacionFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String SCREEN_NAME = "categoriesInnovacion";

    private ListView mListViewCategories;
    private CategoryInnovation mCategory;
    private OnItemClickListener mOnRowClickListener;

    private static final String TAG = CategoriesInnovacionFragment.class.getName();

    /**
     * The category is stored as a serializable argument under "category"; null means the top
     * level.
     */
    public static CategoriesInnovacionFragment newInstance(CategoryInnovation category) {
        CategoriesInnovacionFragment fragment = new CategoriesInnovacionFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoriesInnovacionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCategory = (CategoryInnovation) arguments.getSerializable("category");
        }


        // Loads every stored CategoryInnovation only to write how many there are to the debug log.
        List<CategoryInnovation> consulta = Select.from(CategoryInnovation.class).list();

        Log.d(TAG, "El numero de categorias es :" + consulta.size());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories_innovacion, container, false);
        mListViewCategories = (ListView) rootView.findViewById(R.id.categories_innovacion_listView);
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
        CategoryInnovationDao categoryDao = new CategoryInnovationDao();
        InnovationDao innovationDao = new InnovationDao();
        List<IRowInnovation> rows = new ArrayList<IRowInnovation>();

        // No category selects the root level: parent categories plus the innovations that
        // findOrphans returns.
        if (mCategory == null) {
            rows.addAll(categoryDao.findCategoriesFather());
            rows.addAll(innovationDao.findOrphans());
        } else {
            rows.addAll(categoryDao.findCategoriesChildren(mCategory
                    .getIdCategoria()));
            rows.addAll(innovationDao.findByCategory(mCategory.getIdCategoria()));
        }

        // Categories come before innovations because of the order of the addAll calls above.
        CategoriesInnovacionAdapter adapter = new CategoriesInnovacionAdapter(getActivity(), rows);
        mListViewCategories.setAdapter(adapter);
        mListViewCategories.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // This cast targets the nested OnItemClickListener declared below, not AdapterView's
            // interface; an activity that lacks it makes attach throw a ClassCastException.
            mOnRowClickListener = (OnItemClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategoryInnocacionClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled on detach so the fragment does not hold the old activity.
        mOnRowClickListener = null;
    }

    /**
     * Callback the host activity implements to receive the tapped row, which may be a category or
     * an innovation.
     */
    public interface OnItemClickListener {
        public void onItemClick(IRowInnovation row);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The adapter item at the tapped position is cast to IRowInnovation and forwarded without
        // any type check.
        mOnRowClickListener.onItemClick((IRowInnovation) mListViewCategories
                .getAdapter().getItem(position));
    }
}
