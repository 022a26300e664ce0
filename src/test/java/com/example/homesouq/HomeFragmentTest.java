/*
 * Tests the home screen through ShopServer. Each test sets JSON answers for named calls, starts
 * MainActivity, and then checks what is shown, which calls were sent with which form fields, and
 * where navigation ends up. Calls without a set answer get status false, which hides the sections
 * that depend on them.
 */
package com.example.homesouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    ShopServer server = new ShopServer();

    @After
    public void stop() {
        server.stop();
    }

    /** Live java.util.Timer threads: the home screen's slider runs one while its view lives. */
    static long timers() {
        // Counts by thread name, since java.util.Timer names its thread "Timer-" followed by a
        // number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void startShowsHomeAndCartCount() {
        // org.json accepts single-quoted JSON. The key is the last path segment of the request,
        // here cart_count.
        server.answers.put("cart_count", "{'status':true,'count':3}");
        MainActivity activity = server.start();
        TextView count = activity.findViewById(R.id.cart_count);
        ShopServer.waitFor(() -> count.getText().toString().equals("3"));

        assertEquals("3", count.getText().toString());
        // user_id is empty because the test's preferences store no id.
        assertTrue(server.calls.contains("cart_count {user_id=}"));
        assertEquals(R.id.nav_home, ShopServer.destination(activity));
        assertTrue(activity.findViewById(R.id.search).isShown());
    }

    @Test
    public void sliderShowsAPageAndADotPerImage() {
        server.answers.put("slider_images", "{'status':true,'data':[{'images':'http://shop.example/img/a.png'},"
                + "{'images':'http://shop.example/img/b.png'},{'images':'http://shop.example/img/c.png'}]}");
        MainActivity activity = server.start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ViewGroup dots = activity.findViewById(R.id.worm_dots_indicator);

        assertTrue(pager.isShown());
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.isShown());
        // The indicator's first child holds one dot view per slider page, so three images give
        // three dots.
        assertEquals(3, ((ViewGroup) dots.getChildAt(0)).getChildCount());
    }

    @Test
    public void offerTapOpensItsProducts() {
        server.answers.put("special_category", "{'status':true,'images':[{'id':'1','img':'','name':'Deals'},"
                + "{'id':'2','img':'','name':'Fresh'}]}");
        MainActivity activity = server.start();
        RecyclerView offers = activity.findViewById(R.id.image_rec);
        ShopServer.waitFor(() -> offers.getChildCount() == 2);
        assertTrue(activity.findViewById(R.id.best).isShown());

        // Taken before the tap; the drop by one afterwards shows that the slider's timer stopped
        // when home was left.
        long timers = timers();
        offers.getChildAt(1).performClick();
        ShopServer.waitFor(() -> server.count("special_products") > 0);
        assertEquals(timers - 1, timers());
        assertEquals(R.id.product, ShopServer.destination(activity));
        assertEquals("Fresh", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        // Form fields are recorded in key order, so p_id comes before user_id.
        assertTrue(server.calls.contains("special_products {p_id=2, user_id=}"));
    }

    @Test
    public void statusFalseHidesOffersAndCategoryTitle() {
        // No answers are set, so the category, offer and slider calls all get status false.
        MainActivity activity = server.start();

        assertTrue(server.calls.contains("special_category {user_id=}"));
        assertTrue(server.calls.contains("category {user_id=}"));
        assertEquals(View.GONE, activity.findViewById(R.id.best).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_rec).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.category_titile).getVisibility());
    }

    @Test
    public void categoriesShowAndTapOpensSubcategory() {
        server.answers.put("category", "{'status':true,'category':[{'cat_id':'1','img':'','title':'Fruits'},"
                + "{'cat_id':'2','img':'','title':'Dairy'}]}");
        MainActivity activity = server.start();
        RecyclerView categories = activity.findViewById(R.id.category_rec);
        ShopServer.waitFor(() -> categories.getChildCount() == 2);
        assertTrue(activity.findViewById(R.id.category_titile).isShown());
        assertEquals("Dairy", ((TextView) categories.getChildAt(1).findViewById(R.id.title)).getText().toString());

        categories.getChildAt(0).performClick();
        // Navigation may complete only after the main looper runs, so this waits before asserting.
        ShopServer.waitFor(() -> ShopServer.destination(activity) == R.id.nav_subcategory);
        assertEquals(R.id.nav_subcategory, ShopServer.destination(activity));
    }

    @Test
    public void searchBarOpensSearch() {
        MainActivity activity = server.start();

        activity.findViewById(R.id.search).performClick();
        // No wait is needed here, since the search tap navigates at once without a request.
        assertEquals(R.id.nav_search, ShopServer.destination(activity));
    }
}
