/*
 * Hosts a MiContactoFragment under a toolbar with an up arrow; the up arrow finishes the activity
 * and the back key keeps the default behaviour.
 */
package com.drarolor.apps4events.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.view.fragment.MiContactoFragment;

public class MiContactoActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_micontacto);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        configPhone(savedInstanceState);
    }

    /**
     * Adds the fragment only when savedInstanceState is null, since on recreation the fragment
     * manager already restores it and a second add would overlay two copies.
     */
    private void configPhone(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.micontacto_frameLayout_container, MiContactoFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whatever activity launched this one; returning true marks the
            // event as handled.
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
