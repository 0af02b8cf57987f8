package com.example.wbseeding;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wbseeding.Utils.ShareUtills;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Each test gets a new stub server with the app's server URLs saved to point at it. The app keeps
 * one ShareUtills for the process, so stored values outlive a test: those a test reads are reset.
 */
public abstract class AppTestBase {

    @Rule
    public TemporaryFolder uploads = new TemporaryFolder();
    protected StubServer server;
    protected Application app;
    protected ShareUtills prefs;
    private HttpServer plainServer;
    /** The query string of the last request the plain server answered. */
    protected volatile String plainQuery;
    private Activity launched;

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0, uploads.getRoot());
        app = RuntimeEnvironment.getApplication();
        prefs = ShareUtills.getInstance(app);
        prefs.saveData("remoteurl", server.url());
        prefs.saveData("uploadURL", server.url());
        for (String key : new String[]{"agentMobileNo", "agentId", "LAST_PATCH_DATE"}) {
            prefs.saveData(key, null);
        }
    }

    @After
    public void stopServers() {
        server.stop();
        if (plainServer != null) {
            plainServer.stop(0);
        }
    }

    /** A server that gives every request the same answer; returns its URL. */
    protected String plainServer(int code, String authenticate, byte[] body) throws IOException {
        if (plainServer != null) {
            plainServer.stop(0);
        }
        plainServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plainServer.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            plainQuery = exchange.getRequestURI().getQuery();
            if (authenticate != null) {
                exchange.getResponseHeaders().set("WWW-Authenticate", authenticate);
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        plainServer.start();
        return "http://127.0.0.1:" + plainServer.getAddress().getPort() + "/";
    }

    /** Runs the main looper, as a device would, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        launched = activity;
        return activity;
    }

    /** The root view of the activity's layout. */
    protected static View root(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** What the app has started, screens and screens asked for a result: one queue for all. */
    protected ShadowActivity started() {
        return shadowOf(launched);
    }

    /** The next screen the app started; waits for it. */
    protected ShadowActivity.IntentForResult nextStartedForResult() {
        waitFor(() -> started().peekNextStartedActivity() != null);
        started().getNextStartedActivity();
        return started().getNextStartedActivityForResult();
    }

    protected Intent nextStarted() {
        return nextStartedForResult().intent;
    }

    /** The message of the newest dialog, once one with a message shows. */
    protected static String waitForMessage() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void clickDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays out a view as a 480 x 1600 screen would, so a list creates its rows. */
    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
