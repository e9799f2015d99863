/*
 * Shows a result image by rotating through twelve drawables. The position stored under respos in
 * the default preferences picks the image, then it is advanced and saved, so each visit shows the
 * next one. The chosen drawable id is kept in finalres, which the share button later decodes to a
 * JPEG in external storage and offers to other apps through a chooser. Ads load on creation, the
 * menu offers text sharing, rating and a store search, and Back leads to Home.
 */
package com.mirarel.wightmechineprank;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ResultAct extends AppCompatActivity{

	ImageView result;
	Button shareimg;

	File shareFile;
	private ShareActionProvider mShareActionProvider;


	/**
	 * Drawable id of the image on screen; ShareClickListener decodes this same resource, so the
	 * shared image matches the one shown.
	 */
	int finalres;
	SharedPreferences pref;
	SharedPreferences.Editor editor;
	/**
	 * Rotation position read from respos; stays 0 if the preferences can't be read.
	 */
	int count=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		AdView mAdView = (AdView) findViewById(R.id.adView_ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interstial_ad_unit_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// The interstitial shows as soon as it loads.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAd.show();
			}
		});

		
		result=(ImageView) findViewById(R.id.imgres);
		shareimg=(Button) findViewById(R.id.share);

		try {
			pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor=pref.edit();
		}
		catch(Exception ex)
		{

		}	    	
		try
		{
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbbec2")));

		}
		catch(Exception ex){

		}
		
		 
		// On the first run respos is absent and reads as 0, which gives the first image.
		try {
			pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			editor=pref.edit();
			count=pref.getInt("respos",0);
		}
		catch(Exception ex)
		{

		}

		shareimg.setOnClickListener(new ShareClickListener());

		try
		{
			// Example: a stored respos of 3 shows weight5, and the increment after this chain
			// saves 4 for the next visit. Any value outside 0 to 11 takes the final branch.
			if (count==0)
			{
				result.setImageResource(R.drawable.weight2);
				finalres=R.drawable.weight2;
			}
			else if(count==1)
			{
				result.setImageResource(R.drawable.weight3);
				finalres=R.drawable.weight3;
			}  
			else if(count==2)
			{
				result.setImageResource(R.drawable.weight6);
				finalres=R.drawable.weight6;
			} 
			else if(count==3)
			{
				result.setImageResource(R.drawable.weight5);
				finalres=R.drawable.weight5;
			} 
			else if(count==4)
			{
				result.setImageResource(R.drawable.weight1);
				finalres=R.drawable.weight1;
			} 
			else if(count==5)
			{
				result.setImageResource(R.drawable.weight11);
				finalres=R.drawable.weight11;
			} 
			else if(count==6)
			{
				result.setImageResource(R.drawable.weight8);
				finalres=R.drawable.weight8;
			} 
			else if(count==7)
			{
				result.setImageResource(R.drawable.weight10);
				finalres=R.drawable.weight10;
			} 
			else if(count==8)
			{
				result.setImageResource(R.drawable.weigh13);
				finalres=R.drawable.weigh13;
			} 
			else if(count==9)
			{
				result.setImageResource(R.drawable.weight7);
				finalres=R.drawable.weight7;
			} 
			else if(count==10)
			{
				result.setImageResource(R.drawable.weight9);
				finalres=R.drawable.weight9;
			} 
			else if(count==11)
			{
				result.setImageResource(R.drawable.weight12);
				finalres=R.drawable.weight12;
			}
			else
			{
				// Position 11 stores 12, so the next visit lands here and starts the rotation
				// again at the first image; the increment below stores 1.
				result.setImageResource(R.drawable.weight2);
				finalres=R.drawable.weight2;
				count=0;
			}
		}
		catch(Exception ex)
		{

		}
		// The saved position is one past the one shown; commit writes it synchronously before
		// onCreate returns.
		count++;
		editor.putInt("respos",count);
		editor.commit();
	}
	@Override
	public void onBackPressed() 
	{
		// The default handling closes this activity. Home is then started explicitly, because the
		// scan screen finished itself before opening this one and is not there to return to.
		super.onBackPressed();
		finish();
		
		try {
			startActivity(new Intent(ResultAct.this,Home.class));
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
		// Menu sharing sends a fixed text intent, while the share button sends the image.
		mShareActionProvider.setShareIntent(getDefaultIntent());
		// Return true to display menu
		return true;
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.rate:

			try{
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
	 * Shares the shown image by writing it to a fixed file and then sending that file's URI.
	 */
	class ShareClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			try 
			{
				// Decodes the full resource named by finalres, so the file holds whichever image
				// onCreate chose.
				Bitmap icon = BitmapFactory.decodeResource(getResources(),
						finalres);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Encodes to JPEG at quality 40 out of 100 into memory first, so the file gets a
				// single write.
				icon.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
				// Uses a fixed name in the external storage root, so each share overwrites the
				// previous image. createNewFile does nothing if the file exists, and the stream
				// below truncates it anyway.
				shareFile=new File(Environment
						.getExternalStorageDirectory()
						+ File.separator + "weightmachinetemp.jpg");
				shareFile.createNewFile();
				//write the bytes in file
				FileOutputStream fo = new FileOutputStream(shareFile) ;
				try {
					fo.write(bytes.toByteArray());
				} finally {
					// The finally closes the stream even when the write throws; the outer catch
					// then handles the failure.
					fo.close();
				}
		}
		catch (Exception e) 
		{
			// After a write failure the file may hold an earlier image or nothing, so no
			// chooser opens.
			e.printStackTrace();
			return;
		}
		try
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpeg");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Your Weight");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Weight Machine Scanner");
			// The stream extra is a file URI for the same path just written.
			shareIntent.putExtra(android.content.Intent.EXTRA_STREAM,  Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ File.separator
					+ "weightmachinetemp.jpg")));
			// The chooser lets the user pick the receiving app; a failure to launch is swallowed.
			startActivity(Intent.createChooser(shareIntent, "Share Image")); 	
		}
		catch(Exception ex)
		{
			
		}
		}
	}
	
	
}
