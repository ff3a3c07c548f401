/*
 * Stores each color reported through onColorChanged into the given ColorPreference's color field,
 * so the preference holds the last pick.
 */
package ru.evrerex.abadzhev.wallpaper;

class ColorPreferenceListener implements ColorListener {
    final ColorPreference preference;
    ColorPreferenceListener(ColorPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onColorChanged(int color) {
        preference.color = color;
    }
}
