/*
 * Runs a fake fingerprint scan. Pressing the fingerprint image swaps in two frame animations, a
 * scan and a meter, and vibrates the device. While the finger stays down, a 300 ms polling chain
 * on the main thread watches the scan animation, and when it reaches its last frame the activity
 * finishes and opens ResultAct. Lifting the finger earlier stops both animations, restores the
 * static images and shows a toast. The count and result fields carry state between the touch
 * listener and the polling runnable, and ads and the options menu are set up alongside.
 */
package com.mirarel.wightmechineprank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

		AnimationDrawable frameAnimation;
		AnimationDrawable meteranim;
		private ShareActionProvider mShareActionProvider;
		private Animation mAnimation;
		private Animation tmanim;
		private ImageView mScanner;
		private ImageView fscan;
		private ImageView fscanbg;
		private ImageView meter;
		private ImageView meterbg;
		private static Animation RightSwipe = null;
		RelativeLayout rl;
		/**
		 * Set true by the completion step and set back to false each time a polling chain starts;
		 * ACTION_UP reads it to decide whether to show the toast.
		 */
		boolean result=false;
		private ImageView rt;
		/**
		 * Counts polls that found the scan on its last frame. It is never reset, so only the first
		 * such poll, which raises it to 1, opens the result screen.
		 */
		int count=0;
		SharedPreferences pref;
		SharedPreferences.Editor editor;
	
		/**
		 * Inflates the layout, starts the banner and interstitial ads, finds the four scanner
		 * views and attaches the touch listener to the static fingerprint image, the only view
		 * here that starts a scan.
		 */
		@Override                   
		  public void onCreate(Bundle savedInstanceState) {              
		    super.onCreate(savedInstanceState);        		    
		    setContentView(R.layout.first);

			AdView mAdView = (AdView) findViewById(R.id.adView_ad);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
			final InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
			interstitialAd.loadAd(new AdRequest.Builder().build());

			// The interstitial appears as soon as it finishes loading, with no other trigger.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}
			});

		    fscan= (ImageView) findViewById(R.id.fingerscananim);
		    fscanbg= (ImageView) findViewById(R.id.fingerscan);
		 
		    rl=(RelativeLayout) findViewById(R.id.rla);  
		    meterbg=(ImageView) findViewById(R.id.tm1);
		    meter=(ImageView) findViewById(R.id.tm2);
		    
		    try {
		    	pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	    		editor=pref.edit();
	    	}
	    	catch(Exception ex)
	    	{
	    		
	    	}	    	
	    	try {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbbec2")));
	    		
		    }
			catch(Exception ex) {
					
			}
			fscanbg.setOnTouchListener(new ScanTouchListener());
		    }
	

		 /**
		  * Polls on the main thread every 300 ms until the drawable's current frame is its last
		  * frame, then runs the completion step; a stopped drawable ends its chain. Every touch
		  * event that reaches ACTION_MOVE starts another polling chain.
		  */
		 private void checkIfAnimationDone(final AnimationDrawable anim){		   
			    try
			    {
			    	// The no-argument Handler binds to the calling thread's looper, which is the
			    	// UI thread for touch events, so the check may safely touch the drawable and
			    	// the views.
			    	Handler handler = new Handler();				    
					handler.postDelayed(new Runnable() {
				    @Override
				    public void run(){
				        //check if animation is done
				        if(anim.getCurrent() != anim.getFrame(anim.getNumberOfFrames() - 1)) {
				        //if not, check again while it still runs.
				            if(anim.isRunning())
				            	checkIfAnimationDone(anim);
				        }
				        else
				        {
				        	   // Example: the first poll to see the last frame raises count from 0
				        	   // to 1 and navigates; a later chain that also sees the last frame
				        	   // raises it to 2 and does nothing.
				        	   count++;
							      if(count==1)
							      {
							    	
							    	frameAnimation.stop();
							    	fscan.setVisibility(View.GONE);
							    	// finish() only schedules the close, so the startActivity call
							    	// below still runs from this instance.
							    	finish();							    	
							    	
							    	
							    	startActivity(new Intent(MainActivity.this,ResultAct.class));							    	
							    	result=true;
							    	
							      }				        
				        	
				        }
				    }
				}, 300);				
			    // Runs right after posting and before the delayed check, so each new chain clears
			    // any success flag left by an earlier one.
			    result=false;
			    }
			    catch(Exception ex)
			    {
			    	
			    }
				   
			}

	
	
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		    // Inflate menu resource file.
		    getMenuInflater().inflate(R.menu.menushare, menu);

		    // Locate MenuItem with ShareActionProvider
		    MenuItem shareItem = menu.findItem(R.id.menu_share);

		    // Fetch and store ShareActionProvider
		    mShareActionProvider = (ShareActionProvider) MenuItemCompat
		            .getActionProvider(shareItem);
		    // The menu share entry always sends the fixed text intent built by getDefaultIntent.
		    mShareActionProvider.setShareIntent(getDefaultIntent());
		    // Return true to display menu
		    return true;
		}

		
		

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		    case R.id.rate:
		    	 
		    	try{
			            // Opens this app's store page through the market scheme; if nothing
			            // handles the scheme, the exception is swallowed and the item still counts
			            // as handled.
			            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("market://details?id=%1$s", "com.mirarel.wightmechineprank")));
			            startActivity(intent);
			            }catch(Exception ex){
			            	
			            
			            }
		    	
		        return true;
		    case R.id.likeus:
		    	try{
		            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:EXAMPLEAPPS"));
		            startActivity(intent);
		            }catch(Exception ex){
		            	
		            
		            }
		       
		        return true;
		    default:
		        return super.onOptionsItemSelected(item);
		    }
		}

		// Builds the intent shared from the menu
		private Intent getDefaultIntent() {
		    Intent intent = new Intent(Intent.ACTION_SEND);
		    intent.setType("text/plain");
		    intent.putExtra(Intent.EXTRA_SUBJECT, "Weight Machine Scanner Prank");
		    intent.putExtra(Intent.EXTRA_TEXT, "Try this weight scanner prank app from google play here: https://play.google.com/store/apps/details?id=com.mirarel.wightmechineprank");
		    return intent;
		}
	
		
	/**
	 * Drives the scan from touch events on fscanbg; the down and move cases below start the
	 * animations and the polling.
	 */
	class ScanTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			switch(event.getAction()) 
			{
				// ACTION_DOWN has no break, so after the vibration it falls through into the
				// ACTION_MOVE code and starts the animations on the very first touch.
				case MotionEvent.ACTION_DOWN: 
					
					try
					{
					fscanbg.setVisibility(View.GONE);
					fscan.setVisibility(View.VISIBLE);
					meterbg.setVisibility(View.GONE);
				    meter.setVisibility(View.VISIBLE);
					Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				    vibrator.vibrate(300);				    
					}
					catch(Exception ex)
					{
						
					}
				case MotionEvent.ACTION_MOVE:
					 fscanbg.setVisibility(View.GONE);
					 fscan.setVisibility(View.VISIBLE);
					 meterbg.setVisibility(View.GONE);
				     meter.setVisibility(View.VISIBLE);
					 // Reassigning the same resource keeps the drawables already set, and start()
					 // leaves a running animation alone, so only a stopped scan restarts from frame 0.
					 fscan.setBackgroundResource(R.drawable.fullanim);
					 meter.setBackgroundResource(R.drawable.tmeteanim);
					    frameAnimation = (AnimationDrawable) fscan.getBackground();
					    frameAnimation.start();
					    meteranim= (AnimationDrawable) meter.getBackground();
					    meteranim.start();
			   
			   		    
			   		    // Each down or move event starts another polling chain, so several chains
			   		    // can run at once while the finger moves; count keeps navigation to a
			   		    // single time.
			   		    checkIfAnimationDone(frameAnimation);					
					// Returning true consumes the down event, which is what lets this view receive
					// the later move and up events.
					return true;
				
					
				case MotionEvent.ACTION_UP: 
					//click end
					frameAnimation.stop();
					meteranim.stop();
			
					
					fscanbg.setVisibility(View.VISIBLE);
					meterbg.setVisibility(View.VISIBLE);
					fscan.setVisibility(View.GONE);
					meter.setVisibility(View.GONE);
					// result is true only if the scan completed; otherwise lifting the finger
					// early asks the user to scan again.
					if(result)
					{																		
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Scan Finger Properly", Toast.LENGTH_SHORT).show();						
					}
					
					break;
				default:
					break;
				}
	    // Reached only for ACTION_UP and other unhandled actions, which are left unconsumed.
	    return false;
	    }
	}
	}
