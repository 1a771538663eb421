// Stand-in for Play services' GoogleCloudMessaging: register gives a registration id made from
// the app's package and the sender id (the same app and sender always get the same id); no
// message service is contacted. Not the real library.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GoogleCloudMessaging {

    private final String packageName;

    private GoogleCloudMessaging(String packageName) {
        this.packageName = packageName;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getPackageName());
    }

    public String register(String senderId) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((packageName + ":" + senderId).getBytes(StandardCharsets.UTF_8));
            StringBuilder id = new StringBuilder("APA91");
            for (byte b : digest) {
                id.append(String.format("%02x", b));
            }
            return id.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException("SERVICE_NOT_AVAILABLE", e);
        }
    }
}
