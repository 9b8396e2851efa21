/*
 * A device run inside a test rather than a check. It builds a Phone, launches whatever activity
 * the manifest names as launcher, and sends one event for each sensor whose system property is
 * set. It then waits for a repaint, prints every shown text and saves the whole window as a PNG.
 * The fixed 360×640 dp qualifier gives every run the same screen size.
 */
package com.evmevia.sensorsmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the device. It launches the manifest's launcher activity with the
 * orientation, accelerometer and magnetic-field sensors, feeds each the reading given as
 * -Dorientation=, -Daccelerometer=, -Dmagnetic= (comma-separated; none given, no event), lets the
 * screen's timer repaint, prints the screen's text lines and writes a screenshot. The README gives
 * the command; the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Made before the activity is built, so its sensors are there when the activity registers
		// listeners.
		Phone phone = new Phone();
		String[] names = {"orientation", "accelerometer", "magnetic"};
		Sensor[] sensors = {phone.orientation, phone.accelerometer, phone.magnetic};

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Loads the class the manifest names; asSubclass throws ClassCastException if that class
		// is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		for (int i = 0; i < 3; i++) {
			String given = System.getProperty(names[i]);
			if (given == null || given.isEmpty()) continue;
			// For example, -Dmagnetic=14, 20, 40 becomes {14, 20, 40}. A part that is not a number
			// throws NumberFormatException and fails the run, and the number of values is passed
			// on without a check against the sensor.
			String[] parts = given.split(",");
			float[] values = new float[parts.length];
			for (int j = 0; j < parts.length; j++) values[j] = Float.parseFloat(parts[j].trim());
			phone.send(sensors[i], values);
		}
		Phone.repaint();

		// The decor view holds the whole window, so the printout and the screenshot cover more
		// than the content view.
		View screen = activity.getWindow().getDecorView();
		printTexts(screen);
		Bitmap shot = Phone.frame(screen);
		// Relative to the working directory; if the target folder is missing, FileOutputStream
		// throws.
		File file = new File("target/screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file);
	}

	static void printTexts(View view) {
		// Only shown text views print, so hidden lines are skipped; buttons print too, since
		// Button extends TextView.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Depth-first, in child order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}
}
