/*
 * Hosts SocialMediaFragment and opens HashtagActivity whenever the fragment reports a timeline
 * click through onTimeLineClick. No data is passed to HashtagActivity.
 */
package com.drarolor.apps4events.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.view.fragment.SocialMediaFragment;

public class RedesSocialesActivity extends CustomActivity implements
        SocialMediaFragment.OnTimeLineClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redes_sociales);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();
        setActionbarTextColor(getSupportActionBar(), Color.WHITE);

        // Added only on a fresh start, because a recreated activity gets its fragment back from
        // the FragmentManager.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.socialmedia_frameLayout_container,
                            SocialMediaFragment.newInstance(Math.random())).commit();
        }
    }

    private void navigateToHashtag() {
        // Navegate to HashtagActivity
        Intent intent = new Intent(this, HashtagActivity.class);
        startActivity(intent);
        // Must follow startActivity directly for the slide animations to apply to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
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
    public void onTimeLineClick() {
        navigateToHashtag();

    }

}
