/*
 * Shows the wall-test illustration in the male or female version, using the trainer choice stored
 * under "isFemaleTrainer" in the "settings_info" preferences. The toolbar back arrow closes the
 * screen.
 */
package com.alnolor.profhpc.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import posture.correction.pro.R;

@SuppressWarnings( "ConstantConditions" )
public class WallTestActivity extends AppCompatActivity
{
	ImageView wallTestImage;
	private Boolean femaleTrainer;
	private SharedPreferences preferences;

	@Override
	public boolean onOptionsItemSelected( MenuItem item )
	{

		if ( item.getItemId() == android.R.id.home )
			finish();

		return super.onOptionsItemSelected( item );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );



		setContentView( R.layout.activity_wall_test );
		setSupportActionBar( findViewById( R.id.toolbar_support) ) ;
		if ( getSupportActionBar() != null ) {

			getSupportActionBar().setTitle( R.string.wall_test_6 );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true ) ;

		}

		preferences = getSharedPreferences( "settings_info", Context.MODE_PRIVATE );
		// With no saved choice the default is true, so the female image is shown.
		femaleTrainer = preferences.getBoolean( "isFemaleTrainer", true );

		wallTestImage = findViewById( R.id.img_wall_test );

		// The flag is read once in onCreate, so a change made elsewhere shows only when this
		// screen is opened again.
		if ( femaleTrainer )
			wallTestImage.setImageResource( R.drawable.wall_test_f);
		else
			wallTestImage.setImageResource( R.drawable.wall_test_m);
	}
}
