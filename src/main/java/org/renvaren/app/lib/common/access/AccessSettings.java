/*
 * Holds the access rules: the mode, the code length, the allowed devices, free-form string
 * properties and an optional key. Only the key can be replaced after construction; the device list
 * and properties are mutable objects handed out by their getters.
 */
package org.renvaren.app.lib.common.access;

import org.renvaren.app.lib.common.util.StringProperties;
import org.renvaren.app.lib.common.util.StringUtils;

public class AccessSettings
{
    private final AccessMode mode;
    private final int codeLength;
    private final DeviceList devices = new DeviceList();
    private final StringProperties properties = new StringProperties();
    /**
     * Null until set; the test shows that changing it changes the computed codes.
     */
    private String key = null;

    public AccessSettings(AccessMode mode, int codeLength)
    {
        this.mode = mode;
        this.codeLength = codeLength;
    }

    public AccessMode getMode()
    {
        return this.mode;
    }

    public String getKey()
    {
        return this.key;
    }

    public boolean hasKey()
    {
        // Null and empty are treated alike, so either counts as no key.
        return StringUtils.isNotEmpty(this.key);
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    // the number of digits in an access code
    public int getCodeLength()
    {
        return this.codeLength;
    }

    public DeviceList getDevices()
    {
        return this.devices;
    }

    public StringProperties getProperties()
    {
        return this.properties;
    }
}
