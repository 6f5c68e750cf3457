/*
 * Decides whether the app may run on this device and hosts the shared alert dialogs and screen
 * helpers for subclasses. checkAccess reads the access mode from the app definition held in
 * appHolder. It then allows any device, matches the telephony ID or serial against a device list,
 * or compares a digit code derived from the device identifier with one the user entered and stored
 * in preferences. verifyLicense separately initialises the renderer where rendering settings
 * demand it, and manageTrialTime stores a first-run date and stops use once the trial expires.
 * Subclasses supply the preferences and progress indicator and must call setAppHolder first,
 * because getApp returns null until then.
 */
package org.renvaren.app.android.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.renvaren.app.android.common.dialogs.CodeDialogFragment;
import org.renvaren.app.android.common.dialogs.GenerateDialogFragment;
import org.renvaren.app.android.common.components.DismissListener;
import org.renvaren.app.android.common.components.TypefaceSpan;
import org.renvaren.app.android.common.security.AccessCodeHasher;
import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.AppHolder;
import org.renvaren.app.lib.common.access.AccessMode;
import org.renvaren.app.lib.common.access.AccessSettings;
import org.renvaren.app.lib.common.access.TrialSettings;
import org.renvaren.app.lib.common.util.Localizer;
import org.renvaren.app.lib.common.util.StringUtils;

public abstract class AccessControlActivity extends android.support.v7.app.AppCompatActivity
{
    /**
     * Set only through setAppHolder; getApp, the typeface helpers and verifyLicense all read it.
     */
    private AppHolder appHolder = null;
    /**
     * Written only by verifyLicense, so isAccessGranted reports false until that method has run
     * and found or brought up the renderer.
     */
    private boolean accessGranted = false;
    /**
     * The alert last passed to setDialog; styleButton looks up its buttons, so it must be set
     * before those buttons are styled.
     */
    private AlertDialog dialog = null;
    /**
     * Refreshed by every showDialog call and reused by styleButton, so buttons get the same
     * typeface as the message of the current dialog.
     */
    private Typeface messageTypeface = null;

