/*
 * Acts as the launch screen. It shows a banner ad and three animated images that each open a Play
 * Store details page, and has three click handlers that open GenAct, weightinfo or a Play Store
 * search. Each onCreate increments a launch counter stored under "pos" in the default
 * SharedPreferences, and shows a rating dialog while that counter is in range. The dialog's yes
 * handler writes a value past that range. The back key does not finish the activity: it opens a
 * non-cancelable dialog with nine store links, an exit button that kills the process, and a cancel
 * button. While doing so it reassigns the App1-App3 fields to that dialog's views.
 */
package com.mirarel.wightmechineprank;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class Home extends AppCompatActivity {
	static ArrayList<HashMap<String, String>> arraylist;
	ImageView App1, App2, App3, App4, App5, App6, App7, App8, App9, App10,
			App11,App12;
	Button exit, cancel;
	int pos;
	/**
	 * Both preference fields come from the same default preferences file, so the "pos" counter is
	 * shared by onCreate and the yes handler.
	 */
	SharedPreferences pref, app_Preferences;;
	SharedPreferences.Editor editor;
	Intent storeIntent;
	 private ShareActionProvider mShareActionProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super
				.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		AdView mAdView = (AdView) findViewById(R.id.adView_ad);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Only three of the twelve image fields are bound on this screen; App4 to App9 get values
		// only once showAppsDialog runs.
		App1 = (ImageView) findViewById(R.id.app1);
		App2 = (ImageView) findViewById(R.id.app2);
		App3 = (ImageView) findViewById(R.id.app3);

		try {
			 
             pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 		editor = pref.edit();
        
         } catch (Exception e) {
         }
         try {
 			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#bbbec2")));

         } catch (Exception e) {
 		}
	 		
         
		// Must run after the three findViewById calls above, because it attaches animations and
		// listeners to those fields.
		innerapps();
		// ///////////////ALERT BOX/////////////////////////
		// Launch counter; the rate dialog shows on launches 1 to 15
		app_Preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		try {

			SharedPreferences.Editor editor;
			// pos holds the count from before this launch. The first launch reads 0, writes 1 and
			// shows nothing. The second launch reads 1 and shows the dialog, and so on until a
			// launch reads 16. If this block throws, pos keeps its field default of 0 and no
			// dialog appears.
			pos = app_Preferences.getInt("pos", 0);
			editor = app_Preferences.edit();
			// save an integer

			editor.putInt("pos", pos + 1);

			// commit the edits
			editor.commit();
		} catch (Exception e) {
		}
		// Together the two checks show the dialog only when pos is between 1 and 15 inclusive.
		if (pos >= 1) {

			if (pos <= 15) {
				showDialog();

			}
		}
	}

	private void showDialog() {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(Home.this);

		alertbox.setTitle("Rate App");
		alertbox.setMessage("Love this App..?\nPlease rate it 5 stars.");

		alertbox.setPositiveButton("YES", new yes());
		alertbox.setNegativeButton("NO", new no());

		alertbox.show();

	}

	private void innerapps() {
		// One Animation instance is shared by all three images, so they zoom in step.
		Animation zoomin = AnimationUtils.loadAnimation(Home.this,
				R.anim.zoomin);
		
		App1.setAnimation(zoomin);
		App2.setAnimation(zoomin);
		App3.setAnimation(zoomin);

		App1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// As with every store link here, a missing handler for the market: URI throws and
				// is swallowed, so the tap silently does nothing.
				try {

					// storeIntent is overwritten on every click and only holds the last intent built.
					storeIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://details?id=%1$s",
											"com.mirarel.flowerphotoframes")));
					startActivity(storeIntent);
				} catch (Exception e) {
				}
			}
		});

		App2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					storeIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://details?id=%1$s",
											"com.mirarel.wifihackerprank")));
					startActivity(storeIntent);
				} catch (Exception e) {
				}
			}
		});

		App3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {

					storeIntent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse(String
									.format("market://details?id=%1$s",
											"com.mirarel.woodphotoframes")));
					startActivity(storeIntent);
				} catch (Exception e) {
				}
			}
		});

	}

	public void clickCall(View v) {
		// Opens the gender selection screen, whose Next button leads on to MainActivity.
		Intent i = new Intent(this, GenAct.class);
		startActivity(i);
	}
	public void clickSms(View v) {
		Intent i = new Intent(this, weightinfo.class);
		startActivity(i);
	}
	public void clickTest(View v) {
		try {
			// Opens a Play Store search for a publisher's listings, the same target as the likeus
			// menu item.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:MIRAREL"));
			startActivity(intent);
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

	        getMenuInflater().inflate(R.menu.menushare, menu);

	        MenuItem shareItem = menu.findItem(R.id.menu_share);

	        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);

	        // As in GenAct, the share text is fixed and is set once, when the menu is created.
	        mShareActionProvider.setShareIntent(getDefaultIntent());
	        
	        
	        return true;
	    }
	 

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {

	        boolean result = true;
	       

	        switch (item.getItemId()) {
	        case R.id.rate:
	        	
	        	 try {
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
	    
	   
	
	/**
	 * yes and no are inner, non-static classes, so they can use the enclosing Home's
	 * app_Preferences and startActivity.
	 */
	public class yes implements DialogInterface.OnClickListener {

		yes() {}

		@Override
		public void onClick(DialogInterface dialog, int which) {

			SharedPreferences.Editor editor = app_Preferences.edit();
			// Writing 20 moves the counter above 15, so later launches read 20 or more and skip
			// the dialog; onCreate keeps incrementing it from there.
			editor.putInt("pos", 20);
			editor.commit();
			try {
				startActivity(
						new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.mirarel.wightmechineprank"))));
			} catch (Exception e) {
				// This is the only store link that reports failure, with a short toast; the others
				// fail silently.
				Toast.makeText(Home.this,"Exception occured", Toast.LENGTH_SHORT).show();
			}
		}

	}// END OF yes class

	// ///////////////////// class no//////////////////
	public class no implements DialogInterface.OnClickListener {

		no() {}

		public void onClick(DialogInterface dialog, int which) {

			// NO only closes the dialog and leaves the counter alone, so the prompt returns on
			// later launches until the counter passes 15.
			dialog.cancel();

		}
	}

	// ///////////////////// END OF CLASS no/////////////////

	@Override
	public void onBackPressed() {

		// super.onBackPressed is never called, so back never finishes this activity; the user
		// leaves through the dialog's exit button.
		showAppsDialog();


	}

	public void showAppsDialog() {
		// Any exception while building the dialog is swallowed, and the back press then has no
		// visible effect.
		try {
			
			
			
			final Dialog dialog = new Dialog(Home.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.moreapps);
			// With both settings off, neither back nor an outside touch closes the dialog; only
			// the cancel button dismisses it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			// These assignments replace the home-screen views held in App1-App3. The listeners set
			// by innerapps stay on the original views, but the fields no longer point to them.
			App1 = (ImageView) dialog.findViewById(R.id.app1);
			App2 = (ImageView) dialog.findViewById(R.id.app2);
			App3 = (ImageView) dialog.findViewById(R.id.app3);
			App4 = (ImageView) dialog.findViewById(R.id.app4);
			App5 = (ImageView) dialog.findViewById(R.id.app5);
			App6 = (ImageView) dialog.findViewById(R.id.app6);
			App7 = (ImageView) dialog.findViewById(R.id.app7);
			App8 = (ImageView) dialog.findViewById(R.id.app8);
			App9 = (ImageView) dialog.findViewById(R.id.app9);
			
			exit = (Button) dialog.findViewById(R.id.exit);
			cancel = (Button) dialog.findViewById(R.id.cancel);
			Animation zoomin = AnimationUtils.loadAnimation(Home.this,
					R.anim.zoomin);
			
			App1.setAnimation(zoomin);
           
           App2.setAnimation(zoomin);
           App3.setAnimation(zoomin);
           App4.setAnimation(zoomin);
           App5.setAnimation(zoomin);
           App6.setAnimation(zoomin);
           App7.setAnimation(zoomin);
           App8.setAnimation(zoomin);
           App9.setAnimation(zoomin);
           

			// Starts the launcher's home screen in a new task, then kills this app's own process
			// instead of finishing the activity.
			exit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(startMain);
					android.os.Process.killProcess(android.os.Process.myPid());

				}
			});

			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing returns to the home screen with the fields still pointing at this
					// dialog's views; each later back press builds a new dialog.
					dialog.dismiss();

				}
			});

			// Each of the nine dialog images opens the store details page for one fixed package
			// id, using the same market: URI pattern as the home-screen images.
			App1.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
                                                "com.mirarel.gpsroutefinder")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			
			App2.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
                                                "com.srcreativeapps.psychicnumbers")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			App3.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.oneplusaps.fingerbloodpressureprank")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			App4.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.mirarel.flashalerts")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});

			App5.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
                                                "com.srcreativeapps.fingerbp.Prank")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			
			App6.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.mirarel.locketphotoframes")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});

			App7.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"com.mirarel.birthdayphotoframes")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			
			App8.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"mirarel.hordingphotoframes")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});

			App9.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {

						storeIntent = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse(String
										.format("market://details?id=%1$s",
												"mirarel.flashexample")));
						startActivity(storeIntent);
					} catch (Exception e) {
					}
				}
			});
			
			
			
			// Shown only after every listener is attached, so no image can be tapped before it has
			// a target.
			dialog.show();
		} catch (Exception e) {
		}
	}

	
}
