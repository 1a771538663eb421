/*
 * Shows a splash screen while the locally stored event data is brought up to date, then opens the
 * main screen. At creation, a background task asks the server which modules exist and their dates,
 * compares them with the dates kept by the module DAO, and starts one asynchronous download per
 * outdated module. Each download replaces that module's tables and records the new date. A second
 * task polls the shared volatile completion flags every half second. Once at least three seconds
 * have passed and every flag is set, or the screen has left the foreground, it posts a runnable
 * that launches the main screen and finishes the splash.
 */
package com.drarolor.apps4events.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ModuleDao;
import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.model.CategoryDoc;
import com.drarolor.apps4events.model.CategoryExhibitor;
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Doc;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.ExhibitorsCategory;
import com.drarolor.apps4events.model.Floor;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.model.ListPlansServerResponse;
import com.drarolor.apps4events.model.ListProgramServerResponse;
import com.drarolor.apps4events.model.Location;
import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.ModelDocServerResponse;
import com.drarolor.apps4events.model.ModelExhibitorServerResponse;
import com.drarolor.apps4events.model.ModelInnovationServerResponse;
import com.drarolor.apps4events.model.Module;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.model.Partner;
import com.drarolor.apps4events.model.Pavilion;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.model.Ponente;
import com.drarolor.apps4events.model.Program;
import com.drarolor.apps4events.model.ServerResponse;
import com.drarolor.apps4events.model.Stand;
import com.drarolor.apps4events.restservice.AdvertisingService;
import com.drarolor.apps4events.restservice.DocService;
import com.drarolor.apps4events.restservice.EventService;
import com.drarolor.apps4events.restservice.ExhibitorService;
import com.drarolor.apps4events.restservice.InnovationService;
import com.drarolor.apps4events.restservice.LocationService;
import com.drarolor.apps4events.restservice.NotificationService;
import com.drarolor.apps4events.restservice.PartnerService;
import com.drarolor.apps4events.restservice.PlansService;
import com.drarolor.apps4events.restservice.ProgramService;
import com.drarolor.apps4events.restservice.RestAdapter;
import com.drarolor.apps4events.utils.ModuleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SplashActivity extends Activity {
    private static final String TAG = SplashActivity.class.getName();
    /**
     * Minimum time in milliseconds the splash stays up. Wait keeps looping until this much time
     * has passed since it started, even if every download finished earlier.
     */
    private static final int AUTO_HIDE_DELAY_MILLIS = 3000;
    /**
     * Created while the activity is constructed, so mHideRunnable runs on that thread's message
     * queue whenever delayedHide posts it.
     */
    Handler mHideHandler = new Handler();
    private ProgressBar mProgress;
    private ModuleDao moduleDao;
    /**
     * Modules whose server date is newer than the stored one, or that are not stored at all.
     * getModules fills this list and updateModules walks it.
     */
    private List<Module> modulesDownload;
    /**
     * Written only by Wait's loop, as the AND of all the completion flags below.
     */
    private boolean hasResponse = false;

    /**
     * Completion flags, read by Wait on its own thread and written from the request callbacks,
     * hence volatile. hasModules starts false and turns true only after the module list has been
     * handled. The per-module flags start true and are cleared only for modules that actually get
     * downloaded.
     */
    private volatile boolean hasModules;
    private volatile boolean hasPrograms;
    private volatile boolean hasPartners;
    private volatile boolean hasLocations;
    private volatile boolean hasEvent;
    private volatile boolean hasExhibitors;
    private volatile boolean hasDocs;
    private volatile boolean hasPlans;
    private volatile boolean hasInnovation;
    private volatile boolean hasNotifications;
    private volatile boolean hasAdvertising;

    /**
     * True only between onResume and onPause. Wait stops waiting for downloads when it is false,
     * and mHideRunnable uses it to choose between opening the main screen and just finishing.
     */
    private volatile boolean isForeground = false;

    Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // The next screen is launched only if the splash is still visible. Otherwise the
            // activity finishes without starting anything.
            if(isForeground){
                Log.d(TAG, "Ya tenemos respuesta del servidor y sigo en primer plano. Continuamos con la ejecucion");
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            } else {
                Log.i(TAG, "Ya no estoy en primer plano. Salimos de la aplicacion");
            }
            // Reached on both branches, so the splash never stays on the back stack once the wait
            // is over.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones, where R.bool.isTablet is false, are locked to portrait. Tablets keep whatever
        // orientation the system chooses.
        if(!getResources().getBoolean(R.bool.isTablet)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_splash);
        mProgress = (ProgressBar) findViewById(R.id.splash_progressBar);
        moduleDao = new ModuleDao();
        modulesDownload = new ArrayList<>();
        // Each per-module flag starts true so that modules which turn out to be current are not
        // waited on; updateModules clears the ones it downloads. hasModules starts false so Wait
        // cannot finish before the module list request has been answered.
        hasNotifications = true;
        hasInnovation = true;
        hasPlans = true;
        hasExhibitors = true;
        hasDocs = true;
        hasAdvertising = true;
        hasEvent = true;
        hasLocations = true;
        hasPartners = true;
        hasPrograms = true;
        hasModules = false;

        // The module list request is started from a background task. Wait is started separately in
        // onPostCreate, so the two run side by side.
        new LongProgress().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here and cleared in onPause, so Wait and mHideRunnable can tell whether the splash
        // is visible at the moment they check.
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Started after onCreate has already fired the module request. Its three-second clock
        // begins here.
        new Wait().execute();
    }

    /**
     * Cancels any pending run before posting, so this method leaves mHideRunnable queued at most
     * once. Wait calls it with 0, so the runnable runs on the next pass of the handler's queue.
     */
    private void delayedHide(int delayMillis) {
        mHideHandler.removeCallbacks(mHideRunnable);
        mHideHandler.postDelayed(mHideRunnable, delayMillis);
    }

    /**
     * Asks the server for the module list with each module's last-change date and picks the ones
     * to download. On code 0 the work continues in updateModules, which sets hasModules. On any
     * other code, or on a transport failure, hasModules is set here directly, so nothing is
     * downloaded and the splash does not wait forever.
     */
    private void getModules() {
        EventService eventService = RestAdapter.getInstance().getEventService();
        eventService.modules(7, this.getLanguage(), new Callback<ServerResponse<List<Module>>>() {
            @Override
            public void success(ServerResponse<List<Module>> moduleServerResponse, Response response) {
                switch (moduleServerResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los modulos.");
                        List<Module> modulesServer = moduleServerResponse.getDatos();

                        Log.i(TAG, "El servidor me ha devuelto " + modulesServer.size() + " modulos. Compruebo cuales hay que actualizar");

                        Map<Integer, Module> mapModulesBD = moduleDao.findAllMap();
                        for(Module moduleServer : modulesServer){
                            Module moduleBD = mapModulesBD.get(moduleServer.getIdModulo());
                            // A module is downloaded when it has never been stored or when the
                            // server's date is strictly later. Example: stored 100 and server 150
                            // means download; stored 150 and server 150 means skip.
                            if(moduleBD == null || moduleBD.getFecha() < moduleServer.getFecha()){
                                modulesDownload.add(moduleServer);
                            }
                        }

                        // If no module is outdated, the loop in updateModules is empty and only
                        // hasModules gets set.
                        updateModules();
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir los modulos. No hacemos nada");
                        hasModules = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los partners.", error);
                hasModules = true;
            }
        });

    }

    /**
     * Maps each outdated module's id to its ModuleType and starts the matching download. Ids with
     * no ModuleType, and types not listed here, are skipped without touching any flag.
     */
    private void updateModules() {
        for(Module module : modulesDownload){
            ModuleType moduleType = ModuleType.findByValor(module.getIdModulo());
            if(moduleType != null){
                switch(moduleType){
                    case PROGRAMS:
                        // Each flag is cleared before its request is issued. The callback sets the
                        // flag back to true, so this write can never come after that one and
                        // overwrite it.
                        hasPrograms = false;
                        getPrograms();
                        break;
                    case PARTNERS:
                        hasPartners = false;
                        getPartners();
                        break;
                    case LOCATION:
                        hasLocations = false;
                        getLocations();
                        break;
                    case INFO_EVENT:
                        hasEvent = false;
                        getEvent();
                        break;
                    case ADVERTISING:
                        hasAdvertising = false;
                        getAdvertising();
                        break;
                    case DOCUMENTS:
                        hasDocs = false;
                        getDocs();
                        break;
                    case EXHIBITORS:
                        hasExhibitors = false;
                        getExhibitors();
                        break;
                    case PLANS:
                        hasPlans = false;
                        getPlans();
                        break;
                    case INNOVATIONS:
                        hasInnovation = false;
                        getInnovations();
                        break;
                    case NOTIFICATIONS:
                        hasNotifications = false;
                        getNotifications();
                        break;
                    default:
                }
            }
        }
        // Set only after every needed flag has been cleared above. Because the fields are
        // volatile, Wait cannot see hasModules true while a download that has been started still
        // looks complete.
        hasModules = true;
    }

    /**
     * Downloads documents and their categories. Each fetch method below follows the same pattern.
     * On code 0 it replaces the local table contents wholesale and records the server date for the
     * module. On any other outcome it leaves the local data and date as they were. In every case
     * it sets the module's flag so Wait can stop.
     */
    private void getDocs() {
        DocService docService = RestAdapter.getInstance().getDocService();
        docService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<ModelDocServerResponse>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<ModelDocServerResponse>> docsResponse, Response response) {
                switch (docsResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los documentos.");
                        // The module's date comes from the response envelope, not from the items.
                        // It is the value that getModules compares on later launches.
                        long fecha = docsResponse.getDatos().getFecha();

                        List<Doc> docs = docsResponse.getDatos().getInformacion().getDocumentacion();
                        List<CategoryDoc> categories = docsResponse.getDatos().getInformacion().getCategorias();

                        //Borro y guardo los documentos
                        Log.i(TAG, "El servidor me ha devuelto " + docs.size() + " documentos. Borro los que tuviera y dejo estos");
                        // Deleting first and then saving replaces the whole table with exactly
                        // what the server sent. An empty list leaves the table empty.
                        Doc.deleteAll(Doc.class);
                        Doc.saveInTx(docs);

                        //Borro y guardo las categorias
                        Log.i(TAG, "El servidor me ha devuelto " + categories.size() + " categorias. Borro los que tuviera y dejo estos");
                        CategoryDoc.deleteAll(CategoryDoc.class);
                        CategoryDoc.saveInTx(categories);

                        // The date is stored only after the data is saved, so later comparisons
                        // use the date of the data actually held. On the error paths the old date
                        // stays, and the module is fetched again on the next launch.
                        moduleDao.insertOrUpdate(ModuleType.DOCUMENTS.getValor(), fecha);

                        hasDocs = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir los documentos. No hacemos nada");
                        // An error still counts as done. Otherwise Wait would keep the splash up
                        // for as long as it stays in the foreground.
                        hasDocs = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los documentos.", error);
                hasDocs = true;
            }
        });
    }

    /**
     * Same replace-and-record pattern as getDocs, applied to innovations and their categories,
     * with one INNOVATIONS date written after both tables.
     */
    private void getInnovations() {
        InnovationService innovationService = RestAdapter.getInstance().getInnovationService();
        innovationService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<ModelInnovationServerResponse>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<ModelInnovationServerResponse>> innovationsResponse, Response response) {
                switch (innovationsResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los innovaciones.");
                        long fecha = innovationsResponse.getDatos().getFecha();

                        List<Innovacion> innovaciones = innovationsResponse.getDatos().getInformacion().getInnovaciones();
                        List<CategoryInnovation> categories = innovationsResponse.getDatos().getInformacion().getCategorias();

                        //Borro y guardo las innovaciones
                        Log.i(TAG, "El servidor me ha devuelto " + innovaciones.size() + " innovaciones. Borro las que tuviera y dejo estas");
                        Innovacion.deleteAll(Innovacion.class);
                        Innovacion.saveInTx(innovaciones);

                        //Borro y guardo las categorias
                        Log.i(TAG, "El servidor me ha devuelto " + categories.size() + " categorias de innovacion. Borro las que tuviera y dejo estas");
                        CategoryInnovation.deleteAll(CategoryInnovation.class);
                        CategoryInnovation.saveInTx(categories);

                        moduleDao.insertOrUpdate(ModuleType.INNOVATIONS.getValor(), fecha);

                        hasInnovation = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir las innovaciones. No hacemos nada");
                        hasInnovation = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener las innovaciones.", error);
                hasInnovation = true;
            }
        });
    }

    /**
     * Advertising arrives as a flat list, so only one table is replaced before the ADVERTISING
     * date is recorded.
     */
    private void getAdvertising() {
        AdvertisingService advertisingService = RestAdapter.getInstance().getAdvertisingService();
        advertisingService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<List<Advertising>>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<List<Advertising>>> advertisingResponse, Response response) {
                switch (advertisingResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir la publicidad.");
                        long fecha = advertisingResponse.getDatos().getFecha();

                        List<Advertising> advertisingList = advertisingResponse.getDatos().getInformacion();

                        //Borro y guardo la publicidad
                        Log.i(TAG, "El servidor me ha devuelto " + advertisingList.size() + " elements de publicidad. Borro las que tuviera y dejo estas");
                        Advertising.deleteAll(Advertising.class);
                        Advertising.saveInTx(advertisingList);

                        moduleDao.insertOrUpdate(ModuleType.ADVERTISING.getValor(), fecha);

                        hasAdvertising = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir la publicidad. No hacemos nada");
                        hasAdvertising = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener la publicidad.", error);
                hasAdvertising = true;
            }
        });
    }

    /**
     * Notifications also arrive as a flat list: the table is cleared, refilled from the response,
     * and the NOTIFICATIONS date is recorded.
     */
    private void getNotifications() {
        NotificationService notificationService = RestAdapter.getInstance().getNotificationService();
        notificationService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<List<Notificacion>>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<List<Notificacion>>> notificationsResponse, Response response) {
                switch (notificationsResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir las notificaciones.");
                        long fecha = notificationsResponse.getDatos().getFecha();

                        List<Notificacion> notifications = notificationsResponse.getDatos().getInformacion();

                        //Borro y guardo las notificaciones
                        Log.i(TAG, "El servidor me ha devuelto " + notifications.size() + " notificaciones. Borro las que tuviera y dejo estas");
                        Notificacion.deleteAll(Notificacion.class);
                        Notificacion.saveInTx(notifications);

                        moduleDao.insertOrUpdate(ModuleType.NOTIFICATIONS.getValor(), fecha);

                        hasNotifications = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir las notificaciones. No hacemos nada");
                        hasNotifications = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener las notificaciones.", error);
                hasNotifications = true;
            }
        });
    }

    /**
     * Replaces four related tables from their own lists in the same response: plans, pavilions,
     * floors and stands. It then records a single date for the PLANS module.
     */
    private void getPlans() {
        PlansService plansService = RestAdapter.getInstance().getPlansService();
        plansService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<ListPlansServerResponse>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<ListPlansServerResponse>> plansResponse, Response response) {
                switch (plansResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los planos.");
                        long fecha = plansResponse.getDatos().getFecha();

                        List<Plan> plans = plansResponse.getDatos().getInformacion().getPlanos();
                        List<Pavilion> pavilions = plansResponse.getDatos().getInformacion().getPabellones();
                        List<Floor> floors = plansResponse.getDatos().getInformacion().getPlantas();
                        List<Stand> stands = plansResponse.getDatos().getInformacion().getStands();

                        //Borro y guardo los planos
                        Log.i(TAG, "El servidor me ha devuelto " + plans.size() + " planos. Borro las que tuviera y dejo estas");
                        // The four tables are cleared and saved one after another. The PLANS date
                        // below is written only after all of them.
                        Plan.deleteAll(Plan.class);
                        Plan.saveInTx(plans);

                        //Borro y guardo los pabellones
                        Log.i(TAG, "El servidor me ha devuelto " + pavilions.size() + " pabellones. Borro las que tuviera y dejo estas");
                        Pavilion.deleteAll(Pavilion.class);
                        Pavilion.saveInTx(pavilions);

                        //Borro y guardo las plantas
                        Log.i(TAG, "El servidor me ha devuelto " + floors.size() + " plantas. Borro las que tuviera y dejo estas");
                        Floor.deleteAll(Floor.class);
                        Floor.saveInTx(floors);

                        //Borro y guardo los stands
                        Log.i(TAG, "El servidor me ha devuelto " + stands.size() + " stands. Borro las que tuviera y dejo estas");
                        Stand.deleteAll(Stand.class);
                        Stand.saveInTx(stands);

                        moduleDao.insertOrUpdate(ModuleType.PLANS.getValor(), fecha);

                        hasPlans = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir las planos. No hacemos nada");
                        hasPlans = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los planos.", error);
                hasPlans = true;
            }
        });
    }

    /**
     * Replaces exhibitors, their categories and the rows linking the two, all from one response.
     * The three are refreshed together so the link rows refer to the exhibitors and categories now
     * stored.
     */
    private void getExhibitors() {
        ExhibitorService exhibitorService = RestAdapter.getInstance().getExhibitorService();
        exhibitorService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<ModelExhibitorServerResponse>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<ModelExhibitorServerResponse>> exhibitorsResponse, Response response) {
                switch (exhibitorsResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los expositores.");
                        long fecha = exhibitorsResponse.getDatos().getFecha();

                        List<Exhibitor> exhibitors = exhibitorsResponse.getDatos().getInformacion().getExpositores();
                        List<CategoryExhibitor> categories = exhibitorsResponse.getDatos().getInformacion().getCategorias();
                        List<ExhibitorsCategory> categoriesExhibitor = exhibitorsResponse.getDatos().getInformacion().getCategoriasExpositores();

                        //Borro y guardo las expositores
                        Log.i(TAG, "El servidor me ha devuelto " + exhibitors.size() + " expositores. Borro los que tuviera y dejo estos");
                        Exhibitor.deleteAll(Exhibitor.class);
                        Exhibitor.saveInTx(exhibitors);

                        //Borro y guardo las categorias
                        Log.i(TAG, "El servidor me ha devuelto " + categories.size() + " categorias. Borro los que tuviera y dejo estos");
                        CategoryExhibitor.deleteAll(CategoryExhibitor.class);
                        CategoryExhibitor.saveInTx(categories);

                        //Borro y guardo la relacion categorias y expositores
                        Log.i(TAG, "El servidor me ha devuelto " + categoriesExhibitor.size() + " relaciones entre categorias y expositores. Borro los que tuviera y dejo estos");
                        ExhibitorsCategory.deleteAll(ExhibitorsCategory.class);
                        ExhibitorsCategory.saveInTx(categoriesExhibitor);

                        moduleDao.insertOrUpdate(ModuleType.EXHIBITORS.getValor(), fecha);

                        hasExhibitors = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir los expositores. No hacemos nada");
                        hasExhibitors = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los expositores.", error);
                hasExhibitors = true;
            }
        });
    }

    /**
     * The event information is a single object, so the table is cleared and that one object is
     * saved in its place.
     */
    private void getEvent() {
        EventService eventService = RestAdapter.getInstance().getEventService();
        eventService.datos(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<Event>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<Event>> eventResponse, Response response) {
                switch (eventResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir el evento.");
                        long fecha = eventResponse.getDatos().getFecha();

                        Event event = eventResponse.getDatos().getInformacion();

                        Event.deleteAll(Event.class);
                        event.save();

                        moduleDao.insertOrUpdate(ModuleType.INFO_EVENT.getValor(), fecha);
                        hasEvent = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir el evento. No hacemos nada");
                        hasEvent = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener el evento.", error);
                hasEvent = true;
            }
        });
    }

    /**
     * Locations arrive as a flat list, which replaces the table before the LOCATION date is
     * recorded.
     */
    private void getLocations() {
        LocationService locationService = RestAdapter.getInstance().getLocationService();
        locationService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<List<Location>>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<List<Location>>> locationsResponse, Response response) {
                switch (locationsResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir la localizacion.");
                        long fecha = locationsResponse.getDatos().getFecha();

                        List<Location> locations = locationsResponse.getDatos().getInformacion();

                        //Borro y guardo las localizaciones
                        Log.i(TAG, "El servidor me ha devuelto " + locations.size() + " localizaciones. Borro los que tuviera y dejo estos");
                        Location.deleteAll(Location.class);
                        Location.saveInTx(locations);

                        moduleDao.insertOrUpdate(ModuleType.LOCATION.getValor(), fecha);
                        hasLocations = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir las localizaciones. No hacemos nada");
                        hasLocations = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener las localizaciones.", error);
                hasLocations = true;
            }
        });
    }

    /**
     * Language code of the device's default locale, for example es or en. Every request sends it
     * as its second argument.
     */
    private String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Partners arrive as a flat list, which replaces the table before the PARTNERS date is
     * recorded.
     */
    private void getPartners() {
        PartnerService partnerService = RestAdapter.getInstance().getPartnerService();
        partnerService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<List<Partner>>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<List<Partner>>> partnerResponse, Response response) {
                switch (partnerResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los patrocinadores.");
                        long fecha = partnerResponse.getDatos().getFecha();

                        List<Partner> partners = partnerResponse.getDatos().getInformacion();

                        //Borro y guardo los patrocinadores
                        Log.i(TAG, "El servidor me ha devuelto " + partners.size() + " partners. Borro los que tuviera y dejo estos");
                        Partner.deleteAll(Partner.class);
                        Partner.saveInTx(partners);

                        moduleDao.insertOrUpdate(ModuleType.PARTNERS.getValor(), fecha);
                        hasPartners = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir los partners. No hacemos nada");
                        hasPartners = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los partners.", error);
                hasPartners = true;
            }
        });
    }

    /**
     * Replaces programs, speakers and conferences from one response and records a single PROGRAMS
     * date.
     */
    private void getPrograms() {
        ProgramService programService = RestAdapter.getInstance().getProgramService();
        programService.list(7, this.getLanguage(), new Callback<ServerResponse<ModelDateResponse<ListProgramServerResponse>>>() {
            @Override
            public void success(ServerResponse<ModelDateResponse<ListProgramServerResponse>> programResponse, Response response) {
                switch (programResponse.getCodigo()) {
                    case 0:
                        Log.d(TAG, "Obtenida respuesta del servidor al pedir los programas.");
                        long fecha = programResponse.getDatos().getFecha();

                        List<Program> programs = programResponse.getDatos().getInformacion().getProgramas();
                        List<Conference> conferences = programResponse.getDatos().getInformacion().getConferencias();
                        List<Ponente> ponentes = programResponse.getDatos().getInformacion().getPonentes();

                        //Borro y guardo los programas
                        Log.i(TAG, "El servidor me ha devuelto " + programs.size() + " programas. Borro los que tuviera y dejo estos");
                        // The three tables are cleared and saved in turn. The date below is
                        // written only once all three are stored.
                        Program.deleteAll(Program.class);
                        Program.saveInTx(programs);

                        //Borro y guardo los ponentes
                        Log.i(TAG, "El servidor me ha devuelto " + ponentes.size() + " ponentes. Borro los que tuviera y dejo estos");
                        Ponente.deleteAll(Ponente.class);
                        Ponente.saveInTx(ponentes);

                        //Borro y guardo las conferencias
                        Log.i(TAG, "El servidor me ha devuelto " + conferences.size() + " conferencias. Borro los que tuviera y dejo estos");
                        Conference.deleteAll(Conference.class);
                        Conference.saveInTx(conferences);

                        moduleDao.insertOrUpdate(ModuleType.PROGRAMS.getValor(), fecha);
                        hasPrograms = true;
                        break;
                    default:
                        Log.w(TAG, "El servidor respondio con error al pedir los programas. No hacemos nada");
                        hasPrograms = true;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w(TAG, "Hubo un error al obtener los programas.", error);
                hasPrograms = true;
            }
        });
    }

    /**
     * Background wait that decides when the splash may end. It sleeps in 500 ms steps and
     * recomputes hasResponse from the volatile flags after each step.
     */
    private class Wait extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            long now = System.currentTimeMillis();
            // Deadline three seconds after the task starts. The loop never ends before it.
            final long timeToContinue = now + AUTO_HIDE_DELAY_MILLIS;
            Log.d(TAG, "TimeToContinue " + timeToContinue);
            do {
                Log.d(TAG, "Now " + now);
                try {
                    Log.d(TAG, "El servidor todavia no ha respondido y sigo en primer plano. Hay que esperar");
                    // If the sleep throws, the error is logged and now is not refreshed, so the
                    // loop just checks again.
                    Thread.sleep(500);
                    now = System.currentTimeMillis();
                } catch (Exception e) {
                    Log.e(TAG, "Ha ocurrido un error al tratar de pausar el hilo");
                }
                // Because && binds tighter than ||, the loop runs while the deadline is ahead, or
                // while data is still missing and the screen is in the foreground. Example: all
                // flags true at 1 s still waits until 3 s. Flags still false at 5 s in the
                // foreground keep it waiting. Going to the background after 3 s ends the loop at
                // the next check.
                hasResponse = hasModules && hasDocs && hasEvent && hasLocations && hasPartners &&
                        hasPrograms && hasExhibitors && hasInnovation && hasNotifications &&
                        hasPlans && hasAdvertising;
            } while (!hasResponse && isForeground || (timeToContinue > now));

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the runnable is posted there and handled
            // right away.
            delayedHide(0);
        }
    }

    /**
     * Shows the progress bar on the main thread, then issues the module list request from a
     * background thread. The task returns as soon as the request is queued, since the answer
     * arrives through the callback.
     */
    private class LongProgress extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getModules();
            return null;
        }
    }
}
