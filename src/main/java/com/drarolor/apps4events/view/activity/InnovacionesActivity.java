/*
 * Lists the innovations of one category and shows the chosen one's detail, either as two panes on
 * tablets or by starting InnovacionDetailActivity on phones. The category arrives as the
 * serializable "category" extra and is passed to InnovacionesFragment, which reports taps back
 * through OnInnovacionClickListener. On a tablet, each selection replaces the detail pane. On a
 * phone, the innovation id is sent as "idInnovacion", with a shared-element transition from
 * Lollipop on.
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
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.view.fragment.InnovacionDetailFragment;
import com.drarolor.apps4events.view.fragment.InnovacionesFragment;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity que contiene el fragment de Innovaciones y gestiona su información.
 */
public class InnovacionesActivity extends CustomActivity implements
        InnovacionesFragment.OnInnovacionClickListener {

    /**
     * The master and detail containers are assigned only in configTablet, so they stay null in the
     * phone layout.
     */
    FrameLayout mFrameLayoutMaster;
    FrameLayout mFrameLayoutDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_innovaciones);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // The inherited isTablet flag picks the two-pane setup or the single-container setup. Each
        // one uses only the container ids of its own layout.
        if (isTablet) {

            configTablet(savedInstanceState);

        } else {

            configPhone(savedInstanceState);

        }

    }

    private void configTablet(Bundle savedInstanceState) {

        mFrameLayoutMaster = (FrameLayout) findViewById(R.id.innovaciones_frameLayout_master);
        mFrameLayoutDetail = (FrameLayout) findViewById(R.id.innovaciones_frameLayout_detail);

        if (savedInstanceState == null) {

            // The category is read from the intent only on first creation. A missing extra yields
            // null, which is then passed to the fragment.
            CategoryInnovation category = (CategoryInnovation) getIntent().getSerializableExtra("category");

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.innovaciones_frameLayout_master,
                            InnovacionesFragment.newInstance(category)).commit();

            // The detail pane holds a fragment built from null until the first tap replaces it.
            InnovacionDetailFragment innovacionDetailFragment = InnovacionDetailFragment.newInstance(null);

            getFragmentManager().beginTransaction().replace(R.id.innovaciones_frameLayout_detail, innovacionDetailFragment).commit();

        }

    }

    private void configPhone(Bundle savedInstanceState) {

        if (savedInstanceState == null) {

            // As on tablets, the list fragment is added only when there is no saved state, so
            // recreation does not stack a duplicate.
            CategoryInnovation category = (CategoryInnovation) getIntent().getSerializableExtra("category");

            getFragmentManager()
                    .beginTransaction()
                    .add(R.id.innovaciones_frameLayout_container,
                            InnovacionesFragment.newInstance(category)).commit();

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
    public void onInnovacionClick(int innovacionId, View view) {

        if (isTablet) {

            // On a tablet, the innovation is queried by ID_INNOVACION, with the id compared as a
            // string. An id with no matching row makes get(0) throw.
            Innovacion innovacion = Select.from(Innovacion.class).where(Condition.prop("ID_INNOVACION").eq(String.valueOf(innovacionId))).list().get(0);
            InnovacionDetailFragment innovacionDetailFragment = InnovacionDetailFragment.newInstance(innovacion);
            getFragmentManager().beginTransaction().replace(R.id.innovaciones_frameLayout_detail, innovacionDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, InnovacionDetailActivity.class);
            // The phone path passes only the id; InnovacionDetailActivity runs the same lookup
            // itself.
            intent.putExtra("idInnovacion", innovacionId);

            View card = view.findViewById(R.id.innovacion_cardView);
            View imageBackground = view.findViewById(R.id.innovacion_imageView_background);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // From Lollipop on, the row's card and background are shared as "card" and
                // "background" with the detail screen.
                ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(card, "card"), Pair.create(imageBackground, "background"));

                startActivity(intent, options.toBundle());

            } else {

                // Below Lollipop the activity starts normally, and overridePendingTransition right
                // after it swaps in the slide animations.
                startActivity(intent);

                // Apply transition animation for Host Activity
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }


        }

    }

    @Override
    public void onInnovacionClick(Innovacion innovacion) {

        // On a tablet, this overload shows the given Innovacion directly, with no database query.
        if (isTablet) {

            InnovacionDetailFragment innovacionDetailFragment = InnovacionDetailFragment.newInstance(innovacion);
            getFragmentManager().beginTransaction().replace(R.id.innovaciones_frameLayout_detail, innovacionDetailFragment).commit();

        } else {

            Intent intent = new Intent(this, InnovacionDetailActivity.class);
            intent.putExtra("idInnovacion", innovacion.getIdInnovacion());
            startActivity(intent);
            // On a phone, the list activity finishes after starting the detail screen, so going
            // back from the detail skips this list.
            finish();

        }

    }

}
