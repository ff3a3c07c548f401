package ru.evrerex.abadzhev.wallpaper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

/**
 * Lets the user pick the font color with a color wheel and stores it as an int under
 * "PREF_FONT_COLOR".
 */
public class ColorPreference extends DialogPreference {


	private final Context myContext;
	SharedPreferences prefs;
	int color = 0;

	public ColorPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		myContext = context;
		
	}
	
	
    @Override
    protected void onDialogClosed(boolean positiveResult) {
	// prefs is set only in onPrepareDialogBuilder, so the dialog must have been built first. The
	// color is saved only when the dialog is closed with OK; Cancel keeps the stored one.
	if (positiveResult) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("PREF_FONT_COLOR", color);
		editor.commit();
	}
	super.onDialogClosed(positiveResult);
    }
	
	
    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
    	prefs = getSharedPreferences();
    	// White is used until a color has been saved.
    	color = prefs.getInt("PREF_FONT_COLOR", Color.WHITE);
        ColorWheelView wheel = new ColorWheelView(myContext, color, new ColorPreferenceListener(this));
        LayoutInflater inflater = LayoutInflater.from(myContext);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.color_picker, null, false);
        layout.addView(wheel);
        builder.setView(layout);
    }
}
