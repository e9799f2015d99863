/*
 * Shows a privacy policy screen that must be accepted before the app goes on. On creation it asks
 * for external storage read and write permissions if they are missing, then checks a stored flag
 * and, if the policy was accepted before, starts Splash straight away. Tapping the underlined text
 * opens the policy page in a browser. Tapping the button closes this screen, starts Splash and
 * saves the accepted flag, so later launches skip ahead.
 */
package com.mirarel.wightmechineprank;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class Privacy_Policy extends Activity {

	Button pbtn;
	
	/**
	 * Private preferences file holding the accepted flag under the key name.
	 */
	private static final String MY_PREFS_NAME = "my file";
	private boolean isprivacy=false;
	
	TextView textp;
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		
		textp=(TextView)findViewById(R.id.tv2);
        pbtn=(Button)findViewById(R.id.privacybtn);
        
        try
        {
        
        	checkpermissions();
        } 
        catch(Exception ex)
        {
        	
        }
        
                
        SharedPreferences settings = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        isprivacy=settings.getBoolean("name",false);    
        // Starts Splash without calling finish here, unlike the button path below.
        if(isprivacy)
        {
       	 Intent in=new Intent(Privacy_Policy.this,Splash.class);
       	 startActivity(in);
        }
        try 
        {
			SpannableString content = new SpannableString("Privacy Policy");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);		
			
			textp.setText(content);
		} catch (Exception e) {
			
		} 
        
        
        textp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
		        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
		        		Uri.parse("http://www.appmaker.example/appprivacypolicies.php"));
		        startActivity(browserIntent);
			}
		});
        
       pbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{           
                finish();
                
                Intent intent =new Intent(Privacy_Policy.this,Splash.class);
                
                startActivity(intent);
                isprivacy=true;
                
        		SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);

        		SharedPreferences.Editor editor = prefs.edit();
        		editor.putBoolean("name", isprivacy);
        		// commit writes synchronously, so the flag is stored before the click handler
        		// returns.
        		editor.commit();
			}
		});
        
	}


	public void checkpermissions()
	{
		String[] PERMISSIONS = {
		        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.READ_EXTERNAL_STORAGE,
		};
		if(!hasPermissions(this, PERMISSIONS))
		{
			// Shows the system permission dialog for both permissions at once, with request code
			// 1.
			ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
		}
	}
		
		 public boolean hasPermissions(Context context, String... permissions) 
		 {
			 // Before Android 6.0 permissions are granted at install, so this returns true; it
			 // also returns true for a null context, a null array or an empty array. Otherwise the
			 // first permission not granted makes it return false.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) 
			 {
		        for (String permission : permissions)
		        {
		            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
		            {
		                return false;
		            }
		        }}
			 return true;
		 }
}
