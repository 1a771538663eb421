/*
 * Drives a started MainActivity under Robolectric and checks where each navigation control leads.
 * Before each test, setUp prepares the backend through AppRun and keeps the MainActivity that
 * AppRun.start() returns. Each test clicks a drawer row or a toolbar menu item. It then checks one
 * of two things: the fragment now in main_container, or the next intent the application recorded
 * as started. menu() runs the main looper until idle after each pick, so deferred work is finished
 * before the assertions. nextStarted() consumes one recorded intent per call, so the checks must
 * read intents in the order the clicks made them.
 */
package com.drarolor.apps4events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.view.activity.CategoriesDocActivity;
import com.drarolor.apps4events.view.activity.CategoriesExhibitorActivity;
import com.drarolor.apps4events.view.activity.CategoriesInnovacionActivity;
import com.drarolor.apps4events.view.activity.FavoritosActivity;
import com.drarolor.apps4events.view.activity.HistoricoActivity;
import com.drarolor.apps4events.view.activity.LocationActivity;
import com.drarolor.apps4events.view.activity.MainActivity;
import com.drarolor.apps4events.view.activity.MiContactoActivity;
import com.drarolor.apps4events.view.activity.PartnersActivity;
import com.drarolor.apps4events.view.activity.PlanosActivity;
import com.drarolor.apps4events.view.activity.ProgramsActivity;
import com.drarolor.apps4events.view.activity.RedesSocialesActivity;
import com.drarolor.apps4events.view.fragment.CreditsFragment;
import com.drarolor.apps4events.view.fragment.InfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, the registration link and the main menu of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /** Screens of the drawer positions 1..9; null is the registration link. */
    private static final Class<?>[] SCREENS = {CategoriesExhibitorActivity.class, PlanosActivity.class,
            CategoriesDocActivity.class, ProgramsActivity.class, RedesSocialesActivity.class, null,
            LocationActivity.class, CategoriesInnovacionActivity.class, HistoricoActivity.class};

    /**
     * A fresh activity for each test, set in setUp; no state carries over between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The backend is set up before the activity is started, and the start uses it.
        AppRun.backend();
        main = AppRun.start();
    }

    @Test
    public void eachDrawerEntryOpensItsScreen() {
        ListView drawer = main.findViewById(R.id.navigation_drawer);
        for (int i = 0; i < SCREENS.length; i++) {
            // SCREENS[i] maps to drawer position i + 1, so position 0 is never clicked here. For
            // example, i = 5 gives position 6, the null entry. Position and id are both passed as
            // i + 1.
            drawer.performItemClick(drawer.getAdapter().getView(i + 1, null, drawer), i + 1, i + 1);
            // A null entry expects a browser VIEW intent for the registration page rather than one
            // of the app's activities.
            if (SCREENS[i] == null) {
                Intent web = nextStarted();
                assertEquals(Intent.ACTION_VIEW, web.getAction());
                assertEquals("http://www.feria.example/registro", web.getDataString());
            } else {
                // asSubclass fails at runtime if the entry is not an Activity. It yields the
                // Class<? extends Activity> that AppRun.next is given.
                AppRun.next(SCREENS[i].asSubclass(Activity.class));
            }
        }
    }

    @Test
    public void menuInfoShowsTheEventInfo() {
        menu(R.id.action_info);

        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_container) instanceof InfoFragment);
        assertEquals("Feria de Ejemplo 2025", ((TextView) main.findViewById(R.id.info_textView_info_title)).getText().toString());
    }

    @Test
    public void menuCreditsShowsThemInTheEventAccentColour() {
        menu(R.id.action_credits);

        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_container) instanceof CreditsFragment);
        for (int id : new int[]{R.id.credits_linearLayout_social_title, R.id.credits_linearLayout_licencia_title}) {
            // A background that is not a ColorDrawable makes the cast throw, which fails the test
            // just like a wrong colour would.
            assertEquals(Color.parseColor("#FF4081"), ((ColorDrawable) main.findViewById(id).getBackground()).getColor());
        }
    }

    @Test
    public void menuShareRateAndTheJoinedEntriesStartTheirActivities() {
        // Order matters: each nextStarted() takes the oldest intent left, so the share intent must
        // be read before the rate item is picked.
        menu(R.id.action_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share), share.getStringExtra(Intent.EXTRA_TEXT));

        menu(R.id.action_rate);
        Intent rate = nextStarted();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.drarolor.apps4events.fima16", rate.getDataString());

        menu(R.id.action_favoritos);
        AppRun.next(FavoritosActivity.class);
        menu(R.id.action_partners);
        AppRun.next(PartnersActivity.class);
        menu(R.id.action_micontacto);
        AppRun.next(MiContactoActivity.class);
    }

    /** Picks the entry of the menu the toolbar shows. */
    private void menu(int id) {
        // Items are looked up in the toolbar's own menu, so only entries the toolbar actually
        // inflated can be picked.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // performIdentifierAction returns false for a missing id instead of failing, so the item's
        // presence is asserted first.
        assertNotNull(menu.findItem(id));
        menu.performIdentifierAction(id, 0);
        // Runs the work posted to the main thread, such as fragment transactions, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        // Removes and returns the oldest recorded intent, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
