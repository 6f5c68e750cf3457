/*
 * Holds what one run of the app is configured with: access, trial and rendering settings, style
 * properties, and two flags that record progress. The settings objects are fixed at construction,
 * while styles and flags change later. MainActivity sets a serif font family, and the test later
 * switches it to system, which TypefaceHelper reads as the system font.
 */
package org.renvaren.app.lib.common;

import org.renvaren.app.lib.common.access.AccessSettings;
import org.renvaren.app.lib.common.access.TrialSettings;
import org.renvaren.app.lib.common.util.StringProperties;

public class AppDefinition
{
    private final AccessSettings accessSettings;
    private final TrialSettings trialSettings;
    private final RenderingSettings renderingSettings;
    private final StringProperties styleProperties = new StringProperties();
    /**
     * True while the trial message is on screen; MainActivity skips its access check at start when
     * it is set.
     */
    private boolean trialMessageShown = false;
    /**
     * Set by TypefaceHelper.initRenderer once the native library has loaded.
     */
    private boolean rendererInitialized = false;

    public AppDefinition(AccessSettings accessSettings, TrialSettings trialSettings,
            RenderingSettings renderingSettings)
    {
        this.accessSettings = accessSettings;
        this.trialSettings = trialSettings;
        this.renderingSettings = renderingSettings;
    }

    public AccessSettings getAccessSettings()
    {
        return this.accessSettings;
    }

    public TrialSettings getTrialSettings()
    {
        return this.trialSettings;
    }

    public RenderingSettings getRenderingSettings()
    {
        return this.renderingSettings;
    }

    public boolean isTrialMessageShown()
    {
        return this.trialMessageShown;
    }

    public void setTrialMessageShown(boolean trialMessageShown)
    {
        this.trialMessageShown = trialMessageShown;
    }

    public boolean isRendererInitialized()
    {
        return this.rendererInitialized;
    }

    public void setRendererInitialized(boolean rendererInitialized)
    {
        this.rendererInitialized = rendererInitialized;
    }

    public String getStyleProperty(String style, String property)
    {
        // Style and property are joined by a slash into one key, so ui.message-box and font-family
        // give "ui.message-box/font-family"; an unset pair reads as an empty string.
        return this.styleProperties.getString(style + "/" + property);
    }

    public void setStyleProperty(String style, String property, String value)
    {
        // Setting the same pair again replaces the earlier value.
        this.styleProperties.set(style + "/" + property, value);
    }
}
