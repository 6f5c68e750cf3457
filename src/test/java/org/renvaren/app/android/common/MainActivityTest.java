/*
 * Robolectric tests that launch MainActivity under a faked telephony device id and drive its
 * dialogs by clicking their buttons. Results are read from the dialogs, the content view and the
 * "access" preferences. The helpers idle the main looper after each click, so fragment dialogs are
 * on screen before the next lookup. Preferences and the device id persist across launches within a
 * test, so later launches see codes and start dates saved earlier, and several tests rely on that
 * order.
 */
package org.renvaren.app.android.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvaren.app.android.common.components.TypefaceSpan;
import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.AppHolder;
import org.renvaren.app.lib.common.RenderingSettings;
import org.renvaren.app.lib.common.access.AccessMode;
import org.renvaren.app.lib.common.access.AccessSettings;
import org.renvaren.app.lib.common.access.TrialSettings;
import org.renvaren.app.lib.common.util.Localizer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    /**
     * An activity the test registers with the package manager to check getIntroClass.
     */
    public static class IntroActivity extends Activity
    {
    }

    // launches MainActivity on a device with this telephony device id ("" for none)
    private static MainActivity start(String deviceId)
    {
        // The id must be set before setup, because onCreate already runs the access check and
        // shows the dialog that reads it.
        device(deviceId);
        // setup runs create, start and resume, so onCreate's checks and dialogs have run by the
        // time it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // the telephony device id that every activity of the app reads
    private static void device(String deviceId)
    {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    private static AlertDialog latest()
    {
        // Dialog fragments are shown by posted work, so the looper is drained before asking for
        // the latest dialog.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog)
    {
        // This is the standard message view that AlertDialog fills from setMessage.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void ok(AlertDialog dialog)
    {
        // A real click runs the button's listener, and idling afterwards lets any follow-up dialog
        // appear.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    // types into an input dialog's field and presses OK
    private static void enter(AlertDialog dialog, String text)
    {
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
        ok(dialog);
    }

    private static View content(Activity activity)
    {
        // The first child of the content frame is whatever setContentView set last: the progress
        // bar, then the text view once access is granted.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static SharedPreferences prefs()
    {
        // This is the same preferences file that MainActivity.sharedPrefs opens.
        return RuntimeEnvironment.getApplication().getSharedPreferences("access", Context.MODE_PRIVATE);
    }

    private static String label(String id)
    {
        return Localizer.INSTANCE.translate(id);
    }

    private static AppHolder holder(AccessMode mode, String deviceId, String serial)
    {
        // The holder uses code length 8 and one device entry; the trial is off and the renderer is
        // required on the running SDK.
        AccessSettings access = new AccessSettings(mode, 8);
        access.getDevices().add(deviceId, serial);
        return new AppHolder(new AppDefinition(access, new TrialSettings(false, 0, "", false),
                new RenderingSettings(Build.VERSION.SDK_INT)));
    }

    private static String daysAgo(int days)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        // The format matches the one the start-date preference is compared with.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    @Test
    public void startShowsCodeDialogWithDeviceIdentifierAndRecordsTrialStart()
    {
        // With an empty id, the dialog still shows getDeviceIdentifier's value after the label and
        // a space, and the trial start is stored as today's date.
        MainActivity activity = start("");
        assertEquals(label("Code_Message") + " " + activity.getDeviceIdentifier(), message(latest()));
        assertEquals(daysAgo(0), prefs().getString("start-date", ""));
    }

    @Test
    public void codeUnlocksAndIsKeptWhileWrongCodeIsRefused()
    {
        MainActivity activity = start("");
        // An empty code is refused, OK on the refusal brings the code dialog back, and nothing is
        // saved.
        enter(latest(), "");
        AlertDialog refused = latest();
        assertEquals(label("Code_Refused"), message(refused));
        ok(refused);
        assertTrue(message(latest()).startsWith(label("Code_Message")));
        assertEquals("", prefs().getString("access-code", ""));

        // The code computed for this device's own identifier is accepted, stored, and replaces the
        // progress bar with the main text.
        String code = activity.computeAccessCode(activity.getDeviceIdentifier());
        enter(latest(), code);
        assertEquals(code, prefs().getString("access-code", ""));
        assertEquals(label("Main_Content"), ((TextView) content(activity)).getText().toString());
        // A second launch reuses the saved code: it shows the content and opens no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(content(start("")) instanceof TextView);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void accessModesFindDevicesByIdElseBySerial()
    {
        // Each case swaps in a fresh holder and device id, then calls checkAccess directly.
        MainActivity activity = start("4711");
        activity.setAppHolder(holder(AccessMode.ANY_DEVICE, "", ""));
        // ANY_DEVICE admits a device that is not listed.
        assertTrue(activity.checkAccess());
        activity.setAppHolder(holder(AccessMode.RESTRICTED_DEVICES, "4711", ""));
        assertTrue(activity.checkAccess());
        // With no device id, the listed serial admits the device even under CODE_REQUIRED.
        device("");
        activity.setAppHolder(holder(AccessMode.CODE_REQUIRED, "", Build.SERIAL));
        assertTrue(activity.checkAccess());
        // With an unlisted id present, a listed serial does not help under RESTRICTED_DEVICES, so
        // the id is what gets checked.
        device("4712");
        activity.setAppHolder(holder(AccessMode.RESTRICTED_DEVICES, "", Build.SERIAL));
        assertFalse(activity.checkAccess());
        AlertDialog denied = latest();
        // The denial text is compared as a literal rather than through a label, and its OK
        // finishes the activity.
        assertEquals("Permission denied", message(denied));
        ok(denied);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void generatedCodeUnlocksTheOtherDevice()
    {
        // The user's code dialog is kept open while a second activity acts as the administrator.
        MainActivity user = start("");
        AlertDialog codeDialog = latest();
        String userId = user.getDeviceIdentifier();
        // On the admin's id, the menu item opens the generate dialog, and entering the user's id
        // shows that user's code as the message.
        MainActivity admin = start(MainActivity.ADMIN_DEVICE_ID);
        RoboMenu menu = new RoboMenu(admin);
        admin.onCreateOptionsMenu(menu);
        admin.onOptionsItemSelected(menu.getItem(0));
        enter(latest(), userId);
        String code = message(latest());

        // Back on a device with no id, showGenerateDialog adds no fragment tagged generate.
        device("");
        user.showGenerateDialog();
        ShadowLooper.idleMainLooper();
        assertNull(user.getSupportFragmentManager().findFragmentByTag("generate"));
        // The code generated on the admin device unlocks the user's still-open dialog and is
        // saved.
        enter(codeDialog, code);
        assertEquals(code, prefs().getString("access-code", ""));
        assertTrue(content(user) instanceof TextView);
    }

    @Test
    public void expiredTrialHidesProgressShowsMessageAndCloses()
    {
        // 29 days falls within the 30-day trial, so the progress bar stays visible under the code
        // dialog.
        prefs().edit().putString("start-date", daysAgo(29)).commit();
        assertEquals(View.VISIBLE, content(start("")).getVisibility());
        // 40 days is past the trial: the progress bar is hidden, the Trial_Expired label is shown,
        // and OK finishes the activity.
        prefs().edit().putString("start-date", daysAgo(40)).commit();
        MainActivity activity = start("");
        assertEquals(View.GONE, content(activity).getVisibility());
        AlertDialog expired = latest();
        assertEquals(label("Trial_Expired"), message(expired));
        ok(expired);
        assertTrue(activity.isFinishing());

        // A relaunch with the same expired date is not finishing when it returns, yet a direct
        // manageTrialTime call finishes it at once.
        MainActivity again = start("");
        assertFalse(again.isFinishing());
        again.manageTrialTime();
        assertTrue(again.isFinishing());
    }

    @Test
    public void rendererIsNotNeededFromSdk21()
    {
        MainActivity activity = start("");
        // A holder that requires the renderer on the running SDK still passes verifyLicense here.
        activity.setAppHolder(holder(AccessMode.ANY_DEVICE, "", ""));
        assertTrue(activity.verifyLicense());
    }

    @Test
    public void messageDialogShowsStyledTitleLinksIconAndOk()
    {
        MainActivity activity = start("");
        // The message is HTML: the test expects exactly one URLSpan and a link movement method, so
        // the anchor can be tapped.
        activity.showDialog("Notice", "See <a href=\"http://example.com\">this</a>",
                new FinishListener(activity), false);
        AlertDialog dialog = latest();
        // A non-system font gives the dialog a custom title view holding the title text.
        assertEquals("Notice", ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString());
        TextView text = dialog.findViewById(android.R.id.message);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        TextView button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("OK", button.getText().toString());
        // The OK button carries the same message-box typeface.
        assertEquals(TypefaceHelper.INSTANCE.getTypeface(activity, activity.getAppHolder(), "ui.message-box"),
                button.getTypeface());
        // OK runs the FinishListener, which finishes the activity.
        ok(dialog);
        assertTrue(activity.isFinishing());

        // the system font keeps the plain title, which shows the alert's icon
        activity.getApp().setStyleProperty("ui.message-box", "font-family", "system");
        // With the system font the title stays the standard one, and showAlert gives it the alert
        // icon.
        activity.showAlert("Warning", "Plain");
        assertNull(shadowOf(latest()).getCustomTitleView());
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(latest()).getIconId());
    }

    @Test
    public void menuTitles()
    {
        MainActivity activity = start("");
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        // With a typeface, the title is a Spanned holding exactly one TypefaceSpan over the label.
        Spanned title = (Spanned) menu.getItem(0).getTitle();
        assertEquals(label("Menu_Generate"), title.toString());
        assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);
        // A null typeface sets the plain label text instead.
        activity.setMenuTitle(menu.getItem(0), "Menu_Generate", null);
        assertEquals(label("Menu_Generate"), menu.getItem(0).getTitle());
        // An unknown label id gives null, and setMenuTitle then shows an empty title.
        assertNull(activity.getLabel("Missing"));
        activity.setMenuTitle(menu.getItem(0), "Missing",
                TypefaceHelper.INSTANCE.getTypeface(activity, activity.getAppHolder(), "ui.message-box"));
        assertEquals("", menu.getItem(0).getTitle());
    }

    @Test
    public void screenAndSystemUi()
    {
        MainActivity activity = start("");
        // The activity is portrait by default; adding the land qualifier flips isPortrait.
        assertTrue(activity.isPortrait());
        RuntimeEnvironment.setQualifiers("+land");
        assertFalse(activity.isPortrait());

        int fullScreen = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Full screen sets and clears only the FLAG_FULLSCREEN bit.
        activity.setFullScreen();
        assertEquals(fullScreen, activity.getWindow().getAttributes().flags & fullScreen);
        activity.exitFullScreen();
        assertEquals(0, activity.getWindow().getAttributes().flags & fullScreen);

        View decor = activity.getWindow().getDecorView();
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // Hiding the system UI sets hide-navigation and immersive, and low profile adds its own
        // bit; each show or clear removes only its own bits.
        activity.hideSystemUi();
        activity.setLowProfile();
        assertEquals(hidden | View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        activity.showSystemUi();
        assertEquals(View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility());
        activity.clearLowProfile();
        assertEquals(0, decor.getSystemUiVisibility());
    }

    @Test
    public void dialogsArePlacedUnderTheBars()
    {
        MainActivity activity = start("");
        assertTrue(activity.getActionBarHeight() > 0);
        assertTrue(activity.getStatusBarHeight() > 0);
        // The code dialog's y offset equals the sum of both bar heights, so it sits just below
        // them.
        assertEquals(activity.getActionBarHeight() + activity.getStatusBarHeight(),
                latest().getWindow().getAttributes().y);
    }

    @Test
    public void introClassIsTheManifestsIntroActivity()
    {
        MainActivity activity = start("");
        // The result is null until the package manager lists IntroActivity in this package; after
        // that, its class is returned.
        assertNull(activity.getIntroClass());
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = IntroActivity.class.getName();
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        assertEquals(IntroActivity.class, activity.getIntroClass());
    }

    @Test
    public void appContextIsTheApplication()
    {
        MainActivity activity = start("");
        // getAppContext returns the Application instance itself.
        assertSame(activity.getApplication(), activity.getAppContext());
    }

    @Test
    public void accessCodeRules()
    {
        MainActivity activity = start("");
        String code = activity.computeAccessCode("4711");
        // A code is exactly 8 decimal digits, and codes differ between ids.
        assertTrue(code.matches("[0-9]{8}"));
        assertNotEquals(code, activity.computeAccessCode("4712"));
        String own = activity.computeAccessCode(activity.getDeviceIdentifier());
        // A space inside the code is accepted: 4 digits, a space, then 4 digits still match.
        assertTrue(activity.isCodeMatching(own.substring(0, 4) + " " + own.substring(4)));
        // Setting a key changes the code computed for the same id.
        activity.getApp().getAccessSettings().setKey("another key");
        assertNotEquals(code, activity.computeAccessCode("4711"));
    }
}
