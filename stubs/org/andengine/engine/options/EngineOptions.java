// Stand-in for the game engine's options: only the display options that the renderer reads.
package org.andengine.engine.options;

public class EngineOptions {
    private final DisplayOptions displayOptions;

    public EngineOptions(final DisplayOptions displayOptions) {
        this.displayOptions = displayOptions;
    }

    public DisplayOptions getDisplayOptions() {
        return displayOptions;
    }
}
