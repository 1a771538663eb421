/*
 * Lists the conferences of the program from the "idProgram" extra and opens the one picked. On
 * tablets (isTablet) the list sits in a master pane and the chosen conference replaces the
 * fragment in a detail pane beside it. On phones, ConferenceDetailActivity is started with the
 * conference id. ConferencesFragment calls back in one of two ways: with an id and the clicked row
 * view, or with a whole Conference object.
 */
package com.drarolor.apps4events.view.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.view.fragment.ConferenceDetailFragment;
import com.drarolor.apps4events.view.fragment.ConferencesFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene el fragment de conferencias de un programa y gestiona su información.
 */
public class ConferencesActivity extends CustomActivity implements
        ConferencesFragment.OnConferenceClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conferences);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // El programa llega en el extra "idProgram" que pone ProgramsActivity
        int programId = getIntent().getIntExtra("idProgram", 0);

        // Each branch is chosen by layout, and each uses its own container ids, so both must match
        // the inflated activity_conferences variant.
        if (isTablet) {

            configTablet(savedInstanceState, programId);

        } else {

            configPhone(savedInstanceState, programId);

        }

    }

    /**
     * Both panes are filled only on a first creation; after recreation the fragment manager brings
     * back the list and whatever detail was showing.
     */
    private void configTablet(Bundle savedInstanceState, int programId) {

        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.conferences_frameLayout_master,
                            ConferencesFragment.newInstance(programId)).commit();

            // El detalle empieza sin conferencia hasta que se elige una de la lista
            ConferenceDetailFragment conferenceDetailFragment = ConferenceDetailFragment.newInstance(null);

            getFragmentManager().beginTransaction().replace(R.id.conferences_frameLayout_detail, conferenceDetailFragment).commit();

        }

    }

    private void configPhone(Bundle savedInstanceState, int programId) {

        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.conferences_frameLayout_container,
                            ConferencesFragment.newInstance(programId)).commit();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up finishes this activity, returning to whatever started it rather than launching a
        // parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onConferenceClick(int conferenceId, View view) {

        if (isTablet) {

            // The callback gives only the id, so the conference is loaded again from the database;
            // get(0) throws when no row has that id.
            Conference conference = Select.from(Conference.class).where(Condition.prop(Conference.COLUMN_CONFERENCE_ID).eq(String.valueOf(conferenceId))).list().get(0);
            ConferenceDetailFragment conferenceDetailFragment = ConferenceDetailFragment.newInstance(conference);
            getFragmentManager().beginTransaction().replace(R.id.conferences_frameLayout_detail, conferenceDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, ConferenceDetailActivity.class);
            // Only the id travels in the intent; ConferenceDetailActivity reloads the conference
            // from it.
            intent.putExtra("idConference", conferenceId);

            // Both views are searched inside the clicked row. The names "card" and "background" in
            // the pairs are the shared-element names used to match them with views in the detail
            // screen.
            View card = view.findViewById(R.id.conference_cardView);
            View imageBackground = view.findViewById(R.id.conference_imageView_background);

            // Scene transitions with shared elements need Lollipop (API 21) or later; older
            // devices get the slide animation instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(card, "card"), Pair.create(imageBackground, "background"));

                startActivity(intent, options.toBundle());

            } else {

                startActivity(intent);

                // Apply transition animation for Host Activity
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        }

    }

    @Override
    public void onConferenceClick(Conference conference) {

        if (isTablet) {

            ConferenceDetailFragment conferenceDetailFragment = ConferenceDetailFragment.newInstance(conference);
            getFragmentManager().beginTransaction().replace(R.id.conferences_frameLayout_detail, conferenceDetailFragment).commit();

        } else {

            // Con una sola conferencia se abre su detalle y no se deja la lista debajo
            Intent intent = new Intent(this, ConferenceDetailActivity.class);
            // Here the whole Conference is at hand, but only its id is passed, as in the other
            // click path.
            intent.putExtra("idConference", conference.getIdConferencia());
            startActivity(intent);
            finish();

        }

    }

}
