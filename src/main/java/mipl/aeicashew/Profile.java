/*
 * Shows the bundled profile.html asset in a WebView; JavaScript is not enabled here, so the page
 * runs with the WebView default.
 */
package mipl.aeicashew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class Profile extends AppCompatActivity {
	
	WebView webprofile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);

		webprofile = findViewById(R.id.webProfile);
		webprofile.loadUrl("file:///android_asset/profile.html");
	}
}
