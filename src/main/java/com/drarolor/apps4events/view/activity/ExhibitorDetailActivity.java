/*
 * Shows one exhibitor, read from the "exhibitor" intent extra, in a detail fragment under a
 * toolbar tinted with the event's main color. It supplies the exhibitor's id and the exhibitor
 * favourite type, and the inherited menu uses them to look up, add or remove the favourite row.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.view.fragment.ExhibitorDetailFragment;

/**
 * Activity que contiene el fragment de detalle de un expositor. Su menu lo añade o lo quita de
 * favoritos.
 */
public class ExhibitorDetailActivity extends FavouriteDetailActivity {

    /**
     * Set in onCreate and read again by getIdFavourite whenever the favourites menu is built or
     * tapped, so it must stay assigned for the activity's life.
     */
    private Exhibitor mExhibitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // The extra is required: the title below and the favourite id both read this object.
        mExhibitor = (Exhibitor) getIntent().getSerializableExtra("exhibitor");

        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy in the container.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager
                    .beginTransaction();

            transaction.add(R.id.exhibitor_detail_frameLayout_container, ExhibitorDetailFragment.newInstance(mExhibitor));
            transaction.commit();

        }

        setTitle(mExhibitor.getNombre());

    }

    @Override
    protected int getIdFavourite() {
        return mExhibitor.getIdExpositor();
    }

    @Override
    protected int getFavouriteType() {
        return ExhibitorDao.FAVOURITE_TYPE;
    }

}
