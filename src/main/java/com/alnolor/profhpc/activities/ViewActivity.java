/*
 * Shows one screen picked by name from the launching intent's "fragment_name" extra, inside a
 * toolbar whose back arrow closes the activity. onCreate installs the layout and action bar, then
 * calls showFragment, which asks createFragment for the fragment and puts it in the activity_view
 * placeholder. createFragment sets the toolbar title as it builds the fragment, so it relies on
 * the action bar being set first.
 */
package com.alnolor.profhpc.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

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
public class ViewActivity extends AppCompatActivity {

	/**
	 * Returns a fresh fragment for the given name and sets the matching toolbar title. A name that
	 * matches no case, such as the empty default from onCreate, returns a plain empty Fragment and
	 * leaves the blank title.
	 */
	private Fragment createFragment( String sFragmentName )
	{
		//set default fragment
		Fragment newFragment = new Fragment();

			switch ( sFragmentName ) {
				case "training_program":
						newFragment = new TrainingLevelFragment();
						getSupportActionBar().setTitle( R.string.training_program_fragment );
						break;
				case "stats":
						newFragment = new StatsFragment();
						getSupportActionBar().setTitle( R.string.statistics_fragment );
						break;
				case "settings":
						newFragment = new SettingsFragment();
						getSupportActionBar().setTitle( R.string.settings_fragment );
						break;
				case "custom_exercises":
						newFragment = new CustomExercisesFragment();
						getSupportActionBar().setTitle( R.string.custom_exercises_fragment );
						break;
				case "faq":
						newFragment = new FaqFragment();
						getSupportActionBar().setTitle( R.string.faq_fragment );
						break;
				case "exercise_preview":
						newFragment = new ExercisePreviewFragment();
						getSupportActionBar().setTitle( R.string.exercise_preview_fragment );
						break;

				case "notifications":
					newFragment = new NotificationSettingsFragment();
					getSupportActionBar().setTitle( R.string.notifications_fragment );
					break;
				case "language":
					newFragment = new LanguageFragment();
					// These two cases set literal text rather than a string resource, so their
					// titles do not change with the chosen language.
					getSupportActionBar().setTitle( "LANGUAGE" );
					break;
				case "store":
					newFragment = new StoreFragment();
					getSupportActionBar().setTitle( "STORE" );
					break;

			}

		return newFragment;
	}

	@SuppressWarnings( "WeakerAccess" )
	public void showFragment( String sFragmentName ) {
		// Each call replaces what the placeholder holds, so a fragment restored after a
		// configuration change gives way to the new one instead of stacking under it.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		transaction.replace( R.id.activity_view_placeholder, createFragment( sFragmentName ) );

		// commit() schedules the transaction, so the new fragment is attached later on the main
		// thread, not before this method returns.
		transaction.commit();
	}

	@Override
    protected void onCreate(	Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );



		setContentView( R.layout.activity_view );
		setSupportActionBar( findViewById( R.id.toolbar_support) ) ;
		if ( getSupportActionBar() != null ) {

			// The title stays blank until createFragment sets one for the chosen screen.
			getSupportActionBar().setTitle( "" );
			getSupportActionBar().setDisplayHomeAsUpEnabled( true );
			getSupportActionBar().setDisplayShowHomeEnabled( true ) ;

		}

		// A missing "fragment_name" key yields "", which matches no case and shows an empty
		// fragment under a blank title.
		showFragment( getIntent().getExtras().getString( "fragment_name", "" ) );




	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {

		// The toolbar arrow closes this screen, and the event still goes on to the superclass.
		if ( item.getItemId() == android.R.id.home )
			finish();

		return super.onOptionsItemSelected( item );
	}

}
