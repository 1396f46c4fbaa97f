/*
 * Drives the account screens end to end under Robolectric through helpers inherited from UserCase:
 * taps, typing, waiting on conditions and reading texts, dialogs and the drawer. Each test starts
 * the home screen afresh, and most first sign up through the UI so that later steps have a user
 * with a known number. The asserts check which screen is visible, what the drawer shows, dialog
 * messages and stored preferences.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.torvato.tv.hh20.CountryCodePicker;
import com.torvato.tv.model.CustomerDetail;
import com.torvato.tv.utils.SktatPref;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Sign up, log in, resend the code, forgot password, log out, the country picker. */
public class AccountFlowsTest extends UserCase {

    /** Sign up: the form, the confirm dialog, request 4, the code typed into the six boxes, request 5: logged in. */
    @Test
    public void signUp() throws Exception {
        home = startHome();
        signUp("Ann Lee", "ann@example.com", "74111001");
        // No country was picked, so the number carries the default dial code 44, joined with a
        // dash.
        assertEquals("+44-74111001", text(R.id.tv_number_verify));
        assertFalse(shows(R.id.fl_signup_screen));
        // No tap follows the typing: filling the last box is what sends the verification.
        type(R.id.verify_editext, code("74111001"));
        waitUntil(this::loggedIn);
        assertFalse(shows(R.id.fl_verify));
        assertEquals("Logout", lastEntry());
        assertEquals("Ann Lee", text(R.id.name_navi));
        assertEquals("ann@example.com", text(R.id.email_navi));
    }

    /**
     * Log in: a number never verified gets error type 201, whose OK opens the OTP screen, emptied,
     * where the code logs in, though another user signed up last; on a new install the verified
     * number logs in through the verify screen.
     */
    @Test
    public void logIn() throws Exception {
        home = startHome();
        signUp("Ben Cole", "ben@example.com", "74111002");
        // Leaving the verify screen without the code keeps this number unverified; Ivy then signs
        // up after Ben.
        tap(R.id.verify_bck);
        signUp("Ivy Moss", "ivy@example.com", "74111012");
        tap(R.id.verify_bck);
        // Going back from sign-up lands on the login screen.
        tap(R.id.iv_back_signup);
        type(R.id.et_mobileNumber_login, "74111012");
        tap(R.id.login_tv_signIn);
        waitUntil(() -> message() != null);
        press(R.id.dialog_ok);
        // A partial code is typed before leaving, so the later check proves the OTP field is
        // emptied when the screen opens again.
        type(R.id.userOTP, "123");
        tap(R.id.otp_bck_iv);
        type(R.id.et_mobileNumber_login, "74111002");
        tap(R.id.login_tv_signIn);
        waitUntil(() -> message() != null);
        assertEquals("Your number is not verified yet. Enter the code sent to it.", message());
        press(R.id.dialog_ok);
        assertEquals("", text(R.id.userOTP));
        assertTrue(shows(R.id.rl_otp_screen));
        assertFalse(shows(R.id.frame_login_screen));
        type(R.id.userOTP, code("74111002"));
        tap(R.id.verify_btn);
        waitUntil(this::loggedIn);
        assertFalse(shows(R.id.rl_otp_screen));

        // Clearing the preferences and starting home again acts as a new install, with the number
        // already verified.
        new SktatPref(home).clearPreference();
        home = startHome();
        drawer("Login");
        type(R.id.et_mobileNumber_login, "74111002");
        tap(R.id.login_tv_signIn);
        waitUntil(() -> shows(R.id.fl_verify));
        // On this path the number is shown without the dash, unlike after sign-up.
        assertEquals("+4474111002", text(R.id.tv_number_verify));
        type(R.id.verify_editext, code("74111002"));
        waitUntil(this::loggedIn);
        assertEquals("Logout", lastEntry());
        assertEquals("Ben Cole", text(R.id.name_navi));
    }

