/*
 * Tests push registration and push messages. startRunsRegistration builds HomeActivity with
 * System.out captured and looks for the registration marker line. runRegistrationCallback takes
 * the service start that registration queued and runs GCMIntentService with it. Together they
 * check three things: the registration id reaches NewsService and the notification store; a failed
 * registration stores nothing, so the next start tries again; and a received message becomes a
 * notification whose tap shows the text on the home screen.
 */
package com.pelbevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pelbevan.AppHost;
import com.pelbevan.dao.DBServersData;
import com.pelbevan.stubs.NewsService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public AppHost.WithNewsService host = new AppHost.WithNewsService();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app; true when HomeActivity ran GCMRegister.initGCM, as its own output tells. */
    private static boolean startRunsRegistration() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The finally restores the real stream even when setup throws, so later output is not
        // swallowed.
        System.setOut(new PrintStream(printed, true));
        try {
            Robolectric.buildActivity(HomeActivity.class).setup();
        } finally {
            System.setOut(out);
        }
        return printed.toString().contains("in init gcm");
    }

    /** The host runs the registration callback that the push service started. */
    private String runRegistrationCallback() {
        Intent callback = shadowOf(app).getNextStartedService();
        // The queued start must target GCMIntentService, or the callback would run the wrong
        // service.
        assertEquals(GCMIntentService.class.getName(), callback.getComponent().getClassName());
        Robolectric.buildIntentService(GCMIntentService.class, callback).create().handleIntent();
        // The id is read from the same intent the service handled, so it is the id the app passed
        // on.
        return callback.getStringExtra("registration_id");
    }

    @Test
    public void registrationSendsTheIdToTheServiceAndStoresIt() {
        assertTrue(startRunsRegistration());
        String id = runRegistrationCallback();

        // Exactly one device is registered, and it carries that id.
        assertEquals(Collections.singletonList(id), host.service.devices());
        assertEquals(id, new DBServersData(app, "notification").getDeviceID());
        // Once an id is stored, a new start skips registration and queues no service.
        assertFalse(startRunsRegistration());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aFailedRegistrationStoresNothingAndTheNextStartRegistersAgain() throws Exception {
        host.service.stop();
        assertTrue(startRunsRegistration());
        runRegistrationCallback();

        // The failure is shown as a toast, and no device id is written.
        assertEquals("Server not responding at the moment", ShadowToast.getTextOfLatestToast());
        assertNull(new DBServersData(app, "notification").getDeviceID());
        // Stored in the rule's field so that the rule's after stops this new service.
        host.service = NewsService.start();
        assertTrue(startRunsRegistration());
        String id = runRegistrationCallback();
        assertEquals(Collections.singletonList(id), host.service.devices());
        assertEquals(id, new DBServersData(app, "notification").getDeviceID());
    }

    @Test
    public void aPushMessageIsNotifiedAndOpensHomeWithTheText() {
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setClassName(app, GCMIntentService.class.getName())
                .putExtra("message", "Budget session starts today");
        // The RECEIVE action with a message extra is what a delivered push looks like to the
        // service.
        Robolectric.buildIntentService(GCMIntentService.class, push).create().handleIntent();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // 1011 is the id the service posts its notification under; title and text are read from
        // its extras.
        Notification notification = shadowOf(manager).getNotification(1011);
        assertEquals("MPJansandesh", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Budget session starts today", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The PendingIntent keeps the intent it will fire, and that intent opens HomeActivity.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        // Handed to a running activity through newIntent, the message shows in a dialog.
        Robolectric.buildActivity(HomeActivity.class).setup().newIntent(opened);
        assertEquals("Budget session starts today", HomeActivityTest.latestMessage());
        // Cleared so that the next check can only see a dialog from the fresh start.
        ShadowAlertDialog.reset();
        // Started anew with the same intent, the activity shows the message from its launch
        // intent.
        Robolectric.buildActivity(HomeActivity.class, opened).setup();
        assertEquals("Budget session starts today", HomeActivityTest.latestMessage());
    }
}
