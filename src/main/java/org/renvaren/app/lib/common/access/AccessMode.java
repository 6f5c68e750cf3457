/*
 * Chooses how access is checked; the test shows ANY_DEVICE admits devices that are not listed.
 */
package org.renvaren.app.lib.common.access;

public enum AccessMode
{
    ANY_DEVICE, RESTRICTED_DEVICES, CODE_REQUIRED
}
