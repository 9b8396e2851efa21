/*
 * Robolectric tests of the launcher screen: sensor events reaching its texts, bars and graphics;
 * the banner and sensor listener following onResume and onPause; the timer thread ending with the
 * screen; the large-view button; compass labels; and the signs and rounding of speed, g-force and
 * magnetic total. Text checks go through Phone.repaint because the texts change only on the
 * timer's tick, while the graphics and directionstring are checked right after an event.
 */
package com.evmevia.sensorsmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SensorsMonitorActivityTest {

	/**
	 * Created before controller, so the sensors exist when setup registers the listener.
	 */
	Phone phone = new Phone();
	ActivityController<SensorsMonitorActivity> controller = Robolectric.buildActivity(SensorsMonitorActivity.class).setup();
	SensorsMonitorActivity activity = controller.get();

	// A screen left open keeps its timer posting to the main looper, where the next test's setup
	// would run it.
	@After
	public void closeScreen() {
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
	}

	@Test
	public void showsReadingsFromSensorEvents() throws Exception {
		// Values go in as azimuth, pitch, roll; the texts show them with one decimal and the bars
		// as whole numbers.
		phone.send(phone.orientation, 100, 20, 30);
		phone.send(phone.accelerometer, 2.5f, 1, 9.8f);
		phone.send(phone.magnetic, 14, 20, 40);
		Phone.repaint();

		assertEquals("Speed X(Left or Right) :9kmph / 6mph ", activity.speedx.getText().toString());
		assertEquals("Direction (Compass) :100.0°SE", activity.orix.getText().toString());
		assertEquals("Pitch Y (upside/face down) :20.0°", activity.pitchy.getText().toString());
		assertEquals("Roll Z (left/right) :30.0°", activity.rollz.getText().toString());
		assertEquals("Magnetic Field Z :40.0 uT", activity.magz.getText().toString());
		assertEquals(100, activity.porix.getProgress());
		assertEquals(40, activity.pmagz.getProgress());
	}

	@Test
	public void bannerAndListenerComeOnResumeAndGoOnPause() {
		shadowOf(Looper.getMainLooper()).idle();
		View banner = activity.adslot.getChildAt(0);
		assertEquals(1, activity.adslot.getChildCount());
		// AppVar's smart banner is 50 dp high.
		assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), banner.getHeight());
		int[] bannerAt = new int[2], frameAt = new int[2];
		banner.getLocationInWindow(bannerAt);
		activity.frame.getLocationInWindow(frameAt);
		// The frame starts exactly at the banner's bottom edge, so the banner takes its own room
		// above the rest instead of overlapping it.
		assertEquals(bannerAt[1] + banner.getHeight(), frameAt[1]);
		assertTrue(shadowOf(phone.sensorManager).hasListener(activity.sensorEventListener, phone.magnetic));

		controller.pause();
		assertEquals(0, activity.adslot.getChildCount());
		// With no sensor given, this checks that no registration for any sensor is left.
		assertFalse(shadowOf(phone.sensorManager).hasListener(activity.sensorEventListener));

		controller.resume();
		assertEquals(1, activity.adslot.getChildCount());
		// Orientation here and magnetic above: the one listener is registered for several sensors.
		assertTrue(shadowOf(phone.sensorManager).hasListener(activity.sensorEventListener, phone.orientation));
	}

	@Test
	public void timerEndsWithTheScreen() throws Exception {
		long running = Phone.timersRunning();
		controller.pause().stop().destroy();
		assertEquals(running - 1, Phone.timersRunning());
	}

	@Test
	public void sensorsAndSlowFastReachTheGraphics() {
		// No idle runs between these frames, so the clock stands still and each difference comes
		// from the new reading.
		Bitmap before = Phone.frame(activity.myview3);
		phone.send(phone.magnetic, 30, -20, 10);
		Bitmap magnet = Phone.frame(activity.myview3);
		assertTrue(Phone.changed(before, magnet) > 0);
		phone.send(phone.orientation, 45, 10, 20);
		Bitmap turned = Phone.frame(activity.myview3);
		assertTrue(Phone.changed(magnet, turned) > 0);

		activity.slow.performClick();
		int slow = Phone.movedIn100ms(activity.myview3);
		assertTrue(slow > 0);
		activity.fast.performClick();
		activity.fast.performClick();
		// One slow click, then two fast: the speed ends at four times that of the slow run, so 100
		// ms turns the lines further.
		assertTrue(Phone.movedIn100ms(activity.myview3) > slow);
	}

	@Test
	public void largeViewOpensLargeScreen() {
		activity.largeview.performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LargeActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void compassDirectionAtAndBetweenQuarterMarks() {
		// Covers each 45° mark and 359.7°, which must come out as N, like 360.
		float[] azimuths = {0, 45, 90, 135, 180, 225, 270, 315, 360, 359.7f};
		String[] directions = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N", "N"};
		for (int i = 0; i < azimuths.length; i++) {
			phone.send(phone.orientation, azimuths[i], 0, 0);
			assertEquals("azimuth " + azimuths[i], directions[i], activity.directionstring);
		}
	}

	@Test
	public void speedTextDropsSignWhileBarKeepsIt() throws Exception {
		phone.send(phone.accelerometer, -3, 0, 9.8f);
		Phone.repaint();
		assertEquals("Speed X(Left or Right) :11kmph / 7mph ", activity.speedx.getText().toString());
		// The field keeps the sign; the bar shows 0 because ProgressBar clamps a negative progress
		// to its minimum.
		assertEquals(-7, activity.fspeedx, 0);
		assertEquals(0, activity.pspeedx.getProgress());
	}

	@Test
	public void gForceAtRestIsTheReadingLessGravity() throws Exception {
		phone.send(phone.accelerometer, 0, 0, 9.81f);
		Phone.repaint();
		// 3.416312E-4 is about (9.81 − 9.80665) / 9.80665, the reading above
		// SensorManager.GRAVITY_EARTH measured in that gravity.
		assertEquals("Total G-Force :3.416312E-4 Gs", activity.gmeter.getText().toString());
		assertEquals(0, activity.pgmeter.getProgress());
	}

	@Test
	public void magneticTotalIsTheFieldLengthRounded() throws Exception {
		phone.send(phone.magnetic, 14, 20, -40);
		Phone.repaint();
		// √(14² + 20² + 40²) = √2196 ≈ 46.86, shown as 47.0 and set on the bar as 47; the negative
		// z counts the same once squared.
		assertEquals("Magnetic Field T :47.0 uT", activity.magtotal.getText().toString());
		assertEquals(47, activity.pmagtotal.getProgress());
	}
}
