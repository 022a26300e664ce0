/*
 * Shows the products of one category, chosen by the "id" and "name" arguments, in a two-column
 * grid, and lets the user change cart quantity and favourite state per item. get_allProducts loads
 * the list into model. Adapter callbacks first change the matching Keemodel, then call add_to_cart
 * or set_fav, which POST the change together with the stored user's id. All requests share one
 * progress dialog. A successful cart update refreshes the grid and asks the host MainActivity to
 * refresh its cart count.
 */
package com.example.homesouq.ui.products;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.homesouq.Adapters.KeeAdapter;
import com.example.homesouq.MainActivity;
import com.example.homesouq.Models.Keemodel;
import com.example.homesouq.R;
import com.example.homesouq.Web.SharedPrefManager;
import com.example.homesouq.Web.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Product extends Fragment {
    Activity activity;
    RecyclerView products_rec;
    ProgressDialog progress;
    KeeAdapter adapter;
    /**
     * category_id is sent as "p_id" when loading products; both fields stay null if the fragment
     * is opened without arguments.
     */
    String category_id, category_name;
    ImageView back;
    TextView name;
    RelativeLayout nodata;
    /**
     * The list behind the grid; adapter callbacks index into it by position, so it must be the
     * same list object that was handed to the adapter.
     */
    ArrayList<Keemodel> model;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_product, container, false);
        progress = new ProgressDialog(getContext());
        progress.setMessage("Please Wait...");
        products_rec = root.findViewById(R.id.products_rec);
        back = root.findViewById(R.id.back);
        name = root.findViewById(R.id.name);
        nodata = root.findViewById(R.id.nodata);
        products_rec.setLayoutManager(new GridLayoutManager(getContext(),2));
        // HomeFragment's offer click supplies these arguments under the keys "id" and "name".
        if (getArguments() != null) {
            category_id = getArguments().getString("id");
            category_name = getArguments().getString("name");
            name.setText(category_name);
        }
        // Runs on every view creation, so returning to this screen fetches the cart and favourite
        // states again.
        get_allProducts();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        return root;
    }

    /**
     * Fetches the category's products. On status true it hides the empty-state view and builds one
     * Keemodel per "products" entry from nine string fields. If any field is missing, getString
     * throws, the whole list is abandoned and the error is printed. On status false the
     * empty-state view is shown.
     */
    private void get_allProducts() {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/special_products",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONObject job = new JSONObject(response);
                            Log.e("sub_products", response);
                            if (job.getBoolean("status")) {
                                nodata.setVisibility(View.GONE);
                                model = new ArrayList<>();
                                JSONArray array = job.getJSONArray("products");
                                for (int a = 0; a < array.length(); a++) {
                                    JSONObject job2 = array.getJSONObject(a);
                                    model.add(new Keemodel(job2.getString("id"), job2.getString("name"),
                                            job2.getString("fav_status"), job2.getString("price"),
                                            job2.getString("unit"), job2.getString("pic")
                                            , job2.getString("cart_status"), job2.getString("quantity"),
                                            job2.getString("original_price")));
                                }
                                adapter = new KeeAdapter(activity, model, new KeeAdapter.Update() {
                                    @Override
                                    public void addclick(int position) {
                                        String id = model.get(position).getId();
                                        // Quantity is stored as a string, so it is parsed,
                                        // incremented and stored back, and the new total rather
                                        // than a change is sent; for example, "2" becomes 3 and
                                        // quantity=3 is posted.
                                        int c = Integer.parseInt(model.get(position).getQty());
                                        c++;
                                        model.get(position).setQty("" + c);
                                        model.get(position).setCart_status("1");
                                        add_to_cart(id, c);
                                    }

                                    @Override
                                    public void minusclick(int position) {
                                        String id = model.get(position).getId();
                                        int c = Integer.parseInt(model.get(position).getQty());
                                        // Mirrors addclick downward: "3" becomes 2 and quantity=2
                                        // is posted, with cart_status left at "1".
                                        c--;
                                        model.get(position).setQty("" + c);
                                        model.get(position).setCart_status("1");
                                        add_to_cart(id, c);
                                    }

                                    @Override
                                    public void favclick(int position) {
                                        // Toggles the flag: "1" sends "0" and anything else sends
                                        // "1". The model changes and the grid refreshes
                                        // immediately, before the server answers, and the change
                                        // is kept whatever the response is.
                                        if (model.get(position).getFav_status().equals("1")) {
                                            set_fav(model.get(position).getId(), "0");
                                            model.get(position).setFav_status("0");
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            set_fav(model.get(position).getId(), "1");
                                            model.get(position).setFav_status("1");
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void ad_to_cart(int position) {
                                        String id = model.get(position).getId();
                                        // The first add sets the quantity to exactly 1 whatever
                                        // qty held before; the grid refreshes now and again when
                                        // add_to_cart succeeds.
                                        model.get(position).setQty("1");
                                        model.get(position).setCart_status("1");
                                        add_to_cart(id, 1);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                products_rec.setAdapter(adapter);
                            } else {
                                nodata.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SharedPrefManager.getInstatnce(getContext()).getUser().getId());
                // The category id received through the arguments is posted under the key p_id.
                params.put("p_id", category_id);
                Log.e("product_params", String.valueOf(params));

                return params;
            }

        };
        VolleySingleton.getmInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Posts the item id and the desired fav_status. The toast text is chosen from the status
     * argument rather than from the response, and nothing is shown when the response status is
     * false.
     */
    private void set_fav(final String id, final String status) {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/set_fav",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("fav_status", response);
                        progress.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("status")) {
                                if (status.equals("1")) {
                                    Toast.makeText(activity, "Added to favourites", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Removed from favourites", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SharedPrefManager.getInstatnce(getContext()).getUser().getId());
                params.put("item_id", id);
                params.put("fav_status", status);
                Log.e("fav_params", String.valueOf(params));
                return params;
            }


        };
        VolleySingleton.getmInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Posts the item's absolute quantity. On success it shows a toast, refreshes the grid so the
     * model changes already made appear, and asks the host to recount the cart; on failure it
     * shows a retry message.
     */
    private void add_to_cart(final String id, final int newcount) {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/add_to_cart",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        try {
                            JSONObject job = new JSONObject(response);
                            if (job.getBoolean("status")) {
                                Toast.makeText(activity, "Item Successfully added to cart !!", Toast.LENGTH_SHORT).show();
                                adapter.notifyDataSetChanged();
                                ((MainActivity)activity).cart_count();

                            } else {
                                Toast.makeText(activity, "Something Went Wrong !! Try again", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progress.dismiss();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SharedPrefManager.getInstatnce(getContext()).getUser().getId());
                params.put("product_id", id);
                params.put("quantity", String.valueOf(newcount));
                return params;
            }

        };
        VolleySingleton.getmInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Keeps the host activity, which serves as the toast context, the adapter's context and the
     * MainActivity used for cart_count.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }

}
