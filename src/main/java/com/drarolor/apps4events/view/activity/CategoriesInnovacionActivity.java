package com.drarolor.apps4events.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.IRowInnovation;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.view.fragment.CategoriesInnovacionFragment;

/**
 * Activity de innovaciones por categorias: sin categoria muestra el nivel superior; cada categoria
 * se abre en otra CategoriesInnovacionActivity con sus hijas e innovaciones, y una innovacion abre
 * su detalle.
 */
public class CategoriesInnovacionActivity extends CustomActivity implements
        CategoriesInnovacionFragment.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories_innovacion);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        if (savedInstanceState == null) {

            // Sin el extra "category" llega null y el fragment muestra el nivel superior
            CategoryInnovation category = (CategoryInnovation) getIntent().getSerializableExtra("category");

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.categories_innovacion_frameLayout_container,
                            CategoriesInnovacionFragment.newInstance(category)).commit();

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
    public void onItemClick(IRowInnovation row) {

        Intent intent;
        if (row.getType() == IRowInnovation.Type.CATEGORY) {
            intent = new Intent(this, CategoriesInnovacionActivity.class);
            intent.putExtra("category", (CategoryInnovation) row);
        } else {
            intent = new Intent(this, InnovacionDetailActivity.class);
            intent.putExtra("idInnovacion", ((Innovacion) row).getIdInnovacion());
        }
        startActivity(intent);

        // Apply transition animation for Host Activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

}
