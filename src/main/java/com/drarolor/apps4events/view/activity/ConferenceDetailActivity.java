package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ConferenceDao;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Favourite;
import com.drarolor.apps4events.view.fragment.ConferenceDetailFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene el fragment de detalle de una conferencia. Su menu la añade o la quita de
 * favoritos.
 */
public class ConferenceDetailActivity extends CustomActivity {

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

        mConference = Select.from(Conference.class).where(Condition.prop(Conference.COLUMN_CONFERENCE_ID).eq(String.valueOf(conferenceId))).list().get(0);

        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager
                    .beginTransaction();

            transaction.add(R.id.conference_detail_frameLayout_container, ConferenceDetailFragment.newInstance(mConference));
            transaction.commit();

        }

        setTitle(mConference.getTitulo());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorito, menu);

        // El icono y el titulo dicen si la conferencia ya esta en favoritos
        MenuItem item = menu.findItem(R.id.action_favorito);
        if (findFavourite() != null) {
            item.setIcon(android.R.drawable.star_big_on);
            item.setTitle(R.string.favorito_quitar);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_favorito) {
            Favourite favourite = findFavourite();
            if (favourite == null) {
                new Favourite(mConference.getIdConferencia(), ConferenceDao.FAVOURITE_TYPE).save();
            } else {
                favourite.delete();
            }
            invalidateOptionsMenu();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }

    }

    private Favourite findFavourite() {
        return Select.from(Favourite.class).where(
                Condition.prop(Favourite.COLUMN_FAVOURITE_ID).eq(String.valueOf(mConference.getIdConferencia())),
                Condition.prop(Favourite.COLUMN_FAVOURITE_TYPE).eq(String.valueOf(ConferenceDao.FAVOURITE_TYPE))).first();
    }

}
