package com.pelbevan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pelbevan.dao.DataBaseConnectivity;
import com.pelbevan.stubs.NewsService;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What plays the app's host in the tests and the start: runs the main looper while the app's
 * background work and the news service stand-in answer.
 */
public final class AppHost {

    private AppHost() {
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** DrawerLayout slides only while it is drawn: draw the window frame by frame. */
    public static void animate(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Canvas scratch = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(scratch);
        }
    }

    /** DataBaseConnectivity keeps its first context; each Robolectric test has a new one. */
    public static void freshDatabase() throws Exception {
        Field helper = DataBaseConnectivity.class.getDeclaredField("DBHelper");
        helper.setAccessible(true);
        helper.set(null, null);
    }

    /** Gives each test a fresh database and a news service stand-in of its own. */
    public static class WithNewsService extends ExternalResource {
        public NewsService service;

        @Override
        protected void before() throws Exception {
            freshDatabase();
            service = NewsService.start();
        }

        @Override
        protected void after() {
            service.stop();
        }
    }
}
