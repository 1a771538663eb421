/*
 * Shows one notification full screen. It reads the id from the "idNotificacion" extra, loads the
 * row with an ORM query, hosts a HistoricoDetailFragment for it and uses its title as the screen
 * title.
 */
package com.drarolor.apps4events.view.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.view.fragment.HistoricoDetailFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene un fragment de historico y gestiona su información.
 */
public class HistoricoDetailActivity extends CustomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_historico_detail);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // A missing extra gives 0, which is then looked up like any other id.
        int notificacionId = getIntent().getIntExtra("idNotificacion", 0);

        // The row is loaded before the savedInstanceState check, so the title below is set on
        // every creation, including recreation. get(0) throws if no row matches the id.
        Notificacion notificacion = Select.from(Notificacion.class).where(Condition.prop(Notificacion.COLUMN_NOTIFICACION_ID).eq(String.valueOf(notificacionId))).list().get(0);

        // The fragment is added only the first time; on recreation the FragmentManager has already
        // restored it into the container.
        if (savedInstanceState == null) {

            FragmentManager fragmentManager = getFragmentManager();
            final FragmentTransaction transaction = fragmentManager
                    .beginTransaction();

            transaction.add(R.id.notificacion_detail_frameLayout_container,
                    HistoricoDetailFragment.newInstance(notificacion));

            transaction.commit();

        }

        setTitle(notificacion.getTitulo());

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

}
