/*
 * Drives the innovations and notification-history screens under Robolectric against the local
 * backend loaded with the sample data. Each test runs the splash sync, taps a home grid option,
 * and follows every activity the app starts with AppRun.next, checking list counts, texts and
 * images. Grid positions 7 and 8 open innovations and history. Tablet variants use the sw600dp
 * qualifier. There, a tap fills a detail pane in the same activity, so afterwards no further
 * activity start is expected.
 */
package com.drarolor.apps4events;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.IRowInnovation;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.view.activity.CategoriesInnovacionActivity;
import com.drarolor.apps4events.view.activity.HistoricoActivity;
import com.drarolor.apps4events.view.activity.HistoricoDetailActivity;
import com.drarolor.apps4events.view.activity.InnovacionDetailActivity;
import com.drarolor.apps4events.view.activity.InnovacionesActivity;
import com.drarolor.apps4events.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.drarolor.apps4events.ContentScreensTest.openFromHome;
import static com.drarolor.apps4events.ContentScreensTest.tap;
import static com.drarolor.apps4events.ContentScreensTest.text;
import static com.drarolor.apps4events.ContentScreensTest.waitForImage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Innovations and the notification history, each opened from the home grid on the synced sample data. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensNewsTest {

    /**
     * Runs before every test so the backend serves the sample file again, even if an earlier test
     * loaded other data, and the proxy properties point at it.
     */
    @Before
    public void setUp() throws Exception {
        AppRun.backend();
    }

    /**
     * Reads a row's text from the innovation tree, whose adapter mixes categories and innovations
     * behind IRowInnovation.
     */
    private static String row(ListView list, int position) {
        return ((IRowInnovation) list.getAdapter().getItem(position)).getText();
    }

    @Test
    public void innovationTreeLeadsToTheInnovationDetail() {
        openFromHome(7);
        CategoriesInnovacionActivity top = AppRun.next(CategoriesInnovacionActivity.class);
        ListView list = top.findViewById(R.id.categories_innovacion_listView);
        // Three top-level rows; the third is an innovation listed beside the categories.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Etiqueta inteligente", row(list, 2));

        // A category row opens another CategoriesInnovacionActivity for its children. Two levels
        // down, the first row under Solar is an innovation and opens the detail.
        tap(list, 0);
        CategoriesInnovacionActivity energia = AppRun.next(CategoriesInnovacionActivity.class);
        ListView children = energia.findViewById(R.id.categories_innovacion_listView);
        assertEquals("Solar", row(children, 0));
        tap(children, 0);
        CategoriesInnovacionActivity solar = AppRun.next(CategoriesInnovacionActivity.class);
        tap(solar.findViewById(R.id.categories_innovacion_listView), 0);

        InnovacionDetailActivity detail = AppRun.next(InnovacionDetailActivity.class);
        // The detail is reached by id; 1 is the id of this innovation in the sample, and the
        // default 0 would mean the extra is missing.
        assertEquals(1, detail.getIntent().getIntExtra("idInnovacion", 0));
        assertEquals("Panel solar flexible", text(detail, R.id.innovaciones_detail_textView_title));
        // The description is loaded into the WebView as data rather than a URL, so the check reads
        // the last loadDataWithBaseURL call.
        assertEquals("Panel ligero que se adapta a cubiertas curvas.",
                shadowOf((WebView) detail.findViewById(R.id.innovaciones_detail_webView_data)).getLastLoadDataWithBaseURL().data);
        assertEquals("Ficha técnica", text(detail, R.id.innovaciones_detail_textView_enlace));
        // Passes only once Picasso has put the background bitmap in at screen width.
        waitForImage(detail, R.id.innovaciones_detail_imageView_background);
    }

    @Test
    public void withoutCategoriesInnovationsListOpensTheDetail() {
        MainActivity main = AppRun.start();
        // Deleting all categories after the sync, which fills the table, makes option 7 open the
        // flat innovations list instead of the tree.
        CategoryInnovation.deleteAll(CategoryInnovation.class);
        tap(main.findViewById(R.id.gridView_home), 7);

        InnovacionesActivity innovaciones = AppRun.next(InnovacionesActivity.class);
        ListView list = innovaciones.findViewById(R.id.innovaciones_listView_innovaciones);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 of the flat list is the innovation checked below.
        tap(list, 1);

        InnovacionDetailActivity detail = AppRun.next(InnovacionDetailActivity.class);
        assertEquals("Patinete compartido", text(detail, R.id.innovaciones_detail_textView_title));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void innovationsOnTabletShowTheTappedInTheDetailPane() {
        MainActivity main = AppRun.start();
        CategoryInnovation.deleteAll(CategoryInnovation.class);
        tap(main.findViewById(R.id.gridView_home), 7);
        InnovacionesActivity innovaciones = AppRun.next(InnovacionesActivity.class);

        // On tablet the tap fills the detail pane inside InnovacionesActivity itself.
        tap(innovaciones.findViewById(R.id.innovaciones_listView_innovaciones), 1);

        assertEquals("Patinete compartido", text(innovaciones, R.id.innovaciones_detail_textView_title));
        // No started activity remains after the tap, which shows the detail was not opened as a
        // separate screen.
        assertNull(ContentScreensTest.nextExternal());
    }

    @Test
    public void historyListsNewestFirstAndOpensTheNotification() {
        openFromHome(8);
        HistoricoActivity historico = AppRun.next(HistoricoActivity.class);
        ListView list = historico.findViewById(R.id.historico_listView_historico);
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 holds the newest notification, which shows the list is sorted newest first.
        assertEquals("Cambio de sala", ((Notificacion) list.getAdapter().getItem(0)).getTitulo());

        // Row 1 is the older notification, whose title, body, link text and image the detail must
        // show.
        tap(list, 1);

        HistoricoDetailActivity detail = AppRun.next(HistoricoDetailActivity.class);
        assertEquals("Abrimos puertas", text(detail, R.id.historico_detail_textView_title));
        assertEquals("La feria abre hoy a las 10:00.", text(detail, R.id.historico_detail_textView_data));
        assertEquals("Ver horarios", text(detail, R.id.historico_detail_textView_enlace));
        waitForImage(detail, R.id.historico_detail_imageView_background);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void historyOnTabletShowsNewestThenTheTappedInTheDetailPane() {
        openFromHome(8);
        HistoricoActivity historico = AppRun.next(HistoricoActivity.class);
        // On tablet the pane is filled with the newest notification before any tap.
        assertEquals(View.VISIBLE, historico.findViewById(R.id.historico_detail_relativeLayout_data).getVisibility());
        assertEquals("Cambio de sala", text(historico, R.id.historico_detail_textView_title));

        tap(historico.findViewById(R.id.historico_listView_historico), 1);

        assertEquals("Abrimos puertas", text(historico, R.id.historico_detail_textView_title));
        assertNull(ContentScreensTest.nextExternal());
    }
}
