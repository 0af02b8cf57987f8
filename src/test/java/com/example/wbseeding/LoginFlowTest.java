/*
 * Drives the login path through the real screens: the launcher is found from the package manager,
 * Get OTP is tapped on it, and the intent it starts is fed to OtpVerifyActivity, whose Verify tap
 * must open MembersActivity. getOtp is the shared first step, so each OTP test starts a fresh
 * login. Each OTP test relies on the test server recording the code it sent in smsSentTo under the
 * agent's number. Refusals are checked by the message shown and by no further activity having been
 * started.
 */
package com.example.wbseeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.wbseeding.activities.LoginActivity;
import com.example.wbseeding.activities.MembersActivity;
import com.example.wbseeding.activities.OtpVerifyActivity;
import com.example.wbseeding.databinding.ActivityLoginBinding;
import com.example.wbseeding.databinding.ActivityOtpVerifyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher, Get OTP, Verify OTP and Resend OTP. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppTestBase {

    /**
     * The agent number the test server accepts; "9999999999" below is the unregistered case, and
     * smsSentTo is keyed by this string.
     */
    static final String AGENT = "9800000001";

    LoginActivity launcher() throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolving the class from the launch intent, instead of naming LoginActivity, checks that
        // the launcher entry really is a LoginActivity: asSubclass throws ClassCastException
        // otherwise.
        return (LoginActivity) launch(Class.forName(launch.getComponent().getClassName())
                .asSubclass(LoginActivity.class), launch);
    }

    /** Get OTP from the launcher; returns the intent that opens the OTP screen. */
    Intent getOtp(String mobileNo) throws ClassNotFoundException {
        LoginActivity login = launcher();
        ActivityLoginBinding binding = ActivityLoginBinding.bind(root(login));
        binding.userMobile.setText(mobileNo);
        binding.getOtp.performClick();
        // The started intent is returned rather than launched, so callers choose when
        // OtpVerifyActivity is created and can inspect its extras first.
        return nextStarted();
    }

    @Test
    public void launcherShowsVersion() throws Exception {
        LoginActivity login = launcher();
        assertEquals("V 12", texts(login.findViewById(R.id.versionText)).get(0));
    }

    @Test
    public void getOtpSavesNumberAndOpensOtpScreen() throws Exception {
        Intent next = getOtp(AGENT);
        assertEquals(OtpVerifyActivity.class.getName(), next.getComponent().getClassName());
        // The OTP screen receives the session from Get OTP through this extra.
        assertNotNull(next.getStringExtra("sessionId"));
        assertEquals(AGENT, prefs.getData("agentMobileNo"));
    }

    @Test
    public void getOtpRefusesBadAndUnknownNumbers() throws Exception {
        LoginActivity login = launcher();
        ActivityLoginBinding binding = ActivityLoginBinding.bind(root(login));
        binding.userMobile.setText("98000");
        binding.getOtp.performClick();
        // "98000" has five digits and fails the length check at once, so the message is read
        // without waitFor.
        assertEquals("Please Enter Valid 10 Digit Mobile Number", waitForMessage());
        binding.userMobile.setText("9999999999");
        binding.getOtp.performClick();
        // The unknown-number refusal comes back from the server, so the test polls until the
        // message changes instead of reading it once.
        waitFor(() -> waitForMessage().contains("not registered"));
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void verifyOtpSavesAgentAndOpensMembers() throws Exception {
        OtpVerifyActivity otp = launch(OtpVerifyActivity.class, getOtp(AGENT));
        ActivityOtpVerifyBinding binding = ActivityOtpVerifyBinding.bind(root(otp));
        // Typing the code the server recorded as sent to AGENT is what makes verification succeed.
        binding.firstPinView.setText(server.smsSentTo.get(AGENT));
        binding.pushButton.performClick();
        assertEquals(MembersActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The agent id comes from the verify answer; MembersSeedingTest saves the same "1043" to
        // begin as a logged-in agent.
        assertEquals("1043", prefs.getData("agentId"));
    }

    @Test
    public void verifyOtpRefusesShortAndWrongCodes() throws Exception {
        OtpVerifyActivity otp = launch(OtpVerifyActivity.class, getOtp(AGENT));
        ActivityOtpVerifyBinding binding = ActivityOtpVerifyBinding.bind(root(otp));
        // Five digits fail the local length check, so this message needs no server round trip.
        binding.firstPinView.setText("12345");
        binding.pushButton.performClick();
        assertEquals("Please Enter Valid OTP", waitForMessage());
        String sent = server.smsSentTo.get(AGENT);
        // Picks a six-digit code certain to differ from the one sent: if the server sent "000000"
        // the test types "111111", for any other code it types "000000".
        binding.firstPinView.setText(sent.equals("000000") ? "111111" : "000000");
        binding.pushButton.performClick();
        waitFor(() -> waitForMessage().equals("Invalid OTP"));
        assertNull(started().peekNextStartedActivity());
    }

    @Test
    public void resendAfterCountdownGivesNewSession() throws Exception {
        OtpVerifyActivity otp = launch(OtpVerifyActivity.class, getOtp(AGENT));
        ActivityOtpVerifyBinding binding = ActivityOtpVerifyBinding.bind(root(otp));
        // Advances the main looper's clock by 61 seconds so the countdown that hides the resend
        // controls runs out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, binding.resendLayout.getVisibility());
        binding.resendOTP.performClick();
        // The resend answer arrives asynchronously; the countdown view becoming visible marks that
        // it was handled and a new countdown started.
        waitFor(() -> binding.coundDownSms.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.resendLayout.getVisibility());
        // smsSentTo is read after the resend, so it holds the latest code, and verifying with it
        // must succeed under the new session.
        binding.firstPinView.setText(server.smsSentTo.get(AGENT));
        binding.pushButton.performClick();
        assertEquals(MembersActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
