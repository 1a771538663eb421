/*
 * Checks the rules that the DAO, model and utils classes and the list adapters follow, using the
 * tables a real sync fills. setUp prepares the backend and runs AppRun.sync(), so each test starts
 * from the synced SugarRecord data. Tests add or delete rows and then compare query results,
 * always in order, through names(). The row-image test builds rows from adapters directly against
 * a plain ListView. It waits for Picasso to deliver a server image, then checks that a recycled
 * row does not show it.
 */
package com.drarolor.apps4events;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.drarolor.apps4events.dao.AdvertisingDao;
import com.drarolor.apps4events.dao.ConferenceDao;
import com.drarolor.apps4events.dao.ExhibitorDao;
import com.drarolor.apps4events.dao.ModuleDao;
import com.drarolor.apps4events.dao.PlanDao;
import com.drarolor.apps4events.dao.StandDao;
import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.ExhibitorsCategory;
import com.drarolor.apps4events.model.Favourite;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.model.Module;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.utils.AdvertisingType;
import com.drarolor.apps4events.utils.ModuleType;
import com.drarolor.apps4events.view.adapter.ConferenceAdapter;
import com.drarolor.apps4events.view.adapter.ExhibitorAdapter;
import com.drarolor.apps4events.view.adapter.FavoritosConferenciasAdapter;
import com.drarolor.apps4events.view.adapter.HistoricoAdapter;
import com.drarolor.apps4events.view.adapter.InnovacionAdapter;
import com.orm.SugarRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the model, DAO and utils classes and the list rows carry, on the data of a real sync. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        AppRun.sync();
    }

    /**
     * Keeps order and duplicates, so assertEquals on the result also checks the sort order of the
     * query.
     */
    private static <T> List<String> names(List<T> items, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (T item : items) {
            names.add(name.apply(item));
        }
        return names;
    }

    @Test
    public void moduleDateIsUpdatedInPlaceOrAddedAndUnknownModulesAreNull() {
        ModuleDao dao = new ModuleDao();
        // EXHIBITORS already has a row after the sync, so this call updates that row. Module 11
        // has none, so the next call adds one.
        dao.insertOrUpdate(ModuleType.EXHIBITORS.getValor(), 5);
        dao.insertOrUpdate(11, 7);

        assertEquals(5, dao.findAllMap().get(ModuleType.EXHIBITORS.getValor()).getFecha());
        assertEquals(7, dao.findAllMap().get(11).getFecha());
        // The ten modules a sync stores plus module 11 make 11. The update to EXHIBITORS added no
        // row.
        assertEquals(11, SugarRecord.count(Module.class));
        // 11 is stored as a module but has no ModuleType, so findByValor gives null.
        assertNull(ModuleType.findByValor(11));
    }

    @Test
    public void exhibitorsComeSortedByNameIgnoringCaseWithAlphabetSections() {
        // The lower-case name checks the case-insensitive sort. A case-sensitive order would put
        // 'a' after every upper-case initial, but here "acme Ferial" comes first.
        Exhibitor acme = new Exhibitor();
        acme.setIdExpositor(4);
        acme.setNombre("acme Ferial");
        acme.save();
        // Links exhibitor 4 to category 1, as the findByCategory(1) assertion below shows.
        new ExhibitorsCategory(1, 4).save();
        ExhibitorDao dao = new ExhibitorDao();

        List<Exhibitor> all = dao.findAll();
        assertEquals(Arrays.asList("acme Ferial", "Alfa Soluciones", "Beta Energía", "Cosmos Diseño"), names(all, Exhibitor::getNombre));
        assertEquals(Arrays.asList("acme Ferial", "Alfa Soluciones", "Cosmos Diseño"), names(dao.findByCategory(1), Exhibitor::getNombre));
        assertEquals(Arrays.asList("Beta Energía"), names(dao.findByCategory(2), Exhibitor::getNombre));

        ExhibitorAdapter adapter = new ExhibitorAdapter(RuntimeEnvironment.getApplication(), all);
        // "acme" falls into section A, so section titles come from initials regardless of case.
        // The four names give three sections.
        assertEquals(3, adapter.getSections().length);
        assertEquals(Arrays.asList("A", "B", "C"), Arrays.asList(adapter.getSectionTitle(0), adapter.getSectionTitle(1), adapter.getSectionTitle(2)));
        // Positions 0 and 1 are acme and Alfa, so section 1 (B) starts at position 2.
        assertEquals(2, adapter.getPositionForSection(1));
        // Position 1 (Alfa) is in section 0, and position 3 (Cosmos) is in section 2.
        assertEquals(0, adapter.getSectionForPosition(1));
        assertEquals(2, adapter.getSectionForPosition(3));
    }

    @Test
    public void nameSearchFindsPartOfTheNameIgnoringCase() {
        ExhibitorDao dao = new ExhibitorDao();
        // The upper-case "O" matches the lower-case o in Soluciones and Cosmos. Beta Energía and
        // acme Ferial contain no o.
        assertEquals(Arrays.asList("Alfa Soluciones", "Cosmos Diseño"), names(dao.findByName("O"), Exhibitor::getNombre));
        // an empty search reaches the DAO as null
        assertEquals(3, dao.findByName(null).size());
    }

    @Test
    public void favouritesAreKeptApartByType() {
        // Ids 11 and 12 match no stored row, and each type has its own ids. Only exhibitor 2 and
        // conference 1 can come back, and neither may show up under the other type.
        new Favourite(2, ExhibitorDao.FAVOURITE_TYPE).save();
        new Favourite(1, ConferenceDao.FAVOURITE_TYPE).save();
        new Favourite(11, ConferenceDao.FAVOURITE_TYPE).save();
        new Favourite(12, ExhibitorDao.FAVOURITE_TYPE).save();

        assertEquals(Arrays.asList("Beta Energía"), names(new ExhibitorDao().findFavourites(), Exhibitor::getNombre));
        assertEquals(Arrays.asList("Inauguración oficial"), names(new ConferenceDao().findFavourites(), Conference::getTitulo));
    }

    @Test
    public void bannersStandsAndPlansAreFoundByTheirKeysOrNull() {
        AdvertisingDao advertising = new AdvertisingDao();
        // Each AdvertisingType finds the one row of that type from the sync.
        assertEquals(1, advertising.getAdvertising(AdvertisingType.BANNER_HOME_TOP).getIdPublicidad());
        assertEquals(2, advertising.getAdvertising(AdvertisingType.BANNER_HOME_LOWER).getIdPublicidad());
        assertEquals(3, advertising.getAdvertising(AdvertisingType.BANNER_PROGRAM).getIdPublicidad());
        // The delete uses Sugar's column name for the type field; after it, a lookup for that type
        // gives null, not another banner.
        SugarRecord.deleteAll(Advertising.class, "ID_TIPO_PUBLICIDAD = ?", String.valueOf(AdvertisingType.BANNER_PROGRAM.getValor()));
        assertNull(advertising.getAdvertising(AdvertisingType.BANNER_PROGRAM));

        assertEquals("B05", new StandDao().findStand(3).getNombre());
        assertNull(new StandDao().findStand(99));
        // findPlan(1, 2) finds a plan while findPlan(2, 1) gives null, so the order of the two
        // arguments matters.
        assertEquals("Pabellón 2 - Planta baja", new PlanDao().findPlan(1, 2).getNombre());
        assertNull(new PlanDao().findPlan(2, 1));
    }

    @Test
    public void aReusedRowDropsTheImageOfItsEarlierItem() {
        Context app = RuntimeEnvironment.getApplication();
        Display display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The first conference comes from the synced table and has a server image. The new second
        // one has none, so its row should end up with no image.
        List<Conference> conferences = Arrays.asList(Conference.first(Conference.class), new Conference());
        Innovacion local = new Innovacion();
        // This Innovacion has a local resource image, so its reused row must show that resource
        // rather than the first item's server image.
        local.setImagen(R.drawable.ic_innovaciones);

        assertNull(reusedRowImage(new ConferenceAdapter(app, display, conferences), R.id.conference_imageView_background));
        assertNull(reusedRowImage(new FavoritosConferenciasAdapter(app, display, conferences), R.id.conference_imageView_background));
        assertNull(reusedRowImage(new HistoricoAdapter(app, display,
                Arrays.asList(Notificacion.first(Notificacion.class), new Notificacion())), R.id.historico_imageView_background));
        Drawable innovation = reusedRowImage(new InnovacionAdapter(app, display,
                Arrays.asList(Innovacion.first(Innovacion.class), local)), R.id.innovacion_imageView_background);
        // getCreatedFromResId shows the drawable was made from the local resource, not loaded by
        // Picasso.
        assertEquals(R.drawable.ic_innovaciones, shadowOf(innovation).getCreatedFromResId());
    }

    /**
     * The image of a row made for the first item (with a server image), then reused for the
     * second, once the first item's image has come to another row.
     */
    private static Drawable reusedRowImage(ArrayAdapter<?> adapter, int imageId) {
        ListView parent = new ListView(RuntimeEnvironment.getApplication());
        // Binding item 0 to a new row starts loading its server image into that row.
        View row = adapter.getView(0, null, parent);
        // The same row is then bound to item 1 before the image for item 0 has arrived.
        adapter.getView(1, row, parent);
        // A second row for item 0 receives that image later and shows when it has come.
        ImageView other = adapter.getView(0, null, parent).findViewById(imageId);
        // The wait is on the second row, because the reused row must never get a PicassoDrawable.
        // Waiting on it would never end if the adapter is right.
        AppRun.waitUntil(() -> other.getDrawable() != null && other.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // By now item 0's image has been delivered elsewhere, so this is whatever item 1 left in
        // the reused row.
        return ((ImageView) row.findViewById(imageId)).getDrawable();
    }
}
