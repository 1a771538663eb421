/*
 * Exercises the plans, documents and program screens the same way, and holds helpers that
 * ContentScreensNewsTest also imports. openFromHome starts the app and taps a home option. tap
 * idles the main looper around a click on a laid-out row. text and icon read what a view shows.
 * waitForImage polls until Picasso's bitmap arrives at screen width. nextExternal pops the next
 * started intent. The shadow application keeps started intents in order, so each AppRun.next or
 * nextExternal call consumes the next one.
 */
package com.drarolor.apps4events;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.model.IRowDocumentation;
import com.drarolor.apps4events.view.activity.CategoriesDocActivity;
import com.drarolor.apps4events.view.activity.ConferenceDetailActivity;
import com.drarolor.apps4events.view.activity.ConferencesActivity;
import com.drarolor.apps4events.view.activity.MainActivity;
import com.drarolor.apps4events.view.activity.PDFViewerActivity;
import com.drarolor.apps4events.view.activity.PlanoDetailActivity;
import com.drarolor.apps4events.view.activity.PlanosActivity;
import com.drarolor.apps4events.view.activity.ProgramsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plans, documents and program, each opened from the home grid on the synced sample data. */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    @Before
    public void setUp() throws Exception {
        // Restarts or reloads the backend with the sample data and points the proxy settings at it
        // before every test.
        AppRun.backend();
    }

    /** The app's start, then a tap on the home grid option at that position. */
    static void openFromHome(int option) {
        // Leaves the started activity queued for the caller's AppRun.next.
        MainActivity main = AppRun.start();
        tap(main.findViewById(R.id.gridView_home), option);
    }

    /** A tap on the row at that position, with the row view the list laid out. */
    static void tap(AbsListView list, int position) {
        // Idling first lets pending layout run, so the row views exist before the click.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only visible children, hence the subtraction; position 3 with first
        // visible position 2 is child 1.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        // Idling after the click lets posted work, such as starting an activity or filling a pane,
        // run before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The drawable resource shown by the view of that id in the row at that position. */
    static int icon(AbsListView list, int position, int id) {
        // Uses the same visible-child index as tap; the id the drawable was created from lets rows
        // be compared by icon resource.
        ImageView view = list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Waits for the server image that Picasso puts, at the screen width, into the view. */
    static void waitForImage(Activity activity, int id) {
        // The screen width read here is the width Picasso resizes server images to.
        ImageView view = activity.findViewById(id);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        AppRun.waitUntil(() -> {
            Drawable d = view.getDrawable();
            // The width check tells the resized server image apart from the loading placeholder;
            // AppRun.waitUntil fails after 20 seconds.
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == size.x;
        });
    }

    /**
     * Returns the next started intent, in these tests one leaving the app such as a browser view,
     * or null when none was started.
     */
    static Intent nextExternal() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void plansListOpensThePlanWithItsImage() {
        // Option 1 opens the plans list.
        openFromHome(1);
        PlanosActivity planos = AppRun.next(PlanosActivity.class);
        ListView list = planos.findViewById(R.id.listView_plans);
        assertEquals(2, list.getAdapter().getCount());

        tap(list, 1);

        PlanoDetailActivity detail = AppRun.next(PlanoDetailActivity.class);
        // Row 1 is the second plan; its name comes through the plan fragment.
        assertEquals("Pabellón 2 - Planta baja", text(detail, R.id.plano_detail_textView_name));
        waitForImage(detail, R.id.plano_detail_imageView_plan);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void plansOnTabletShowSelectPromptThenTheTappedPlan() {
        openFromHome(1);
        PlanosActivity planos = AppRun.next(PlanosActivity.class);
        // Before any tap the tablet pane shows the prompt, because its fragment was made without a
        // plan.
        assertEquals(View.VISIBLE, planos.findViewById(R.id.plano_detail_linearLayout_select).getVisibility());

        tap(planos.findViewById(R.id.listView_plans), 0);

        // The tap swaps the pane to the data layout for the first plan.
        assertEquals(View.VISIBLE, planos.findViewById(R.id.plano_detail_linearLayout_data).getVisibility());
        assertEquals("Pabellón 1 - Planta baja", text(planos, R.id.plano_detail_textView_name));
        waitForImage(planos, R.id.plano_detail_imageView_plan);
    }

    @Test
    public void documentsTreeOpensPdfInViewerAndOtherLinksInBrowser() {
        // Option 2 opens the documents tree.
        openFromHome(2);
        CategoriesDocActivity top = AppRun.next(CategoriesDocActivity.class);
        ListView list = top.findViewById(R.id.categories_doc_listView);
        assertEquals(3, list.getAdapter().getCount());
        // Top rows hold both categories and documents, read through IRowDocumentation's display
        // text.
        assertEquals("Expositores", ((IRowDocumentation) list.getAdapter().getItem(0)).getTextDisplay());
        assertEquals("Plano general", ((IRowDocumentation) list.getAdapter().getItem(1)).getTextDisplay());

        tap(list, 0);
        CategoriesDocActivity expositores = AppRun.next(CategoriesDocActivity.class);
        ListView sub = expositores.findViewById(R.id.categories_doc_listView);
        assertEquals(2, sub.getAdapter().getCount());
        // The icon tells the row kind: ic_doc for a document, categoria for a subcategory, and
        // ic_cloud further down for an external link.
        assertEquals(R.drawable.ic_doc, icon(sub, 0, R.id.doc_imageView_icon));
        assertEquals(R.drawable.categoria, icon(sub, 1, R.id.doc_imageView_icon));

        // A PDF opens in the app's viewer, which loads it through Google's embedded document
        // viewer with the file URL encoded as a parameter.
        tap(sub, 0);
        PDFViewerActivity pdf = AppRun.next(PDFViewerActivity.class);
        assertEquals("https://docs.google.com/gview?embedded=true&url="
                        + Uri.encode("http://media-server.example/documentos/guia_expositor.pdf"),
                shadowOf((WebView) pdf.findViewById(R.id.pdf_webview)).getLastLoadedUrl());

        // The expositores list is still usable, so its second row, a subcategory, opens another
        // level.
        tap(sub, 1);
        CategoriesDocActivity normativa = AppRun.next(CategoriesDocActivity.class);
        ListView normas = normativa.findViewById(R.id.categories_doc_listView);
        assertEquals(R.drawable.ic_cloud, icon(normas, 0, R.id.doc_imageView_icon));
        tap(normas, 0);
        // A link that is not a PDF goes to the browser as an ACTION_VIEW intent carrying the URL.
        Intent browser = nextExternal();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.feria.example/normas.html", browser.getDataString());
    }

    @Test
    public void programShowsBannerAndProgramsThenConferencesThenDetail() {
        // Option 3 opens the program screen.
        openFromHome(3);
        ProgramsActivity programs = AppRun.next(ProgramsActivity.class);
        waitForImage(programs, R.id.program_imageView_banner);
        // The banner only becomes clickable to a browser intent once loaded, so the click follows
        // the image wait.
        programs.findViewById(R.id.program_imageView_banner).performClick();
        assertEquals("http://www.feria.example/programa", nextExternal().getDataString());
        ListView list = programs.findViewById(R.id.program_listView_programs);
        assertEquals(2, list.getAdapter().getCount());

        tap(list, 0);
        ConferencesActivity conferences = AppRun.next(ConferencesActivity.class);
        // The tapped program is passed by id; 1 is the first program's id in the sample.
        assertEquals(1, conferences.getIntent().getIntExtra("idProgram", 0));
        ListView confList = conferences.findViewById(R.id.conferences_listView_conferences);
        assertEquals(2, confList.getAdapter().getCount());

        tap(confList, 1);
        ConferenceDetailActivity detail = AppRun.next(ConferenceDetailActivity.class);
        // 12 is the sample id of the second conference of that program.
        assertEquals(12, detail.getIntent().getIntExtra("idConference", 0));
        assertEquals("Tendencias del sector", text(detail, R.id.conference_detail_textView_title));
        assertEquals("12:00 - 13:30", text(detail, R.id.conference_detail_textView_schedule));
        // The date is shown as day/month/year.
        assertEquals("05/06/2025", text(detail, R.id.conference_detail_textView_date));
        assertEquals("Asociación de Empresas", text(detail, R.id.conference_detail_textView_organism));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void conferencesOnTabletShowTheFirstThenTheTappedInTheDetailPane() {
        openFromHome(3);
        ProgramsActivity programs = AppRun.next(ProgramsActivity.class);
        tap(programs.findViewById(R.id.program_listView_programs), 0);
        ConferencesActivity conferences = AppRun.next(ConferencesActivity.class);
        // On tablet the pane shows the program's first conference before any tap.
        assertEquals("Inauguración oficial", text(conferences, R.id.conference_detail_textView_title));

        tap(conferences.findViewById(R.id.conferences_listView_conferences), 1);

        assertEquals("Tendencias del sector", text(conferences, R.id.conference_detail_textView_title));
        // The tap only refilled the pane and started nothing.
        assertNull(nextExternal());
    }

    @Test
    public void programWithOneConferenceOpensItsDetailStraightAway() {
        openFromHome(3);
        ProgramsActivity programs = AppRun.next(ProgramsActivity.class);
        // Program row 1 has a single conference in the sample.
        tap(programs.findViewById(R.id.program_listView_programs), 1);

        // ConferencesActivity is still started but finishes itself at once, having started the
        // detail for its only conference; the two intents are consumed in that order.
        assertTrue(AppRun.next(ConferencesActivity.class).isFinishing());
        ConferenceDetailActivity detail = AppRun.next(ConferenceDetailActivity.class);
        assertEquals("Energía solar en la industria", text(detail, R.id.conference_detail_textView_title));
    }
}
