/*
 * Shows the user's favourite exhibitors and favourite conferences in two swipeable tabs, and opens
 * the matching detail screen when an item is tapped. onCreate sets up the toolbar, then a
 * ViewPager fed by SectionsPagerAdapter, and links a TabLayout to it. The adapter creates one of
 * the two nested list fragments for each page. Each fragment loads its favourites from its DAO in
 * onResume. On a tap it calls back into the hosting activity through the listener it captured in
 * onAttach. The activity then starts ConferenceDetailActivity with a conference id, or
 * ExhibitorDetailActivity with the Exhibitor object itself.
 */
package com.drarolor.apps4events.view.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ConferenceDao;
import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.adapter.FavoritosConferenciasAdapter;
import com.drarolor.apps4events.view.adapter.FavoritosExpositoresAdapter;
import com.drarolor.apps4events.view.fragment.ConferencesFragment;
import com.drarolor.apps4events.view.fragment.ExhibitorsFragment;

import java.util.List;

/**
 * Activity que contiene todos los fragments de favoritos y los gestiona.
 */
public class FavoritosActivity extends CustomActivity implements ConferencesFragment.OnConferenceClickListener, ExhibitorsFragment.OnExhibitorClickListener {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favoritos);

        // mToolbar is an inherited field. getSupportActionBar() is read only after
        // setSupportActionBar, so the up arrow is enabled on this toolbar.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setToolbarColor();

        // Create the adapter that will return a fragment for each of the two
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        // The adapter is set before setupWithViewPager because the TabLayout builds its tabs from
        // the adapter's page count and titles, which gives two tabs here.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow just finishes this activity and returns to whichever screen
        // started it; it does not navigate to a declared parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Called by ProgramasFragment with the adapter's item id as the conference id and the tapped
     * row view. The row is searched for its card and background image so they can be shared with
     * the detail screen.
     */
    @Override
    public void onConferenceClick(int conferenceId, View view) {

        // Smartphone

        Intent intent = new Intent(this, ConferenceDetailActivity.class);
        // Only the int id is passed under "idConference"; the detail screen works from that id.
        intent.putExtra("idConference", conferenceId);

        View card = view.findViewById(R.id.conference_cardView);
        View imageBackground = view.findViewById(R.id.conference_imageView_background);

        // Scene transitions exist only from Lollipop on. Older versions take the else branch with
        // plain slide animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The card and background views are shared under the names "card" and "background".
            // The detail layout has to use the same transition names for the animation to line up.
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(this, Pair.create(card, "card"), Pair.create(imageBackground, "background"));

            startActivity(intent, options.toBundle());

        } else {

            // overridePendingTransition comes right after startActivity so the slide-in/slide-out
            // pair replaces the default window animation for this launch.
            startActivity(intent);

            // Apply transition animation for Host Activity
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

        }

    }

    /**
     * Called by ExpositoresFragment with the Exhibitor taken from the list adapter. The whole
     * object goes into the intent under "exhibitor", so Exhibitor must be Serializable or
     * Parcelable for putExtra to accept it.
     */
    @Override
    public void onExhibitorClick(Exhibitor exhibitor, View view) {

        // Smartphone

        Intent intent = new Intent(this, ExhibitorDetailActivity.class);
        intent.putExtra("exhibitor", exhibitor);

        view.findViewById(R.id.innovacion_cardView);
        view.findViewById(R.id.innovacion_imageView_background);

        // Unlike conferences, exhibitors always open with the slide animation, whatever the
        // Android version.
        startActivity(intent);

        // Apply transition animation for Host Activity
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    /**
     * This overload receives a full Conference and forwards only its id under the same
     * "idConference" extra. The detail screen opens with the default window animation.
     */
    @Override
    public void onConferenceClick(Conference conference) {

        // Smartphone

        Intent intent = new Intent(this, ConferenceDetailActivity.class);
        intent.putExtra("idConference", conference.getIdConferencia());
        startActivity(intent);

    }

    /**
     * This overload takes only the Exhibitor. It uses the same "exhibitor" extra as the
     * two-argument version, but with no custom transition.
     */
    @Override
    public void onExhibitorClick(Exhibitor exhibitor) {

        // Smartphone

        Intent intent = new Intent(this, ExhibitorDetailActivity.class);
        intent.putExtra("exhibitor", exhibitor);
        startActivity(intent);

    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a page, and keeps
         * the fragments it creates. Each page is therefore normally built once per activity, even
         * though a new instance is returned on every call.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            Fragment fragment;
            // Page 0 is the exhibitor list and page 1 the conference list. Any other position also
            // yields an exhibitor list.
            switch (position) {
                case 0:
                    fragment = ExpositoresFragment.newInstance();
                    break;
                case 1:
                    fragment = ProgramasFragment.newInstance();
                    break;
                default:
                    fragment = ExpositoresFragment.newInstance();
                    break;
            }
            return fragment;

        }

        /**
         * This must match the positions handled by getItem and getPageTitle. With 2, only
         * positions 0 and 1 are ever requested.
         */
        @Override
        public int getCount() {
            // Show 2 total pages.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String cadena = null;
            // Titles come from string resources, in the same order as getItem: 0 is exhibitors and
            // 1 is program. Any other position returns null.
            switch (position) {
                case 0:
                    cadena = getResources().getString(R.string.title_exhibitors);
                    break;
                case 1:
                    cadena = getResources().getString(R.string.title_program);
                    break;
            }
            return cadena;
        }


    }

    /**
     * A fragment containing a list of exhibitors.
     */
    public static class ExpositoresFragment extends Fragment implements AdapterView.OnItemClickListener {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        // Variables
        private ExhibitorsFragment.OnExhibitorClickListener mOnExhibitorClickListener;
        /**
         * Both views are found in onCreateView and reused by onResume, which only switches which
         * of the two is visible.
         */
        private ListView mListViewExhibitors;
        private LinearLayout mLinearNoResults;

        /**
         * Returns a new instance of this fragment.
         */
        public static ExpositoresFragment newInstance() {
            return new ExpositoresFragment();

        }


        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

            // Both nested fragments inflate the same fragment_favoritos layout; only the data
            // source and the adapter differ.
            View rootView = inflater.inflate(R.layout.fragment_favoritos, container, false);

            mListViewExhibitors = (ListView) rootView.findViewById(R.id.favoritos_listView);

            mLinearNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);

            // The empty-state block is configured once here with the favourites icon, a light font
            // and the no-results message. onResume only changes its visibility.
            ImageView icon = (ImageView) mLinearNoResults.findViewById(R.id.imageView_no_results);
            icon.setImageResource(R.drawable.im_no_favoritos);

            TextView texto = (TextView) mLinearNoResults.findViewById(R.id.textView_no_results);
            texto.setTypeface(Utils.getFontLight(getActivity()));
            texto.setText(R.string.favoritos_no_results);

            return rootView;
        }


        /**
         * The DAO is queried on every resume, not once, so a change to the stored favourites shows
         * up as soon as this tab resumes.
         */
        @Override
        public void onResume() {
            super.onResume();

            // Cargamos la lista de expositores
            List<Exhibitor> listaExpo = new ExhibitorDao().findFavourites();

            // An empty result hides the list and shows the empty-state block. A non-empty one
            // installs a fresh adapter and reverses the visibility.
            if (listaExpo.size() > 0) {

                mListViewExhibitors.setAdapter(new FavoritosExpositoresAdapter(getActivity(), listaExpo));
                mListViewExhibitors.setOnItemClickListener(this);

                mLinearNoResults.setVisibility(View.GONE);
                mListViewExhibitors.setVisibility(View.VISIBLE);

            } else {

                mLinearNoResults.setVisibility(View.VISIBLE);
                mListViewExhibitors.setVisibility(View.GONE);

            }

        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // The host activity must implement the exhibitor listener. The cast fails here, at
                // attach time, rather than at the first tap, and the rethrown message names the
                // activity.
                mOnExhibitorClickListener = (ExhibitorsFragment.OnExhibitorClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnExhibitorClickListener");
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            // Clearing the reference drops the activity after detach. onItemClick uses the field,
            // so it relies on taps arriving only while the fragment is attached.
            mOnExhibitorClickListener = null;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The item at the tapped position is cast to Exhibitor, so
            // FavoritosExpositoresAdapter.getItem has to return Exhibitor objects. The row view is
            // passed along as well.
            mOnExhibitorClickListener.onExhibitorClick((Exhibitor) mListViewExhibitors.getAdapter().getItem(position), view);

        }

    }

    /**
     * A fragment containing a list of conferences.
     */
    public static class ProgramasFragment extends Fragment implements AdapterView.OnItemClickListener {

        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        // Variables
        private ConferencesFragment.OnConferenceClickListener mOnConferenceClickListener;
        private ListView mListViewConferences;
        private LinearLayout mLinearNoResults;


        /**
         * Returns a new instance of this fragment.
         */
        public static ProgramasFragment newInstance() {
            return new ProgramasFragment();

        }


        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.fragment_favoritos, container, false);

            mListViewConferences = (ListView) rootView.findViewById(R.id.favoritos_listView);

            mLinearNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);

            ImageView icon = (ImageView) mLinearNoResults.findViewById(R.id.imageView_no_results);
            icon.setImageResource(R.drawable.im_no_favoritos);

            TextView texto = (TextView) mLinearNoResults.findViewById(R.id.textView_no_results);
            texto.setTypeface(Utils.getFontLight(getActivity()));
            texto.setText(R.string.favoritos_no_results);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();

            // Cargamos la lista de conferencias
            List<Conference> listaConf = new ConferenceDao().findFavourites();

            if (listaConf.size() > 0) {

                // The default display is handed to FavoritosConferenciasAdapter together with the
                // list. getActivity() is available here because onResume runs only while the
                // fragment is attached.
                Display display =  getActivity().getWindowManager().getDefaultDisplay();

                mListViewConferences.setAdapter(new FavoritosConferenciasAdapter(getActivity(), display, listaConf));
                mListViewConferences.setOnItemClickListener(this);

                mListViewConferences.setVisibility(View.VISIBLE);
                mLinearNoResults.setVisibility(View.GONE);

            } else {

                mLinearNoResults.setVisibility(View.VISIBLE);
                mListViewConferences.setVisibility(View.GONE);

            }

        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // The same host rule as the exhibitor fragment: the activity must implement
                // OnConferenceClickListener, or attaching fails with a message naming it.
                mOnConferenceClickListener = (ConferencesFragment.OnConferenceClickListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString()
                        + " must implement OnConferenceClickListener");
            }
        }

        @Override
        public void onDetach() {
            super.onDetach();
            mOnConferenceClickListener = null;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The conference id comes from the adapter's getItemId and is narrowed from long to
            // int. The adapter's item ids must therefore be conference ids within int range. For
            // example, an id of 42 reaches onConferenceClick as 42 and becomes the "idConference"
            // extra.
            mOnConferenceClickListener.onConferenceClick((int) mListViewConferences.getAdapter().getItemId(position), view);

        }

    }

}
