package org.renvaren.app.lib.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

// the labels of the user interface, from labels.properties beside this class
public enum Localizer
{
    INSTANCE;

    private final Properties labels = new Properties();

    /**
     * Runs once, on first use. A failed load becomes an IllegalStateException, which fails the
     * enum's initialization.
     */
    Localizer()
    {
        try (InputStream in = Localizer.class.getResourceAsStream("labels.properties"))
        {
            this.labels.load(in);
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    // the label for an id, null when there is none
    public String translate(String id)
    {
        return this.labels.getProperty(id);
    }
}
