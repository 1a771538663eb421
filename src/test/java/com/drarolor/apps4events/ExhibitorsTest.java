/*
 * Robolectric tests that drive the exhibitor screens the way a user reaches them. The first test
 * goes from the home grid into categories, then an exhibitor list, then its detail, and checks the
 * dial, mail, web and plan intents the detail sends. Other tests toggle the favourite menu action
 * on an exhibitor and a conference and check the favourites tabs, submit a toolbar search into the
 * results screen, and check the sw600dp layout, where the list and detail share one screen. The
 * private helpers click rows, read TextViews, open toolbar menus and pull the next started intent,
 * idling the main looper wherever a click posts work.
 */
package com.drarolor.apps4events;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.view.activity.CategoriesExhibitorActivity;
import com.drarolor.apps4events.view.activity.ConferenceDetailActivity;
import com.drarolor.apps4events.view.activity.ExhibitorDetailActivity;
import com.drarolor.apps4events.view.activity.FavoritosActivity;
import com.drarolor.apps4events.view.activity.PlanoDetailActivity;
import com.drarolor.apps4events.view.activity.SearchResultsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Exhibitors: categories, alphabetical list, detail and its actions, search, favourites, tablet pane. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {

    /**
     * The application whose shadow next() reads; intents started by any activity in a test land in
     * this one queue, and each next() call takes the oldest unread one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before each test; tests that build an activity directly also call AppRun.sync()
        // first, while those that start from the home screen through AppRun.start() do not.
        AppRun.backend();
    }

    @Test
    public void categoryOpensAlphabeticalListAndExhibitorDetailActions() {
        GridView grid = AppRun.start().findViewById(R.id.gridView_home);
        // Position 0 of the home grid is the entry that leads to CategoriesExhibitorActivity;
        // performItemClick needs a row view, so one is built from the adapter.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        CategoriesExhibitorActivity categories = AppRun.next(CategoriesExhibitorActivity.class);
        ListView list = categories.findViewById(R.id.categories_exhibitor_listView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            names.add(((CategoryExhibitor) list.getItemAtPosition(i)).getNombre());
        }
        assertEquals(Arrays.asList("Todos", "Energía", "Tecnología"), names);

        // Position 2 is "Tecnología"; its exhibitors fill listView_exhibitors on the same
        // categories screen rather than in a new activity.
        click(list, 2);
        ListView exhibitors = categories.findViewById(R.id.listView_exhibitors);
        assertEquals(2, exhibitors.getCount());
        assertEquals("Alfa Soluciones", row(exhibitors, 0, R.id.listview_item__friendNameTextView));
        // Each row carries a header with the first letter of its name: A for row 0, C for row 1.
        assertEquals("A", row(exhibitors, 0, R.id.header_text));
        assertEquals("Cosmos Diseño", row(exhibitors, 1, R.id.listview_item__friendNameTextView));
        assertEquals("C", row(exhibitors, 1, R.id.header_text));

        click(exhibitors, 0);
        ExhibitorDetailActivity detail = AppRun.next(ExhibitorDetailActivity.class);
        assertEquals("A10", text(detail, R.id.exhibitor_detail_textView_ubicacion));
        // The phone number click must start ACTION_DIAL with a tel: URI; joining action and data
        // into one string lets one assert check both.
        detail.findViewById(R.id.exhibitor_detail_textView_telefono).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL + " tel:910000001", dial.getAction() + " " + dial.getDataString());
        detail.findViewById(R.id.exhibitor_detail_textView_email).performClick();
        // The mail click starts a chooser, so the SENDTO intent is unwrapped from its EXTRA_INTENT
        // before checking.
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto:info@alfa.example",
                mail.getAction() + " " + mail.getData().getScheme() + ":" + mail.getData().getSchemeSpecificPart());
        detail.findViewById(R.id.exhibitor_detail_textView_enlace).performClick();
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW + " http://www.alfa.example", web.getAction() + " " + web.getDataString());
        // The location image opens the plan screen, passing the Plan as the serializable "plan"
        // extra, here the plan with id 1.
        detail.findViewById(R.id.exhibitor_detail_imageView_ubicacion).performClick();
        Intent plan = next();
        assertEquals(PlanoDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(1, ((Plan) plan.getSerializableExtra("plan")).getIdPlano());
        // The captured intent is replayed into a real PlanoDetailActivity to check that the plan
        // name it shows comes from that extra.
        Activity planDetail = Robolectric.buildActivity(PlanoDetailActivity.class, plan).setup().get();
        assertEquals("Pabellón 1 - Planta baja", text(planDetail, R.id.plano_detail_textView_name));
    }

    @Test
    public void favouriteActionsFillFavouritesTabsAndRemoveFromThem() {
        AppRun.sync();
        // findByName returns a list; the first match for "Alfa" is the exhibitor handed to the
        // detail screen.
        Exhibitor alfa = new ExhibitorDao().findByName("Alfa").get(0);
        Activity exhibitor = Robolectric.buildActivity(ExhibitorDetailActivity.class,
                new Intent(app, ExhibitorDetailActivity.class).putExtra("exhibitor", alfa)).setup().get();
        // The conference is passed only by its id, 11, under "idConference", the same key the
        // favourites tab sends back when clicked.
        Activity conference = Robolectric.buildActivity(ConferenceDetailActivity.class,
                new Intent(app, ConferenceDetailActivity.class).putExtra("idConference", 11)).setup().get();
        // Each favourite() call toggles the state; this first call adds, which turns the
        // exhibitor's menu title into the "remove" string.
        favourite(exhibitor);
        favourite(conference);
        assertEquals(app.getString(R.string.favorito_quitar), menu(exhibitor).findItem(R.id.action_favorito).getTitle().toString());

        // The controller is kept so that the same screen can be paused and resumed once the
        // favourites have been removed.
        ActivityController<FavoritosActivity> favoritos = Robolectric.buildActivity(FavoritosActivity.class).setup();
        // Both tabs are fragments of this one activity; favouritesList picks each one out by its
        // class.
        ListView exhibitors = favouritesList(favoritos.get(), FavoritosActivity.ExpositoresFragment.class);
        ListView conferences = favouritesList(favoritos.get(), FavoritosActivity.ProgramasFragment.class);
        assertEquals(1, exhibitors.getCount());
        assertEquals(1, conferences.getCount());
        click(exhibitors, 0);
        // The clicks are read in order: the exhibitors tab sends the whole Exhibitor, the
        // conferences tab only its id.
        assertEquals("Alfa Soluciones", ((Exhibitor) next().getSerializableExtra("exhibitor")).getNombre());
        click(conferences, 0);
        assertEquals(11, next().getIntExtra("idConference", 0));

        // A second toggle on each detail screen removes them from favourites again.
        favourite(exhibitor);
        favourite(conference);
        // Pause and resume make the favourites screen reload; idling then runs the posted work,
        // after which both lists are empty and hidden.
        favoritos.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, exhibitors.getVisibility());
        assertEquals(View.GONE, conferences.getVisibility());
    }

    @Test
    public void searchSendsTheTypedNameAndShowsTheMatchingExhibitors() {
        AppRun.sync();
        Activity categories = Robolectric.buildActivity(CategoriesExhibitorActivity.class).setup().get();
        ((SearchView) menu(categories).findItem(R.id.action_search).getActionView()).setQuery("o", true);
        Intent search = next();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEARCH, search.getAction());
        assertEquals("o", search.getStringExtra(SearchManager.QUERY));

        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        ListView list = results.findViewById(R.id.listView_exhibitors);
        // The query "o" matches two exhibitors, and row 1 is the one reopened in detail below.
        assertEquals(2, list.getCount());
        assertEquals("Cosmos Diseño", row(list, 1, R.id.listview_item__friendNameTextView));
        click(list, 1);
        assertEquals("Cosmos Diseño", ((Exhibitor) AppRun.next(ExhibitorDetailActivity.class).getIntent()
                .getSerializableExtra("exhibitor")).getNombre());

        // No match: the "no results" panel
        search.putExtra(SearchManager.QUERY, "zzz");
        // The same intent is reused with only QUERY replaced, so a fresh results activity runs the
        // search for "zzz", which matches nothing.
        results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        assertEquals(View.VISIBLE, results.findViewById(R.id.linearLayout_no_results).getVisibility());
        assertEquals(app.getString(R.string.exhibitor_no_results_for_search), text(results, R.id.textView_no_results));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletCategoryWithOneExhibitorShowsItInTheDetailPane() {
        AppRun.sync();
        // With the sw600dp qualifier the tablet layout loads, where the categories screen has a
        // detail pane beside the list.
        Activity categories = Robolectric.buildActivity(CategoriesExhibitorActivity.class).setup().get();
        View pane = categories.findViewById(R.id.categories_exhibitor_frameLayout_detail);
        // Before any click, the pane shows its "select" placeholder instead of exhibitor data.
        assertEquals(View.VISIBLE, pane.findViewById(R.id.exhibitor_detail_linearLayout_select).getVisibility());

        // Position 1 is the category that holds a single exhibitor; clicking it shows that
        // exhibitor straight in the pane instead of a list.
        click(categories.findViewById(R.id.categories_exhibitor_listView), 1);

        assertEquals(View.VISIBLE, pane.findViewById(R.id.exhibitor_detail_relativeLayout_data).getVisibility());
        assertEquals("Beta Energía", ((TextView) pane.findViewById(R.id.exhibitor_detail_textView_title)).getText().toString());
    }
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSearchResultShowsInTheDetailPane() {
        AppRun.sync();
        // buildActivity names the class itself, so a bare ACTION_SEARCH intent carrying the query
        // is enough here.
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "o");
        Activity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();

        click(results.findViewById(R.id.listView_exhibitors), 1);

        View pane = results.findViewById(R.id.exhibitors_frameLayout_detail);
        assertEquals("Cosmos Diseño", ((TextView) pane.findViewById(R.id.exhibitor_detail_textView_title)).getText().toString());
        // On a tablet, the click fills the pane and starts no activity, so the queue is empty and
        // next() returns null.
        assertNull(next());
    }


    private static void click(ListView list, int position) {
        // The row view is built fresh and the adapter's item id is passed, so list listeners see
        // the same arguments a real tap gives them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        // Idling runs whatever the click posted to the main looper (fragment commits, activity
        // starts) before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(ListView list, int position, int id) {
        // Reads from a newly built adapter view, not from a laid-out child, so it works even for
        // rows the ListView has not drawn.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Menu menu(Activity activity) {
        // The activities put their menu items on the toolbar, so favourite and search are reached
        // through its menu.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void favourite(Activity detail) {
        // Fires the favourite item as if tapped; each call flips the state, so two calls add and
        // then remove.
        menu(detail).performIdentifierAction(R.id.action_favorito, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView favouritesList(FavoritosActivity favoritos, Class<?> tab) {
        for (Fragment f : favoritos.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView().findViewById(R.id.favoritos_listView);
            }
        }
        // Fails the test with the tab's name when the favourites screen has no fragment of that
        // class.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    private Intent next() {
        // Returns null when no activity has been started since the last read.
        return shadowOf(app).getNextStartedActivity();
    }
}
