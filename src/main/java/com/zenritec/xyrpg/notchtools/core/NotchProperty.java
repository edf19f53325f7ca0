/*
 * Carries the top cutout inset measured by NotchTools to an OnNotchCallBack; the constructor is
 * the only place it is set.
 */
package com.zenritec.xyrpg.notchtools.core;

public class NotchProperty
{
    private int marginTop;

    public NotchProperty(int marginTop)
    {
        this.marginTop = marginTop;
    }

    /**
     * The cutout's safe inset at the top, in pixels; 0 when the display has no cutout.
     */
    public int getMarginTop()
    {
        return marginTop;
    }
}
