/*
 * Checks that NewsAdapter clears a recycled row's thumbnail. Row 0 is built for a news item that
 * has an image URL and a bitmap, and that row is then passed back as the convert view for row 1,
 * whose NewsVO has neither.
 */
package com.pelbevan.adapters;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelbevan.activity.R;
import com.pelbevan.vo.NewsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewsAdapterTest {

    @Test
    public void aRecycledRowForNewsWithoutAnImageShowsNoThumbnail() {
        NewsVO pictured = new NewsVO();
        pictured.setNewsImageUrl("http://www.epaper-news.example/images/101.png");
        pictured.setNewsImage(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        NewsAdapter adapter = new NewsAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<NewsVO>(Arrays.asList(pictured, new NewsVO())));

        View row = adapter.getView(0, null, null);
        assertNotNull(((ImageView) row.findViewById(R.id.imgNews)).getDrawable());
        // Without the reset, the reused ImageView would still show row 0's bitmap.
        assertNull(((ImageView) adapter.getView(1, row, null).findViewById(R.id.imgNews)).getDrawable());
    }
}
