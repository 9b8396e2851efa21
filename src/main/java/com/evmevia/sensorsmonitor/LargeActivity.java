/*
 * Shows live sensor readings and drives the custom MyView3 view. One SensorEventListener handles
 * orientation, accelerometer and magnetic-field events, keeps rounded values in fields, and hands
 * the orientation and magnetic arrays to MyView3. onCreate must run first, since it looks up
 * sensorManager, myview3 and the buttons. onResume registers the listener and onPause, onStop and
 * onDestroy unregister it. A Timer started in onCreate calls updateGUI every 100 ms until
 * onDestroy cancels it, and the buttons change MyView3's speed, show a help dialog or close the
 * screen.
 */
package com.evmevia.sensorsmonitor;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class LargeActivity extends com.linxborg.librarymanager.ActivityBaseF {

	
	String apppagetag="SensorsMonitorLargeVC16LgAppStore25Jan12Wed2145";

	/**
	 * Holds the ad view; if the layout has no view with id adslot this stays null, and onResume
	 * and onPause then skip adding and removing the ad.
	 */
	LinearLayout adslot;
	
	/**
	 * Runs on the Timer thread every 100 ms, so any view work is posted to the UI thread with
	 * runOnUiThread, because views may only be touched there.
	 */
	private void updateGUI() {
				
				runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
	}
	
	
    MyView3 myview3;
    Timer updateTimer;

    /**
     * Each axis reading times 2.24, rounded; unlike the mph and kmph strings these keep their
     * sign.
     */
    float fspeedx,fspeedy,fspeedz;
    float fmagx,fmagy,fmagz,fmagtotal,fpitchy,forix,frollz,fgmeter;
    			
    /**
     * Distance of the acceleration magnitude from standard gravity, updated on every accelerometer
     * event.
     */
    float currentAcceleration = 0.0f;
    String speedxkmph,speedxmph,speedykmph,speedymph,speedzkmph,speedzmph;
    float magneticFieldValueX,magneticFieldValueY,magneticFieldValueZ;
    float orientationX,orientationY,orientationZ;
    String directionstring;
   double totalvalue;
    TextView magx;
    TextView magy;
    TextView magz;
    TextView magtotal;
    TextView orix;
    TextView pitchy;
    TextView rollz;
    TextView gmeter;
    
    ProgressBar pmagx;
    ProgressBar pmagy;
    ProgressBar pmagz;
    ProgressBar pmagtotal;
    ProgressBar porix;
    ProgressBar ppitchy;
    ProgressBar prollz;
    ProgressBar pgmeter;
    
    boolean sen_mag=true;
    boolean sen_ori=true;
    
    //Text Area
    TextView textarea,textarea1,textarea2,textarea3,speedx,speedy,speedz;
    ProgressBar pspeedx,pspeedy,pspeedz;
    SensorManager sensorManager;

    /**
     * Allocated in onCreate so they are non-null before the first event; after that each refers to
     * the last event's own values array, as no copy is made here.
     */
    float[] sensorori;
    float[] sensormag;
	FrameLayout frame;
	WebView webviewc;
	
	Button slow,fast,back,interact;
	private Button about;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	/**
	 * Dispatches on sensor type; the three branches are independent and each fills only its own
	 * fields.
	 */
	private final SensorEventListener sensorEventListener = 
	        new SensorEventListener() {
	    	
	    @Override
	    public void onSensorChanged(SensorEvent event) {
	        if (event.sensor.getType()== Sensor.TYPE_ORIENTATION){
	        	sen_ori=true;
	        	sensorori=event.values;
	        	myview3.getfromsensorori(sensorori);
	        	// Math.round on a float gives an int, so the azimuth (0 to 360) and the pitch and
	        	// roll are stored as whole degrees.
	        	forix=Math.round(event.values[0]);
	        	fpitchy=Math.round(event.values[1]);
	        	frollz=Math.round(event.values[2]);
	        	
	        	// compass direction from the azimuth
	            if(forix == 0)
	                directionstring = "N";
	           
	            // Rounding turns an azimuth of 359.5 or more into 360, so 360 also maps to N; for
	            // example 45 gives NE and exactly 90 gives E.
	            if(forix == 360)
	                directionstring = "N";
	           
	            if((forix<90) && (0<forix))
	                directionstring = "NE";
	           
	            if(forix == 90)
	                directionstring = "E";
	            if((forix<180) && (90<forix))
	                directionstring = "SE";
	           
	            if(forix == 180)
	                directionstring = "S";
	            if((forix<270) && (180<forix))
	                directionstring = "SW";
	           
	            if(forix == 270)
	                directionstring = "W";
	            if((forix<360) && (270<forix))
	                directionstring = "NW";
	           
	        }
	        
	        
	        if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
	        	double calibration = SensorManager.STANDARD_GRAVITY;
	        	// 2.24 and 3.6 convert m/s to mph and km/h
	        	speedxmph=String.valueOf(Math.abs(Math.round(event.values[0]*2.24)));
	        	speedxkmph=String.valueOf(Math.abs(Math.round(event.values[0]*3.6)));
	        	// Example: values[0] = -5.0 gives -11.2, so speedxmph is "11", speedxkmph is "18"
	        	// (from -18.0) and fspeedx is -11.
	        	fspeedx=Math.round(event.values[0]*2.24);
	            
	            speedymph=String.valueOf(Math.abs(Math.round(event.values[1]*2.24)));
	        	speedykmph=String.valueOf(Math.abs(Math.round(event.values[1]*3.6)));
	        	fspeedy=Math.round(event.values[1]*2.24);
	        	
	        	
	        	speedzmph=String.valueOf(Math.abs(Math.round(event.values[2]*2.24)));
	        	speedzkmph=String.valueOf(Math.abs(Math.round(event.values[2]*3.6)));
	        	fspeedz=Math.round(event.values[2]*2.24);
	            	 
	            final double x = event.values[0];
	            final double y = event.values[1];
	            final double z = event.values[2];

	            // Gravity is subtracted from the magnitude, so a device at rest reads about 0.
	            final double magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2)
	                    + Math.pow(z, 2));

	            // Because of Math.abs, a free-fall magnitude of 0 and a magnitude of 19.6 both
	            // give about 9.8.
	            currentAcceleration = (float)Math.abs(magnitude - calibration);
	        } 
	        
	        
	        if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD) {
	            magneticFieldValueX = event.values[0];
	            magneticFieldValueY = event.values[1];
	            magneticFieldValueZ = event.values[2];
	            
	            fmagx=Math.round(event.values[0]);
	        	fmagy=Math.round(event.values[1]);
	        	fmagz=Math.round(event.values[2]); 
	        	  
	            // Example: readings 14, 20 and 40 give sqrt(196 + 400 + 1600) = sqrt(2196) ≈
	            // 46.86, stored as 47.
	            fmagtotal=Math.round( Math.sqrt((double) (magneticFieldValueX * magneticFieldValueX)
		                + (magneticFieldValueY * magneticFieldValueY)
		                + (magneticFieldValueZ * magneticFieldValueZ)));
	            
	            sensormag=event.values;
	        	myview3.getfromsensormag(sensormag);
	        }
	    }
	    

	 
	    @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	};

	/**
	 * Reacts only to the action "finishactivity", compared without regard to case, and posts
	 * finish() through the inherited handler.
	 */
	public class mybroadcastreceiver1 extends BroadcastReceiver{
		 @Override
		 public void onReceive(Context context, Intent intent) {
		  if (intent.getAction().equalsIgnoreCase("finishactivity")){
			  handler.post(new Runnable(){
				  public void run(){
					  	finish();
				  }
			  });
		   
		  }
		  
		 }
		}
	
	
	
	@Override

	   public void onPause() {
	      super.onPause();
	      // Stops sensor delivery while the screen is not in front; onResume registers it again.
	      sensorManager.unregisterListener(sensorEventListener);  
	      	
			if (adslot!=null){
				
				removeAdView(adslot);
			}
	   }



	@Override

	   public void onResume() {
	      super.onResume();
			
						// Mirrors onPause: the ad view is added back only when the ad slot exists.
						if (adslot!=null){
							addAdView(adslot);
						}
			
	      Sensor accelerometer = sensorManager
	              .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	      Sensor magfield = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	      Sensor orientation =sensorManager
	              .getDefaultSensor(Sensor.TYPE_ORIENTATION);
	     
	      // Orientation arrives at the normal rate, while the accelerometer and the magnetic field
	      // arrive as fast as possible, and each magnetic event also reaches MyView3.
	      sensorManager.registerListener(sensorEventListener, orientation,SensorManager.SENSOR_DELAY_NORMAL);
	      
	      sensorManager.registerListener(sensorEventListener, accelerometer,SensorManager.SENSOR_DELAY_FASTEST);
	      
	      sensorManager.registerListener(sensorEventListener, magfield, SensorManager.SENSOR_DELAY_FASTEST);
	      
	   }


	   @Override
	   public void onCreate(Bundle savedInstanceState) {
 
		   // The AppVar passed here uses the default activity name "MainActivity", not this
		   // activity's name, and it is set before super.onCreate runs.
		   super.setBaseAppVar( new AppVar());
			
				super.onCreate(savedInstanceState);
				setContentView(R.layout.large);

		   prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    	editor=prefs.edit();
	    	menuEnabled=false;
	    	sensormag=new float[3];
	    	sensorori=new float[3];
	        adslot=(LinearLayout)findViewById(R.id.adslot);

	    	frame=(FrameLayout)findViewById(R.id.frame);
        	myview3=(MyView3) findViewById(R.id.myview);
        	
        slow=(Button) findViewById(R.id.slow);
        fast=(Button) findViewById(R.id.fast);
        interact=(Button) findViewById(R.id.interact);
        back=(Button) findViewById(R.id.back);
		
		 // Must be obtained here, since onResume, onPause, onStop and onDestroy all use
		 // sensorManager.
		 sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Starts at once and fires every 100 ms on the timer's own thread, until onDestroy cancels it.
		updateTimer = new Timer("UpdateGui");
		updateTimer.scheduleAtFixedRate(new TimerTask(){
			public void run(){
				updateGUI();			
			}
		}, 0, 100); // updates each 0.1 second

		// Slow and fast only change MyView3's speed; no sensor rate changes.
		slow.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		myview3.slowspeed();
        		};
        })
        ;   
		
		fast.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		myview3.fastspeed();
        		}
        });
		
		interact.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		// custom dialog
        		final Dialog dialog = new Dialog(LargeActivity.this);
				dialog.setContentView(R.layout.custom_dialog);
				dialog.setCancelable(true);
				TextView text = (TextView) dialog.findViewById(R.id.TextView01);
				text.setText("");
				text.append("In order to Interact with the moving Graphics \nUse a piece of magnet and move it around the screen \nthe lines will change according to the magnet movements\nStronger magnet longer interaction distance\n");
				ImageView image = (ImageView) dialog.findViewById(R.id.ImageView01);
				image.setImageResource(R.drawable.icon);
				dialog.show();

        		}
        });
		
      
		// Finishes only this activity, whereas the exit menu item also sends the "finishactivity"
		// broadcast.
		back.setOnClickListener(new View.OnClickListener(){
        	@Override
        	public void onClick(View v) {
        		finish();
        		}
        ;
        });
        
	   }



	@Override
	public void onStop() {
	    // Repeats the unregister from onPause before the base class stops the activity.
	    sensorManager.unregisterListener(sensorEventListener);  
	    super.onStop();
	}
	
	
	
	private class InMobiAdRefreshTimerTask extends TimerTask {
		public void run() {
		}

			
		};
	
	
	
	  private void updateOrientation(float[] values) {
	    }

	  public void printout(){
	   }
		
	  /**
	   * Fills the magnetic fields with fixed readings; as in onSensorChanged, 14, 20 and 40 give a
	   * totalvalue of 47.
	   */
	  public void test(){
		  magneticFieldValueX = 14;
		  magneticFieldValueY=20;
		  magneticFieldValueZ=40;
		
		  totalvalue =
			  Math.round(Math.sqrt((double) (magneticFieldValueX * magneticFieldValueX)
		                + (magneticFieldValueY * magneticFieldValueY)
		                + (magneticFieldValueZ * magneticFieldValueZ)));
		  
		  printout();
	  }
	  
	    
	  
	@Override

	   public void onDestroy() {
	      super.onDestroy();
			sensorManager.unregisterListener(sensorEventListener);
			// Cancelling stops the timer thread, so updateGUI is no longer called once the
			// activity is destroyed.
			updateTimer.cancel();
	  }

	  @Override
	    public void onRestart() {
	      super.onRestart();
	      Log.v("", "activity onRestart");
	    }

	    @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	    	MenuInflater inflater = getMenuInflater();
			// Fills the options menu from R.menu.menulay; returning true makes it show.
			inflater.inflate(R.menu.menulay, menu);
			
			return true;
	    }
	    
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // Handle item selection.
	        switch (item.getItemId()) {
	        case R.id.exit:
	        	
				// Sends "finishactivity" so receivers of that action, such as
				// mybroadcastreceiver1, finish their activities, and then finishes this one.
				sendBroadcast(new Intent("finishactivity"));
				finish();
	            return true;
	       
	        default:
	            // Items other than exit are left to the base class.
	            return super.onOptionsItemSelected(item);
	        }
	    }
	
	
}
