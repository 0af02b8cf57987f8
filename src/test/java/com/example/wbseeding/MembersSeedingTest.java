/*
 * Walks a ration card from its member list into Aadhaar seeding and the success screen, each
 * screen launched by hand from the intent the previous one started. The helpers build on one
 * another: members loads a card, row lays out a list row, openSeeding taps a row's status, and
 * seed types the Aadhaar number, accepts consent and answers the fingerprint capture. The capture
 * is never made by a device; answerCapture checks the outgoing intent and delivers a reply built
 * by RdService or a lambda, which lets tests feed device errors and altered PID data. Seeding done
 * once shows as Verified on a freshly loaded list.
 */
package com.example.wbseeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.example.wbseeding.activities.MembersActivity;
import com.example.wbseeding.activities.SeedingActivity;
import com.example.wbseeding.activities.SeedingSuccessActivity;
import com.example.wbseeding.databinding.ActivityMembersBinding;
import com.example.wbseeding.databinding.ActivitySeedingBinding;
import com.example.wbseeding.databinding.ActivitySeedingSuccessBinding;
import com.example.wbseeding.models.MemberModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.Function;

import stubs.RdService;

/** A card's members, opening seeding, seeding an Aadhaar number, the success screen. */
@RunWith(RobolectricTestRunner.class)
public class MembersSeedingTest extends AppTestBase {

    /**
     * A 12-digit number that passes the Verhoeff check (RulesTest asserts this), so it clears the
     * app's local validation; changing its last digit gives the refused "234123412345" used below.
     */
    static final String AADHAAR = "234123412346";

    /** The card's member list as MembersActivity shows it, after the agent is logged in. */
    ActivityMembersBinding members(String cardNo) {
        // The members screen needs an agent id as if login had happened; "1043" is the id the OTP
        // flow saves.
        prefs.saveData("agentId", "1043");
        MembersActivity activity = launch(MembersActivity.class, new Intent());
        ActivityMembersBinding binding = ActivityMembersBinding.bind(root(activity));
        // An empty string here gives the "Please Enter Ration Card Number" path tested below.
        binding.rcNumber.setText(cardNo);
        binding.submit.performClick();
        return binding;
    }

    /** The row of a member, laid out as on screen. */
    static View row(ActivityMembersBinding binding, int position) {
        waitFor(() -> binding.recyclerView.getAdapter() != null);
        // findViewByPosition only returns rows the layout manager has attached, so the list is
        // laid out first; without it the lookup would give null.
        layOut(binding.recyclerView);
        return binding.recyclerView.getLayoutManager().findViewByPosition(position);
    }

    /** Taps a member's status; returns the intent of the screen it opens. */
    Intent openSeeding(String cardNo, int position) {
        // Each call loads a new MembersActivity, so the row reflects the server's current status
        // of the member.
        row(members(cardNo), position).findViewById(R.id.seedStatus).performClick();
        return nextStarted();
    }

    SeedingActivity seeding(String cardNo, int position, String aadhaar) {
        SeedingActivity activity = launch(SeedingActivity.class, openSeeding(cardNo, position));
        // Only the number is typed and nothing is submitted, so tests tap verify themselves and
        // can check refusals.
        ActivitySeedingBinding.bind(root(activity)).aadhaarNumber.setText(aadhaar);
        return activity;
    }

    /** Answers the RD service's capture intent that the app sent, as the RD service would. */
    void answerCapture(SeedingActivity activity, Function<Intent, Intent> rdService) {
        ShadowActivity.IntentForResult capture = nextStartedForResult();
        // Confirms the app asked for a capture with its CAPTUREF action before any reply is given.
        assertEquals(SeedingActivity.CAPTUREF, capture.intent.getAction());
        // receiveResult delivers the reply as if the RD service app had returned RESULT_OK, which
        // runs the activity's result handling on the PID data in the reply.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, rdService.apply(capture.intent));
    }

