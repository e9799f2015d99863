/*
 * Shows a screen with two selectable images and a Next button that opens MainActivity only after
 * one image has been tapped. The boolean isgender is the state the three click listeners share:
 * the two image listeners set it, and Next reads it and then clears it. onCreate also loads a
 * banner ad and an interstitial ad, and sets the action bar color. The options menu holds a fixed
 * share intent plus two items that open Play Store pages.
 */
package com.mirarel.wightmechineprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GenAct extends AppCompatActivity{
	ImageView male,female;
	Button Next;
	/**
	 * Only true between an image tap and the next press of Next; a freshly created activity starts
	 * with it false.
	 */
	boolean isgender =false;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	 private ShareActionProvider mShareActionProvider;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genact);
		
		AdView mAdView = (AdView) findViewById(R.id.adView_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
     // Prepare the Interstitial Ad
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        // Insert the Ad Unit ID
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The interstitial is shown as soon as it finishes loading, so it appears over this screen
        // with no user action needed.
        interstitialAd.setAdListener(new AdListener(){
            public void onAdLoaded(){
                super.onAdLoaded();
                // Show Interstitial Ad
                interstitialAd.show();
            }
        });

         try {
             pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	 		editor = pref.edit();
         } catch (Exception e) {
         }
         
         try {   
         	// Any failure here is swallowed and the bar keeps its theme color, for example a
         	// NullPointerException when the theme has no action bar.
         	getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbbec2")));
         } catch (Exception e) {
 		}
	 		
         male =(ImageView)findViewById(R.id.male);
 		female =(ImageView)findViewById(R.id.female);
 		Next =(Button)findViewById(R.id.next);
         
 		try {
 			Toast.makeText(getApplicationContext(), "Select Gender.", Toast.LENGTH_LONG).show();	
 		} catch (Exception e) {
 		}
 		
 		
 		// Each image listener resets both drawables, so only the tapped image shows its clicked
 		// variant and the choice stays exclusive.
 		male.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					isgender =true;
					male.setImageResource(R.drawable.maleclicked);
					female.setImageResource(R.drawable.female	);
				}
			});
		
 		female.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					isgender =true;
					female.setImageResource(R.drawable.femaleclicked);
					male.setImageResource(R.drawable.male);
					
				}
			});
		 
 		
 		Next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no image selected, the press does nothing but the reset below, and no
				// message tells the user why.
				if(isgender){
					try {
						Intent weight = new Intent (GenAct.this, MainActivity.class);
						startActivity(weight);
					} catch (Exception e) {
					}
				}
				// This is cleared on every press, and both images show unselected again, so after
				// returning from MainActivity the user picks again.
				isgender=false;
				male.setImageResource(R.drawable.male);
				female.setImageResource(R.drawable.female);
			}
		});
		 
	}
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {

	        getMenuInflater().inflate(R.menu.menushare, menu);

	        MenuItem shareItem = menu.findItem(R.id.menu_share);

	        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

	        // The share provider gets its intent once, when the menu is built, so the shared text
	        // never changes while the activity lives.
	        mShareActionProvider.setShareIntent(getDefaultIntent());

	        return true;
	    }
	 

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        boolean result = true;
	         

	        switch (item.getItemId()) {
	        case R.id.rate:
	        	
	        	 try {
	                    // The market: URI asks the Play Store app for this package's details page.
	                    // If no app handles it, startActivity throws, and the empty catch turns
	                    // the tap into a no-op.
	                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
	                            .parse(String.format("market://details?id=%1$s","com.mirarel.wightmechineprank")));
	                    startActivity(intent);
	                } catch (Exception e) {
	                }
	        	
	        	break;
	        case R.id.likeus:
	        	
	        	 try {
	                    Intent intent = new Intent(Intent.ACTION_VIEW,
	                            Uri.parse("market://search?q=pub:MIRAREL"));
	                    startActivity(intent);
	                } catch (Exception e) {
	                }
	        	break;
	        default :
	            // Any item other than rate and likeus, such as the up button, gets the default
	            // handling and its return value.
	            result = super.onOptionsItemSelected(item);

	        }
	        return result;
	    }
	    
	    
	    // Builds the share intent
	    private Intent getDefaultIntent() {
	        Intent intent = new Intent(Intent.ACTION_SEND);
	        intent.setType("text/plain");
	        intent.putExtra(Intent.EXTRA_SUBJECT, "Weight Machine Scanner Prank");
	        
	        intent.putExtra(Intent.EXTRA_TEXT, "Try this weight scanner prank app from google play here: https://play.google.com/store/apps/details?id=com.mirarel.wightmechineprank");
	        return intent;
	      
	    }
	
}
