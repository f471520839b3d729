/*
 * Shows a fixed information screen from its layout, with a toolbar as the action bar whose up
 * arrow closes the screen.
 */
package com.alnolor.profhpc.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import posture.correction.pro.R;

/**
 * Says what forward head posture is.
 */
public class WhatIsActivity extends AppCompatActivity
{
	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{
		// The up arrow reports android.R.id.home, and finish() returns to whichever screen opened
		// this one.
		if ( item.getItemId() == android.R.id.home )
			finish();

		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_what_is );
		setSupportActionBar( findViewById( R.id.toolbar_support) ) ;
		// getSupportActionBar can return null, so the title and up arrow are set only when the
		// toolbar was installed.
		if ( getSupportActionBar() != null ) {
			getSupportActionBar().setTitle( R.string.what_is_title );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true ) ;
		}
	}
}
