package app.wallpaper;

/**
 * Holds only static int constants; the class is final and never instantiated here.
 */
public final class ResourceIds {

	// Fields
	// ---------------------------------------------------------------------------------------------------------

	public static final int wallpaper_settings = 0x7f040001;

}
