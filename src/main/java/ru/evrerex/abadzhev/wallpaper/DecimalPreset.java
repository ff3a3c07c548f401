/*
 * Wraps a double as a BigDecimal and exposes four shared preset values.
 */
package ru.evrerex.abadzhev.wallpaper;

import java.math.BigDecimal;

public class DecimalPreset {

    private final BigDecimal value;
    public static final DecimalPreset PRESET_108 = new DecimalPreset(108.0);
    public static final DecimalPreset PRESET_102 = new DecimalPreset(102.0);
    public static final DecimalPreset PRESET_96 = new DecimalPreset(96.0);
    public static final DecimalPreset PRESET_90_8333 = new DecimalPreset(90.8333d);

    public DecimalPreset(double value) {
        // valueOf goes through the double's string form, so 90.8333 stays 90.8333 rather than its
        // long binary expansion.
        this.value = BigDecimal.valueOf(value);
    }

    public BigDecimal getValue() {
        return value;
    }
}
