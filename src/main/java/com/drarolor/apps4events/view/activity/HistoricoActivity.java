/*
 * Hosts the notification history list and shows a chosen notification's detail, in one of two
 * layouts chosen by the inherited isTablet flag. On a tablet, the list and an empty detail
 * fragment sit side by side, and each tap replaces the detail pane. On a phone, only the list is
 * shown, and a tap starts HistoricoDetailActivity with the id extra "idNotificacion". Fragments
 * are added only on first creation, because on recreation the FragmentManager restores them.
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
import android.widget.FrameLayout;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.view.fragment.HistoricoDetailFragment;
import com.drarolor.apps4events.view.fragment.HistoricoFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene el fragment de historico y gestiona su información.
 */
public class HistoricoActivity extends CustomActivity implements
        HistoricoFragment.OnNotificacionClickListener {

    /**
     * The master and detail containers are looked up only in the tablet setup, so on phones both
     * stay null.
     */
    FrameLayout mFrameLayoutMaster;
    FrameLayout mFrameLayoutDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historico);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // The tablet layout provides separate master and detail containers, while the phone layout
        // has a single container. Each config method uses only the ids of its own layout.
        if (isTablet) {

            configTablet(savedInstanceState);

        } else {

            configPhone(savedInstanceState);

        }

    }

    private void configTablet(Bundle savedInstanceState) {

        mFrameLayoutMaster = (FrameLayout) findViewById(R.id.historico_frameLayout_master);
        mFrameLayoutDetail = (FrameLayout) findViewById(R.id.historico_frameLayout_detail);

        // This is skipped when restoring state because the FragmentManager re-adds the saved
        // fragments, and adding again would stack duplicates in the same container.
        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.historico_frameLayout_master,
                            HistoricoFragment.newInstance()).commit();

            // The detail pane starts with a fragment built from null, meaning no notification is
            // selected, until onNotificacionClick replaces it.
            HistoricoDetailFragment historicoDetailFragment = HistoricoDetailFragment.newInstance(null);

            getFragmentManager().beginTransaction().replace(R.id.historico_frameLayout_detail, historicoDetailFragment).commit();

        }

    }

    private void configPhone(Bundle savedInstanceState) {

        if (savedInstanceState == null) {

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.historico_frameLayout_container,
                            HistoricoFragment.newInstance()).commit();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }

    }
    
    @Override
    public void onBackPressed() {

        super.onBackPressed();

    }

    @Override
    public void onNotificacionClick(int notificacionId, View view) {

        if (isTablet) {

            // The notification is found by its id column, with the id compared as a string. The
            // query must match a row, because get(0) throws IndexOutOfBoundsException on an empty
            // result.
            Notificacion notificacion = Select.from(Notificacion.class).where(Condition.prop(Notificacion.COLUMN_NOTIFICACION_ID).eq(String.valueOf(notificacionId))).list().get(0);

            HistoricoDetailFragment historicoDetailFragment = HistoricoDetailFragment.newInstance(notificacion);
            // replace, not add, keeps a single detail fragment in the pane after each selection.
            getFragmentManager().beginTransaction().replace(R.id.historico_frameLayout_detail, historicoDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, HistoricoDetailActivity.class);
            // Only the id is passed; HistoricoDetailActivity loads the row again itself.
            intent.putExtra("idNotificacion", notificacionId);

            View card = view.findViewById(R.id.historico_cardView);
            View imageBackground = view.findViewById(R.id.historico_imageView_background);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // The card and background are shared as "card" and "background" on Lollipop and
                // later. Older versions get the slide animation instead.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(card, "card"), Pair.create(imageBackground, "background"));

                startActivity(intent, options.toBundle());

            } else {

                startActivity(intent);

                // Apply transition animation for Host Activity
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }

        }

    }

    /**
     * Implementation of {@link HistoricoFragment.OnNotificacionClickListener} interface as needed by
     * fragments.
     *
     * @param notificacion
     */
    @Override
    public void onNotificacionClick(Notificacion notificacion) {

        // On a tablet, this overload shows the given Notificacion directly, without a database
        // query.
        if (isTablet) {

            HistoricoDetailFragment historicoDetailFragment = HistoricoDetailFragment.newInstance(notificacion);
            getFragmentManager().beginTransaction().replace(R.id.historico_frameLayout_detail, historicoDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, HistoricoDetailActivity.class);
            intent.putExtra("idNotificacion", notificacion.getIdNotificacion());
            startActivity(intent);
            // On a phone, this version also finishes the list activity after starting the detail
            // screen. Going back from the detail therefore does not return to this list.
            finish();

        }

    }

}
