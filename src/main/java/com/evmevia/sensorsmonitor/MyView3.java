/*
 * Draws twelve green lines from a centre point: elapsed time and the azimuth turn them, roll and
 * pitch shift the centre, and the magnetic field sets their length. The two sensor setters only
 * store arrays. Each onDraw reads those arrays, moves the angle on by the real time since the last
 * frame, draws, and asks for the next frame 40 ms later, so the view keeps moving once it has been
 * drawn.
 */
package com.evmevia.sensorsmonitor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving graphics: lines that turn around a centre all the time. The magnetic field pulls
 * their ends its way and a stronger field reaches further; the azimuth turns the lines and pitch
 * and roll move their centre.
 */
public class MyView3 extends View {

	static final int LINES = 12;

	/**
	 * Both arrays start as zeros, so before any event the centre sits mid-view and every line is
	 * 0.6 × 0.3 of the half-size long.
	 */
	float [] sensorori = new float [3];
	float [] sensormag = new float [3];

	// radians a second
	float speed = 0.5f;
	float angle;
	long lastframe = SystemClock.uptimeMillis();
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyView3(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStrokeWidth(3);
	}

	public void getfromsensorori (float [] values) {
		// Keeps the caller's array itself, so later writes into it show up in the next frame.
		sensorori = values;
	}

	public void getfromsensormag (float [] values) {
		sensormag = values;
	}

	public void slowspeed () {
		// Halving stops at 0.05: 0.5 → 0.25 → 0.125 → 0.0625 → 0.05.
		speed = Math.max(speed / 2, 0.05f);
	}

	public void fastspeed () {
		speed = Math.min(speed * 2, 4f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// Scaled by elapsed milliseconds, so the turn rate holds whatever the gap between frames:
		// at 0.5 rad/s a 40 ms gap adds 0.02 rad.
		angle += speed * (now - lastframe) / 1000f;
		lastframe = now;

		canvas.drawColor(Color.BLACK);
		float size = Math.min(getWidth(), getHeight()) / 2f;
		// roll -90..90 moves the centre sideways, pitch -180..180 up and down
		float cx = getWidth() / 2f + sensorori[2] / 90 * size / 2;
		float cy = getHeight() / 2f - sensorori[1] / 180 * size / 2;

		double field = Math.sqrt(sensormag[0] * sensormag[0] + sensormag[1] * sensormag[1] + sensormag[2] * sensormag[2]);
		// A zero field reaches 0.3 of the half-size, a 50 uT field 0.8, and 120 uT or more hits
		// the 1.5 cap.
		float reach = size * (float) Math.min(1.5, 0.3 + field / 100);
		double turn = angle + Math.toRadians(sensorori[0]);
		for (int i = 0; i < LINES; i++) {
			double a = turn + i * 2 * Math.PI / LINES;
			// -1..1: how far this line points towards the field's x/y direction
			double pull = (Math.cos(a) * sensormag[0] - Math.sin(a) * sensormag[1]) / (field + 1);
			// A pull of 1 gives the full reach, 0 gives 0.6 of it and −1 gives 0.2.
			float length = reach * (float) (0.6 + 0.4 * pull);
			canvas.drawLine(cx, cy, cx + (float) Math.cos(a) * length, cy + (float) Math.sin(a) * length, paint);
		}
		// Posting again from every draw keeps the animation at about 25 frames a second while the
		// view is attached.
		postInvalidateDelayed(40);
	}
}
