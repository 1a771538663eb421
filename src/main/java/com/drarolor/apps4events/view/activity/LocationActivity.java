/*
 * Shows a single locations screen: it sets up the toolbar with an up arrow and white title text,
 * hosts a LocationsFragment in its container, and closes itself when up is pressed.
 */
package com.drarolor.apps4events.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.view.fragment.LocationsFragment;

public class LocationActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_location);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();
        setActionbarTextColor(getSupportActionBar(), Color.WHITE);

        // The fragment is added only on a first launch, because after recreation the fragment
        // manager restores the earlier fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.location_frameLayout_container, LocationsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
