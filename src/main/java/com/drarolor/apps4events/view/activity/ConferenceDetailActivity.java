/*
 * Looks up the conference named by the "idConference" extra, shows it in a
 * ConferenceDetailFragment and uses its title as the screen title. The same loaded conference
 * answers getIdFavourite, so mConference must be set in onCreate before that getter is used.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ConferenceDao;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.view.fragment.ConferenceDetailFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene el fragment de detalle de una conferencia. Su menu la añade o la quita de
 * favoritos.
 */
public class ConferenceDetailActivity extends FavouriteDetailActivity {

    private Conference mConference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conference_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        int conferenceId = getIntent().getIntExtra("idConference", 0);

        // The id is compared as a string, and get(0) takes the first match; with no matching row,
        // get(0) throws IndexOutOfBoundsException.
        mConference = Select.from(Conference.class).where(Condition.prop(Conference.COLUMN_CONFERENCE_ID).eq(String.valueOf(conferenceId))).list().get(0);

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a second copy in the container.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager
                    .beginTransaction();

            transaction.add(R.id.conference_detail_frameLayout_container, ConferenceDetailFragment.newInstance(mConference));
            transaction.commit();

        }

        // This sits outside the savedInstanceState check, so the title is set on every creation,
        // including after rotation.
        setTitle(mConference.getTitulo());

    }

    @Override
    protected int getIdFavourite() {
        return mConference.getIdConferencia();
    }

    @Override
    protected int getFavouriteType() {
        return ConferenceDao.FAVOURITE_TYPE;
    }

}
