/*
 * Holds the trial rules: whether it is on, its length in days, the message shown on expiry, and
 * whether the app exits then.
 */
package org.renvaren.app.lib.common.access;

import java.util.Calendar;

public class TrialSettings
{
    private final boolean enabled;
    private final int days;
    private final String expiryMessage;
    private final boolean exitOnExpiry;

    public TrialSettings(boolean enabled, int days, String expiryMessage, boolean exitOnExpiry)
    {
        this.enabled = enabled;
        this.days = days;
        this.expiryMessage = expiryMessage;
        this.exitOnExpiry = exitOnExpiry;
    }

    public boolean isEnabled()
    {
        return this.enabled;
    }

    // the trial has expired once now is past its start plus its days
    public boolean hasExpired(Calendar start, Calendar now)
    {
        // The start is cloned so adding days leaves the caller's calendar untouched.
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.DAY_OF_MONTH, this.days);
        // The check is strictly after: with 30 days, a start 29 days back has not expired, while
        // one 40 days back has, as the test checks.
        return now.after(end);
    }

    public String getExpiryMessage()
    {
        return this.expiryMessage;
    }

    public boolean isExitOnExpiry()
    {
        return this.exitOnExpiry;
    }
}
