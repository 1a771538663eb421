package com.drarolor.apps4events.restservice;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.client.OkClient;

public class RestAdapter {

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
        int TIMEOUT_READ = 60000;
        int TIMEOUT_CONNECT = 5000;
        client.setReadTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS);
        client.setConnectTimeout(TIMEOUT_CONNECT, TimeUnit.MILLISECONDS);

        retrofit.RestAdapter rm = new retrofit.RestAdapter.Builder()
                .setLogLevel(retrofit.RestAdapter.LogLevel.FULL)
                .setEndpoint("https://backend.example/web/json")
                .setClient(new OkClient(client))
                .build();

        conferenceService = rm.create(ConferenceService.class);
        eventService = rm.create(EventService.class);
        googleCloudMessagingService = rm.create(GoogleCloudMessagingService.class);
        partnerService = rm.create(PartnerService.class);
        programService = rm.create(ProgramService.class);
        locationService = rm.create(LocationService.class);
        docService = rm.create(DocService.class);
        exhibitorService = rm.create(ExhibitorService.class);
        innovationService = rm.create(InnovationService.class);
        notificationService = rm.create(NotificationService.class);
        plansService = rm.create(PlansService.class);
        advertisingService = rm.create(AdvertisingService.class);
    }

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
