/*
 * A lazily built singleton that owns the HTTP setup. Its constructor configures one OkHttp client
 * with timeouts, builds one Retrofit adapter on a fixed base URL with full logging, and creates a
 * proxy for each of the twelve service interfaces. getInstance builds it on first use and returns
 * the same object afterwards, so every caller shares these proxies and the one client behind them.
 */
package com.drarolor.apps4events.restservice;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.client.OkClient;

public class RestAdapter {

    /**
     * Holds the single instance and stays null until the first getInstance call.
     */
    private static RestAdapter instance;

    private ConferenceService conferenceService;

    private EventService eventService;

    private GoogleCloudMessagingService googleCloudMessagingService;

    private PartnerService partnerService;

    private ProgramService programService;

    private LocationService locationService;

    private DocService docService;

    private ExhibitorService exhibitorService;

    private InnovationService innovationService;

    private NotificationService notificationService;

    private PlansService plansService;

    private AdvertisingService advertisingService;

    private RestAdapter() {

        OkHttpClient client = new OkHttpClient();
        // Both timeouts are in milliseconds: reading a response may take up to 60 seconds, while a
        // connection attempt gives up after 5 seconds.
        int TIMEOUT_READ = 60000;
        int TIMEOUT_CONNECT = 5000;
        client.setReadTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS);
        client.setConnectTimeout(TIMEOUT_CONNECT, TimeUnit.MILLISECONDS);

        // Written fully qualified because this class is also named RestAdapter. The FULL log level
        // makes Retrofit log the headers and bodies of each request and response, and each
        // service's relative paths are appended to the endpoint.
        retrofit.RestAdapter retrofitAdapter = new retrofit.RestAdapter.Builder()
                .setLogLevel(retrofit.RestAdapter.LogLevel.FULL)
                .setEndpoint("https://backend.example/web/json")
                .setClient(new OkClient(client))
                .build();

        // create returns a proxy that turns each annotated method call into an HTTP request;
        // because all proxies are made here once, the getters below just return stored fields.
        conferenceService = retrofitAdapter.create(ConferenceService.class);
        eventService = retrofitAdapter.create(EventService.class);
        googleCloudMessagingService = retrofitAdapter.create(GoogleCloudMessagingService.class);
        partnerService = retrofitAdapter.create(PartnerService.class);
        programService = retrofitAdapter.create(ProgramService.class);
        locationService = retrofitAdapter.create(LocationService.class);
        docService = retrofitAdapter.create(DocService.class);
        exhibitorService = retrofitAdapter.create(ExhibitorService.class);
        innovationService = retrofitAdapter.create(InnovationService.class);
        notificationService = retrofitAdapter.create(NotificationService.class);
        plansService = retrofitAdapter.create(PlansService.class);
        advertisingService = retrofitAdapter.create(AdvertisingService.class);
    }

    /**
     * The first call builds the adapter and every proxy, and later calls return that same object.
     */
    public static RestAdapter getInstance() {
        if (instance == null) {
            instance = new RestAdapter();
        }

        return instance;
    }

    public InnovationService getInnovationService() {
        return innovationService;
    }

    public NotificationService getNotificationService() {
        return notificationService;
    }

    public DocService getDocService() {
        return docService;
    }

    public ExhibitorService getExhibitorService() {
        return exhibitorService;
    }

    public LocationService getLocationService() {
        return locationService;
    }

    public ProgramService getProgramService() {
        return programService;
    }

    public PartnerService getPartnerService() {
        return partnerService;
    }

    public EventService getEventService() {
        return eventService;
    }

    public ConferenceService getConferenceService() {
        return conferenceService;
    }

    public GoogleCloudMessagingService getGoogleCloudMessagingService() {
        return googleCloudMessagingService;
    }

    public AdvertisingService getAdvertisingService() {
        return advertisingService;
    }

    public PlansService getPlansService() {
        return plansService;
    }
}
