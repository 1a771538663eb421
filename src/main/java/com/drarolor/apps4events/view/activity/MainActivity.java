package com.drarolor.apps4events.view.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.dao.ModuleDao;
import com.drarolor.apps4events.model.CategoryInnovation;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.model.ModelDateResponse;
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.model.ServerResponse;
import com.drarolor.apps4events.restservice.GoogleCloudMessagingService;
import com.drarolor.apps4events.restservice.NotificationService;
import com.drarolor.apps4events.restservice.RestAdapter;
import com.drarolor.apps4events.utils.ModuleType;
import com.drarolor.apps4events.utils.NavigationDrawerSection;
import com.drarolor.apps4events.utils.StringUtils;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.fragment.CreditsFragment;
import com.drarolor.apps4events.view.fragment.HashtagFragment;
import com.drarolor.apps4events.view.fragment.HomeFragment;
import com.drarolor.apps4events.view.fragment.InfoFragment;
import com.drarolor.apps4events.view.fragment.NavigationDrawerFragment;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.orm.query.Select;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Clase que contendra el navigation drawer la cual cumplira la funcion de despachador de navegacion.
 */
public class MainActivity extends CustomActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, HomeFragment.OnOptionMenuClickListener {

    // Necesario para que interactuen con la actionBar
    private CharSequence mTitle;

    //Fragmentos que intervienen en la logica de navegacion
    private HomeFragment mHomeFragment;

    private CreditsFragment mCreditsFragment;

    private InfoFragment mInfoFragment;

    // Fragment managing the behaviors, interactions and presentation of the navigation drawer.
    private NavigationDrawerFragment mNavigationDrawerFragment;

    //Elementos del navigation drawer
    String[] mTitles;

    TypedArray mIcons;

    private double mRandom;

    //DAO para la tabla modulos
    private ModuleDao moduleDao;

    private Fragment mFragment;

    //Evento
    private Event mEvent;

    private static final String TAG = MainActivity.class.getName();

    //TextView que hara el papel de titulo en las actividades
    private TextView mTextViewTitle;

    // Registro de id para las notificaciones
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Añadimos elementos configurables para el NavigationDrawer
        mTitles = getResources().getStringArray(R.array.navigation_drawer_titles);
        mIcons = getResources().obtainTypedArray(R.array.navigation_drawer_icons);

        // Generamos un numero aleatorio para usarlo como key para los fragmentos de la navegacion
        mRandom = Math.random();

        // Creamos el acceso para datos
        moduleDao = new ModuleDao();

        // TODO Revisar esto en un futuro. No se deberia guardar asi en preferences sino en la BDD
        //Obtenemos el evento que se encuentra en la BDD
        List<Event> events = Event.listAll(Event.class);
        if(events!=null && events.size()>0) {
            mEvent = events.get(0);

            //Cogemos de la BDD el color y lo guardamos en preferencias como principal para ser usado por la app
            if(!TextUtils.isEmpty(mEvent.getColorprincipal())) {
                SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                preferences.edit().putString("primary_color", mEvent.getColorprincipal()).commit();
            }

            //Cogemos de la BDD el color y lo guardamos en preferencias como de enfasis para ser usado por la app
            if(!TextUtils.isEmpty(mEvent.getColorenfasis())) {
                SharedPreferences preferences = getSharedPreferences("preferences", MODE_PRIVATE);
                preferences.edit().putString("accent_color", mEvent.getColorenfasis()).commit();
            }
        }

        setContentView(R.layout.activity_main);

        // Insertamos la ToolBar en la ActionBar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Necesario para que interactuen el titulo de la ActionBar y eltitulo del Drawer
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setToolbarColor();

        // Cogemos el textView que hara el papel de titulo en las actividades
        mTextViewTitle = (TextView) findViewById(R.id.actionbar_title);

        //Cogemos el primer titulo para establecerlo
        mTitle = mTitles[0];

