/*
 * Boots the launcher screen in a Robolectric JVM against a locally started NewsService and prints
 * what a user would see. It runs any push registration service that the start queued. It then
 * waits through AppHost.waitUntil for the drawer's categories, or for the loading dialog to give
 * way, and reads the drawer and the news list row by row. Last it draws the whole window into a
 * PNG and stops the service.
 */
package com.pelbevan.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevan.AppHost;
import com.pelbevan.activity.GCMIntentService;
import com.pelbevan.activity.HomeActivity;
import com.pelbevan.activity.R;
import com.pelbevan.stubs.NewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start (no test): boots HomeActivity under Robolectric against the news service stand-in,
 * as a user opens the app, prints what the home screen shows and writes target/home.png.
 * Run it with `mvn test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreen {

    @Test
    public void start() throws Exception {
        // Started before setup, because setup already runs HomeActivity's creation and its first
        // requests need a listening service.
        NewsService service = NewsService.start();
        Application app = RuntimeEnvironment.getApplication();
        // The MAIN and LAUNCHER intent makes the launch look like opening the app from the
        // launcher; setup moves the activity through create, start and resume.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        final HomeActivity home = controller.get();

        // The push registration that HomeActivity asked for: the host runs the service.
        Intent registration = shadowOf(app).getNextStartedService();
        // Null when the start queued no service, and the registration step is then skipped.
        if (registration != null) {
            Robolectric.buildIntentService(GCMIntentService.class, registration).create().handleIntent();
            System.out.println("Push registration: the news service now holds " + service.devices());
        }

        final ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // Done when the drawer has its categories, or the "Loading..." dialog gave way to a message.
        AppHost.waitUntil(() -> drawer.getAdapter() != null || !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        // Picasso hands over the row images in batches on the main looper.
        final long imagesDue = System.currentTimeMillis() + 1500;
        // A fixed pause of 1.5 seconds during which waitUntil keeps idling the main looper in 50
        // ms steps, so deliveries queued there get run.
        AppHost.waitUntil(() -> System.currentTimeMillis() > imagesDue);

        System.out.println("Drawer:");
        // The adapter stays null when categories failed to load, so the loop checks it on each
        // pass and then prints no rows.
        for (int i = 0; drawer.getAdapter() != null && i < drawer.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter build a new row, so the printed text comes
            // from the adapter's data.
            View row = drawer.getAdapter().getView(i, null, drawer);
            System.out.println("  " + ((TextView) row.findViewById(R.id.name)).getText());
        }
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.frame_container);
        // The cast assumes the frame's first child is the ListView that HomeFragment builds; an
        // empty frame prints no news.
        ListView news = frame.getChildCount() > 0 ? (ListView) frame.getChildAt(0) : null;
        System.out.println("News:");
        for (int i = 0; news != null && i < news.getAdapter().getCount(); i++) {
            View row = news.getAdapter().getView(i, null, news);
            System.out.println("  " + ((TextView) row.findViewById(R.id.headline)).getText() + "  ("
                    + ((TextView) row.findViewById(R.id.content)).getText() + ")");
        }
        // Only an AlertDialog still showing is printed, such as a load error; a dismissed one is
        // left out.
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        }

        View decor = home.getWindow().getDecorView();
        // Setup laid out the decor view, so its size is the window's size; NATIVE graphics mode
        // makes the draw produce real pixels.
        Bitmap window = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(window));
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            // The quality argument is ignored for PNG, which is lossless.
            window.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Wrote target/home.png");
        service.stop();
    }
}
