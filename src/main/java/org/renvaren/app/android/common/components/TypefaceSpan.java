/*
 * Applies one typeface to a run of text, so the menu title can use a font other than the item's
 * own.
 */
package org.renvaren.app.android.common.components;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

// draws and measures its text in the given typeface
public class TypefaceSpan extends MetricAffectingSpan
{
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface)
    {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
        paint.setTypeface(this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint)
    {
        // The typeface is set for measuring as well as drawing, which keeps widths and line breaks
        // in step with the drawn glyphs.
        paint.setTypeface(this.typeface);
    }
}
