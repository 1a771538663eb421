/*
 * Shows exhibitor search results for a query taken from the launching intent, and opens the detail
 * of a clicked exhibitor. ExhibitorsResultsFragment receives the query and reports clicks back
 * through the two onExhibitorClick callbacks. On a tablet the detail replaces the fragment in a
 * detail frame; on a phone it opens ExhibitorDetailActivity with the exhibitor as an extra.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.view.fragment.ExhibitorDetailFragment;
import com.drarolor.apps4events.view.fragment.ExhibitorsResultsFragment;

public class SearchResultsActivity extends CustomActivity implements
        ExhibitorsResultsFragment.OnExhibitorClickListener {
    /**
     * Stays null unless the activity was started with ACTION_SEARCH.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();
        setActionbarTextColor(getSupportActionBar(), Color.WHITE);

        // Get the intent, verify the action and get the query
        Intent intent = getIntent();
        // Comparing from the constant side keeps a null action from throwing. For any other action
        // the query stays null and is passed on as it is.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            query = intent.getStringExtra(SearchManager.QUERY);
        }

        // Runs on phones and tablets alike, so both get the results fragment in the same
        // container.
        configPhone(savedInstanceState, query);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /*
     * First time the activity has been created
     */
    private void configPhone(Bundle savedInstanceState, String query) {
        // The fragment is added only on a fresh start, because after recreation the
        // FragmentManager restores it with its query.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.exhibitors_results_frameLayout_container,
                            ExhibitorsResultsFragment.newInstance(query)).commit();
        }
    }

    @Override
    public void onExhibitorClick(Exhibitor exhibitor) {
        if (isTablet) {
            // A tablet has been used
            ExhibitorDetailFragment exhibitorDetailFragment = ExhibitorDetailFragment
                    .newInstance(exhibitor);
            FragmentManager fm = getFragmentManager();

            // Replace the old detail fragment with the new one
            fm.beginTransaction()
                    .replace(R.id.exhibitors_frameLayout_detail, exhibitorDetailFragment).commit();
        } else {
            // A phone has been used
            // Navegate to ExhibitorDetailActivity
            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            // The exhibitor travels under the key "exhibitor", and putExtra accepts it only as a
            // Serializable or Parcelable.
            intent.putExtra("exhibitor", exhibitor);
            // On a phone this callback finishes the activity after starting the detail screen, so
            // Back from the detail screen does not return to the results.
            startActivity(intent);

            // Finish current activity
            finish();
        }
    }

    @Override
    public void onExhibitorClick(Exhibitor exhibitor, View view) {
        if (isTablet) {
            // A tablet has been used
            ExhibitorDetailFragment exhibitorDetailFragment = ExhibitorDetailFragment
                    .newInstance(exhibitor);
            FragmentManager fm = getFragmentManager();

            // Replace the old detail fragment with the new one
            fm.beginTransaction()
                    .replace(R.id.exhibitors_frameLayout_detail, exhibitorDetailFragment).commit();
        } else {
            // A phone has been used
            // Navegate to ExhibitorDetailActivity
            Intent intent = new Intent(this, ExhibitorDetailActivity.class);
            intent.putExtra("exhibitor", exhibitor);
            // Unlike the one-argument callback, the phone path keeps this activity alive, so Back
            // returns to the results.
            startActivity(intent);
        }
    }
}
