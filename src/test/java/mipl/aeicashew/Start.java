/*
 * Asks the package manager for this package's activities that match a launcher intent, starts each
 * with that intent, draws its window into a bitmap and writes a PNG named after the activity
 * class. Native graphics mode makes the drawing produce real pixels, so the files show the screens
 * as laid out.
 */
package mipl.aeicashew;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part: starts each launcher entry of the manifest, as a launcher would, and saves its
 * screen as target/screens/<Activity>.png. Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		File dir = new File("target/screens");
		// mkdirs does nothing when the folder exists, so each run overwrites the same files.
		dir.mkdirs();
		for (ResolveInfo entry : RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0)) {
			// Loads the class named in the manifest; asSubclass throws if it is not an Activity.
			Class<? extends Activity> type = Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
			// Copying the launcher intent keeps its action and category, so the activity starts
			// with what a launcher gives it, e.g. Enquiry with no product extras.
			Intent intent = new Intent(launcher).setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
			View screen = Robolectric.buildActivity(type, intent).setup().get().getWindow().getDecorView();
			// createBitmap needs the decor view laid out by setup, since a zero width or height
			// throws.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File file = new File(dir, type.getSimpleName() + ".png");
			try (FileOutputStream out = new FileOutputStream(file)) {
				// PNG is lossless, so the quality of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			// Prints each path so the run shows where the screens went.
			System.out.println(file);
		}
	}
}
