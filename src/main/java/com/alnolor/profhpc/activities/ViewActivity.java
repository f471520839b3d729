package com.alnolor.profhpc.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.e_2;
import androidx.appcompat.widget.Toolbar;

import b.j.a.c_2;
import b.j.a.m;

import com.alnolor.profhpc.fragments.CustomExercisesFragment;
import com.alnolor.profhpc.fragments.ExercisePreviewFragment;
import com.alnolor.profhpc.fragments.FaqFragment;
import com.alnolor.profhpc.fragments.LanguageFragment;
import com.alnolor.profhpc.fragments.NotificationSettingsFragment;
import com.alnolor.profhpc.fragments.SettingsFragment;
import com.alnolor.profhpc.fragments.StatsFragment;
import com.alnolor.profhpc.fragments.StoreFragment;
import com.alnolor.profhpc.fragments.TrainingLevelFragment;

import posture.correction.pro.R;

@SuppressWarnings("unused")
public class ViewActivity extends e_2 {

	private c_2 createFragment( String sFragmentName )
	{
		//set default fragment
		c_2 newFragment = new c_2();

			// Names not matched by any case fall through and return the plain default fragment,
			// with the title left unchanged from onCreate.
			switch ( sFragmentName ) {
				case "training_program":
						newFragment = new TrainingLevelFragment();
						// Each case sets the action bar title alongside the fragment, so adding a
						// screen means adding both a class and its title here.
						j().c( R.string.training_program_fragment );
						break;
				case "stats":
						newFragment = new StatsFragment();
						j().c( R.string.statistics_fragment );
						break;
				case "settings":
						newFragment = new SettingsFragment();
						j().c( R.string.settings_fragment );
						break;
				case "custom_exercises":
						newFragment = new CustomExercisesFragment();
						j().c( R.string.custom_exercises_fragment );
						break;
				case "faq":
						newFragment = new FaqFragment();
						j().c( R.string.faq_fragment );
						break;
				case "exercise_preview":
						newFragment = new ExercisePreviewFragment();
						j().c( R.string.exercise_preview_fragment );
						break;

				case "notifications":
					newFragment = new NotificationSettingsFragment();
					j().c( R.string.notifications_fragment );
					break;
				case "language":
					newFragment = new LanguageFragment();
					// Language and store screens get a literal title string rather than a string
					// resource, so it is not translated.
					j().a( "LANGUAGE" );
					break;
				case "store":
					newFragment = new StoreFragment();
					j().a( "STORE" );
					break;

			}

		return newFragment;
	}

	@SuppressWarnings( "WeakerAccess" )
	public void showFragment( String sFragmentName ) {
		// Each call adds a new fragment into the placeholder without removing the previous one, so
		// calling it twice stacks fragments.
		m _transaction = e().a();

		_transaction.a( R.id.activity_view_placeholder, createFragment( sFragmentName ) );

		_transaction.a();
	}

	@Override
    protected void onCreate(	Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );



		setContentView( R.layout.activity_view );
		a( (Toolbar) findViewById( R.id.toolbar_support) ) ;
		if ( j() != null ) {

			// The title is cleared first so nothing stale shows before createFragment sets the
			// per-screen title.
			j().a( "" );
			j().d( true );
			j().e( true ) ;

		}

		// The launching intent must carry extras; getExtras() returns null when none were put, and
		// this line would then throw.
		showFragment( getIntent().getExtras().getString( "fragment_name", "" ) );




	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		final int ID = item.getItemId();

		// The home arrow enabled in onCreate finishes the activity instead of navigating up, so
		// the caller's screen reappears as it was.
		if ( ID == android.R.id.home )
			finish();

		return super.onOptionsItemSelected( item );
	}

}