        // Anadimos Drawer Fragment y pasamos parametros
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar, mTitles, mIcons);

        //Instanciamos los fragmentos que tendra la aplicacion
        mHomeFragment = HomeFragment.newInstance(mRandom);
        mInfoFragment = InfoFragment.newInstance(mRandom);

        // Registramos el dispositivo (TODO esto deberia de hacerse a traves de un evento o algo asi)
        registerDevice();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        boolean hayActualizacion = intent.getBooleanExtra("actualizarNotificaciones", false);
        if(hayActualizacion) {

            NotificationService notificationService = RestAdapter.getInstance().getNotificationService();
            notificationService.list(7, Locale.getDefault().getLanguage(), new Callback<ServerResponse<ModelDateResponse<List<Notificacion>>>>() {
                @Override
                public void success(ServerResponse<ModelDateResponse<List<Notificacion>>> serverResponse, Response response) {
                    switch (serverResponse.getCodigo()) {
                        case 0:
                            Log.d(TAG, "Obtenida respuesta del servidor al pedir las notificaciones.");

                            long fecha = serverResponse.getDatos().getFecha();
                            List<Notificacion> notifications = serverResponse.getDatos().getInformacion();
                            Log.i(TAG, "El servidor me ha devuelto " + notifications.size() + " notificaciones. Borro las que tuviera y dejo estas");

                            Notificacion.deleteAll(Notificacion.class);
                            for (Notificacion n : notifications)
                                n.save();

                            //Actualizamos la fecha en la bdd
                            moduleDao.insertOrUpdate(ModuleType.NOTIFICATIONS.getValor(), fecha);

                            break;
                        default:
                            Log.w(TAG, "El servidor respondio con error al pedir las notificaciones. No hacemos nada");
                            break;
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.w(TAG, "Hubo un error al obtener las notificaciones.", error);
                }
            });
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        NavigationDrawerSection section = NavigationDrawerSection.getNavigationDrawerSection(position);

        switch (section){
            case HOME:
                navigateToHome();
                break;
            case EXHIBITORS:
                navigateToExhibitors();
                break;
            case MAPS:
                navigateToMaps();
                break;
            case DOCS:
                navigateToDocs();
                break;
            case PROGRAM:
                navigateToProgram();
                break;
            case SOCIALMEDIA:
                navigateToSocialMedia();
                break;
            case REGISTRY:
                navigateToRegistry();
                break;
            case LOCATION:
                navigateToLocation();
                break;
            case INNOVACIONES:
                navigateToInnovaciones();
                break;
            case HISTORICO:
                navigateToHistorico();
                break;
        }
    }

    /**
     * Reinicia el tipo, titulo y todas aquellas otras caracteristicas que tengan caracter cambiante
     */
    public void refreshActionBar() {
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(mTitle);
            mTextViewTitle.setTextColor(getResources().getColor(android.R.color.white));
        }

        //Este codigo esta agregado porque por si acaso falla el textView ponemos tambien el titulo segun el default
        setTitle(mTitle);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            refreshActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_info:
                navigateToInfo();
                break;

            case R.id.action_share:
                // TODO Mejorar esto para que vaya mas alla de solo el texto
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
                break;

            case R.id.action_rate:
                Intent iRate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.drarolor.apps4events.fima16"));
                startActivity(iRate);
                break;

            case R.id.action_credits:
                navigateToCredits();
                break;

            case R.id.action_favoritos:
                navigateToFavoritos();
                break;

            case R.id.action_partners:
                navigateToPartners();
                break;

            case R.id.action_micontacto:
                navigateToMiContacto();
                break;
        }

        return false;
    }

    private void changeFragment(Fragment fragment, String title) {
        mTitle = title;
        mFragment = fragment;
        refreshActionBar();
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.main_container, fragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Si se toca el boton atras se debe cerrar el drawer. Esta logica es necesaria aqui porque en este
        // punto todavia es accesible el otro fragmento. Si pasara antes no tendriamos acceso al drawer
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        }
        //Si el fragmento que estamos esta asociado al titulo de redes sociales y ahora se ve el hashtag no navegamos a home. Habra que volver
        //a redes sociales
        else if (mFragment != null && mFragment instanceof HashtagFragment) {
            navigateToSocialMedia();
        }
        // Si Fragment es diferente a Home navegaremos a Home
        else if (mFragment != null && !(mFragment instanceof HomeFragment)) {
            navigateToHome();
        }
        // Cuando ya estamos en Home llamamos al metodo onBackPress original que cierra la aplicacion
        else {
            super.onBackPressed();
        }
    }

    private void navigateToHome() {
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance(mRandom);
        }
        changeFragment(mHomeFragment, getResources().getString(R.string.title_home));
    }

    private void navigateToExhibitors() {
        Intent intent = new Intent(this, CategoriesExhibitorActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToMaps() {
        Intent intent = new Intent(this, PlanosActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToDocs() {
        Intent intent = new Intent(this, CategoriesDocActivity.class);
        startActivity(intent);
    }

    private void navigateToProgram() {
        Intent intent = new Intent(this, ProgramsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToSocialMedia() {
        Intent intent = new Intent(this, RedesSocialesActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToLocation() {
        Intent intent = new Intent(this, LocationActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToRegistry() {
        if(mEvent!=null &&  !StringUtils.isEmpty(mEvent.getWebRegistro())) {
            String urlFinal = Utils.getURLwithHTTP(mEvent.getWebRegistro());
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal));
            startActivity(i);
        }
    }

    private void navigateToFavoritos() {
        Intent intent = new Intent(this, FavoritosActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToInnovaciones() {
        List<CategoryInnovation> categories = Select.from(CategoryInnovation.class).list();
        if(categories.size()==0) {
            Intent intent = new Intent(this, InnovacionesActivity.class);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(this, CategoriesInnovacionActivity.class);
            startActivity(intent);
        }
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToHistorico() {
        Intent intent = new Intent(this, HistoricoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToPartners() {
        Intent intent = new Intent(this, PartnersActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToMiContacto() {
        Intent intent = new Intent(this, MiContactoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    private void navigateToInfo() {
        if (mInfoFragment == null) {
            mInfoFragment = InfoFragment.newInstance(mRandom);
        }
        changeFragment(mInfoFragment, getResources().getString(R.string.title_informacion));
    }

    private void navigateToCredits() {
        if (mCreditsFragment == null) {
            mCreditsFragment = CreditsFragment.newInstance(mRandom);
        }
        changeFragment(mCreditsFragment, getResources().getString(R.string.title_creditos));
    }

    @Override
    public void onOptionMenuClick(int position) {
        switch (position) {
            case 0:
                navigateToExhibitors();
                break;
            case 1:
                navigateToMaps();
                break;
            case 2:
                navigateToDocs();
                break;
            case 3:
                navigateToProgram();
                break;
            case 4:
                navigateToSocialMedia();
                break;
            case 5:
                navigateToRegistry();
                break;
            case 6:
                navigateToLocation();
                break;
            case 7:
                navigateToInnovaciones();
                break;
            case 8:
                navigateToHistorico();
                break;
        }
    }

    // Registracion GCM

    /**
     * Metodo que comprueba si hay que registrar el dispositivo en el servidor de google cloud
     * @return true si se ha lanzado el registro, false si no era necesario o no hay Google Play Services
     */
    private boolean registerDevice() {
        // Si hay Google Play Services y no se ha registrado el dispositivo lo hacemos
        if (checkPlayServices(this)) {
            String regid = getRegistrationId();
            if (regid.isEmpty()) {
                registerInBackground();
                return true;
            }
        }
        return false;
    }

    private String getRegistrationId() {
        final SharedPreferences prefs = getGCMPreferences();
        String registrationId = prefs.getString("registration_id", "");
        if (registrationId.length() == 0) {
            // Not found.
            return "";
        }

        return registrationId;
    }

    private SharedPreferences getGCMPreferences() {
        // El id de registro se guarda en las preferencias compartidas
        return getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If it
     * doesn't and the error is recoverable, show the error dialog to the user.
     */
    private boolean checkPlayServices(Activity activity) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            }
            return false;
        }
        return true;
    }

    private void registerInBackground() {
        new AsyncTask<Object, Object, Object>() {
            @Override
            protected Object doInBackground(Object... params) {
                String regid;
                try {
                    String senderId = "YOUR_GCM_SENDER_ID";

                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(MainActivity.this);
                    regid = gcm.register(senderId);
                    // Enviamos el regID al servidor, que lo guarda en preferencias si todo va bien
                    sendRegistrationIdToBackend(regid);
                } catch (IOException ex) {
                    // Si hay error se volvera a intentar en la siguiente ejecucion
                    Log.e(TAG, "Error registrando el dispositivo.", ex);
                }

                return null;
            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToBackend(final String regId) {
        GoogleCloudMessagingService service = RestAdapter.getInstance().getGoogleCloudMessagingService();
        service.registerAndroid(Locale.getDefault().getLanguage(), 7, regId, new Callback<ServerResponse<Object>>() {
            @Override
            public void success(ServerResponse<Object> serverResponse, Response response) {
                switch (serverResponse.getCodigo()){
                    case 0:
                        Log.i(TAG, "Dispositivo registrado correctamente. Guardamos en preferencias para no volver a registrarlo");
                        storeRegistrationId(regId);
                        break;
                    default:
                        Log.w(TAG, "El servidor ha respondido con un error al registrar el dispositivo. Se volvera a intentar en la siguiente ejecucion");
                        break;
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e(TAG, "Ha ocurrido un error al registrar el dispositivo en el servidor. Se volvera a intentar en la siguiente ejecucion", error);
            }
        });
    }

    private void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getGCMPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.apply();
    }
}
