/*
 * Robolectric tests for the secondary screens, each reached as the app reaches it. Home grid
 * positions 4 and 6 open social media and location, toolbar menu items open partners and my
 * contact, and the hidden timeline card opens the hashtag screen. The tests check which cards show
 * and the VIEW intents they send, the tweet list's paging order and its reset when the view is
 * rebuilt, that a search failing after the screen closes leaves no toast, the map's markers and
 * info window, partner logos loaded by Picasso, and the contact form's QR image, saved file and
 * vCard NFC record. option and nextView are shared by the tests; AppRun supplies setup, start and
 * waits.
 */
package com.drarolor.apps4events;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NdefRecord;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.Location;
import com.drarolor.apps4events.view.activity.HashtagActivity;
import com.drarolor.apps4events.view.activity.LocationActivity;
import com.drarolor.apps4events.view.activity.MainActivity;
import com.drarolor.apps4events.view.activity.MiContactoActivity;
import com.drarolor.apps4events.view.activity.PartnersActivity;
import com.drarolor.apps4events.view.activity.RedesSocialesActivity;
import com.drarolor.apps4events.view.fragment.MiContactoFragment;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Social media, hashtag, location, partners and my contact, each opened as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test; the hashtag paging test calls AppRun.backend again with its own
        // larger data file.
        AppRun.backend();
    }

    /**
     * Clicks a home grid position with no row view, passing the position as the id too; 4 opens
     * social media and 6 opens location.
     */
    private static void option(MainActivity main, int position) {
        ((GridView) main.findViewById(R.id.gridView_home)).performItemClick(null, position, position);
    }

    private static Intent nextView() {
        // Takes the oldest started intent and fails unless it is ACTION_VIEW, so each call checks
        // and consumes one link opened by a click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent;
    }

    @Test
    public void socialMediaCardsOpenEachNetwork() {
        option(AppRun.start(), 4);
        RedesSocialesActivity social = AppRun.next(RedesSocialesActivity.class);

        // The sample event has networks, so the "no results" panel stays hidden.
        assertEquals(View.GONE, social.findViewById(R.id.linearLayout_no_results).getVisibility());
        // cards and urls are parallel arrays: card i must open urls[i], so reordering one without
        // the other breaks the test.
        int[] cards = {R.id.socialmedia_cardView_facebook, R.id.socialmedia_cardView_google,
                R.id.socialmedia_cardView_linkedin, R.id.socialmedia_cardView_twitter, R.id.socialmedia_cardView_instagram};
        String[] urls = {"http://www.facebook.example/feriaejemplo", "http://plus.google.example/feriaejemplo",
                "http://www.linkedin.example/company/feriaejemplo", "http://www.twitter.example/feriaejemplo",
                "http://www.instagram.example/feriaejemplo"};
        for (int i = 0; i < cards.length; i++) {
            // Each card must be visible before its click, and each click must start exactly one
            // VIEW intent with that network's address.
            assertEquals(View.VISIBLE, social.findViewById(cards[i]).getVisibility());
            social.findViewById(cards[i]).performClick();
            assertEquals(urls[i], nextView().getDataString());
        }
    }

    @Test
    public void eventWithOnlyInstagramShowsItsCard() {
        MainActivity main = AppRun.start();
        // The stored event loses four of its five networks; null and empty strings are both used,
        // so both must count as missing for the screen.
        Event event = Event.first(Event.class);
        event.setFacebook(null);
        event.setGoogle("");
        event.setLinkedin(null);
        event.setTwitter("");
        // Saved before option() so that the social screen reads the changed row when it opens.
        event.save();

        option(main, 4);
        RedesSocialesActivity social = AppRun.next(RedesSocialesActivity.class);

        assertEquals(View.GONE, social.findViewById(R.id.linearLayout_no_results).getVisibility());
        assertEquals(View.VISIBLE, social.findViewById(R.id.scrollview_social).getVisibility());
        assertEquals(View.VISIBLE, social.findViewById(R.id.socialmedia_cardView_instagram).getVisibility());
        // With one network left, the scroll view still shows, holding only the Instagram card.
        assertEquals(View.GONE, social.findViewById(R.id.socialmedia_cardView_facebook).getVisibility());
    }

    @Test
    public void hashtagListsTheEventsTweetsNewestFirstAndMoreOnScroll() throws Exception {
        // 21 more tweets with the hashtag, newer than the sample's 4: the first page (20) leaves the oldest 5
        JsonObject data = JsonParser.parseReader(new FileReader(AppRun.SAMPLE)).getAsJsonObject();
        JsonArray tweets = data.getAsJsonArray("tweets");
        JsonObject template = tweets.get(0).getAsJsonObject();
        // The copies get ids 2001 to 2021; as the newest tweets they must come first, 2021 down to
        // 2002 on the first page of 20.
        for (int i = 1; i <= 21; i++) {
            JsonObject tweet = template.deepCopy();
            tweet.addProperty("id", 2000 + i);
            tweet.addProperty("text", "Novedad " + i + " #FeriaEjemplo");
            tweets.add(tweet);
        }
        // The changed data is written beside the sample file and deleted when the JVM exits;
        // AppRun.backend is then pointed at it.
        File more = new File(AppRun.SAMPLE.getParentFile(), "more-tweets.json");
        more.deleteOnExit();
        Files.write(more.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        AppRun.backend(more);

        option(AppRun.start(), 4);
        // The code hides the timeline card but keeps its listener, the only way to HashtagActivity
        AppRun.next(RedesSocialesActivity.class).findViewById(R.id.socialmedia_cardView_twitter_timeline).performClick();
        HashtagActivity hashtag = AppRun.next(HashtagActivity.class);
        ListView list = hashtag.findViewById(android.R.id.list);
        // The tweets arrive asynchronously, so the test polls until the list has rows before
        // counting them.
        AppRun.waitUntil(() -> list.getCount() > 0);
        assertEquals(20, list.getCount());
        assertEquals(View.VISIBLE, hashtag.findViewById(R.id.hashtag_relativeLayout_data).getVisibility());

        // Selecting row 19, the last of the first page, triggers the next page, which must grow
        // the list past 20.
        list.setSelection(19);
        AppRun.waitUntil(() -> list.getCount() > 20);

        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((Tweet) list.getItemAtPosition(i)).id);
        }
        // 25 ids: the 21 new ones newest first, then the remaining 4 from the sample, also newest
        // first.
        assertEquals(Arrays.asList(2021L, 2020L, 2019L, 2018L, 2017L, 2016L, 2015L, 2014L, 2013L, 2012L, 2011L,
                2010L, 2009L, 2008L, 2007L, 2006L, 2005L, 2004L, 2003L, 2002L, 2001L, 1005L, 1003L, 1002L, 1001L), ids);

        // The screen's view made again, as on a return from the back stack, starts from the newest
        FragmentManager fragments = hashtag.getFragmentManager();
        // Detaching and then attaching the fragment, each executed at once, destroys its view and
        // builds a new one.
        Fragment fragment = fragments.findFragmentById(R.id.hashtag_frameLayout_container);
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        ListView again = hashtag.findViewById(android.R.id.list);
        AppRun.waitUntil(() -> again.getCount() > 0);
        // The rebuilt list must begin again at the newest tweet, 2021, not continue after the
        // pages already loaded.
        assertEquals(2021L, ((Tweet) again.getItemAtPosition(0)).id);
    }

    @Test
    public void hashtagSearchFailingAfterTheScreenClosedIsDropped() throws Exception {
        AppRun.sync();
        // Port 0 picks a free port; setting http.proxyPort sends the screen's search to this
        // socket, so accept() blocks until the search connects.
        try (ServerSocket proxy = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(proxy.getLocalPort()));
            ActivityController<HashtagActivity> hashtag = Robolectric.buildActivity(HashtagActivity.class).setup();
            Socket search = proxy.accept();
            // The screen is torn down completely while its request is still open on the socket.
            hashtag.pause().stop().destroy();
            // the search fails once the screen is gone
            search.close();
            // No condition to wait for, so the test just lets 2 s pass for the failed search to be
            // handled.
            long end = System.currentTimeMillis() + 2000;
            AppRun.waitUntil(() -> System.currentTimeMillis() > end);
        }
        // A failure that arrives after the screen is destroyed must not show an error toast.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void locationMapHasAMarkerPerLocationAndItsInfoWindowOpensMaps() {
        option(AppRun.start(), 6);
        LocationActivity location = AppRun.next(LocationActivity.class);
        MapView mapView = location.findViewById(R.id.locations_mapView_map);
        // The map is only usable once laid out, so the test waits for a nonzero width before
        // reading markers or projecting points.
        AppRun.waitUntil(() -> mapView.getWidth() > 0);

        List<Marker> markers = mapView.getMap().getMarkers();
        // Each of the two stored locations gets one marker, in the order the titles are checked.
        assertEquals(2, markers.size());
        assertEquals("Recinto ferial", markers.get(0).getTitle());
        assertEquals("Aparcamiento norte", markers.get(1).getTitle());

        // a tap on the first marker, where the camera is
        android.graphics.Point at = mapView.getMap().getProjection().toScreenLocation(markers.get(0).getPosition());
        // A DOWN and an UP at the same moment make a tap, 2 px above the marker's screen point so
        // that it lands on the marker.
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 2, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 2, 0));

        TextView title = mapView.findViewById(R.id.infoWindow_textView_title);
        assertEquals("Recinto ferial", title.getText().toString());
        // Climbs from the title to the direct child of the MapView, the info window view that
        // takes the click.
        View window = title;
        while (window.getParent() != mapView) {
            window = (View) window.getParent();
        }
        window.performClick();
        // The info window click opens the location in a maps web URL.
        assertTrue(nextView().getDataString().startsWith("https://www.google.es/maps/"));
    }

    @Test
    public void oneLocationsInfoWindowStaysClosedAfterATapOnTheMap() {
        MainActivity main = AppRun.start();
        // Deleting the second location leaves a single one, whose info window opens by itself
        // after 2 s.
        Location.deleteAll(Location.class, "NOMBRE = ?", "Aparcamiento norte");
        option(main, 6);
        MapView mapView = AppRun.next(LocationActivity.class).findViewById(R.id.locations_mapView_map);
        AppRun.waitUntil(() -> mapView.getWidth() > 0);

        // a tap far from the marker, before the window opens on its own (after 2 s)
        long now = SystemClock.uptimeMillis();
        // A tap at (5, 5), a corner far from the marker.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        // Waits 2.5 s, past the 2 s after which the window would have opened by itself.
        long end = System.currentTimeMillis() + 2500;
        AppRun.waitUntil(() -> System.currentTimeMillis() > end);

        // The earlier tap on the map must keep the window from opening, so no marker has an open
        // info window.
        assertNull(mapView.getMap().getInfoWindowMarker());
    }

    @Test
    public void partnersShowTheirLogosAndOpenTheirWeb() {
        MainActivity main = AppRun.start();
        shadowOf(main).clickMenuItem(R.id.action_partners);
        PartnersActivity partners = AppRun.next(PartnersActivity.class);
        GridView grid = partners.findViewById(R.id.partners_gridView_data);

        // Two partners; the grid cells must exist and both logos must have loaded before a cell is
        // clicked.
        assertEquals(2, grid.getAdapter().getCount());
        AppRun.waitUntil(() -> grid.getChildCount() == 2 && loaded(grid.getChildAt(0)) && loaded(grid.getChildAt(1)));
        // Position 1 with id 2 is the second partner, whose web address is checked.
        grid.performItemClick(grid.getChildAt(1), 1, 2);
        assertEquals("http://www.patrocinador-dos.example", nextView().getDataString());
    }

    /** Picasso's drawable, set only once the logo has arrived (the placeholder is a plain one). */
    private static boolean loaded(View cell) {
        ImageView logo = cell.findViewById(R.id.partner_imageView_logo);
        // The class is matched by simple name, so it only tells the loaded drawable apart from the
        // plain placeholder.
        return logo.getDrawable() != null && logo.getDrawable().getClass().getSimpleName().equals("PicassoDrawable");
    }

    @Test
    public void myContactAsksForDataThenSavesItsQrAndKeepsTheFields() {
        MainActivity main = AppRun.start();
        shadowOf(main).clickMenuItem(R.id.action_micontacto);
        MiContactoActivity contact = AppRun.next(MiContactoActivity.class);

        // With every field empty, the button only shows the "no data" toast and creates no QR
        // image.
        contact.findViewById(R.id.miperfil_fab).performClick();
        assertEquals(contact.getString(R.string.miperfil_sindatos), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ImageView) contact.findViewById(R.id.imageViewQR)).getDrawable());

        ((EditText) contact.findViewById(R.id.miperfil_editText_nombre)).setText("Ana García");
        ((EditText) contact.findViewById(R.id.miperfil_editText_email)).setText("ana@correo.example");
        ((EditText) contact.findViewById(R.id.miperfil_editText_telefono)).setText("600000000");
        ((EditText) contact.findViewById(R.id.miperfil_editText_empresa)).setText("Alfa Soluciones");
        // With the four fields filled, the same button saves the contact, shows the QR and
        // confirms with a toast.
        contact.findViewById(R.id.miperfil_fab).performClick();

        assertEquals(contact.getString(R.string.contacto_guardado), ShadowToast.getTextOfLatestToast());
        assertTrue(((ImageView) contact.findViewById(R.id.imageViewQR)).getDrawable() instanceof BitmapDrawable);
        // The QR is also written to qr_perfil.jpg in the app's private imageDir directory.
        assertTrue(new File(contact.getDir("imageDir", Context.MODE_PRIVATE), "qr_perfil.jpg").isFile());

        // Opening the screen again from the same main activity must restore all four fields and
        // the QR and hide the "fill in" prompt.
        shadowOf(main).clickMenuItem(R.id.action_micontacto);
        MiContactoActivity again = AppRun.next(MiContactoActivity.class);
        assertEquals("Ana García", ((EditText) again.findViewById(R.id.miperfil_editText_nombre)).getText().toString());
        assertEquals("ana@correo.example", ((EditText) again.findViewById(R.id.miperfil_editText_email)).getText().toString());
        assertEquals("600000000", ((EditText) again.findViewById(R.id.miperfil_editText_telefono)).getText().toString());
        assertEquals("Alfa Soluciones", ((EditText) again.findViewById(R.id.miperfil_editText_empresa)).getText().toString());
        assertTrue(((ImageView) again.findViewById(R.id.imageViewQR)).getDrawable() != null);
        assertEquals(View.GONE, again.findViewById(R.id.textView_rellene).getVisibility());

        MiContactoFragment fragment = (MiContactoFragment) again.getFragmentManager().findFragmentById(R.id.micontacto_frameLayout_container);
        // Building the NFC message directly, with no NFC event, yields a first record typed
        // text/vcard whose payload is the contact card.
        NdefRecord record = fragment.createNdefMessage(null).getRecords()[0];
        assertEquals("text/vcard", record.toMimeType());
        String payload = new String(record.getPayload(), StandardCharsets.UTF_8);
        assertTrue(payload, payload.startsWith("BEGIN:VCARD\n"));
        // The N line carries an empty family name, with the whole name after the semicolon, and
        // ORG holds the company field.
        assertTrue(payload, payload.contains("N:;Ana García\n") && payload.contains("ORG:Alfa Soluciones\n"));
    }
}
