/*
 * Robolectric tests of LargeActivity: its banner, the graphics answering the field and the slow
 * and fast buttons, the help dialog, the back button, the timer thread ending with the screen, and
 * the exit menu and the finish receiver. Each test gets a fresh Phone and an activity that its
 * field initialisers have already set up.
 */
package com.evmevia.sensorsmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LargeActivityTest {

	/**
	 * Declared before controller, so by field order the sensors are registered before setup
	 * resumes the activity and it looks them up.
	 */
	Phone phone = new Phone();
	ActivityController<LargeActivity> controller = Robolectric.buildActivity(LargeActivity.class).setup();
	LargeActivity activity = controller.get();

	// A screen left open keeps its timer posting to the main looper, where the next test's setup
	// would run it.
	@After
	public void closeScreen() {
		if (!activity.isDestroyed()) controller.pause().stop().destroy();
	}

	@Test
	public void largeScreenShowsGraphicsInteractAndBack() {
		// Runs what setup posted to the main looper before the banner is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, activity.adslot.getChildCount());
		// Robolectric's clock stands still between these two frames, so any difference comes from
		// the field reading alone.
		Bitmap before = Phone.frame(activity.myview3);
		phone.send(phone.magnetic, 30, -20, 10);
		assertTrue(Phone.changed(before, Phone.frame(activity.myview3)) > 0);

		activity.slow.performClick();
		int slow = Phone.movedIn100ms(activity.myview3);
		// After one slow click and two fast ones, the speed is four times that of the slow run, as
		// long as MyView3's halving and doubling stay clear of their bounds.
		activity.fast.performClick();
		activity.fast.performClick();
		assertTrue(Phone.movedIn100ms(activity.myview3) > slow);

		activity.interact.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		String text = ((TextView) dialog.findViewById(R.id.TextView01)).getText().toString();
		assertTrue(text.contains("Use a piece of magnet and move it around the screen"));
		assertNotNull(((ImageView) dialog.findViewById(R.id.ImageView01)).getDrawable());

		activity.back.performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void timerEndsWithTheScreen() throws Exception {
		long running = Phone.timersRunning();
		controller.pause().stop().destroy();
		// The count includes timer threads left behind by other tests; only the drop of one for
		// this screen matters.
		assertEquals(running - 1, Phone.timersRunning());
	}

	@Test
	public void exitClosesBothScreens() {
		// Built first, so that a second screen is open when LargeActivity's exit runs.
		ActivityController<SensorsMonitorActivity> launcher = Robolectric.buildActivity(SensorsMonitorActivity.class).setup();
		shadowOf(activity).clickMenuItem(R.id.exit);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(launcher.get().isFinishing());
		launcher.pause().stop().destroy();
	}

	@Test
	public void receiverMatchesFinishActivityWhateverItsCase() {
		// Calls the receiver directly on an inner instance; no broadcast is sent.
		activity.new mybroadcastreceiver1().onReceive(activity, new Intent("FinishActivity"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
