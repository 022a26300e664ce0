/*
 * Creates the request queue and image cache lazily, on the first getmInstance call, and then
 * shares them. Every request and image load in the app goes through this one queue and one
 * in-memory bitmap cache.
 */
package com.example.homesouq.Web;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** The app's one Volley RequestQueue, and the adapters' ImageLoader. */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // Uses the application context, so the queue does not keep alive the activity that
        // happened to create it.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // android.util.LruCache counts entries by default, so at most 20 bitmaps stay cached
            // and the least recently used one is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * The context matters only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static synchronized VolleySingleton getmInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
