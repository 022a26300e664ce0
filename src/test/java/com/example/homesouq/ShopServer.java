/*
 * Runs an in-process HTTP server that the JVM uses as its HTTP proxy during tests. Each request is
 * recorded as its last path segment plus its decoded form fields, and is answered with the JSON
 * stored for that name. start() launches MainActivity and waits for the home screen's three calls.
 * waitFor() drives the main looper until a condition holds.
 */
package com.example.homesouq;

import static java.nio.charset.StandardCharsets.UTF_8;

import androidx.navigation.Navigation;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** The JVM's HTTP proxy in tests: answers each call with answers' JSON, records "name {form}". */
public class ShopServer {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final List<String> calls = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public ShopServer() {
        try {
            // Port 0 lets the system pick a free port, so servers of different tests do not
            // collide.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", exchange -> {
            // Keeps everything after the last slash; for example the path /app_ctrl/cart_count
            // gives cart_count.
            String call = exchange.getRequestURI().getPath().replaceFirst(".*/", "");
            // A TreeMap sorts the keys, so a form always prints the same way, as in {product_id=7,
            // quantity=1, user_id=}.
            Map<String, String> form = new TreeMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                // A pair without "=" is skipped. "user_id=" splits into two parts with an empty
                // value and is kept. An empty body gives one empty pair, which is skipped and
                // recorded as {}.
                if (kv.length == 2) {
                    form.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
                }
            }
            calls.add(call + " " + form);
            // A call with no stored answer gets status false.
            byte[] body = answers.getOrDefault(call, "{'status':false}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Set after start; these properties are global, so the most recently built server receives
        // the traffic.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }

    public long count(String call) {
        // The trailing space requires the whole name; for example count("cart") does not match
        // "cart_count {...}".
        return calls.stream().filter(c -> c.startsWith(call + " ")).count();
    }

    /** Starts the app as a launcher would, and waits for the home screen's calls. */
    public MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three home calls must have arrived before the activity is returned.
        waitFor(() -> count("category") > 0 && count("special_category") > 0 && count("slider_images") > 0);
        return activity;
    }

    public static int destination(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    /** Idles the main looper until done holds and a little longer, for about 5 s at the most. */
    public static void waitFor(BooleanSupplier done) {
        // Each round checks done and then runs the main looper for 50 ms and sleeps 50 ms. The
        // loop ends once done has held on 5 checks or after 100 rounds, and it never fails on its
        // own. For example, if done first holds in round 3, the loop ends after round 7.
        for (int i = 0, after = 0; i < 100 && after < 5; i++) {
            after += done.getAsBoolean() ? 1 : 0;
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
