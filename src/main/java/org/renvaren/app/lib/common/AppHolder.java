/*
 * Wraps the app definition so activities and helpers reach it through one object.
 */
package org.renvaren.app.lib.common;

public class AppHolder
{
    private final AppDefinition appDefinition;

    public AppHolder(AppDefinition appDefinition)
    {
        this.appDefinition = appDefinition;
    }

    public AppDefinition getAppDefinition()
    {
        return this.appDefinition;
    }
}
