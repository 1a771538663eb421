/*
 * Shows one level of a documentation tree: the subcategories and documents of a given category,
 * or, with no category, the parent categories plus the documents queried with category id 0. Both
 * kinds of row go into one list, sorted case-insensitively by display text and shown through
 * DocAdapter. The list is rebuilt and an analytics screen view is sent on every onResume. A tap on
 * a category goes to the host activity, which must implement OnCategoryDocClickListener; a tap on
 * a document opens a PDF in PDFViewerActivity or any other URL in an external viewer.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.CategoryDocDao;
import com.drarolor.apps4events.dao.DocDao;
import com.drarolor.apps4events.model.CategoryDoc;
import com.drarolor.apps4events.model.Doc;
import com.drarolor.apps4events.model.IRowDocumentation;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.activity.PDFViewerActivity;
import com.drarolor.apps4events.view.adapter.DocAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoriesDocFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String SCREEN_NAME = "categoriesDoc";

    private static final String TAG = CategoriesDocFragment.class.getName();

    private ListView mListViewCategories;
    private List<IRowDocumentation> mRows;
    private CategoryDoc mCategory;
    private OnCategoryDocClickListener mOnCategoryDocClickListener;

    /**
     * The category travels as a serializable argument under "category"; passing null leaves
     * mCategory null, which selects the top level in loadData.
     */
    public static CategoriesDocFragment newInstance(CategoryDoc category) {
        CategoriesDocFragment fragment = new CategoriesDocFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    public CategoriesDocFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCategory = (CategoryDoc) arguments.getSerializable("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories_doc,
                container, false);
        mListViewCategories = (ListView) rootView
                .findViewById(R.id.categories_doc_listView);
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

    /**
     * Rows are fetched from the DAOs again on each call, so changes in storage appear whenever the
     * screen resumes.
     */
    private void loadData() {
        DocDao docDao = new DocDao();
        CategoryDocDao categoryDocDao = new CategoryDocDao();

        mRows = new ArrayList<IRowDocumentation>();
        // At the top level, documents are fetched with category id 0 alongside the parent
        // categories; otherwise the children and documents of the current category are used.
        if (mCategory == null) {
            mRows.addAll(categoryDocDao.findCategoriesFather());
            mRows.addAll(docDao.findByCategory(0));
        } else {
            mRows.addAll(categoryDocDao.findCategoriesChildren(mCategory
                    .getIdCategoria()));
            mRows.addAll(docDao.findByCategory(mCategory.getIdCategoria()));
        }

        // Lowercased display texts are compared, so categories and documents interleave
        // alphabetically instead of categories coming first; for example, "actas" sorts before
        // "Boletin" regardless of case.
        Collections.sort(mRows, new Comparator<IRowDocumentation>() {
            @Override
            public int compare(IRowDocumentation lhs, IRowDocumentation rhs) {
                return lhs.getTextDisplay().toLowerCase()
                        .compareTo(rhs.getTextDisplay().toLowerCase());
            }
        });

        DocAdapter adapter = new DocAdapter(getActivity(), mRows);
        mListViewCategories.setAdapter(adapter);
        // The fragment itself handles clicks and decides what to do from the row's runtime type.
        mListViewCategories.setOnItemClickListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time if the activity does not implement the interface, and
            // is rethrown with a message naming the activity.
            mOnCategoryDocClickListener = (OnCategoryDocClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCategoryDocClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the old activity.
        mOnCategoryDocClickListener = null;
    }

    /**
     * Interfaz que implementa la Activity para comunicar con el fragmento.
     */
    public interface OnCategoryDocClickListener {
        public void onCategoryDocClick(CategoryDoc category);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row is read back from the adapter by position, so it follows the sorted order of
        // mRows.
        IRowDocumentation row = (IRowDocumentation) mListViewCategories
                .getAdapter().getItem(position);

        if (row instanceof CategoryDoc) {
            mOnCategoryDocClickListener.onCategoryDocClick((CategoryDoc) row);
        } else if (row instanceof Doc) {
            Doc doc = (Doc) row;
            String url;
            // A server path takes precedence and is appended to a fixed base URL. Otherwise the
            // external URL is used as it is. With neither, the tap does nothing.
            if (!TextUtils.isEmpty(doc.getRutaDocumentoFormatServidor())) {
                url = "http://media-server.example" + doc.getRutaDocumentoFormatServidor();
            } else if (!TextUtils.isEmpty(doc.getUrlExternaDocumento())) {
                url = doc.getUrlExternaDocumento();
            } else {
                return;
            }

            // The suffix check is case-sensitive, so a URL ending in ".PDF" takes the external
            // viewer branch.
            if (url.endsWith(".pdf")) {
                Intent mainIntent = new Intent(getActivity(),
                        PDFViewerActivity.class);
                // The URL and document name are passed under the extra keys "rutaPDF" and
                // "nombreDOC".
                mainIntent.putExtra("rutaPDF", url);
                mainIntent.putExtra("nombreDOC", doc.getNombre());
                startActivity(mainIntent);
            } else {
                //Create the intent to open the application for viewing a file or web page.
                try {
                    // Any exception thrown while normalizing the URL or starting the activity,
                    // such as no installed app being able to handle the intent, is caught and the
                    // tap is ignored.
                    url = Utils.getURLwithHTTP(url);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    return;
                }
            }
        }
    }
}
