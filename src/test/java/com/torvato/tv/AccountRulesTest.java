/*
 * Checks the account rules: the reply parser and the date formatter are called directly, while the
 * form, refusal and code-entry checks drive the real screens, opened from the launcher screen,
 * against the API server AppCase starts. Dialog checks read the latest dialog's text, and OK is
 * expected to dismiss it before the next step, so each step starts with no dialog open.
 */
package com.torvato.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.torvato.tv.screens.HomeScreenActivity;
import com.torvato.tv.utils.CodeInput;
import com.torvato.tv.utils.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the account screens rest on: the reply parser, dates, the form checks, the server's refusals, the code entry. */
public class AccountRulesTest extends UserCase {

    /** Status, message, error type and response of a reply. */
    @Test
    public void parser() {
        // A fresh parser per reply, so no field carries over; a refused reply still yields its
        // message, error type and response object.
        JsonParser reply = new JsonParser(RuntimeEnvironment.getApplication());
        assertFalse(reply.checkStatus("{\"status\":false,\"message\":\"Not verified\",\"error_status\":201,\"response\":{\"userId\":\"7\"}}"));
        assertEquals("Not verified", reply.getMessage());
        assertEquals(201, reply.getErrorType());
        assertEquals("7", reply.getResponseJson().optString("userId"));
        reply = new JsonParser(RuntimeEnvironment.getApplication());
        // A bare success reply leaves the defaults: empty message, zero error type, null response.
        assertTrue(reply.checkStatus("{\"status\":true}"));
        assertEquals("", reply.getMessage());
        assertEquals(0, reply.getErrorType());
        assertNull(reply.getResponseJson());
        reply = new JsonParser(RuntimeEnvironment.getApplication());
        // A body that is not JSON counts as failure, reported with the same message as an
        // unreachable server.
        assertFalse(reply.checkStatus("<html>Bad gateway</html>"));
        assertEquals("Can not connect to server", reply.getMessage());
    }

    /** "yyyy-MM-dd" becomes "dd Mon yyyy"; an unknown month is left out; fewer than three parts throw. */
    @Test
    public void date() {
        HomeScreenActivity screen = new HomeScreenActivity();
        assertEquals("05 Jan 2026", screen.getDate("2026-01-05"));
        assertEquals("30 Jun 2026", screen.getDate("2026-06-30"));
        assertEquals("31 Dec 2025", screen.getDate("2025-12-31"));
        // Month 13 has no name, so an empty month sits between the two spaces.
        assertEquals("01  2026", screen.getDate("2026-13-01"));
        try {
            // Only two parts, so reading the third throws; fail catches the case where nothing is
            // thrown.
            screen.getDate("2026-01");
            fail();
        } catch (ArrayIndexOutOfBoundsException expected) {
        }
    }

    /**
     * Sign-up checks name (empty, under 3), email (empty, invalid), mobile (empty, under 7 digits),
     * login and forgot password the mobile and country: each failure marks its field and shows an
     * OK dialog that OK closes; a valid form asks to confirm the number, and Edit sends nothing.
     */
    @Test
    public void formChecks() throws Exception {
        home = startHome();
        drawer("Login");
        tap(R.id.btn_signUpScreen);
        // Each row holds name, email, mobile, the field expected to be marked, and the exact
        // dialog text.
        Object[][] signUps = {
                {"", "ann@example.com", "1234567", R.id.et_name, "Name Fiels is Empty"},
                {"Al", "ann@example.com", "1234567", R.id.et_name, "Name Should be more than 3"},
                {"Ann", "", "1234567", R.id.et_email, "Email Id Field Is Empty"},
                {"Ann", "ann@example", "1234567", R.id.et_email, "Email Id Is Invalid"},
                {"Ann", "ann@example.com", "", R.id.et_mobileNumber, "Mobile Number is Empty"},
                {"Ann", "ann@example.com", "123456", R.id.et_mobileNumber, "Invalid Mobile Number"}};
        // Every row has one bad value and all three fields are retyped each round, so each refusal
        // can only name that row's field.
        for (Object[] form : signUps) {
            type(R.id.et_name, (String) form[0]);
            type(R.id.et_email, (String) form[1]);
            type(R.id.et_mobileNumber, (String) form[2]);
            tap(R.id.tv_next);
            assertRefused((int) form[3], (String) form[4]);
        }
        // The loop leaves the six-digit mobile in place; seven digits, with the valid name and
        // email still typed, pass every check.
        type(R.id.et_mobileNumber, "1234567");
        tap(R.id.tv_next);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("+44-1234567", ((TextView) confirm.findViewById(R.id.dialog_number)).getText().toString());
        // Edit must close the confirmation and open nothing else: the same dialog is still the
        // latest one, and it no longer shows.
        press(R.id.dialog_edit);
        assertSame(confirm, ShadowDialog.getLatestDialog());
        assertFalse(confirm.isShowing());

        tap(R.id.iv_back_signup);
        tap(R.id.login_tv_signIn);
        assertRefused(R.id.et_mobileNumber_login, "Mobile Number is Empty");
        type(R.id.et_mobileNumber_login, "123456");
        tap(R.id.login_tv_signIn);
        assertRefused(R.id.et_mobileNumber_login, "Invalid Mobile Number");
        type(R.id.et_mobileNumber_login, "1234567");
        // Mobile is valid and the country is emptied, so only the country check fails; that dialog
        // marks no field, hence a plain OK press.
        type(R.id.et_spinner_login, "");
        tap(R.id.login_tv_signIn);
        assertEquals("Please select country", message());
        press(R.id.dialog_ok);
        type(R.id.et_mobileNumber_login, "");
        tap(R.id.login_tv_forgetPassword);
        assertRefused(R.id.et_mobileNumber_login, "Enter Mobile Number");
    }

