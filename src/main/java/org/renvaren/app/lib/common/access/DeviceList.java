/*
 * Keeps ids and serials in two independent sets, so a lookup by either ignores which entry it came
 * with, and duplicates are stored once.
 */
package org.renvaren.app.lib.common.access;

import java.util.HashSet;
import java.util.Set;

// the devices that are allowed, by device id or by serial
public class DeviceList
{
    private final Set<String> deviceIds = new HashSet<String>();
    private final Set<String> serials = new HashSet<String>();

    /**
     * Each call adds to both sets, including an empty string when one is not given.
     */
    public void add(String deviceId, String serial)
    {
        this.deviceIds.add(deviceId);
        this.serials.add(serial);
    }

    public boolean containsDeviceId(String deviceId)
    {
        return this.deviceIds.contains(deviceId);
    }

    public boolean containsSerial(String serial)
    {
        return this.serials.contains(serial);
    }
}
