package org.renvaren.app.lib.common;

public class RenderingSettings
{
    private final int[] requiredSdks;

    /**
     * With no arguments, no SDK needs the renderer; with 17 and 18, only those two levels do.
     */
    public RenderingSettings(int... requiredSdks)
    {
        this.requiredSdks = requiredSdks;
    }

    // is the native text renderer needed on this SDK level?
    public boolean isRequiredForSdk(int sdk)
    {
        for (int requiredSdk : this.requiredSdks)
        {
            if (requiredSdk == sdk)
                return true;
        }
        return false;
    }
}
