/*
 * Shows live readings from the orientation, accelerometer and magnetic field sensors as text
 * labels and progress bars, and passes the orientation and magnetic arrays to a custom view. The
 * sensor listener stores rounded values and formatted strings in fields. A timer ticking every 100
 * ms calls updateGUI, which posts to the UI thread and copies those fields into the views.
 * Listeners are registered in onResume and removed in onPause, onStop and onDestroy, while the
 * timer and the broadcast receiver last from onCreate to onDestroy. A "finishactivity" broadcast
 * closes the activity.
 */
package com.evmevia.sensorsmonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.linxborg.librarymanager.ActivityBaseF;

import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

public class SensorsMonitorActivity extends ActivityBaseF {
	TextView textarea;
	TextView textarea1;
	TextView textarea2;
	TextView textarea3;
	LinearLayout adslot;
	FrameLayout frame;
	MyView3 myview3;
	private Button about;
	Handler handlerAds = new Handler();
	
	String apppagetag = "SensorsMonitorVC16LgAppStore25Jan12Wed2145"; 
	
    float magneticFieldValueX;
    float magneticFieldValueY;
    float magneticFieldValueZ;
    double totalvalue;  
    
    /**
     * Last orientation and magnetic arrays handed to myview3; onCreate gives them three zero
     * slots, and each matching sensor event replaces them with its own values array.
     */
    float [] sensormag;
    float [] sensorori;    
    
    float fmagx;
    float fmagy;
    float fmagz;
    float fmagtotal;
    
    float forix;
    float fpitchy;
    float frollz;
    
    /**
     * Signed axis values scaled by 2.24 and rounded; they drive the speed bars, while the speed
     * strings hold the absolute values.
     */
    float fspeedx;
    float fspeedy;
    float fspeedz;
    
    float fgmeter;
    
    /**
     * Compass label chosen from the rounded azimuth in onSensorChanged and shown next to the
     * degrees in updateGUI.
     */
    String directionstring;
    String speedxkmph;
    String speedykmph;
    String speedzkmph;
    String speedxmph;
    String speedymph;
    String speedzmph;
    boolean sen_mag = true;
    boolean sen_ori = true;
    
    
    SharedPreferences prefs ;
    
    TextView speedx;
    TextView speedy;    
    TextView speedz;
    
    ProgressBar pspeedx;
    ProgressBar pspeedy;
    ProgressBar pspeedz;
    
    Button slow;
    Button fast;
    
    TextView magx;
    TextView magy;    
    TextView magz;
    TextView magtotal;
    
    ProgressBar pmagx;
    ProgressBar pmagy;
    ProgressBar pmagz;    
    ProgressBar pmagtotal;
    
    TextView orix;
    TextView pitchy;    
    TextView rollz;    

    ProgressBar porix;
    ProgressBar ppitchy;
    ProgressBar prollz;    
    
    TextView gmeter;
    ProgressBar pgmeter;
    
    SensorManager sensorManager;
    Button largeview;
    
    final Handler updateHandler = new Handler();    
    Timer updateTimer;
    /**
     * Absolute difference between the acceleration magnitude and standard gravity, in m/s²;
     * written by the listener and read by updateGUI.
     */
    float currentAcceleration = 0.0f; 	
    WebView webview;
    WebView webview1;
    SharedPreferences.Editor editor;
    IntentFilter filter;
    mybroadcastreceiver1 mbr;
    
    String getmsg = "nomsg";
    HttpURLConnection con = null;  
    /**
     * Handler created with the activity; the receiver uses it to post finish().
     */
    Handler handler = new Handler();
    
    
    //---------unregister Listener--------------------------------------------------------------------
    @Override 
    public void onDestroy() 
    {
    	// The receiver and timer come from onCreate, so they are released here; without cancel()
    	// the timer thread would keep calling updateGUI after the activity is gone.
    	super.onDestroy();
    	sensorManager.unregisterListener(sensorEventListener);
		unregisterReceiver(mbr);    	
		updateTimer.cancel();
    		
    }			
    
    //---------unregister Listener--------------------------------------------------------------------
    @Override 
    public void onPause() 
    {
    	super.onPause();
    	// Sensors stop while the activity is not in front; onResume registers them again.
    	sensorManager.unregisterListener(sensorEventListener);
    		
			// The ad view is removed here and added back in onResume, so the two calls stay
			// paired.
			if (adslot!=null)
			{ removeAdView(adslot); }     		
    } 
    
