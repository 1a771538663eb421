package com.drarolor.apps4events.view.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.drarolor.apps4events.R;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Recibe los push del evento y avisa con una notificacion. Al pulsarla, MainActivity recibe en
 * onNewIntent el extra actualizarNotificaciones y vuelve a pedir las notificaciones al servidor.
 */
public class PushListenerService extends GcmListenerService {

    private static final String CHANNEL_ID = "notificaciones";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("actualizarNotificaciones", true);
        // Si MainActivity ya esta abierta se le entrega el intent en lugar de crear otra
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_cloud)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.push_notificaciones))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(0, builder.build());
    }
}
