package org.renvaren.app.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import org.renvaren.app.lib.common.AppHolder;
import org.renvaren.app.lib.common.util.StringUtils;

/**
 * Enum singleton for fonts taken from the app definition's style properties.
 */
public enum TypefaceHelper
{
    INSTANCE;

    // the typeface of the style's font-family, null for the system font
    public Typeface getTypeface(Context context, AppHolder appHolder, String style)
    {
        String fontFamily = appHolder.getAppDefinition().getStyleProperty(style, "font-family");
        if (StringUtils.isEmpty(fontFamily) || fontFamily.equals("system"))
            return null;
        // Asks the platform for a family by name, such as the serif set in MainActivity.
        return Typeface.create(fontFamily, Typeface.NORMAL);
    }

    public void applyTypeface(AppHolder appHolder, TextView view, String style, Typeface typeface)
    {
        // A null typeface leaves the view's current font in place.
        if (typeface != null)
            view.setTypeface(typeface);
    }

    // load the native text renderer that SDK 17 and 18 need; it is not part of this project
    public boolean initRenderer(Activity activity, AppHolder appHolder)
    {
        try
        {
            System.loadLibrary("grandroid");
        }
        catch (UnsatisfiedLinkError e)
        {
            // The library is absent, so the renderer flag stays false.
            return false;
        }
        // Set only after the library has loaded.
        appHolder.getAppDefinition().setRendererInitialized(true);
        return true;
    }
}
