/*
 * Reads the signed-in user from the app's private preferences file through one instance shared by
 * the whole process. The file is read again on every getUser call, so a newly stored id shows at
 * once.
 */
package com.example.homesouq.Web;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.homesouq.Models.User;

/** The signed-in user, kept in the app's SharedPreferences; "" as the id when none is stored. */
public class SharedPrefManager {
    private static final String SHARED_PREF_NAME = "homesouq";
    private static final String KEY_ID = "id";
    private static SharedPrefManager mInstance;
    private Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    /**
     * Synchronized so two first calls still build only one instance. It keeps the application
     * context, so the instance does not hold on to the activity that asked first.
     */
    public static synchronized SharedPrefManager getInstatnce(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public User getUser() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return new User(sharedPreferences.getString(KEY_ID, ""));
    }
}
