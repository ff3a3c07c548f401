/*
 * Start screen of the wallpaper app, with three buttons handled in one click listener and three
 * credit lines containing clickable links. The rate button opens the app's store page through
 * ACTION_VIEW. The settings button opens WallpaperSettings, and the cancel button opens the system
 * live wallpaper chooser.
 */
package ru.evrerex.abadzhev.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class LauncherActivity extends Activity implements View.OnClickListener {

    
    @Override
	public void onClick(View view) {
		// Any view other than the three registered buttons falls through the switch without
		// action.
		switch (view.getId()) {
		
		case R.id.rateButton:
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.nlwlwp");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));	
			break;

		case R.id.settingsButton:    
			startActivity(new Intent(this, WallpaperSettings.class));
			break;
			
		case R.id.cancelButton:
			Intent intent = new Intent();
			// ACTION_LIVE_WALLPAPER_CHOOSER shows the installed live wallpapers so the user can
			// pick one.
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
	        startActivity(intent);
			break;
		}
	}		
    
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        
       
        Button settingsButton = findViewById(R.id.settingsButton);
        Button cancelButton = findViewById(R.id.cancelButton);
        Button rateButton = findViewById(R.id.rateButton);
        TextView authorText = findViewById(R.id.authorText); 
        TextView weatherInfoText = findViewById(R.id.weatherInfoText);
        TextView geolocationInfoText = findViewById(R.id.geolocationInfoText);
        
        // Each credit line is a string resource followed by an HTML anchor. fromHtml turns the
        // anchor into a link span, and LinkMovementMethod makes that span respond to taps.
        weatherInfoText.setText(Html.fromHtml(getResources().getString(R.string.weather_info_text) + " <a href=\"http://openweathermap.org\">OpenWeatherMap</a>"));  
        weatherInfoText.setMovementMethod(LinkMovementMethod.getInstance());
        authorText.setText(Html.fromHtml(getResources().getString(R.string.author_text) + " <a href=\"https://play.google.com/store/apps/developer?id=Jane+Doe\">Jane Doe</a>"));  
        authorText.setMovementMethod(LinkMovementMethod.getInstance());
        geolocationInfoText.setText(Html.fromHtml(getResources().getString(R.string.geolocation_info_text) + " <a href=\"http://www.openstreetmap.org/\">OpenStreetMap</a>"));
        geolocationInfoText.setMovementMethod(LinkMovementMethod.getInstance());

        // The activity itself is the listener, so clicks reach onClick above.
        settingsButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);

    }
    
    

    


  
	/**
	 * Only forwards to the superclass; nothing is refreshed on resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

}
