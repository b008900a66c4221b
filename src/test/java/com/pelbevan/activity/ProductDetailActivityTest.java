/*
 * Tests ProductDetailActivity, which shows one news item and posts reader comments to NewsService.
 * detailOf opens the screen from a NewsVO that carries only an id and a headline. submit fills the
 * three form fields, taps submit and returns the newest alert dialog's text. The tests cover
 * opening a detail from the home list, a posted comment as the service stores it, a failed post,
 * and each validation message.
 */
package com.pelbevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevan.AppHost;
import com.pelbevan.vo.NewsVO;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {

    @Rule
    public AppHost.WithNewsService host = new AppHost.WithNewsService();

    private static ProductDetailActivity detailOf(String newsId, String headline) {
        NewsVO news = new NewsVO();
        news.setNewsId(newsId);
        news.setNewsHeadline(headline);
        // The NewsVO travels in the intent extra "news"; putExtra accepts it only as a
        // Serializable or Parcelable.
        return Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("news", news)).setup().get();
    }

    private static String submit(ProductDetailActivity detail, String name, String email, String comment) {
        ((EditText) detail.findViewById(R.id.name)).setText(name);
        ((EditText) detail.findViewById(R.id.email)).setText(email);
        ((EditText) detail.findViewById(R.id.description)).setText(comment);
        detail.findViewById(R.id.submit).performClick();
        // Read right after the click, so validation tests see their message at once; a post's
        // answer comes later and needs waitUntil.
        return HomeActivityTest.latestMessage();
    }

    @Test
    public void tappingANewsRowOpensItsDetail() throws Exception {
        final HomeActivity home = HomeActivityTest.startHome();
        ListView list = (ListView) ((ViewGroup) home.findViewById(R.id.frame_container)).getChildAt(0);
        // Position 1 is the second home news item, whose headline and body the detail must show.
        list.performItemClick(null, 1, 1);
        // peek leaves the intent queued, so getNextStartedActivity below can still take it.
        AppHost.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Robolectric records started activities without launching them, so the test builds the
        // detail from the captured intent.
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, opened).setup().get();
        assertEquals("Assembly passes the water bill", ((TextView) detail.findViewById(R.id.headline)).getText().toString());
        // The shadow keeps the last data passed to loadDataWithBaseURL, here the news body as
        // HTML.
        assertEquals("<p>The assembly passed the <b>water bill</b> after a long debate.</p>",
                shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data);
        // The image appears after setup returns, so the test waits until the ImageView has a
        // drawable.
        AppHost.waitUntil(() -> ((ImageView) detail.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void aValidCommentIsPostedAndTheServiceMessageShown() throws Exception {
        ProductDetailActivity detail = detailOf("102", "New bridge opens over the Narmada");
        // The text mixes &, %, =, # and + so that the post must encode them for the service to
        // store the text unchanged.
        submit(detail, "Asha Verma", "asha@example.com", "Good news & 100% more roads = #1 for 2+2 towns");
        AppHost.waitUntil(() -> "Thank you, your comment has been added".equals(HomeActivityTest.latestMessage()));

        List<JSONObject> comments = host.service.commentsFor("102");
        assertEquals(1, comments.size());
        assertEquals("Asha Verma", comments.get(0).getString("name"));
        assertEquals("asha@example.com", comments.get(0).getString("email"));
        // The form has no website field, yet the service stores this value for it.
        assertEquals("jansandesh", comments.get(0).getString("website"));
        assertEquals("Good news & 100% more roads = #1 for 2+2 towns", comments.get(0).getString("content"));
    }

    @Test
    public void aCommentThatCannotBePostedSaysSo() throws Exception {
        host.service.stop();
        submit(detailOf("102", "New bridge opens over the Narmada"), "Asha", "asha@example.com", "Good");
        // With the service stopped the post fails, and the activity shows its error message.
        AppHost.waitUntil(() -> "Error adding comment!".equals(HomeActivityTest.latestMessage()));
    }

    @Test
    public void theFormRejectsBlankFieldsAndAMalformedEmail() throws Exception {
        ProductDetailActivity detail = detailOf("102", "New bridge opens over the Narmada");
        assertEquals("Please enter name", submit(detail, "", "asha@example.com", "Good"));
        assertEquals("Please enter email", submit(detail, "Asha", "", "Good"));
        assertEquals("Please enter your comment.", submit(detail, "Asha", "asha@example.com", ""));
        // When name and email are both blank, one combined message replaces the single-field ones,
        // even with the comment blank too.
        assertEquals("Please enter all details", submit(detail, "", "", "Good"));
        assertEquals("Please enter all details", submit(detail, "", "", ""));
        // The format check runs only after every field is filled, and an email without @ fails it.
        assertEquals("Enter valid email", submit(detail, "Asha", "asha.example.com", "Good"));
        // No rejected form reached the service.
        assertTrue(host.service.commentsFor("102").isEmpty());
    }
}
