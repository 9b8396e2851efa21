/*
 * A test-side device. Creating a Phone registers orientation, accelerometer and magnetic sensors
 * with Robolectric's SensorManager, so it must exist before an activity registers its listeners;
 * send then hands readings to those listeners at once. The static helpers wait for the screens'
 * real timer thread, count its threads, and draw and compare frames of a view.
 */
package com.evmevia.sensorsmonitor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The device's part for the start and the tests: the three sensors that the screens ask for, their
 * events, the wait for the screens' timer, and frames drawn from a view.
 */
class Phone {
	final SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	final Sensor orientation = add(Sensor.TYPE_ORIENTATION);
	final Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
	final Sensor magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);

	Sensor add(int type) {
		Sensor sensor = ShadowSensor.newInstance(type);
		shadowOf(sensorManager).addSensor(sensor);
		return sensor;
	}

	void send(Sensor sensor, float... values) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
	}

	// The screens' timer repaints every 100 ms from its own thread through runOnUiThread.
	static void repaint() throws InterruptedException {
		// 150 ms of real time covers at least one 100 ms tick; the idle then runs the UI work that
		// the tick posted.
		Thread.sleep(150);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Live threads of the screens' timers, named UpdateGui, once a cancelled one has had time to end.
	static long timersRunning() throws InterruptedException {
		Thread.sleep(100);
		// Counts by name only, so any thread called UpdateGui counts, wherever it came from.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("UpdateGui")).count();
	}

	static Bitmap frame(View view) {
		// The view must already be laid out: a zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	// Pixels that the view's lines moved over while the clock went on 100 ms.
	static int movedIn100ms(View view) {
		// Robolectric's clock moves only when the looper is idled for a time, so the two frames
		// differ by 100 ms of turning: at 1 rad/s, 0.1 rad.
		Bitmap before = frame(view);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return changed(before, frame(view));
	}

	static int changed(Bitmap a, Bitmap b) {
		int count = 0;
		// Walks over a's size, so b must be at least as large; two frames of one view always are.
		for (int x = 0; x < a.getWidth(); x++)
			for (int y = 0; y < a.getHeight(); y++)
				if (a.getPixel(x, y) != b.getPixel(x, y)) count++;
		return count;
	}
}
