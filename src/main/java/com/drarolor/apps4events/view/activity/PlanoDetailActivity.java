/*
 * Shows one floor plan in detail: the Plan passed as the serializable "plan" extra is handed to a
 * PlanosDetailFragment and its name becomes the toolbar title. The screen follows the device's
 * orientation sensor, and the up arrow closes the activity.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.view.fragment.PlanosDetailFragment;

/**
 * Obtiene el detalle de plano del evento
 */
public class PlanoDetailActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);        // la orientacion sigue al sensor del dispositivo

        setContentView(R.layout.activity_plano_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // The intent and its extra survive recreation, so this reads the same plan after each
        // rotation; if none was passed it is null and the fragment still receives null.
        Plan plan = (Plan) getIntent().getSerializableExtra("plan");

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.plano_detail_frameLayout_container, PlanosDetailFragment.newInstance(plan));
            fragmentTransaction.commit();
        }

        // The title is set on every creation, including after rotation, while the fragment is
        // added only once.
        if (plan != null) {
            setTitle(plan.getNombre());
        }
    }

    /**
     * Enventos del boton atras del ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId()==android.R.id.home)
        {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
