package org.renvaren.app.lib.common.util;

public class StringUtils
{
    public static boolean isEmpty(String text)
    {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text)
    {
        return !isEmpty(text);
    }

    // pad the text with zeros up to the given length
    public static String padToLength(String text, int length)
    {
        // Zeros go on the right, so 42 padded to 4 is 4200; longer text is returned unchanged.
        StringBuilder sb = new StringBuilder(text);
        while (sb.length() < length)
            sb.append('0');
        return sb.toString();
    }
}
