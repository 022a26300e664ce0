/*
 * Builds the home screen by inflating its layout, setting up three RecyclerViews and a ViewPager,
 * then queuing three Volley POST requests for slider images, special offers and categories. Each
 * response listener fills its own adapter and shows or hides its section based on the response's
 * "status" flag. A Timer ticks on a background thread and posts to a main-thread Handler to
 * advance the slider; onCreateView starts it and onDestroyView cancels it. All three requests
 * share one progress dialog. Tapping search or an offer navigates through the nav host controller,
 * and offer taps pass "id" and "name" arguments that Product reads.
 */
package com.example.homesouq.ui.home;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.example.homesouq.Adapters.CategoryAdapter;
import com.example.homesouq.Adapters.KeeAdapter;
import com.example.homesouq.Adapters.OfferAdapter;
import com.example.homesouq.Adapters.ViewPager_Adapter;
import com.example.homesouq.Models.CategoryModel;
import com.example.homesouq.Models.Keemodel;
import com.example.homesouq.Models.Nexmodel;
import com.example.homesouq.Models.OfferModel;
import com.example.homesouq.R;
import com.example.homesouq.Web.SharedPrefManager;
import com.example.homesouq.Web.VolleySingleton;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {
    private HomeViewModel homeViewModel;
    /**
     * Set in onAttach, which runs before onCreateView, so the dialog and adapters created there
     * receive the host activity.
     */
    Activity activity;
    RecyclerView categoryrec, keerec, image_rec;
    ArrayList<CategoryModel> catmodel;
    CategoryAdapter categoryAdapter;
    ProgressDialog progress;
    Button kee_view;
    KeeAdapter keeadpater;
    ViewPager viewPager;
    ArrayList<Nexmodel> nexmodel;
    ViewPager_Adapter viewPager_adpater;
    List<String> images;
    ArrayList<Keemodel> keemodel;
    /**
     * Index of the next slider page to show; the Update runnable shows it, advances it by one and
     * wraps it to 0 once it reaches NUM_PAGES.
     */
    int currentPage = 0;
    /**
     * Set from the length of the slider response's "data" array and 0 until that response
     * succeeds, so every tick before then resets currentPage and requests page 0.
     */
    int NUM_PAGES;
    final long DELAY_MS = 1000;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 6000; // time in milliseconds between successive task executions.
    /**
     * Created anew in each onCreateView and cancelled in onDestroyView; a cancelled Timer cannot
     * schedule again, so a rebuilt view needs a fresh one.
     */
    Timer timer;
    SpringDotsIndicator dotsIndicator;
    RelativeLayout best;
    TextView category_title;
    OfferAdapter offeradapter;
    ArrayList<OfferModel> offermodel;
    LinearLayout search;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        categoryrec = root.findViewById(R.id.category_rec);
        viewPager = root.findViewById(R.id.viewpager);
        keerec = root.findViewById(R.id.kee_rec);
        kee_view = root.findViewById(R.id.kee_view);
        image_rec = root.findViewById(R.id.image_rec);
        search = root.findViewById(R.id.search);
        best = root.findViewById(R.id.best);
        category_title = root.findViewById(R.id.category_titile);
        dotsIndicator = root.findViewById(R.id.worm_dots_indicator);
        // One dialog shared by all three requests below: each request shows it, and the first
        // success or error to arrive dismisses it.
        progress = new ProgressDialog(activity);
        progress.setMessage("Please wait...");
        // Four-column grid for categories; nested scrolling is turned off so the grid moves with
        // its scrolling parent instead of scrolling on its own.
        categoryrec.setLayoutManager(new GridLayoutManager(getContext(), 4));
        categoryrec.setNestedScrollingEnabled(false);
        keerec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        image_rec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        image_rec.setNestedScrollingEnabled(false);
        // The three requests are queued in the order slider, offers, categories, but responses may
        // arrive in any order; each listener touches only its own views and list.
        slider_images();
        get_offer();

        // The Handler is created on the main thread, so Runnables posted to it run on the UI
        // thread, where the ViewPager may be changed; the TimerTask itself runs on the Timer's
        // background thread.
        final Handler handler = new Handler();
        // advances the slider one page, wrapping back to the first after the last
        final Runnable Update = new Runnable() {
            public void run() {

                // Example with NUM_PAGES 3: successive ticks show pages 0, 1 and 2, then
                // currentPage is 3, is reset to 0, and the cycle repeats.
                if (currentPage >= NUM_PAGES) {

                    currentPage = 0;
                }

                // The post-increment shows the current page and leaves the index pointing at the
                // page for the next tick; true animates the scroll.
                viewPager.setCurrentItem(currentPage++, true);

            }

        };

        timer = new Timer();
        // The first tick comes after DELAY_MS (1 s), then one every PERIOD_MS (6 s) until the
        // timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
        get_category();
        // The search row is only a navigation trigger that opens the search destination in the nav
        // host.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.nav_search);

            }
        });

        return root;
    }

    /**
     * Loads special-offer banners for the stored user. On status true it shows the "best" header
     * and image_rec and fills them with one OfferModel per "images" entry (id, img, name). On
     * status false it hides both. A JSON error is only printed, so the views keep their previous
     * state.
     */
    private void get_offer() {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/special_category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();
                        // A new list is built for each response, so the click callback below
                        // always indexes the same list that backs the adapter created with it.
                        offermodel = new ArrayList<>();
                        Log.e("special_category", response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("status")) {
                                best.setVisibility(View.VISIBLE);
                                image_rec.setVisibility(View.VISIBLE);
                                JSONArray array = obj.getJSONArray("images");
                                for (int a = 0; a < array.length(); a++) {
                                    JSONObject data = array.getJSONObject(a);
                                    offermodel.add(new OfferModel(data.getString("id"), data.getString("img"),
                                            data.getString("name")));
                                }
                                // An offer click sends that offer's id and name as the "id" and
                                // "name" arguments to the product destination, where they select
                                // the products to load.
                                offeradapter = new OfferAdapter(activity, offermodel, new OfferAdapter.click() {
                                    @Override
                                    public void changefragment(int position) {
                                        String id = offermodel.get(position).getId();
                                        String title = offermodel.get(position).getName();
                                        Bundle args = new Bundle();
                                        args.putString("id", id);
                                        args.putString("name", title);
                                        Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                                                .navigate(R.id.product, args);

                                    }
                                });
                                image_rec.setAdapter(offeradapter);
                            } else {
                                best.setVisibility(View.GONE);
                                image_rec.setVisibility(View.GONE);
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
                // Volley calls getParams when it builds the request body, so this reads whichever
                // user is saved in SharedPrefManager at that moment.
                params.put("user_id", SharedPrefManager.getInstatnce(getContext()).getUser().getId());
                Log.e("sub_params", String.valueOf(params));

                return params;
            }


        };
        VolleySingleton.getmInstance(getActivity()).addToRequestQueue(stringRequest);

    }

    /**
     * Loads the slider image URLs, one string per "data" entry's "images" field. When status is
     * true it makes the pager and dots visible, binds a new ViewPager_Adapter and links the
     * indicator to the pager. When status is false nothing is changed, so the slider keeps its
     * layout's default visibility and NUM_PAGES stays 0.
     */
    private void slider_images() {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/slider_images",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progress.dismiss();

                        try {
                            JSONObject obj = new JSONObject(response);

                            if (obj.getBoolean("status")) {
                                images = new ArrayList<>();
                                viewPager.setVisibility(View.VISIBLE);
                                dotsIndicator.setVisibility(View.VISIBLE);
                                Log.e("getads", response);
                                JSONArray array = obj.getJSONArray("data");
                                images.clear();
                                for (int a = 0; a < array.length(); a++) {
                                    // Rewritten on every pass but ends equal to the array length;
                                    // for example, 4 entries give NUM_PAGES 4, and the timer then
                                    // cycles through pages 0 to 3.
                                    NUM_PAGES = array.length();
                                    JSONObject data = array.getJSONObject(a);
                                    images.add(data.getString("images"));
                                }
                                viewPager_adpater = new ViewPager_Adapter(activity, images);
                                viewPager.setAdapter(viewPager_adpater);
                                dotsIndicator.setViewPager(viewPager);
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
                // An empty form body is sent, since the slider request carries no user id.
                Map<String, String> params = new HashMap<>();
                return params;
            }


        };
        VolleySingleton.getmInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Loads categories for the stored user. On status true it shows the title and fills the
     * four-column grid with one CategoryModel per "category" entry (cat_id, img, title). On status
     * false only the title is hidden, and the grid keeps whatever adapter it had.
     */
    private void get_category() {
        progress.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://shop.example/app_ctrl/category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("category", response);
                        progress.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("status")) {
                                category_title.setVisibility(View.VISIBLE);
                                catmodel = new ArrayList<>();
                                JSONArray array = obj.getJSONArray("category");
                                for (int a = 0; a < array.length(); a++) {
                                    JSONObject data = array.getJSONObject(a);
                                    catmodel.add(new CategoryModel(data.getString("cat_id"), data.getString("img"),
                                            data.getString("title")));
                                }
                                categoryAdapter = new CategoryAdapter(activity, catmodel);
                                categoryrec.setAdapter(categoryAdapter);
                            } else {
                                category_title.setVisibility(View.GONE);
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

                return params;
            }


        };
        VolleySingleton.getmInstance(getContext()).addToRequestQueue(stringRequest);
    }

    /**
     * Stops the slider ticks when the view is torn down, so no Update runnable runs after the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
    }

    /**
     * Keeps the host activity for use as the context of the dialog and adapters.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }

    private void check_internet() {
    }


}
