package com.mirarel.wightmechineprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Info screen opened from Home: shows how to use the scanner.
 */
public class weightinfo extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weightinfo);
	}
}
