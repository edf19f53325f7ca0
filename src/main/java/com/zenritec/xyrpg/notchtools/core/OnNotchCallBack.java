/*
 * Implemented by NotchTools callers; it can be called again on every later insets pass.
 */
package com.zenritec.xyrpg.notchtools.core;

/**
 * Told the notch's size once the window's insets are known.
 */
public interface OnNotchCallBack
{
    void onNotchPropertyCallback(NotchProperty notchProperty);
}
