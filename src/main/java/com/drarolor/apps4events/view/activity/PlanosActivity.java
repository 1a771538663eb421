/*
 * Shows the list of plans and the detail of a chosen plan, in one of two layouts picked by the
 * inherited isTablet flag. On a tablet, PlanosFragment fills a master pane and
 * PlanosDetailFragment fills a detail pane, and each click swaps in a new detail fragment. On a
 * phone only the list is shown, and a click opens PlanoDetailActivity with the plan as an intent
 * extra. PlanosFragment reports clicks through the two onPlanClick callbacks this activity
 * implements.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.view.fragment.PlanosDetailFragment;
import com.drarolor.apps4events.view.fragment.PlanosFragment;

public class PlanosActivity extends CustomActivity implements PlanosFragment.OnPlanClickListener {

    /**
     * Both panes are looked up only in configTablet, so on a phone these fields stay null.
     */
    FrameLayout mFrameLayoutMaster;
    FrameLayout mFrameLayoutDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_planos);
        // The layout must be set before findViewById. setSupportActionBar must run before
        // getSupportActionBar so that the call below returns this toolbar's bar.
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
        mFrameLayoutMaster = (FrameLayout) findViewById(R.id.planos_frameLayout_master);
        mFrameLayoutDetail = (FrameLayout) findViewById(R.id.planos_frameLayout_detail);
        // Fragments are added only on a fresh start. After recreation the FragmentManager restores
        // them, and adding them again would stack duplicates in the same frames.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.planos_frameLayout_master, PlanosFragment.newInstance()).commit();

            // The detail pane starts with a fragment built from null, before any plan is chosen.
            PlanosDetailFragment planosDetailFragment = PlanosDetailFragment.newInstance(null);
            getFragmentManager().beginTransaction()
                    .replace(R.id.planos_frameLayout_detail, planosDetailFragment).commit();
        }
    }

    private void configPhone(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.planos_frameLayout_container, PlanosFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The home arrow closes this activity rather than starting a parent screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPlanClick(Plan plan) {
        if (isTablet) {
            // A tablet has been used
            PlanosDetailFragment planoDetailFragment = PlanosDetailFragment.newInstance(plan);
            FragmentManager fm = getFragmentManager();

            // Replace the old detail fragment with the new one
            fm.beginTransaction().replace(R.id.planos_frameLayout_detail, planoDetailFragment).commit();
        } else {
            // A phone has been used
            // Navegate to PlanoDetailActivity
            Intent intent = new Intent(this, PlanoDetailActivity.class);
            // The plan travels under the key "plan", and putExtra accepts it only as a
            // Serializable or Parcelable.
            intent.putExtra("plan", plan);
            // On a phone this callback finishes the activity after starting the detail screen, so
            // Back from the detail screen does not return to this list.
            startActivity(intent);

            // Finish current activity
            finish();
        }
    }

    @Override
    public void onPlanClick(Plan plan, View view) {
        if (isTablet) {
            // A tablet has been used
            PlanosDetailFragment planoDetailFragment = PlanosDetailFragment.newInstance(plan);
            FragmentManager fm = getFragmentManager();

            // Replace the old detail fragment with the new one
            fm.beginTransaction().replace(R.id.planos_frameLayout_detail, planoDetailFragment).commit();
        } else {
            // A phone has been used
            // Navegate to PlanoDetailActivity
            Intent intent = new Intent(this, PlanoDetailActivity.class);
            intent.putExtra("plan", plan);
            // Unlike the one-argument callback, the phone path keeps this activity alive, so Back
            // from the detail screen returns to the list.
            startActivity(intent);
        }
    }
}
