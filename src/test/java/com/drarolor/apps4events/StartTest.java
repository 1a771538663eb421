/*
 * Checks the app's start against the EventBackend. The backend is set up by AppRun in setUp and
 * kept so that registrations can be read from it. Each sync fills the tables and stores one date
 * per module in ModuleDao. The next sync downloads only modules whose server date is newer than
 * the stored one. Tests lower a stored date, or point the backend at another data file with
 * AppRun.backend(file), then check which tables and dates changed. The last test follows a push
 * from PushListenerService through the posted notification and its tap intent into
 * MainActivity.newIntent, up to the reload of the notifications.
 */
package com.drarolor.apps4events;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarolor.apps4events.dao.ModuleDao;
import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.model.CategoryDoc;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.model.Partner;
import com.drarolor.apps4events.model.Stand;
import com.drarolor.apps4events.utils.ModuleType;
import com.drarolor.apps4events.view.activity.MainActivity;
import com.drarolor.apps4events.view.activity.PushListenerService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;

import backend.EventBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: the sync from the backend, the home screen, the push registration and the notification refresh a push brings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Kept from setUp so the registration test can read the registrationIds the backend accepted.
     */
    private EventBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.backend();
    }

    @Test
    public void firstStartFillsEveryTableAndStoresEachModuleDate() {
        AppRun.sync();

        assertEquals("#FeriaEjemplo", Event.first(Event.class).getHashtag());
        assertEquals(3, SugarRecord.count(Exhibitor.class));
        assertEquals(3, SugarRecord.count(Conference.class));
        assertEquals(3, SugarRecord.count(CategoryDoc.class));
        assertEquals(3, SugarRecord.count(Stand.class));
        assertEquals(3, SugarRecord.count(Advertising.class));
        assertEquals(2, SugarRecord.count(Notificacion.class));
        // One stored date for each of the ten modules the backend lists for the event.
        assertEquals(10, new ModuleDao().findAllMap().size());
        assertEquals(1748736000000L, new ModuleDao().findAllMap().get(ModuleType.EXHIBITORS.getValor()).getFecha());
    }

    @Test
    public void secondStartDownloadsOnlyTheModulesNewerThanTheLocalCopy() {
        AppRun.sync();
        // Partners and exhibitors are both emptied, but only the exhibitor date is lowered below.
        Partner.deleteAll(Partner.class);
        Exhibitor.deleteAll(Exhibitor.class);
        // One millisecond below the server's 1748736000000 makes the server copy newer, so only
        // the exhibitors are downloaded again.
        new ModuleDao().insertOrUpdate(ModuleType.EXHIBITORS.getValor(), 1748735999999L);

        AppRun.sync();

        // Partners stay empty because their stored date still equals the server's, so the sync
        // skips that module.
        assertEquals(0, SugarRecord.count(Partner.class));
        assertEquals(3, SugarRecord.count(Exhibitor.class));
        assertEquals(1748736000000L, new ModuleDao().findAllMap().get(ModuleType.EXHIBITORS.getValor()).getFecha());
    }

    @Test
    public void serverErrorLeavesTheDataAsItWas() throws Exception {
        AppRun.sync();
        File noEvent = File.createTempFile("empty", ".json");
        // With no events in "eventos", the backend answers every request for the event with codigo
        // 1.
        Files.write(noEvent.toPath(), "{\"eventos\": {}}".getBytes());
        AppRun.backend(noEvent);
        // A stored date of 1 would be overwritten if the failed sync stored anything. It stays 1,
        // and the two partners from the first sync remain.
        new ModuleDao().insertOrUpdate(ModuleType.PARTNERS.getValor(), 1);

        AppRun.sync();

        assertEquals(2, SugarRecord.count(Partner.class));
        assertEquals(1, new ModuleDao().findAllMap().get(ModuleType.PARTNERS.getValor()).getFecha());
    }

    @Test
    public void homeShowsBannersGridAndDrawerInTheEventColours() {
        MainActivity main = AppRun.start();
        // Waits until the lower banner has an image and the top banner shows something other than
        // a ColorDrawable.
        AppRun.waitUntil(() -> ((ImageView) main.findViewById(R.id.home_banner_inferior)).getDrawable() != null
                && !(((ImageView) main.findViewById(R.id.home_imageView_banner)).getDrawable() instanceof ColorDrawable));

        GridView grid = main.findViewById(R.id.gridView_home);
        assertEquals(9, grid.getAdapter().getCount());
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.home_imageView_icon)).getDrawable());
        ListView drawer = main.findViewById(R.id.navigation_drawer);
        // Ten rows: position 0 plus the nine entries NavigationTest maps to screens.
        assertEquals(10, drawer.getAdapter().getCount());
        ColorDrawable toolbar = (ColorDrawable) main.findViewById(R.id.toolbar).getBackground();
        assertEquals(android.graphics.Color.parseColor("#3F51B5"), toolbar.getColor());
    }

    @Test
    public void pushRegistrationIsSentAndStoredOnce() {
        // Only the https proxy leads to the backend: the sync and the registration travel over TLS
        System.clearProperty("http.proxyHost");
        // Counted first, so the test measures only the registration this start adds, whatever the
        // backend already holds.
        int before = backend.getRegistrations().size();
        AppRun.start();
        Context app = RuntimeEnvironment.getApplication();
        // The id shows up in the "MainActivity" preferences only once the registration has been
        // done, so the test waits for it.
        AppRun.waitUntil(() -> !app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getString("registration_id", "").isEmpty());
        String id = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE).getString("registration_id", "");
        assertEquals(before + 1, backend.getRegistrations().size());
        // The id sent to the backend is the one stored locally.
        assertEquals(id, backend.getRegistrations().get(before));

        // With the id stored, the next start sends nothing
        Robolectric.buildActivity(MainActivity.class).setup();
        // A second activity built with the id already stored adds no registration.
        assertEquals(before + 1, backend.getRegistrations().size());
    }

    @Test
    public void tappedPushNotificationReloadsTheNotifications() throws Exception {
        // The activity starts from the intent AppRun.sync() returns, so the tables are already
        // filled before the push arrives.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppRun.sync()).setup();
        JsonObject data = JsonParser.parseReader(new FileReader(AppRun.SAMPLE)).getAsJsonObject();
        JsonObject notificaciones = data.getAsJsonObject("eventos").getAsJsonObject("7").getAsJsonObject("notificaciones");
        notificaciones.addProperty("fecha", 1748736000001L);
        // Dropping the first entry and raising the date makes the reload visible: the
        // notifications go from two to one.
        notificaciones.getAsJsonArray("informacion").remove(0);
        // Written beside the sample file, because the backend serves images and documents from the
        // data file's folder.
        File changed = new File(AppRun.SAMPLE.getParentFile(), "changed.json");
        changed.deleteOnExit();
        Files.write(changed.toPath(), data.toString().getBytes());
        AppRun.backend(changed);

        Application app = RuntimeEnvironment.getApplication();
        // The extras "from" and "mensaje" are passed to PushListenerService as if a push had
        // arrived.
        Robolectric.buildService(PushListenerService.class, new Intent().putExtra("from", "1234").putExtra("mensaje", "Nuevo"))
                .create().startCommand(0, 1);
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
        // Firing the notification's PendingIntent records the started activity, which
        // getNextStartedActivity then returns.
        posted.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        // Only the two flags are masked, so other flags on the intent do not matter to this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                tap.getFlags() & (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent goes to the running activity as a new intent, as SINGLE_TOP delivers it,
        // rather than to a new activity.
        main.newIntent(tap);

        // Waits for the refresh to finish, since the count falls from two to one only after the
        // reload.
        AppRun.waitUntil(() -> SugarRecord.count(Notificacion.class) == 1);
        assertEquals(1748736000001L, new ModuleDao().findAllMap().get(ModuleType.NOTIFICATIONS.getValor()).getFecha());
    }
}