    static void consent(SeedingActivity activity) {
        ActivitySeedingBinding.bind(root(activity)).verify.performClick();
        // The verify tap must first show a consent prompt; accepting it with the positive button
        // is what leads to the capture request.
        assertTrue(waitForMessage().contains("consent"));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    /** Seeds the first member of RC1001; returns the intent of the success screen. */
    Intent seedFirstMember() {
        // Member 0 of RC1001 starts as Not Verified, so seeding it is allowed.
        return seed(launch(SeedingActivity.class, openSeeding("RC1001", 0)));
    }

    /** Aadhaar typed, consent given, a capture: returns the next screen's intent. */
    Intent seed(SeedingActivity activity) {
        ActivitySeedingBinding.bind(root(activity)).aadhaarNumber.setText(AADHAAR);
        consent(activity);
        // The order matters: consent must be accepted before the capture intent exists for
        // answerCapture to find.
        answerCapture(activity, RdService::capture);
        return nextStarted();
    }

    @Test
    public void cardListsMembersWithStatusColours() {
        ActivityMembersBinding binding = members("RC1001");
        View first = row(binding, 0);
        assertEquals(Arrays.asList("1", "Amit Das", "Not Verified"), texts(first));
        // Colour tells status apart: row 0, Not Verified, is drawn in rgb 250,128,114 and row 1,
        // already verified, in rgb 50,205,50.
        assertEquals(Color.rgb(250, 128, 114), ((TextView) first.findViewById(R.id.seedStatus)).getCurrentTextColor());
        assertEquals(Color.rgb(50, 205, 50), ((TextView) row(binding, 1).findViewById(R.id.seedStatus)).getCurrentTextColor());
        assertEquals(3, binding.recyclerView.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, binding.heading.getVisibility());
    }

    @Test
    public void unknownOrEmptyCardShowsMessage() {
        // An empty card number is refused locally, so the message is read at once; the unknown
        // card below needs the server and is polled.
        ActivityMembersBinding binding = members("");
        assertEquals("Please Enter Ration Card Number", waitForMessage());
        binding.rcNumber.setText("RC9999");
        binding.submit.performClick();
        waitFor(() -> waitForMessage().contains("No ration card found"));
        // No adapter is set when the card is not found, so the list shows nothing.
        assertNull(binding.recyclerView.getAdapter());
    }

    @Test
    public void notVerifiedMemberOpensSeedingVerifiedDoesNot() {
        Intent seeding = openSeeding("RC1001", 0);
        assertEquals(SeedingActivity.class.getName(), seeding.getComponent().getClassName());
        // The tapped member travels to SeedingActivity as a serialized MemberModel under
        // "memberModel"; B1001 is the first member of RC1001.
        assertEquals("B1001", ((MemberModel) seeding.getSerializableExtra("memberModel")).getBeneficiaryId());
        row(members("RC1001"), 1).findViewById(R.id.seedStatus).performClick();
        assertEquals("Aadhaar Seeding already verified for this member", waitForMessage());
        // A verified member's tap shows a message only and starts no screen.
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void seedingSendsCaptureAndOpensSuccess() {
        Intent success = seedFirstMember();
        assertEquals(SeedingSuccessActivity.class.getName(), success.getComponent().getClassName());
        // The success intent carries the same MemberModel, now holding the UID reference returned
        // by the server.
        String reference = ((MemberModel) success.getSerializableExtra("memberModel")).getUidRefNo();
        assertTrue(reference.startsWith("UIDREF"));
        // The list is reloaded from the server, so Verified here shows the seeding was stored, not
        // only displayed.
        View first = row(members("RC1001"), 0);
        assertEquals("Verified", ((TextView) first.findViewById(R.id.seedStatus)).getText().toString());
    }

    @Test
    public void successScreenShowsMemberReferenceAndDate() {
        Intent success = seedFirstMember();
        String reference = ((MemberModel) success.getSerializableExtra("memberModel")).getUidRefNo();
        ActivitySeedingSuccessBinding binding = ActivitySeedingSuccessBinding.bind(root(launch(SeedingSuccessActivity.class, success)));
        assertEquals("Amit Das", binding.benificiaryName.getText().toString());
        assertEquals("RC1001", binding.rcNumber.getText().toString());
        assertEquals(reference, binding.uidTxnNo.getText().toString());
        // Today's date is formatted as dd-MM-yyyy in the default locale; a run crossing midnight
        // could see two different days.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), binding.currentDate.getText().toString());
    }

    @Test
    public void aadhaarOfWrongLengthOrChecksumIsRefused() {
        // Eleven digits fail the length check first; the 12-digit value typed next fails only the
        // Verhoeff checksum, giving a different message.
        SeedingActivity activity = seeding("RC1001", 0, "23412341234");
        ActivitySeedingBinding binding = ActivitySeedingBinding.bind(root(activity));
        binding.verify.performClick();
        assertEquals("Please Enter 12 Digit Aadhaar Number", waitForMessage());
        binding.aadhaarNumber.setText("234123412345");
        binding.verify.performClick();
        assertEquals("Please Enter Valid Aadhaar Number", waitForMessage());
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void refusedConsentGoesBackToMembers() {
        SeedingActivity activity = seeding("RC1001", 0, AADHAAR);
        ActivitySeedingBinding.bind(root(activity)).verify.performClick();
        // Declining consent returns to MembersActivity and finishes the seeding screen, with
        // nothing else started.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MembersActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void deviceErrorIsShownAndNothingIsSent() {
        SeedingActivity activity = seeding("RC1001", 0, AADHAAR);
        consent(activity);
        // The reply carries an error code and message instead of PID data; the app shows them as
        // "code : message" and sends nothing on.
        answerCapture(activity, capture -> RdService.answer(capture, "720", "Device not ready"));
        assertEquals("720 : Device not ready", waitForMessage());
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void serverRefusalsAndTheTwoAttemptLimit() {
        // Both intents come from the same list before any seeding, so both carry the member as Not
        // Verified.
        View status = row(members("RC1001"), 0).findViewById(R.id.seedStatus);
        status.performClick();
        Intent first = nextStarted();
        status.performClick();
        Intent stale = nextStarted();
        seed(launch(SeedingActivity.class, first));
        // a second screen from the same list: the member is seeded now, and the server refuses
        SeedingActivity activity = launch(SeedingActivity.class, stale);
        ActivitySeedingBinding.bind(root(activity)).aadhaarNumber.setText(AADHAAR);
        consent(activity);
        answerCapture(activity, RdService::capture);
        // The stale MemberModel still reads Not Verified, so the refusal comes from the server and
        // is polled for.
        waitFor(() -> waitForMessage().equals("Aadhaar already seeded for this member"));
        // a capture without data: the Auth fails its checks, resultCode 999
        ActivitySeedingBinding.bind(root(activity)).verify.performClick();
        answerCapture(activity, capture -> {
            Intent pid = RdService.capture(capture);
            // The pattern empties the text after the opening tag of the Data element of type X, up
            // to the next "<", so the closing tag stays and the element is kept but carries no
            // data.
            return pid.putExtra("PID_DATA", pid.getStringExtra("PID_DATA").replaceAll("<Data type=\"X\">[^<]*", "<Data type=\"X\">"));
        });
        // This is the screen's second answered attempt; the first ended in the already-seeded
        // refusal.
        waitFor(() -> waitForMessage().equals("500: Unknown AUA Error"));
        // two answered attempts: the next tap ends seeding
        ActivitySeedingBinding.bind(root(activity)).verify.performClick();
        // The limit is applied on the tap itself, before any capture request, so no activity is
        // started until the dialog's positive button returns to the member list.
        assertEquals("Maximum Attempts Reached.Seeding Failed", waitForMessage());
        assertNull(started().peekNextStartedActivity());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MembersActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
