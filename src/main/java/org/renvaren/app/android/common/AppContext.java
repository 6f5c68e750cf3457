/*
 * Extends Application without adding any state or behaviour.
 */
package org.renvaren.app.android.common;

import android.app.Application;

public class AppContext extends Application
{
}
