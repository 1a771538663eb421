/*
 * Hosts ProgramsFragment in a single container and, when a program is clicked, opens
 * ConferencesActivity for that program's id with a left slide animation. The toolbar is set up as
 * in the other activities, here with white title text.
 */
package com.drarolor.apps4events.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.view.fragment.ProgramsFragment;

public class ProgramsActivity extends CustomActivity implements
        ProgramsFragment.OnProgramsClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);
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
                    .add(R.id.programs_frameLayout_container,
                            ProgramsFragment.newInstance(Math.random())).commit();
        }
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

    @Override
    public void onProgramClick(int programId) {
        // Navegate to ConferencesActivity
        Intent intent = new Intent(this, ConferencesActivity.class);
        // The id travels as an int under the key "idProgram".
        intent.putExtra("idProgram", programId);
        startActivity(intent);
        // Called right after startActivity so that the slide animations apply to this transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

}
