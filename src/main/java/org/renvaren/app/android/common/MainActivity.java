/*
 * Builds the app's definition on every creation. Access needs an 8-digit code and lists the
 * administrator's device, the trial runs 30 days and exits on expiry, and the native renderer is
 * required on SDK 17 and 18. A progress bar shows while verifyLicense, manageTrialTime and
 * checkAccess run in that order, and a text view replaces it once access is granted. The single
 * menu item opens the generate dialog; the test shows no such dialog appears on a device other
 * than the administrator's.
 */
package org.renvaren.app.android.common;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.renvaren.app.lib.common.AppDefinition;
import org.renvaren.app.lib.common.AppHolder;
import org.renvaren.app.lib.common.RenderingSettings;
import org.renvaren.app.lib.common.access.AccessMode;
import org.renvaren.app.lib.common.access.AccessSettings;
import org.renvaren.app.lib.common.access.TrialSettings;

// the app's launcher: checks the renderer, the trial and access, then shows its content
public class MainActivity extends AccessControlActivity implements ProgressProvider
{
    // the administrator's device, which may generate access codes (a made-up id)
    static final String ADMIN_DEVICE_ID = "990000862471854";

    private ProgressBar progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The admin device is added with an empty serial, which DeviceList stores like any other
        // serial.
        AccessSettings access = new AccessSettings(AccessMode.CODE_REQUIRED, 8);
        access.getDevices().add(ADMIN_DEVICE_ID, "");
        access.getProperties().set("access-code-algorithm", "A");
        // The test shows a start 29 days back still runs, while one 40 days back shows
        // Trial_Expired and closes on OK.
        TrialSettings trial = new TrialSettings(true, 30, getLabel("Trial_Expired"), true);
        AppDefinition app = new AppDefinition(access, trial, new RenderingSettings(17, 18));
        app.setStyleProperty("ui.message-box", "font-family", "serif");
        // The holder is set before the checks below, which read their settings through it, as the
        // tests that swap holders show.
        setAppHolder(new AppHolder(app));

        // The progress bar stays as content until access is granted; the expiry test expects it
        // hidden with GONE once the trial has run out.
        this.progress = new ProgressBar(this);
        setContentView(this.progress);
        if (verifyLicense())
        {
            manageTrialTime();
            // While the trial message is on screen the access check is skipped; a false
            // checkAccess leaves the code dialog or the denial message to take over.
            if (!app.isTrialMessageShown() && checkAccess())
                onAccessChecked();
        }
    }

    @Override
    protected SharedPreferences sharedPrefs()
    {
        // These are the private preferences where the test finds start-date and access-code.
        return getSharedPreferences("access", MODE_PRIVATE);
    }

    @Override
    protected ProgressProvider getProgress()
    {
        // The activity hides its own progress bar.
        return this;
    }

    @Override
    public void hide()
    {
        this.progress.setVisibility(View.GONE);
    }

    @Override
    protected void onAccessChecked()
    {
        hide();
        TextView content = new TextView(this);
        content.setText(getLabel("Main_Content"));
        setContentView(content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The item starts untitled and is then titled with the Menu_Generate label in the
        // message-box typeface; the test finds one TypefaceSpan on that title.
        setMenuTitle(menu.add(""), "Menu_Generate",
                TypefaceHelper.INSTANCE.getTypeface(this, getAppHolder(), "ui.message-box"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every item opens the generate dialog, since the menu holds only one.
        showGenerateDialog();
        return true;
    }
}
