/*
 * Launches the app once against a local server, waits for the first category image, saves the
 * screen as a PNG and prints the cart count.
 */
package com.example.homesouq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The README's start: MainActivity against stubs/shop_server.py on 127.0.0.1:8080 or -Dport. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h640dp")
public class AppRun {
    @Test
    public void run() throws IOException {
        // These proxy properties send the app's plain-HTTP requests to a local server; -Dport
        // chooses its port and defaults to 8080.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", System.getProperty("port", "8080"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.category_rec);
        // waitFor gives up quietly at its limit, so the screenshot is still taken even if no
        // category image ever appears.
        ShopServer.waitFor(() -> categories.getChildCount() > 0
                && ((ImageView) categories.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size; NATIVE graphics mode makes drawing produce real
        // pixels, and h640dp fixes the screen height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
        System.out.println("cart count: " + ((TextView) activity.findViewById(R.id.cart_count)).getText());
    }
}
