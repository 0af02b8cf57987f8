/*
 * Exercises ConfigurationActivity and what its buttons lead to: stored values, patch download, log
 * upload, version checks, application details, and the clearing of the access token. Most tests
 * use the default server at server.url(); a test needing other answers saves a plainServer address
 * as "uploadURL" and reads plainQuery as the query that server received. Patch and upload tests
 * wait on side effects, the LAST_PATCH_DATE preference or a toast, because the requests finish
 * after the tap. The upload test reads the files stored in uploads to show the server can decrypt
 * them with the session key sent alongside.
 */
package com.example.wbseeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.wbseeding.activities.ApplicationDetailsActivity;
import com.example.wbseeding.activities.ConfigurationActivity;
import com.example.wbseeding.activities.LoginActivity;
import com.example.wbseeding.activities.SharedPrefrencesActivity;
import com.example.wbseeding.databinding.ActivityApplicationDetailsBinding;
import com.example.wbseeding.databinding.ActivityConfigurationBinding;
import com.example.wbseeding.databinding.ActivitySharedPrefrencesBinding;
import com.example.wbseeding.models.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import stubs.StubServer;

/** The settings screen and what it opens, and the expired token. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * A Bearer challenge reporting an expired token, handed to plainServer for its response;
     * receiving it is one of the two ways the token gets cleared.
     */
    static final String EXPIRED = "Bearer error=\"invalid_token\", error_description=\"The token is expired\"";

    ActivityConfigurationBinding settings() {
        return ActivityConfigurationBinding.bind(root(launch(ConfigurationActivity.class, new Intent())));
    }

    /** Taps upload logs and submits the days dialog with the given text. */
    static EditText uploadLogs(ActivityConfigurationBinding binding, String days) {
        binding.uploadLog.performClick();
        // The dialog's custom view is a ViewGroup whose first child is the days field, so a layout
        // change in that dialog breaks this lookup.
        EditText input = (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
        input.setText(days);
        // The field is returned so tests can read its error; the dialog stays open for the caller
        // to press a button.
        return input;
    }

    static ZipInputStream zip(byte[] data) {
        return new ZipInputStream(new ByteArrayInputStream(data));
    }

    @Test
    public void launcherOpensSettings() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.openSettings).performClick();
        Intent next = nextStarted();
        assertEquals(ConfigurationActivity.class.getName(), next.getComponent().getClassName());
        // The screen the launcher opens shows the apply patch button.
        assertEquals(View.VISIBLE, root(launch(ConfigurationActivity.class, next)).findViewById(R.id.apply_patch).getVisibility());
    }

    @Test
    public void storedValuesListsModelUrlsDeviceVersionAndPatch() {
        // A known patch date and device id make the stored values list predictable.
        prefs.saveData("LAST_PATCH_DATE", "01-12-2026 10:00:00");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        settings().sharedPreferences.performClick();
        ActivitySharedPrefrencesBinding binding = ActivitySharedPrefrencesBinding.bind(
                root(launch(SharedPrefrencesActivity.class, nextStarted())));
        layOut(binding.preferenceRCV);
        // The list is flattened as label, value pairs in display order; both URLs read
        // server.url() here.
        assertEquals(Arrays.asList("Model", Build.MODEL, "Remote Url", server.url(), "Upload Url", server.url(),
                "Device Id", "a1b2c3d4", "App Version", "V 12"), texts(binding.preferenceRCV));
        assertEquals("LAST PATCH AT 01-12-2026 10:00:00", binding.lastPatch.getText().toString());
    }

    @Test
    public void applyPatchSavesEachKeyAndTheDate() {
        // remoteurl is first set to a different address so the assertion below proves the patch
        // rewrote it.
        prefs.saveData("remoteurl", "http://127.0.0.1:9/");
        settings().applyPatch.performClick();
        // The patch date is saved once the patch is applied, so it marks the end of the
        // asynchronous request.
        waitFor(() -> prefs.getData("LAST_PATCH_DATE") != null);
        assertEquals(server.url(), prefs.getData("remoteurl"));
    }

    @Test
    public void patchThatIsNotGzipSavesNothing() throws Exception {
        // The server answers with plain JSON, not gzip, so the app must refuse it before writing
        // any key.
        prefs.saveData("uploadURL", plainServer(200, null, "[{\"key\":\"remoteurl\",\"value\":\"x\"}]".getBytes(StandardCharsets.UTF_8)));
        ConfigurationActivity activity = launch(ConfigurationActivity.class, new Intent());
        ActivityConfigurationBinding.bind(root(activity)).applyPatch.performClick();
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals("Not Saved File", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        // remoteurl keeps the server.url() it had before, and no patch date is saved.
        assertEquals(server.url(), prefs.getData("remoteurl"));
        assertNull(prefs.getData("LAST_PATCH_DATE"));
    }

    @Test
    public void uploadLogsSendsEncryptedLogsTheServerCanRead() throws Exception {
        ActivityConfigurationBinding binding = settings();
        // The patch is applied first so the log holds a "DOWNLOADED PATCH DATA" line to find in
        // the upload.
        binding.applyPatch.performClick();
        waitFor(() -> prefs.getData("LAST_PATCH_DATE") != null);
        uploadLogs(binding, "2");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Success is reported only by a toast, so the test polls its text.
        waitFor(() -> "Upload Log : Success".equals(ShadowToast.getTextOfLatestToast()));
        File[] zips = uploads.getRoot().listFiles((dir, name) -> name.endsWith(".zip"));
        assertEquals(1, zips.length);
        // Side files saved with the upload hold the app version sent, "12" here, and the session
        // key.
        assertEquals("12", new String(Files.readAllBytes(new File(zips[0] + ".version").toPath()), StandardCharsets.UTF_8));
        String sessionKey = new String(Files.readAllBytes(new File(zips[0] + ".sessionKey").toPath()), StandardCharsets.UTF_8);
        StringBuilder read = new StringBuilder();
        try (ZipInputStream upload = new ZipInputStream(new FileInputStream(zips[0]))) {
            for (ZipEntry entry; (entry = upload.getNextEntry()) != null; ) {
                byte[] raw = upload.readAllBytes();
                if (entry.getName().endsWith("_log.txt")) {
                    // Entries ending in _log.txt are encrypted on their own and decrypt straight
                    // to text with the cipher built from the session key.
                    read.append(new String(StubServer.logCipher(sessionKey).doFinal(raw), StandardCharsets.UTF_8));
                } else if (entry.getName().equals("multi_log.zip")) {
                    // multi_log.zip decrypts to a further zip; only its first entry is read.
                    ZipInputStream days = zip(StubServer.logCipher(sessionKey).doFinal(raw));
                    days.getNextEntry();
                    read.append(new String(days.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        // The message argument prints what was read, so a failure shows the decrypted text.
        assertTrue(read.toString(), read.toString().contains("logcat stand-in dump"));
        assertTrue(read.toString(), read.toString().contains("DOWNLOADED PATCH DATA :remoteurl"));
    }

    @Test
    public void uploadDaysOutsideOneToThirtyAreRefused() {
        EditText input = uploadLogs(settings(), "31");
        // "31" is cleared from the field and the error set as it is typed, without any dialog
        // button pressed.
        assertEquals("", input.getText().toString());
        assertEquals("Enter days between 1 to 30", input.getError().toString());
        // The lower bound: 0 also sets the error, so only 1 to 30 pass.
        input.setText("0");
        assertEquals("Enter days between 1 to 30", input.getError().toString());
    }

    @Test
    public void versionChecksAskForAndroidAndOfferUpdateOnlyWhenNewer() throws Exception {
        ActivityConfigurationBinding binding = settings();
        binding.rhmsUpdate.performClick();
        Intent details = nextStarted();
        assertEquals(ApplicationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default server reports V 15 with mandatoryFlag Y for RHMS, which the app passes on
        // as extras and saves.
        assertEquals("RHMS", details.getStringExtra("applicationName"));
        assertEquals("V 12", details.getStringExtra("currentversion"));
        assertEquals("V 15", details.getStringExtra("latestVersion"));
        assertEquals("Y", prefs.getData("mandatoryFlag"));
        // This server reports the installed V 12, so no update is offered.
        prefs.saveData("uploadURL", plainServer(200, null,
                "{\"resultCode\":0,\"response\":{\"version\":\"V 12\",\"mandatoryFlag\":\"N\"}}".getBytes(StandardCharsets.UTF_8)));
        binding.updateApp.performClick();
        assertEquals("Already latest Version Installed", waitForMessage());
        // The version query must carry appType=Android; splitting on "&" checks it as a whole
        // parameter.
        assertTrue(plainQuery, Arrays.asList(plainQuery.split("&")).contains("appType=Android"));
    }

    @Test
    public void versionCheckShowsServerMessage() throws Exception {
        prefs.saveData("uploadURL", plainServer(200, null, "{\"resultCode\":1,\"response\":\"Service closed\"}".getBytes(StandardCharsets.UTF_8)));
        settings().updateApp.performClick();
        // A non-zero resultCode makes the app show the response text as the message.
        assertEquals("Service closed", waitForMessage());
    }

    @Test
    public void rdServiceDetailsShowNotAvailable() {
        settings().rdServiceUpdate.performClick();
        ActivityApplicationDetailsBinding binding = ActivityApplicationDetailsBinding.bind(
                root(launch(ApplicationDetailsActivity.class, nextStarted())));
        // For the RD service both versions show as NA.
        assertEquals(Arrays.asList("RD service", "NA", "NA"), Arrays.asList(binding.appName.getText().toString(),
                binding.currentVersion.getText().toString(), binding.latestVersion.getText().toString()));
    }

    @Test
    public void applicationDetailsDownloadGoesToTheStore() {
        settings().rhmsUpdate.performClick();
        ActivityApplicationDetailsBinding binding = ActivityApplicationDetailsBinding.bind(
                root(launch(ApplicationDetailsActivity.class, nextStarted())));
        List<String> shown = texts(binding.shareddPreferences);
        // The details list shows the name and both versions among its texts.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("RHMS", "V 12", "V 15")));
        binding.download.performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Download opens a store search for the application name with ACTION_VIEW.
        assertEquals("market://search?q=RHMS", store.getDataString());
    }

    @Test
    public void expiredTokenIsCleared() throws Exception {
        // A token is set first so its clearing can be observed.
        TokenManager.getInstance().getToken().setAccessToken("token");
        prefs.saveData("uploadURL", plainServer(200, EXPIRED, "{\"resultCode\":1,\"response\":\"expired\"}".getBytes(StandardCharsets.UTF_8)));
        settings().updateApp.performClick();
        // waitForMessage serves here only to wait until the response has been handled.
        waitForMessage();
        assertNull(TokenManager.getInstance().getToken().getAccessToken());

        TokenManager.getInstance().getToken().setAccessToken("token");
        // A 403 with an empty body on the log upload is the second case that clears the token.
        prefs.saveData("uploadURL", plainServer(403, null, new byte[0]));
        uploadLogs(settings(), "1");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The upload finishes asynchronously, so the test polls until the token is null.
        waitFor(() -> TokenManager.getInstance().getToken().getAccessToken() == null);
    }
}
