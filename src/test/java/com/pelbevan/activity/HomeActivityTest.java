/*
 * Drives HomeActivity under Robolectric against a fresh NewsService for each test, given by the
 * WithNewsService rule. startHome builds the activity and waits until its frame holds a news list,
 * newsList reads that list's adapter, and latestMessage reads the newest alert dialog's text.
 * ProductDetailActivityTest and PushTest reuse startHome and latestMessage. The tests cover the
 * drawer's categories, switching categories, load failures and the logo button.
 */
package com.pelbevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevan.AppHost;
import com.pelbevan.vo.CategoryVO;
import com.pelbevan.vo.NewsVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Before each test the rule resets the database and starts a new service, and after it stops
     * that service, so a test may stop host.service without touching the others.
     */
    @Rule
    public AppHost.WithNewsService host = new AppHost.WithNewsService();

    static HomeActivity startHome() throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits on the frame's content instead of a fixed delay, because the news arrive while
        // waitUntil idles the looper.
        AppHost.waitUntil(() -> newsList(home) != null);
        return home;
    }

    static ListAdapter newsList(HomeActivity home) {
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.frame_container);
        // Null until the fragment's ListView is added to the frame, which is the state startHome
        // waits for.
        return frame.getChildCount() == 0 ? null : ((ListView) frame.getChildAt(0)).getAdapter();
    }

    static String latestMessage() {
        // String.valueOf turns the CharSequence message into a String so that callers can compare
        // it with equals.
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null
                : String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void startShowsHomeCategoryFirstWithoutAdminAndTheLatestNews() throws Exception {
        HomeActivity home = startHome();

        ListAdapter drawer = ((ListView) home.findViewById(R.id.left_drawer)).getAdapter();
        assertEquals(4, drawer.getCount());
        // Row 0 is the home entry, and it has a null category id.
        assertNull(((CategoryVO) drawer.getItem(0)).getCategoryId());
        String[] names = {"होम", "National", "Sports", "Business"};
        for (int i = 0; i < names.length; i++) {
            View row = drawer.getView(i, null, null);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
        }

        ListAdapter news = newsList(home);
        // Five home news items; the pick-and-back test expects this count again after back.
        assertEquals(5, news.getCount());
        View first = news.getView(0, null, null);
        assertEquals("Indore wins the state cricket final", ((TextView) first.findViewById(R.id.headline)).getText().toString());
        // A row's content view shows a date and time, not the body text.
        assertEquals("2026-12-15 21:10", ((TextView) first.findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void pickingACategoryShowsItsNewsAndAnEmptyOneKeepsTheList() throws Exception {
        final HomeActivity home = startHome();
        final ListView drawer = (ListView) home.findViewById(R.id.left_drawer);

        // Position 2 is the Sports row (0 home, 1 National, 2 Sports, 3 Business), and its list
        // holds two news items, ids 201 and 202.
        drawer.performItemClick(null, 2, 2);
        AppHost.waitUntil(() -> newsList(home).getCount() == 2);
        assertEquals("201", ((NewsVO) newsList(home).getItem(0)).getNewsId());
        assertEquals("202", ((NewsVO) newsList(home).getItem(1)).getNewsId());

        // Position 3, Business, has no news: a message is shown and the Sports list stays in the
        // frame.
        drawer.performItemClick(null, 3, 3);
        AppHost.waitUntil(() -> "No news for this category".equals(latestMessage()));
        assertEquals("201", ((NewsVO) newsList(home).getItem(0)).getNewsId());

        // Back brings the five home news items back instead of finishing the activity; idle first
        // runs what back queued on the main looper.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        assertEquals(5, newsList(home).getCount());
    }

    @Test
    public void aCategoryWhoseNewsFailToLoadKeepsTheShownList() throws Exception {
        final HomeActivity home = startHome();
        // With the service gone mid-session the category load fails, and the app shows the same
        // message as for an empty category.
        host.service.stop();

        ((ListView) home.findViewById(R.id.left_drawer)).performItemClick(null, 2, 2);
        AppHost.waitUntil(() -> "No news for this category".equals(latestMessage()));
        assertEquals(5, newsList(home).getCount());
    }

    @Test
    public void logoButtonOpensTheDrawerAndClosesItAgain() throws Exception {
        HomeActivity home = startHome();
        DrawerLayout layout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // The logo is an ImageButton inside the action bar's custom view, and each click toggles
        // the drawer.
        View logo = home.getSupportActionBar().getCustomView().findViewById(R.id.ImageButton1);

        logo.performClick();
        AppHost.animate(home);
        assertTrue(layout.isDrawerOpen(GravityCompat.START));

        logo.performClick();
        AppHost.animate(home);
        assertFalse(layout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void startWithoutTheServiceSaysCategoriesNotReceived() throws Exception {
        host.service.stop();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Without a service the category request fails at start, and the drawer gets no adapter at
        // all.
        AppHost.waitUntil(() -> "Categories not received".equals(latestMessage()));
        assertNull(((ListView) home.findViewById(R.id.left_drawer)).getAdapter());
    }
}
