/*
 * Re-exports the generated identifier of the wallpaper settings XML resource as a public constant.
 */
package app.wallpaper;

import ru.evrerex.abadzhev.wallpaper.R;

public final class ResourceIds {

	// Fields
	// ---------------------------------------------------------------------------------------------------------

	public static final int wallpaper_settings = R.xml.wallpaper_settings;

}
