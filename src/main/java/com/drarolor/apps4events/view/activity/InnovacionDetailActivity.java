/*
 * Displays one innovation. It takes the "idInnovacion" int extra, loads the matching Innovacion by
 * its ID_INNOVACION column, adds an InnovacionDetailFragment for it on first creation and titles
 * the screen with the innovation's name.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.view.fragment.InnovacionDetailFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene un fragment de innovación y gestiona su detalle.
 */
public class InnovacionDetailActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innovacion_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // The default is 0 when the extra is absent. The id is compared as a string, so 7 is
        // matched as "7".
        int innovacionId = getIntent().getIntExtra("idInnovacion", 0);

        // get(0) throws IndexOutOfBoundsException if no row has this id, so callers must pass an
        // existing innovation id.
        Innovacion innovacion = Select.from(Innovacion.class).where(Condition.prop("ID_INNOVACION").eq(String.valueOf(innovacionId))).list().get(0);

        // Adding the fragment only when there is no saved state avoids a second copy after
        // recreation. The title below is still set every time.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager
                    .beginTransaction();

            transaction.add(R.id.innovacion_detail_frameLayout_container, InnovacionDetailFragment.newInstance(innovacion));
            transaction.commit();

        }

        setTitle(innovacion.getNombre());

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
    public void onBackPressed() {
        super.onBackPressed();
    }

}
