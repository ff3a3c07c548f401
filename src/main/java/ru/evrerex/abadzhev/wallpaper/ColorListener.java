/*
 * Callback that ColorWheelView calls with each newly picked ARGB color.
 */
package ru.evrerex.abadzhev.wallpaper;

public interface ColorListener {
    public void onColorChanged(int color);
}
