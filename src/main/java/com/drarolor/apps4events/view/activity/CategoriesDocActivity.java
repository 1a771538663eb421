package com.drarolor.apps4events.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.CategoryDoc;
import com.drarolor.apps4events.view.fragment.CategoriesDocFragment;

/**
 * Activity de documentacion: sin categoria muestra el nivel superior; cada categoria se abre en
 * otra CategoriesDocActivity con sus subcategorias y documentos.
 */
public class CategoriesDocActivity extends CustomActivity implements
        CategoriesDocFragment.OnCategoryDocClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_doc);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        if (savedInstanceState == null) {

            // Sin el extra "category" llega null y el fragment muestra el nivel superior
            CategoryDoc category = (CategoryDoc) getIntent().getSerializableExtra("category");

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.categories_doc_frameLayout_container,
                            CategoriesDocFragment.newInstance(category)).commit();

        }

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

    @Override
    public void onCategoryDocClick(CategoryDoc category) {

        Intent intent = new Intent(this, CategoriesDocActivity.class);
        intent.putExtra("category", category);
        startActivity(intent);

        // Apply transition animation for Host Activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

}