    /**
     * A refusal must show the exact text, select the field as its mark, and close on OK, after
     * which message() is expected to read null.
     */
    private void assertRefused(int field, String message) {
        assertEquals(message, message());
        assertTrue(view(field).isSelected());
        press(R.id.dialog_ok);
        assertNull(message());
    }

    /** The server's refusal shows its message (login, forgot password); no reply shows "Can not connect to server". */
    @Test
    public void refusals() throws Exception {
        home = startHome();
        drawer("Login");
        type(R.id.et_mobileNumber_login, "74119999");
        tap(R.id.login_tv_signIn);
        // The dialog appears only once the reply is back, hence the polling.
        waitUntil(() -> message() != null);
        assertEquals("This mobile number is not registered. Please sign up.", message());
        press(R.id.dialog_ok);
        assertTrue(shows(R.id.frame_login_screen));
        type(R.id.et_mobileNumber_login, "74119999");
        tap(R.id.login_tv_forgetPassword);
        waitUntil(() -> message() != null);
        assertEquals("This mobile number is not registered.", message());
        press(R.id.dialog_ok);
        assertFalse(shows(R.id.rl_otp_screen));
        // The address is switched to a loopback port expected to refuse connections, and it is
        // restored in finally so later tests in this JVM still reach AppCase's server.
        String server = System.getProperty("service.url");
        System.setProperty("service.url", "http://127.0.0.1:1/");
        try {
            type(R.id.et_mobileNumber_login, "74119999");
            tap(R.id.login_tv_signIn);
            waitUntil(() -> message() != null);
            assertEquals("Can not connect to server", message());
        } finally {
            System.setProperty("service.url", server);
        }
    }

    /**
     * The verify screen's boxes show what is typed, "-" where nothing is; the sixth character sends
     * it; a wrong code shows the server's message and empties the boxes, still on the verify screen.
     */
    @Test
    public void otpBoxes() throws Exception {
        home = startHome();
        signUp("Gil Hale", "gil@example.com", "74111006");
        type(R.id.verify_editext, "12");
        assertEquals("12----", boxes());
        // Retyping replaces the text, so the boxes drop back to one character.
        type(R.id.verify_editext, "1");
        assertEquals("1-----", boxes());
        // Adds one to the code that code() gives for this number and wraps at a million, so the
        // result always differs and stays six digits: 999999 becomes 000000, and 012345 becomes
        // 012346.
        String wrong = String.format("%06d", (Integer.parseInt(code("74111006")) + 1) % 1000000);
        type(R.id.verify_editext, wrong);
        assertEquals(wrong, boxes());
        waitUntil(() -> message() != null);
        assertEquals("The verification code is not correct.", message());
        // The refusal empties both the boxes and the hidden input, and the user stays on the
        // verify screen.
        assertEquals("------", boxes());
        assertEquals("", text(R.id.verify_editext));
        assertTrue(shows(R.id.fl_verify));
        assertFalse(loggedIn());
    }

    private String boxes() {
        int[] ids = {R.id.otp_lable1, R.id.otp_lable2, R.id.otp_lable3, R.id.otp_lable4, R.id.otp_lable5, R.id.otp_lable6};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(text(id));
        }
        return shown.toString();
    }

    /** The code input takes digits only, deletes, sends nothing before its six slots are full, then sends them; a seventh is dropped. */
    @Test
    public void codeInput() throws Exception {
        home = startHome();
        signUp("Hal Ives", "hal@example.com", "74111007");
        String code = code("74111007");
        InputConnection keys = this.<CodeInput>view(R.id.code_input_otp).onCreateInputConnection(new EditorInfo());
        // Only the middle character is a digit; the x and the dash are expected to be dropped.
        keys.commitText("x" + code.charAt(0) + "-", 1);
        keys.commitText("9", 1);
        // The stray 9 is deleted, so after the next commit five code digits are in place.
        keys.deleteSurroundingText(1, 0);
        keys.commitText(code.substring(1, 5), 1);
        // Five digits must not send: after the looper runs, the same dialog must still be the
        // latest.
        Dialog last = ShadowDialog.getLatestDialog();
        idle();
        assertSame(last, ShadowDialog.getLatestDialog());
        // The sixth digit completes the code and the trailing 7 is a seventh character to be
        // dropped; the right code then logs in.
        keys.commitText(code.substring(5) + "7", 1);
        waitUntil(this::loggedIn);
        assertFalse(shows(R.id.fl_verify));
    }
}
