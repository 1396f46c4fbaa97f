/*
 * Gives tests a shared way to drive the home activity: every view helper looks its id up in home,
 * which this class does not assign, so a subclass must set it first. Actions that can post work
 * (tap, press) drain the main looper before returning, while type only sets text. codes reads the
 * SMS lines back out of the console buffer that is in place from freshState to restoreConsole.
 */
package com.torvato.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvato.tv.base.BaseActivity;
import com.torvato.tv.fragment.LiveScreenFragment;
import com.torvato.tv.screens.HomeScreenActivity;
import com.torvato.tv.utils.Const;
import com.torvato.tv.utils.SktatPref;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Acts on the home screen as its user: taps, typing, drawer rows, dialogs. Each test starts logged
 * out with the shared statics reset; the SMS codes the stand-in server prints are captured.
 */
abstract class UserCase extends AppCase {
    protected HomeScreenActivity home;
    private PrintStream console;
    /**
     * codes searches only this buffer, so text printed before freshState swapped System.out is
     * never found.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void freshState() {
        console = System.out;
        System.setOut(new PrintStream(printed, true));
        // Clearing the preferences logs the user out. The statics outlive one activity, so without
        // this reset a previous test's tab, navigation position or video layout would carry over
        // into the next test.
        new SktatPref(RuntimeEnvironment.getApplication()).clearPreference();
        Const.phoneCode = "44";
        Const.NAV_POS = 0;
        BaseActivity.Tabposs = 0;
        LiveScreenFragment.videoLayout = null;
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
        console.print(printed);
    }

    /** The codes the server has texted to the number, oldest first. */
    List<String> codes(String mobile) {
        // The regex works line by line because . stops at line breaks, and the greedy .* leaves
        // the last space-led six digits on the line to the group. For example, "SMS to 7700900123:
        // your code is 042117" gives 042117, and lines for other numbers never match.
        Matcher m = Pattern.compile("SMS to " + mobile + ": .* (\\d{6})").matcher(printed.toString());
        List<String> codes = new ArrayList<>();
        while (m.find()) {
            codes.add(m.group(1));
        }
        return codes;
    }

    String code(String mobile) {
        List<String> codes = codes(mobile);
        // Throws IndexOutOfBoundsException when nothing was texted to that number, as the index is
        // then -1.
        return codes.get(codes.size() - 1);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        // The cast is unchecked, so a wrong expected type fails only where the result is used, and
        // an id absent from the layout gives null.
        return (T) home.findViewById(id);
    }

    void tap(int id) {
        view(id).performClick();
        idle();
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shows(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    boolean loggedIn() {
        return new SktatPref(home).isLogin();
    }

    /** The message of the app dialog now showing, or null. */
    static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown, when the latest one is already dismissed, or when it has
        // no R.id.dialog_message view.
        View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.dialog_message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    static void press(int button) {
        // Uses the latest dialog even if it was dismissed; if no dialog was ever shown,
        // getLatestDialog gives null and this throws NullPointerException.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    ListView drawerList() {
        return view(R.id.list_view_navi);
    }

    View row(int position) {
        // Asks the adapter for a fresh row rather than reading a child of the list, so rows that
        // are not laid out or are off screen can still be read.
        return drawerList().getAdapter().getView(position, null, drawerList());
    }

    String entry(int position) {
        return ((TextView) row(position).findViewById(R.id.row_text)).getText().toString();
    }

    String lastEntry() {
        // With an empty adapter this asks for position -1.
        return entry(drawerList().getAdapter().getCount() - 1);
    }

    /** Taps the drawer row with that name, as the row's own click does. */
    void drawer(String name) {
        drawer(home, name);
    }

    /** From the drawer's Login entry through the sign-up form and its confirm dialog to the verify screen. */
    void signUp(String name, String email, String mobile) throws InterruptedException {
        drawer("Login");
        tap(R.id.btn_signUpScreen);
        type(R.id.et_name, name);
        type(R.id.et_email, email);
        type(R.id.et_mobileNumber, mobile);
        tap(R.id.tv_next);
        press(R.id.dialog_ok);
        waitUntil(() -> shows(R.id.fl_verify));
    }
}
