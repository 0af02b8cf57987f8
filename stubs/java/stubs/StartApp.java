/*
 * Starts the stub server on a free port, saves its URL as both server URLs, opens the launcher
 * activity under Robolectric and prints every visible text view as an indented tree.
 */
package stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.wbseeding.Utils.ShareUtills;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The start (README): the stub server, the app's server URLs saved to point at it as a patch
 * would, and the launcher screen opened under Robolectric, the host; prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(0, new File("target/uploads"));
        Application app = RuntimeEnvironment.getApplication();
        ShareUtills.getInstance(app).saveData("remoteurl", server.url());
        ShareUtills.getInstance(app).saveData("uploadURL", server.url());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Server: " + server.url());
        System.out.println("Launcher: " + launch.getComponent().getClassName());
        print(launcher.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(indent + view.getClass().getSimpleName() + ": \"" + text.getText() + "\""
                    + (text.getHint() != null ? " (hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (view instanceof TextView ? "" : " "));
            }
        }
    }
}
