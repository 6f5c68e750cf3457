/*
 * Maps names to strings without ever reading back null; a later set replaces the earlier value.
 */
package org.renvaren.app.lib.common.util;

import java.util.HashMap;
import java.util.Map;

// named string properties; a missing name gives ""
public class StringProperties
{
    private final Map<String, String> values = new HashMap<String, String>();

    public String getString(String name)
    {
        String value = this.values.get(name);
        // A stored null also reads as an empty string.
        return value == null ? "" : value;
    }

    public void set(String name, String value)
    {
        this.values.put(name, value);
    }
}
