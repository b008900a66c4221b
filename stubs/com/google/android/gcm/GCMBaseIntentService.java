/*
 * Stand-in for the GCM client helper's GCMBaseIntentService, which no registry serves: it hands
 * the push service's callbacks to the app's subclass and keeps the registration id.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService-" + senderIds[0]);
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    @Override
    protected final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (GCMRegistrar.ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(context, intent);
        } else if (GCMRegistrar.ACTION_REGISTRATION.equals(intent.getAction())) {
            String error = intent.getStringExtra(GCMRegistrar.EXTRA_ERROR);
            if (error != null) {
                // This stub hands every error straight to onError, whereas the GCM helper's class
                // first retries SERVICE_NOT_AVAILABLE with backoff through onRecoverableError.
                onError(context, error);
            } else if (intent.getStringExtra(GCMRegistrar.EXTRA_UNREGISTERED) != null) {
                String old = GCMRegistrar.getRegistrationId(context);
                GCMRegistrar.setRegistrationId(context, "");
                onUnregistered(context, old);
            } else {
                String registrationId = intent.getStringExtra(GCMRegistrar.EXTRA_REGISTRATION_ID);
                GCMRegistrar.setRegistrationId(context, registrationId);
                onRegistered(context, registrationId);
            }
        }
    }
}
