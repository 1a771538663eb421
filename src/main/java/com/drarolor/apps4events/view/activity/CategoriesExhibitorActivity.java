package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.view.fragment.CategoriesExhibitorFragment;
import com.drarolor.apps4events.view.fragment.ExhibitorDetailFragment;
import com.drarolor.apps4events.view.fragment.ExhibitorsFragment;

/**
 * Activity de expositores: categorias, expositores de la categoria elegida y su detalle (en un panel
 * en tablets). Desde su menu se busca un expositor por nombre en SearchResultsActivity.
 */
public class CategoriesExhibitorActivity extends CustomActivity implements
        CategoriesExhibitorFragment.OnCategoryExhibitorClickListener,
        ExhibitorsFragment.OnExhibitorClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_exhibitor);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        if (isTablet) {

            configTablet(savedInstanceState);

        } else {

            configPhone(savedInstanceState);

        }

    }

    private void configTablet(Bundle savedInstanceState) {

        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.categories_exhibitor_frameLayout_master,
                            CategoriesExhibitorFragment.newInstance()).commit();

            // El detalle empieza sin expositor hasta que se elige uno
            ExhibitorDetailFragment exhibitorDetailFragment = ExhibitorDetailFragment.newInstance(null);

            getFragmentManager().beginTransaction().replace(R.id.categories_exhibitor_frameLayout_detail, exhibitorDetailFragment).commit();

        }

    }

    private void configPhone(Bundle savedInstanceState) {

        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.categories_exhibitor_frameLayout_container,
                            CategoriesExhibitorFragment.newInstance()).commit();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_categories_exhibitor, menu);

        // El nombre escrito se envia a SearchResultsActivity como una busqueda del sistema
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Intent intent = new Intent(CategoriesExhibitorActivity.this, SearchResultsActivity.class);
                intent.setAction(Intent.ACTION_SEARCH);
                intent.putExtra(SearchManager.QUERY, query);
                startActivity(intent);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }

    }

    /**
     * La categoria elegida (o "todos") sustituye a la lista de categorias por sus expositores. Atras
     * vuelve a las categorias.
     */
    @Override
    public void onCategoryExhibitorClick(CategoryExhibitor category) {

        int container = isTablet ? R.id.categories_exhibitor_frameLayout_master : R.id.categories_exhibitor_frameLayout_container;

        getFragmentManager()
                .beginTransaction()
                .replace(container, ExhibitorsFragment.newInstance(category))
                .addToBackStack(null)
                .commit();

    }

    @Override
    public void onExhibitorClick(Exhibitor exhibitor, View view) {

        if (isTablet) {

            ExhibitorDetailFragment exhibitorDetailFragment = ExhibitorDetailFragment.newInstance(exhibitor);
            getFragmentManager().beginTransaction().replace(R.id.categories_exhibitor_frameLayout_detail, exhibitorDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            intent.putExtra("exhibitor", exhibitor);
            startActivity(intent);

            // Apply transition animation for Host Activity
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        }

    }

    /**
     * Llega sin vista cuando la categoria tiene un solo expositor, o con null en tablets.
     */
    @Override
    public void onExhibitorClick(Exhibitor exhibitor) {

        if (isTablet) {

            ExhibitorDetailFragment exhibitorDetailFragment = ExhibitorDetailFragment.newInstance(exhibitor);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.categories_exhibitor_frameLayout_detail, exhibitorDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            intent.putExtra("exhibitor", exhibitor);
            startActivity(intent);

            // La lista de un solo expositor no se deja debajo: al volver se ven las categorias
            getFragmentManager().popBackStack();

        }

    }

}