    /**
     * Shows text only on API 17 and 18; on any other version a failed renderer start produces no
     * message here.
     */
    private void showLoadFailure()
    {
        String arch;
        // Older versions expose a single CPU_ABI; from Lollipop the first SUPPORTED_ABIS entry is
        // the preferred ABI.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            arch = Build.CPU_ABI;
        else
            arch = Build.SUPPORTED_ABIS[0];
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if(arch.contains("x86"))
                showMessage("", getLabel("Grandroid_Load_Fail_42_43_Intel"));
            else
                showMessage("", getLabel("Grandroid_Load_Fail_42_43_Other"));
        }
    }

    
    /**
     * A device counts as unsupported only when the rendering settings require it for the running
     * SDK, the SDK is below Lollipop, and the build is not the chromium one.
     */
    private boolean isUnsupportedDevice() {
        boolean unsupported = getApp().getRenderingSettings().isRequiredForSdk(Build.VERSION.SDK_INT);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            unsupported = false;
        // Chromium builds report "chromium" as both brand and manufacturer
        String brand = Build.BRAND, manufacturer = Build.MANUFACTURER;
        // A null or empty brand or manufacturer becomes "" so the equals checks below cannot
        // throw.
        if(!StringUtils.isNotEmpty(brand))
            brand = "";
        if(!StringUtils.isNotEmpty(manufacturer))
            manufacturer = "";
        if(brand.equals("chromium") && manufacturer.equals("chromium"))
            unsupported = false;
        return unsupported;
    }
    
    /**
     * Returns null while no holder is set, and most callers dereference the result directly.
     */
    AppDefinition getApp()
    {
        if(this.appHolder != null)
            return this.appHolder.getAppDefinition();
        return null;
    }

    /**
     * Removing an earlier "code" fragment first keeps repeated checks from stacking two code
     * dialogs; the dialog receives the combined action bar and status bar height.
     */
    private void showCodeDialog()
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("code");
        if (prev != null)
            transaction.remove(prev);
        CodeDialogFragment dialog = CodeDialogFragment
                .newInstance(getActionBarHeight() + getStatusBarHeight());
        dialog.setListener(new CodeDialogListenerImplementation(this));
        dialog.show(transaction, "code");
    }
    
    /**
     * The code a user must type, built from the same ID, serial, "None" chain as
     * getDeviceIdentifier.
     */
    private String getEncodedDeviceId() {
        return computeAccessCode(getDeviceIdentifier());
    }

    /**
     * Returns "" when savePassCode has never stored a value.
     */
    private String getStoredAccessCode() {
        return sharedPrefs().getString("access-code", "");
    }

    /**
     * Falls back from the telephony ID to Build.SERIAL and then to the literal "None", so code
     * generation still gets some input on devices without either.
     */
    String getDeviceIdentifier() {
        String imei = getTelephonyDeviceId();
        if (!StringUtils.isNotEmpty(imei)) 
        {
            // If unavailable use device serial.
            imei = Build.SERIAL;
            if (!StringUtils.isNotEmpty(imei))
                imei = "None";
        }
        return imei;
    }

    /**
     * Turns the key-based hash of the device ID into a digit string of the configured length, then
     * shifts every digit by one device-dependent offset.
     */
    private String generateCode(String deviceId, AccessSettings lic) {
        AccessCodeHasher hasher = new AccessCodeHasher(lic.getKey());
        String original = hasher.hash(deviceId);
        StringBuilder sb = new StringBuilder();
        // get an int that depends on the device (we'll add this to the digits)
        int lastCodePoint = 0;
        // get the digits of the hash code
        for (int i = original.length() - 1; i >= 0; --i)
        {
            // Walks the hash from last character to first, so the digit string is the hash
            // reversed, each character reduced to its code point mod 10; lastCodePoint ends as the
            // code point of the first character.
            int nextDigit = original.codePointAt(i) % 10;
            sb.append(Integer.toString(nextDigit));
            lastCodePoint = original.codePointAt(i);
        }
        String hashCode = sb.toString();
        // bring the digits to the configured code length
        final int length = lic.getCodeLength();
        // The digits are padded and then cut to exactly the configured length, so a short hash
        // still yields a full-length code.
        final String encrypted = StringUtils.padToLength(hashCode, length).substring(0, length);
        sb.setLength(0);
        // The same offset is added to every digit. For example, hash "AB" gives digits 6 ('B' is
        // 66) then 5 ('A' is 65) and offset 65; with code length 2 and padded digits 6 and 5, the
        // result is (65+6)%10=1 and (65+5)%10=0, giving "10".
        int offset = lastCodePoint;
        // shift each digit by the offset
        for (int i = 0; i < encrypted.length(); i++)
        {
            int nextDigit = Integer
                    .parseInt(encrypted.substring(i, i + 1));
            int next = (offset + nextDigit) % 10;
            sb.append(Integer.toString(next));
        }
        return sb.toString();
        
    }

    /**
     * Called after the dialog is shown, since the message view is looked up on the live dialog.
     * Link movement makes links from the HTML message tappable.
     */
    private void styleMessageBox(AlertDialog dialog, Typeface typeface)
    {
        TextView view = dialog.findViewById(android.R.id.message);
        if (view != null)
        {
            TypefaceHelper.INSTANCE.applyTypeface(this.getAppHolder(), view, "ui.message-box", typeface);
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
    
    /**
     * Backing store for the entered access code and the trial start date.
     */
    protected abstract SharedPreferences sharedPrefs();
    /**
     * Hidden when the trial is found expired, before the expiry dialog appears.
     */
    protected abstract ProgressProvider getProgress();
    
    protected AppHolder getAppHolder()
    {
        return this.appHolder;
    }
    
    /**
     * Throws ClassCastException unless the application object is an AppContext.
     */
    public AppContext getAppContext()
    {
        return (AppContext)getApplicationContext();
    }
    
    /**
     * Returns true only when access is allowed right now; on false it has usually already shown
     * the denial dialog or the code dialog, whose listeners continue the flow. Any other mode
     * falls to default and returns false with no dialog.
     */
    protected boolean checkAccess()
    {
        boolean result = false;
        AccessSettings lic = getApp().getAccessSettings();
        switch (lic.getMode()) {
            case ANY_DEVICE:
                result = true;
                break;
            case RESTRICTED_DEVICES:
                result = isDeviceAllowed(lic);
                if (!result) {
                    showDialog("", "Permission denied", new NoAccessListenerImplementation(this), true);
                }
                break;
            // Listed devices pass first, then a code saved earlier, and only if both fail is the
            // user asked for a code.
            case CODE_REQUIRED:
                result = isDeviceCodeValid();
                if(!result) {
                    String passCode = getStoredAccessCode();
                    result = isCodeMatching(passCode);
                    if(!result)
                        showCodeDialog();
                }
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * True only in CODE_REQUIRED mode for a device on the allow list; showGenerateDialog relies on
     * this to offer code generation only on such devices.
     */
    protected boolean isDeviceCodeValid()
    {
        boolean result = false;
        AccessSettings lic = getApp().getAccessSettings();
        if (lic.getMode() == AccessMode.CODE_REQUIRED) {
            result = isDeviceAllowed(lic);
        }

        return result;
    }

    protected boolean isCodeMatching(String passCode)
    {
        String deviceCode = getEncodedDeviceId();
        // Spaces are stripped so grouped input such as "12 34" matches "1234"; any other separator
        // still fails.
        passCode = passCode.replace(" ", "");
        return passCode.equals(deviceCode);
    }
    
    /**
     * Empty hook that subclasses may override.
     */
    protected void onAccessChecked()
    {
    }

    /**
     * Unlike getDeviceIdentifier, a serial is checked against the separate serial list, and a
     * device with neither ID nor serial is refused.
     */
    private boolean isDeviceAllowed(AccessSettings lic)
    {
        boolean result = false;
        String imei = getTelephonyDeviceId();
        if (StringUtils.isNotEmpty(imei))
            result = lic.getDevices().containsDeviceId(imei);
        else 
        {
            // If unavailable use device serial.
            imei = Build.SERIAL;
            if (StringUtils.isNotEmpty(imei))
                result = lic.getDevices().containsSerial(imei);
        }
        return result;
    }

    /**
     * Returns the first declared activity whose class name contains the given text, or null when
     * nothing matches or the package or class lookup fails.
     */
    private Class<?> findActivityClass(String partialActivityName)
    {
        Class<?> cls = null;
        try 
        {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            for (ActivityInfo ai : pi.activities) 
            {
                String name = ai.name;
                if(name.contains(partialActivityName))
                {
                    cls = Class.forName(name);
                    break;
                }
            }
        } 
        catch (PackageManager.NameNotFoundException e)
        {
        }
        catch (ClassNotFoundException e)
        {
        }
        return cls;
    }

    /**
     * Trimming first keeps surrounding whitespace from changing the code. When the settings have
     * no key, a default is written into them, so later calls use that same key.
     */
    String computeAccessCode(String deviceId)
    {
        String deviceCode = deviceId.trim();
        final AccessSettings lic = getApp().getAccessSettings();
        if (!lic.hasKey())
            lic.setKey("A2Cx4FG6");

        String algorithm = lic.getProperties().getString("access-code-algorithm");
        if (algorithm.equals("A"))
            deviceCode = generateCode(deviceCode, lic);
        else
            deviceCode = generateCode(deviceCode, lic);
        return deviceCode;
    }

    /**
     * getButton returns null for a button the dialog lacks, and that case is skipped.
     */
    void styleButton(int whichButton)
    {
        Button button = dialog.getButton(whichButton);
        if (button != null)
        {
            TypefaceHelper.INSTANCE.applyTypeface(this.getAppHolder(),
                    button, "ui.message-box", messageTypeface);
        }
    }
    
    /**
     * commit writes synchronously, so a following checkAccess reads the new code through
     * getStoredAccessCode.
     */
    void savePassCode(String passCode) {
        SharedPreferences prefs = sharedPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access-code", passCode);
        editor.commit();
    }

    /**
     * Does nothing unless isDeviceCodeValid. Unlike the code dialog, this transaction is added to
     * the back stack, so Back pops it.
     */
    protected void showGenerateDialog() {
        if(this.isDeviceCodeValid()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("generate");
            if (prev != null)
                transaction.remove(prev);
            transaction.addToBackStack(null);
            GenerateDialogFragment dialog = GenerateDialogFragment.newInstance(
                    getActionBarHeight() + getStatusBarHeight());
            dialog.setListener(new GenerateDialogListenerImplementation(this));
            dialog.show(transaction, "generate");
        }
    }

    @SuppressLint("SimpleDateFormat")
    protected void manageTrialTime() {
        TrialSettings trial = getApp().getTrialSettings();
        if (trial.isEnabled()) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR, 0);
            SharedPreferences prefs = sharedPrefs();
            String start = prefs.getString("start-date", "");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            if (StringUtils.isNotEmpty(start)) {
                try {
                    Date date = dateFormat.parse(start);
                    calendar.setTime(date);
                } catch (ParseException exception) {
                    // If the stored date cannot be parsed, calendar keeps today's value, so the
                    // trial is measured from today.
                    exception.printStackTrace();
                }
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("start-date", dateFormat.format(calendar.getTime()));
                editor.commit();
            }
            Calendar now = Calendar.getInstance();
            now.set(Calendar.HOUR, 0);
            if (trial.hasExpired(calendar, now)) {
                getProgress().hide();
                FinishListener listener = new FinishListener(this);
                // The expiry message appears once per app definition. On later expired checks the
                // activity finishes at once when exit-on-expiry is set, and otherwise stays open.
                if (!this.getApp().isTrialMessageShown()) {
                    this.getApp().setTrialMessageShown(true);
                    showDialog("", trial.getExpiryMessage(), listener, false);
                }
                else if (getApp().getTrialSettings().isExitOnExpiry())
                    finish();
            }
        }
    }

    /**
     * Returns "" when the telephony service is absent or reports no ID; any ID returned is
     * trimmed.
     */
    protected String getTelephonyDeviceId() {
        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if(tm != null) {
            deviceId = tm.getDeviceId();
            if(deviceId != null)
                deviceId = deviceId.trim();
            else
                deviceId = "";
        }
        return deviceId;
    }

    /**
     * With an empty title the builder gets no title and null is returned. With the "system" font
     * the plain title is used and null is returned; otherwise a custom TextView styled per API
     * level is set and returned.
     */
    @SuppressLint("NewApi")
    public TextView createTitleView(AlertDialog.Builder builder, String title)
    {
        String fontFamily;
        TextView titleTextView = null;
        if (StringUtils.isNotEmpty(title))
        {
            fontFamily = this.getAppHolder().getAppDefinition().getStyleProperty("ui.message-box", "font-family");
            // A missing font-family for "ui.message-box" is treated as "system".
            if (StringUtils.isEmpty(fontFamily))
                fontFamily = "system";
            if (fontFamily.equals("system"))
                builder.setTitle(title);
            else
            {
                titleTextView = new TextView(this);
                titleTextView.setPadding(20, 16, 10, 16);
                Typeface boldTypeface = TypefaceHelper.INSTANCE.getTypeface(this, this.getAppHolder(), "ui.message-box");
                // Lollipop and later use black bold 20sp, ICS to KitKat holo blue 24sp, and older
                // versions white 22sp.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    titleTextView.setTextColor(getResources().getColor(
                            android.R.color.black));
                    titleTextView.setTypeface(boldTypeface, Typeface.BOLD);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                {
                    titleTextView.setTextColor(getResources().getColor(
                            android.R.color.holo_blue_light));
                    titleTextView.setTypeface(boldTypeface, Typeface.NORMAL);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }
                else
                {
                    titleTextView.setTextColor(getResources().getColor(
                            android.R.color.white));
                    titleTextView.setTypeface(boldTypeface, Typeface.NORMAL);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                }
                titleTextView.setText(title);
                builder.setCustomTitle(titleTextView);
            }
        }
        else
        {
            builder.setTitle(null);
        }
        return titleTextView;
    }
    
    /**
     * Registers the show listener, so it must run before dialog.show().
     */
    public void setDialog(AlertDialog dialog)
    {
        this.dialog = dialog;
        dialog.setOnShowListener(new ShowListenerImplementation(this));
    }

    protected void setMenuTitle(MenuItem menuItem, String label, Typeface boldTypeface)
    {
        if (menuItem != null)
        {
            String text = getLabel(label);
            // With a typeface, the span covers the whole label while the condensed title keeps
            // plain text; a null label becomes an empty title only in this branch.
            if (boldTypeface != null)
            {
                if (text != null)
                {
                    SpannableString spannable = new SpannableString(text);
                    spannable.setSpan(new TypefaceSpan(boldTypeface), 0,
                            spannable.length(), 0);
                    menuItem.setTitle(spannable);
                    menuItem.setTitleCondensed(text);
                }
                else
                    menuItem.setTitle("");
            }
            else
                menuItem.setTitle(text);
        }
    }

    public void showMessage(String title, String message)
    {
        showDialog(title, message, null, false);
    }

    /**
     * The message is parsed as HTML and the dialog cannot be cancelled, so only OK closes it,
     * passing dismissListener (possibly null) to PositiveButtonListener. setDialog must precede
     * show so its listener fires, and styleMessageBox must follow it.
     */
    public void showDialog(String title, String message, DismissListener dismissListener, boolean showAsWarning)
    {
        AlertDialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        messageTypeface = TypefaceHelper.INSTANCE.getTypeface(this, this.getAppHolder(),
                "ui.message-box");
        createTitleView(builder, title);
        if (StringUtils.isNotEmpty(message))
            builder.setMessage(Html.fromHtml(message));
        else
            builder.setMessage("");
        if (showAsWarning)
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setCancelable(false);
        builder.setPositiveButton(getLabel("Button_OK"),
                new PositiveButtonListener(this, dismissListener));
        if (message != null)
            Log.i(title, message);
        dialog = builder.create();
        this.setDialog(dialog);
        dialog.show();
        this.styleMessageBox(dialog, messageTypeface);
    }

    protected void setAppHolder(AppHolder appHolder)
    {
        this.appHolder = appHolder;
    }
    protected String getLabel(String id)
    {
        return Localizer.INSTANCE.translate(id);
    }


    public void showAlert(String title, String message)
    {
        showDialog(title, message, null, true);
    }

    public void showInfo(String message)
    {
        showDialog("", message, null, false);
    }

    /**
     * Returns false only when the renderer needed starting on an unsupported device and that start
     * failed, after showing the load failure. Without a holder it returns true while accessGranted
     * stays false.
     */
    protected boolean verifyLicense()
    {
        boolean result = true;
        if(appHolder != null) {
            accessGranted = getApp().isRendererInitialized();
            if(!accessGranted && isUnsupportedDevice()) {
                accessGranted = TypefaceHelper.INSTANCE.initRenderer(this, appHolder);
                result = accessGranted;
                if(!result)
                    showLoadFailure();
            }
        }
        return result;
    }

    protected boolean isAccessGranted()
    {
        return accessGranted;
    }

    // get the width of the screen
    public int getScreenWidth()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    // get the height of the screen
    public int getScreenHeight()
    {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    // is the screen at least as tall as it is wide?
    public boolean isPortrait()
    {
        return (getScreenHeight() >= getScreenWidth());
    }

    // enter full screen mode where the notification bar is hidden
    @SuppressLint("NewApi")
    public void setFullScreen()
    {
        // All three flag changes apply only from Jelly Bean; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            Window win = this.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            win.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    // exit full screen mode
    @SuppressLint("NewApi")
    public void exitFullScreen()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            Window win = this.getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            win.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @SuppressLint("NewApi")
    public void hideSystemUi()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            View decorView = getWindow().getDecorView();
            // OR keeps the existing visibility bits; below KitKat the fallback only dims the bars
            // through low-profile mode.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            setLowProfile();
    }

    @SuppressLint("NewApi")
    public void showSystemUi()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            View decorView = getWindow().getDecorView();
            // Clears only the two bits set by hideSystemUi and leaves the other visibility flags
            // as they are.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    & ~View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            clearLowProfile();
    }

    @SuppressLint("NewApi")
    public void setLowProfile()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    @SuppressLint("NewApi")
    public void clearLowProfile()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    protected Class<?> getIntroClass()
    {
        return this.findActivityClass("Intro");
    }

    protected int getActionBarHeight() {
        // The bar reports 0 before layout, so the theme's actionBarSize is used instead; 0 is
        // still returned when that attribute cannot be resolved.
        int h = getSupportActionBar().getHeight();
        // fall back to the action bar size from the theme
        if (h == 0) {
            TypedValue tv = new TypedValue();
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                h = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }
        return h;
    }

    protected int getStatusBarHeight() {
        Rect rect = new Rect();
        Window win = getWindow();
        win.getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is 0 before layout or in fullscreen, so the system status_bar_height dimension
        // is used; 0 remains when that resource is missing.
        int h = rect.top;
        if(h == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0)
            {
                h = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return h;
    }
}
