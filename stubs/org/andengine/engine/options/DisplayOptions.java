// Stand-in for the game engine's display options: whether frames are cleared, and the GL flags.
package org.andengine.engine.options;

public class DisplayOptions {
    private final RenderOptions renderOptions;
    private final int flags;

    public DisplayOptions(final boolean clearEnabled, final int flags) {
        this.renderOptions = new RenderOptions(clearEnabled);
        this.flags = flags;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public int getFlags() {
        return flags;
    }

    public static class RenderOptions {
        private final boolean clearEnabled;

        RenderOptions(final boolean clearEnabled) {
            this.clearEnabled = clearEnabled;
        }

        public boolean isClearEnabled() {
            return clearEnabled;
        }
    }
}