    //--------- register Listener-------------------------------------------------------------------
	@Override
	public void onResume() {
		super.onResume();
		
			if (adslot!=null)
			{ addAdView(adslot); }
		
	    // Orientation arrives at the normal rate, while accelerometer and magnetic field use the
	    // fastest rate, so those two overwrite their fields far more often than the 100 ms repaint
	    // reads them.
	    Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    Sensor magfield = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
	            SensorManager.SENSOR_DELAY_NORMAL);
	    sensorManager.registerListener(sensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_FASTEST);
	    sensorManager.registerListener(sensorEventListener, magfield, SensorManager.SENSOR_DELAY_FASTEST);
	    
	}
  
	//-------- close gracefully onStop ---------------------------------------------
    @Override
    public void onStop(){
    	sensorManager.unregisterListener(sensorEventListener);
    	super.onStop();  
  }    
	@Override
	public void onCreate (Bundle savedInstanceState) { 
		//-------for app var
		super.setBaseAppVar( new AppVar() );	    
		   
	    super.onCreate( savedInstanceState );
	    setContentView(R.layout.main);
	    adslot = (LinearLayout)this.findViewById(R.id.adslot);
	    //-------create prefs------- 
	    	
	    prefs = PreferenceManager.getDefaultSharedPreferences(this);
	    editor = prefs.edit();
	    
        mbr = new mybroadcastreceiver1();
        filter = new IntentFilter();

        // Only this action reaches the receiver, which stays registered until onDestroy.
        filter.addAction("finishactivity");

        registerReceiver(mbr, filter);	    
	   
	    sensormag = new float [3];
	    sensorori = new float [3];
	    frame = (FrameLayout) findViewById(R.id.frame);
	    
	    myview3 = (MyView3) findViewById(R.id.myview);
	    slow = (Button)findViewById(R.id.slow);
	    fast = (Button)findViewById(R.id.fast);
	    largeview = (Button)findViewById(R.id.largeview);
	    
	    speedx = (TextView)findViewById(R.id.speedx);
	    speedy = (TextView)findViewById(R.id.speedy);    
	    speedz = (TextView)findViewById(R.id.speedz);
	    
	    gmeter = (TextView)findViewById(R.id.gmeter);
	    
	    orix = (TextView)findViewById(R.id.orix);
	    rollz = (TextView)findViewById(R.id.rollz);    
	    pitchy = (TextView)findViewById(R.id.pitchy);    
	   
	    magx = (TextView)findViewById(R.id.magx);
	    magy = (TextView)findViewById(R.id.magy);
	    magz = (TextView)findViewById(R.id.magz);
	    magtotal = (TextView)findViewById(R.id.magtotal);	    
	    
    	pspeedx = (ProgressBar)findViewById(R.id.pspeedx);//0-260 vel x
    	pspeedy = (ProgressBar)findViewById(R.id.pspeedy);//0-260 vel y
    	pspeedz = (ProgressBar)findViewById(R.id.pspeedz);//0-260 vel z
	    
    	pgmeter = (ProgressBar)findViewById(R.id.pgmeter);
	   
		//0-360
	    porix = (ProgressBar)findViewById(R.id.porix);	       		    
		// 0-90
	    prollz = (ProgressBar)findViewById(R.id.prollz);	    		    
		//0-180
	    ppitchy = (ProgressBar)findViewById(R.id.ppitchy);
	    
	    pmagx = (ProgressBar)findViewById(R.id.pmagx);
	    pmagz = (ProgressBar)findViewById(R.id.pmagz);
	    pmagy = (ProgressBar)findViewById(R.id.pmagy);
	    pmagtotal=(ProgressBar)findViewById(R.id.pmagtotal); 
	    
	    // Bar ranges are 260 per speed axis, 10 G, 360° azimuth, 90° roll, 180° pitch, 500 uT per
	    // magnetic axis and 1500 uT for the total.
	    pspeedx.setMax(260);//0-260 vel x
	    pspeedz.setMax(260);
	    pspeedy.setMax(260);//0-260 vel y
	    
	    pgmeter.setMax(10);
	    porix.setMax(360);
	    prollz.setMax(90);
	    ppitchy.setMax(180);
	    
	    pmagx.setMax(500);
	    pmagz.setMax(500);
	    pmagy.setMax(500);
	    pmagtotal.setMax(1500);	
	    
	    
		
        // Must be set here because onResume, which follows onCreate, uses it to register
        // listeners.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);



        updateTimer = new Timer("UpdateGui");
        // TimerTask runs on the timer's own thread every 100 ms, starting at once, until onDestroy
        // cancels the timer. It repaints
        // whatever values the listener last stored, whether or not new events arrived.
        updateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                updateGUI();
            }
        }, 0, 100);           
		   
        slow.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) 
        	{ 	        		
        		//slow
        		myview3.slowspeed();        		
        	}
        });  
        
        fast.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) 
        	{ 	        		
        		myview3.fastspeed();    		
        	}
        });   
        
        largeview.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) 
        	{ 	        		
        		startActivity(new Intent(SensorsMonitorActivity.this, LargeActivity.class));
        	}
        });       
	    
	}
		//--------- Get the sensor orientation magnetic fields---------------------------------------------------------------------
	public SensorEventListener sensorEventListener = 
    	new SensorEventListener() 
    	{

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		
		@Override
	    public void onSensorChanged(SensorEvent event) 
	    {
			
			// Each event carries one sensor type, so at most one of the three branches below runs.
			if (event.sensor.getType() == Sensor.TYPE_ORIENTATION)
			{
					sen_ori = true;
					
					sensorori = event.values;
			    	myview3.getfromsensorori (sensorori);
			    	
			    	// Math.round returns an int, so the stored angles are whole degrees held in
			    	// floats.
			    	forix = Math.round(event.values[0]);
					fpitchy = Math.round(event.values[1]);
					frollz = Math.round(event.values[2]);
					//compass direction from the azimuth
					if (forix ==0)
					{directionstring = "N";}						
					if (forix ==360)
					{directionstring = "N";}					
					// Open ranges between the cardinal points give the intercardinal labels; e.g.
					// an azimuth of 134.6 rounds to 135, lies between 90 and 180 and gives SE,
					// while exactly 90 gives E.
					if (forix < 90 && 0< forix)
					{directionstring = "NE";}					
					if (forix ==90)
					{directionstring = "E";}			
					if (forix < 180 && 90< forix)
					{directionstring = "SE";}					
					if (forix ==180)
					{directionstring = "S";}			
					if (forix < 270 && 180< forix)
					{directionstring = "SW";}				
					if (forix ==270)
					{directionstring = "W";}		
					if (forix < 360 && 270< forix)
					{directionstring = "NW";}	
			}
				
				
	    	if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
	        {
		        // STANDARD_GRAVITY is 9.80665 m/s², the amount taken off the magnitude below.
		        double calibration = SensorManager.STANDARD_GRAVITY; 
		        
				// Each axis value is scaled by 2.24 for the mph string and 3.6 for the kmph
				// string, rounded, then made positive; e.g. -5 gives "11" mph and "18" kmph, while
				// fspeedx keeps the sign as -11.
				speedxmph =  String.valueOf(Math.abs(Math.round(event.values[0] * 2.24)));
				speedxkmph =  String.valueOf(Math.abs(Math.round(event.values[0] * 3.6)));			
		    	fspeedx = Math.round(event.values[0] * 2.24);
		    	
		    	speedymph =  String.valueOf(Math.abs(Math.round(event.values[1] * 2.24)));
		    	speedykmph =  String.valueOf(Math.abs(Math.round(event.values[1] * 3.6)));			
		    	fspeedy = Math.round(event.values[1] * 2.24);
		    	
		    	speedzmph =  String.valueOf(Math.abs(Math.round(event.values[2] * 2.24)));
		    	speedzkmph =  String.valueOf(Math.abs(Math.round(event.values[2] * 3.6)));			
		    	fspeedz = Math.round(event.values[2] * 2.24);
		    	
		        double x = event.values[0];
		        double y = event.values[1];
		        double z = event.values[2];
	
		        // Gravity is subtracted from the magnitude, so a device at rest reads about 0 G.
		        double magnitude = Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2) + Math.pow(z, 2));
		        
		        // Example: readings (0, 3, 9.5) give magnitude sqrt(9 + 90.25) ≈ 9.96, so
		        // currentAcceleration ≈ 0.16; abs turns a magnitude near 0 into about 9.8 rather
		        // than a negative value.
		        currentAcceleration = Math.abs((float) (magnitude - calibration)); 	   
	    	}        

	    	if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
	    	{
				magneticFieldValueX = event.values[0];
				magneticFieldValueY = event.values[1];
				magneticFieldValueZ = event.values[2];
				fmagx = Math.round(event.values[0]);
				fmagy = Math.round(event.values[1]);
				fmagz = Math.round(event.values[2]);
				// Field strength is the length of the three-axis vector, rounded; e.g. (30, 0, 40)
				// uT gives 50.
				fmagtotal = Math.round(Math.sqrt((double) (magneticFieldValueX * magneticFieldValueX) + magneticFieldValueY * magneticFieldValueY + magneticFieldValueZ * magneticFieldValueZ));
				
				// The custom view receives the same values array the event delivered.
				sensormag = event.values;
		    	myview3.getfromsensormag (sensormag);
	    	}			
	    		    	
	    }        
	};
	
    private void updateOrientation(float[] values) {
    }

    private void updateGUI() {

        // Views may only be changed on the UI thread, so the timer thread posts this work there
        // instead of touching them itself.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {     
            	String currentG = currentAcceleration / SensorManager.GRAVITY_EARTH + " Gs";
            	gmeter.setText("Total G-Force :"+ currentG );
            	gmeter.invalidate();           
            	// The int cast truncates, so 1.9 G fills 1 of the 10 steps, while the label shows
            	// the full float quotient.
            	pgmeter.setProgress((int)(currentAcceleration / SensorManager.GRAVITY_EARTH));

            	//speedx
            	speedx.setText("Speed X(Left or Right) :"+ speedxkmph +"kmph / "+speedxmph+"mph " );
            	speedx.invalidate(); 
            	// ProgressBar clamps progress to its range, so negative speeds, pitch, roll or
            	// field components show as an empty bar.
            	pspeedx.setProgress((int)(fspeedx));
            	//speedy	
            	speedy.setText("Speed Y(Forward or Backward) :"+speedykmph +"kmph / "+speedymph+"mph " );
            	speedy.invalidate(); 
            	pspeedy.setProgress((int)(fspeedy));
            	//speedz
            	speedz.setText("Speed Z(Vertical) :"+speedzkmph +"kmph / "+speedzmph +"mph " );
            	speedz.invalidate(); 
            	pspeedz.setProgress((int)(fspeedz));
            	
            	//azimuth
            	orix.setText("Direction (Compass) :"+forix +"°"+ directionstring);
            	       
            	orix.invalidate();
            	// Rounded azimuth runs from 0 to 360, matching the bar maximum set in onCreate.
            	porix.setProgress((int)(forix));
            	
            	//pitchy
            	pitchy.setText("Pitch Y (upside/face down) :"+fpitchy +"°");
            	pitchy.invalidate();  
            	ppitchy.setProgress((int)(fpitchy));
            	
            	//rollz
            	rollz.setText("Roll Z (left/right) :"+frollz  +"°");
            	rollz.invalidate();  
            	prollz.setProgress((int)(frollz));
            	
            	//magx
            	magx.setText("Magnetic Field X :"+fmagx+" uT");
            	magx.invalidate(); 
            	pmagx.setProgress((int)(fmagx));
            	
            	//magy
            	magy.setText("Magnetic Field Y :"+fmagy+" uT" );
            	magy.invalidate(); 
            	pmagy.setProgress((int)(fmagy));
            	
            	//magz
           	
            	magz.setText("Magnetic Field Z :"+fmagz+" uT" );
            	magz.invalidate(); 
            	pmagz.setProgress((int)(fmagz));
            	
            	//magtotal
            	magtotal.setText("Magnetic Field T :"+fmagtotal+" uT");
            	magtotal.invalidate(); 
            	// Total uses the 1500 uT maximum, three times the per-axis bars.
            	pmagtotal.setProgress((int)(fmagtotal));

            	
            }
        });
    }	
	

	public void printout ()
	{       
		textarea1.setText("magneticFieldValueX :" + magneticFieldValueX +
						"\n" + "magneticFieldValueY :" + magneticFieldValueY +
						"\n" + "magneticFieldValueZ :" + magneticFieldValueZ +
						"\n" + "Total Magnetic Field :" + totalvalue);
		
	}

	public void test ()
	{
		magneticFieldValueX = 14;
		magneticFieldValueY = 20;
		magneticFieldValueZ = 40;
        totalvalue = Math.round(Math.sqrt((double) (magneticFieldValueX * magneticFieldValueX) + magneticFieldValueY * magneticFieldValueY + magneticFieldValueZ * magneticFieldValueZ));
        printout ();
		
	}
	@Override
	public void onRestart() {
		super.onRestart();
		Log.v("", "activity onRestart");
	}
	
    /**
     * Closes the activity when a "finishactivity" broadcast arrives; registered in onCreate and
     * unregistered in onDestroy.
     */
    public class mybroadcastreceiver1 extends BroadcastReceiver { 
        @Override
        public void onReceive(Context context, Intent intent) { 
     
         if(intent.getAction().equalsIgnoreCase("finishactivity"))
            {
        	 // finish() is posted through handler rather than called inline, so it runs after
        	 // onReceive has returned.
        	 handler.post(new Runnable(){
  	        	@Override
  	        	public void run() {
        		finish();  									
        	}});  
            }  
          }
     }	
}
