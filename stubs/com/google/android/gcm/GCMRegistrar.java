/*
 * Stand-in for the GCM client helper's GCMRegistrar, which no registry serves, together with the
 * part of Google's push service that registration needs: register() issues a registration id
 * and delivers it to the app's GCMIntentService, as the push service's registration callback.
 * Only the members the app calls.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_UNREGISTERED = "unregistered";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Push needs Android 2.2 (API 8) or later. */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** The app's manifest must declare the permission that guards its push messages. */
    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    /** The id kept from the last registration callback, or "" before any. */
    public static String getRegistrationId(Context context) {
        return preferences(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * The push service's side: issues a new registration id for the sender and hands it to the
     * app's GCMIntentService, as the service class named after the app's package.
     */
    public static void register(Context context, String... senderIds) {
        Intent callback = new Intent(ACTION_REGISTRATION);
        callback.setClassName(context, context.getPackageName() + ".GCMIntentService");
        callback.putExtra(EXTRA_REGISTRATION_ID, "reg-" + senderIds[0] + "-" + UUID.randomUUID());
        context.startService(callback);
    }

    /**
     * The app never reports to the helper that its server took the id, so no device ever counts as
     * registered on the server.
     */
    public static boolean isRegisteredOnServer(Context context) {
        return false;
    }

    static void setRegistrationId(Context context, String registrationId) {
        preferences(context).edit().putString(PROPERTY_REG_ID, registrationId).commit();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