    /** Resending the code is off for the 60 s countdown; then request 8 texts a new code, restarts the countdown, and the new code works. */
    @Test
    public void resendCode() throws Exception {
        home = startHome();
        signUp("Cyd Fox", "cyd@example.com", "74111003");
        assertFalse(view(R.id.tv_resendsms).isEnabled());
        // Advances the main looper's clock, so the countdown's scheduled ticks run without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Accepts 0:20 to 0:39, since the exact tick reached after 30 s may differ by one.
        assertTrue(text(R.id.tv_resendsms_timer).matches("0:[23]\\d"));
        assertFalse(view(R.id.tv_resendsms).isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Seconds are not padded with a zero.
        assertEquals("0:0", text(R.id.tv_resendsms_timer));
        assertTrue(view(R.id.tv_resendsms).isEnabled());
        tap(R.id.tv_resendsms);
        // Two codes for the number plus a disabled button show that the code was resent and the
        // countdown restarted.
        waitUntil(() -> codes("74111003").size() == 2 && !view(R.id.tv_resendsms).isEnabled());
        type(R.id.verify_editext, code("74111003"));
        waitUntil(this::loggedIn);
    }

    /** Forgot password: request 12 opens the OTP screen, request 13 the new password screen, request 14 returns to login, at +44. */
    @Test
    public void forgotPassword() throws Exception {
        home = startHome();
        signUp("Dee Hart", "dee@example.com", "74111004");
        tap(R.id.verify_bck);
        tap(R.id.iv_back_signup);
        tap(R.id.et_spinner_login);
        // Ireland is picked here, yet below the OTP hint still uses 44 and the login screen comes
        // back at United Kingdom.
        pick("Ireland (+353)");
        type(R.id.et_mobileNumber_login, "74111004");
        tap(R.id.login_tv_forgetPassword);
        waitUntil(() -> shows(R.id.rl_otp_screen));
        assertFalse(shows(R.id.frame_login_screen));
        assertEquals("44-74111004", text(R.id.hintNumber_tv));
        type(R.id.userOTP, code("74111004"));
        tap(R.id.verify_btn);
        waitUntil(() -> shows(R.id.frame_resetpass_screen));
        assertFalse(shows(R.id.rl_otp_screen));
        type(R.id.setFpass_et, "secret1");
        type(R.id.setconfirm_pass_et, "secret2");
        tap(R.id.setpass_btn);
        // No waiting is needed: the mismatch is caught on the device, and only the confirm field
        // is cleared.
        assertEquals("Passwords are not same", message());
        assertEquals("", text(R.id.setconfirm_pass_et));
        press(R.id.dialog_ok);
        type(R.id.setconfirm_pass_et, "secret1");
        tap(R.id.setpass_btn);
        waitUntil(() -> shows(R.id.frame_login_screen));
        assertFalse(shows(R.id.frame_resetpass_screen));
        assertEquals("United Kingdom", text(R.id.et_spinner_login));
        assertEquals("44", this.<CountryCodePicker>view(R.id.spinner_country).getSelectedCountryCode());
    }

    /** Log out: drawer Logout asks first; Cancel keeps the user, OK shows Login again and clears the preferences. */
    @Test
    public void logOut() throws Exception {
        // Seeds a logged-in user into the preferences before home starts, so no sign-up is needed.
        SktatPref pref = new SktatPref(RuntimeEnvironment.getApplication());
        pref.setCustomerDetailDao(new CustomerDetail(new JSONObject().put("userId", "9").put("userName", "Eve Long")
                .put("userEmail", "eve@example.com")));
        pref.setLogin(true);
        home = startHome();
        assertEquals("Logout", lastEntry());
        assertEquals("Eve Long", text(R.id.name_navi));
        drawer("Logout");
        assertEquals("Do You want to Logout?", message());
        // Cancel only closes the dialog, so the user stays logged in.
        press(R.id.dialog_cancel);
        assertTrue(loggedIn());
        drawer("Logout");
        press(R.id.dialog_ok);
        assertEquals("Login", lastEntry());
        assertFalse(loggedIn());
        // Logging out cleared the preferences, and getUserId's default is "".
        assertEquals("", pref.getUserId());
        // The drawer header falls back to the text "Name".
        assertEquals("Name", text(R.id.name_navi));
    }

    /**
     * Country picker: the sign-up and login country fields open the country dialog; the choice fills both
     * screens' name and code fields, and its id (United States 11, not Australia's id 1) is what
     * sign-up and login send, until leaving sign-up puts the fields and the code back at +44.
     */
    @Test
    public void countryPicker() throws Exception {
        home = startHome();
        drawer("Login");
        tap(R.id.btn_signUpScreen);
        tap(R.id.et_spinner);
        // Picking on the sign-up screen also fills the login screen's fields, as checked next.
        pick("United States (+1)");
        assertEquals("United States", text(R.id.et_spinner));
        assertEquals("+1", text(R.id.et_countrycode));
        assertEquals("United States", text(R.id.et_spinner_login));
        assertEquals("+1", text(R.id.et_countrycode_login));
        assertEquals("1", this.<CountryCodePicker>view(R.id.spinner_country).getSelectedCountryCode());
        type(R.id.et_name, "Fay Gold");
        type(R.id.et_email, "fay@example.com");
        type(R.id.et_mobileNumber, "74111005");
        tap(R.id.tv_next);
        // The latest dialog is the confirm dialog from DialogUtils.verifyDialog, which shows the
        // number with the picked dial code.
        assertEquals("+1-74111005", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_number)).getText().toString());
        press(R.id.dialog_ok);
        waitUntil(() -> shows(R.id.fl_verify));
        // The stored user country code is the picked dial code without "+".
        assertEquals("1", new SktatPref(home).getuserCountryCode());

        tap(R.id.verify_bck);
        tap(R.id.iv_back_signup);
        tap(R.id.et_spinner_login);
        pick("India (+91)");
        assertEquals("India", text(R.id.et_spinner_login));
        assertEquals("+91", text(R.id.et_countrycode_login));
        type(R.id.et_mobileNumber_login, "74111005");
        tap(R.id.login_tv_signIn);
        waitUntil(() -> message() != null);
        // The first entry logged under "login crdential" must end in "===4", which pins the value
        // logged for the India pick; that is not its dial code 91.
        assertTrue(ShadowLog.getLogsForTag("login crdential").get(0).msg.endsWith("===4"));
        press(R.id.dialog_ok);
        tap(R.id.otp_bck_iv);
        tap(R.id.btn_signUpScreen);
        // India was picked last on the login screen, but the sign-up screen opens back at +44.
        assertEquals("+44", text(R.id.et_countrycode));
        type(R.id.et_name, "Fay Gold");
        type(R.id.et_email, "fay@example.com");
        type(R.id.et_mobileNumber, "74111015");
        tap(R.id.tv_next);
        assertEquals("+44-74111015", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_number)).getText().toString());
    }

    /**
     * Finds the row by its text in the latest dialog's list and clicks it with a freshly built row
     * view; every matching row is clicked. After idle the dialog must be closed, so a name that
     * matches no row fails here.
     */
    private void pick(String country) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.country_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getItem must return the shown text, in the form "Name (+code)", for equals to match.
            if (list.getAdapter().getItem(i).equals(country)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        idle();
        assertFalse(dialog.isShowing());
    }
}
