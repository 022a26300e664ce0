/*
 * Hosts the app's layout and, once it is created, asks the server for the user's cart count and
 * writes it into the cart_count view. The POST goes through the shared Volley queue, and its
 * listener runs later on the main thread. cart_count() is public, so it can be called again to
 * refresh the badge.
 */
package com.example.homesouq;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.homesouq.Web.SharedPrefManager;
import com.example.homesouq.Web.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity {
    TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before cart_count(), because the response listener writes into this
        // view.
        count = findViewById(R.id.cart_count);
        cart_count();
    }

    public void cart_count() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/cart_count",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // A status of false leaves the old text. A missing status or count
                            // key, or a body that is not JSON, ends in the catch, and the text is
                            // also left unchanged.
                            if (obj.getBoolean("status")) {
                                count.setText(obj.getString("count"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // Network errors are ignored, so the badge keeps whatever it last showed.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The id is read when the request body is built. With no id stored it is sent with
                // an empty value, which shows up as "user_id=".
                params.put("user_id", SharedPrefManager.getInstatnce(MainActivity.this).getUser().getId());
                return params;
            }
        };
        VolleySingleton.getmInstance(this).addToRequestQueue(stringRequest);
    }
}
