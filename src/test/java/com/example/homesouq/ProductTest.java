/*
 * Tests the product screen. open() serves one product list, starts the app and navigates to
 * product with an id and name, as an offer tap does. tap() presses a control in the first row and
 * waits for its toast. The assertions cover the add_to_cart and set_fav forms, the cart count
 * refresh, the toasts and the row's views.
 */
package com.example.homesouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * The first %s is cart_status and the second is quantity. For example, String.format(APPLES,
     * "1", "2") gives Apples already in the cart with quantity 2.
     */
    static final String APPLES = "{'status':true,'products':[{'id':'7','name':'Apples','fav_status':'0',"
            + "'price':'9','unit':'1 kg','pic':'','cart_status':'%s','quantity':'%s','original_price':'12'}]}";
    ShopServer server = new ShopServer();
    MainActivity activity;

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the product screen of special category 3, "Deals", as an offer's tap does. */
    void open(String products) {
        server.answers.put("special_products", products);
        // These answers are set before start, so adds and favourite taps succeed unless a test
        // overrides them.
        server.answers.put("add_to_cart", "{'status':true}");
        server.answers.put("set_fav", "{'status':true}");
        activity = server.start();
        Bundle args = new Bundle();
        args.putString("id", "3");
        args.putString("name", "Deals");
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.product, args);
        // The product screen asks for special_products after navigation, so the list is only ready
        // once that call has arrived.
        ShopServer.waitFor(() -> server.count("special_products") > 0);
    }

    /** Taps a control of the first product, then waits for the toast that answers it. */
    void tap(int id, String toast) {
        // Reset first, so an earlier toast with the same text cannot end the wait.
        ShadowToast.reset();
        view(id).performClick();
        ShopServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    View view(int id) {
        // Always the first row, the only one any answer here contains.
        return ((RecyclerView) activity.findViewById(R.id.products_rec)).getChildAt(0).findViewById(id);
    }

    @Test
    public void listShowsTheOffersProducts() {
        open(String.format(APPLES, "0", "0"));

        assertTrue(server.calls.contains("special_products {p_id=3, user_id=}"));
        assertEquals("Apples", ((TextView) view(R.id.product_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.nodata).getVisibility());
    }

    @Test
    public void statusFalseShowsNoData() {
        open("{'status':false}");

        assertTrue(activity.findViewById(R.id.nodata).isShown());
    }

    @Test
    public void addSendsOneAndUpdatesCartCount() {
        open(String.format(APPLES, "0", "0"));
        // Set after start, so the launch's cart_count got the default status false; only the
        // refresh after the add returns 1.
        server.answers.put("cart_count", "{'status':true,'count':1}");

        tap(R.id.add, "Item Successfully added to cart !!");
        assertTrue(server.calls.contains("add_to_cart {product_id=7, quantity=1, user_id=}"));
        // Two calls: one at launch and one after the successful add.
        ShopServer.waitFor(() -> server.count("cart_count") == 2);
        assertEquals("1", ((TextView) activity.findViewById(R.id.cart_count)).getText().toString());
        // Adding from quantity "0" sends quantity 1 and switches the row from the add button to
        // plus and minus.
        assertEquals("1", ((TextView) view(R.id.qty)).getText().toString());
        assertTrue(view(R.id.plus).isShown());
    }

    @Test
    public void plusAndMinusSendTheQuantityOneUpAndDown() {
        open(String.format(APPLES, "1", "2"));

        tap(R.id.plus, "Item Successfully added to cart !!");
        // Starting from quantity 2, plus sends 3; minus then sends 3 - 1 = 2.
        assertTrue(server.calls.contains("add_to_cart {product_id=7, quantity=3, user_id=}"));
        assertEquals("3", ((TextView) view(R.id.qty)).getText().toString());
        tap(R.id.minus, "Item Successfully added to cart !!");
        assertTrue(server.calls.contains("add_to_cart {product_id=7, quantity=2, user_id=}"));
    }

    @Test
    public void failedAddShowsTheError() {
        open(String.format(APPLES, "0", "0"));
        server.answers.put("add_to_cart", "{'status':false}");

        tap(R.id.add, "Something Went Wrong !! Try again");
        // A failed add triggers no refresh, so the only cart_count call is the one from launch.
        assertEquals(1, server.count("cart_count"));
    }

    @Test
    public void favouriteMarkFlips() {
        open(String.format(APPLES, "0", "0"));

        tap(R.id.fav, "Added to favourites");
        // fav_status goes from "0" to "1", and the second tap sends it back to "0".
        assertTrue(server.calls.contains("set_fav {fav_status=1, item_id=7, user_id=}"));
        assertEquals(android.R.drawable.btn_star_big_on,
                shadowOf(((ImageView) view(R.id.fav)).getDrawable()).getCreatedFromResId());
        tap(R.id.fav, "Removed from favourites");
        assertTrue(server.calls.contains("set_fav {fav_status=0, item_id=7, user_id=}"));
        assertEquals(android.R.drawable.btn_star_big_off,
                shadowOf(((ImageView) view(R.id.fav)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backReturnsHomeAndAnOpenAddStillCounts() {
        open(String.format(APPLES, "0", "0"));

        // The back tap follows the add at once, without waiting, so the add's response arrives
        // after leaving the product screen.
        view(R.id.add).performClick();
        activity.findViewById(R.id.back).performClick();
        assertEquals(R.id.nav_home, ShopServer.destination(activity));
        ShopServer.waitFor(() -> server.count("cart_count") == 2);
        assertEquals(2, server.count("cart_count"));
    }
}
