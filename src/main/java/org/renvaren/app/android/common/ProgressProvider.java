/*
 * Hides a progress indicator; MainActivity implements it for its progress bar.
 */
package org.renvaren.app.android.common;

public interface ProgressProvider
{
    void hide();
}
