/*
 * Lists a fixed set of exercises taken from the bundled trainings.json, with images for the chosen
 * trainer, and starts TrainingProgramActivity for the one tapped. loadTrainingsJson reads the
 * asset as text, Gson turns it into a ResponseHandler, and the loop keeps the chosen ids and
 * builds an ExerciseListItem for each. The adapter and the click listener share the exerciseItems
 * list, so a tapped position maps straight to an item.
 */
package com.alnolor.profhpc.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.activities.TrainingProgramActivity;
import com.alnolor.profhpc.adapters.ExerciseListAdapter;
import com.alnolor.profhpc.entities.Exercise;
import com.alnolor.profhpc.entities.ExerciseListItem;
import com.alnolor.profhpc.entities.ResponseHandler;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import posture.correction.pro.R;

public class ExercisePreviewFragment
	extends Fragment

{
	private ArrayAdapter adapter;
	private Boolean femaleTrainer;
	private ArrayList<ExerciseListItem> exerciseItems;
	private SharedPreferences prefs;

	/**
	 * Reads the whole asset into one UTF-8 string, sizing the buffer from available() and reading
	 * once. An IOException is printed and null is returned.
	 */
	private String loadTrainingsJson()
	{
		String sContent = null;

		try
		{
			InputStream inputStream = Objects.requireNonNull( getActivity() ).getAssets().open( "trainings.json" );
			int iSize = inputStream.available();
			byte[] buffer = new byte[ iSize ];
			inputStream.read( buffer );
			inputStream.close();

			sContent = new String( buffer, StandardCharsets.UTF_8 );
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}

		return sContent;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( R.layout.fragment_exercise_preview, container, false );

	}

	@Override
	public void onViewCreated( View rootView, Bundle savedInstanceState) {
		super.onViewCreated( rootView, savedInstanceState );
		
         prefs = getActivity().getSharedPreferences( "settings_info", Context.MODE_PRIVATE );
         // Defaults to true when unset, so female images are used.
         femaleTrainer = prefs.getBoolean( "isFemaleTrainer", true );

		String jsonTrainings = loadTrainingsJson();

		Gson gson = new Gson();
		ResponseHandler responseHandler = gson.fromJson( jsonTrainings, ResponseHandler.class );

		exerciseItems = new ArrayList<>();
		ArrayList<Exercise> exerciseList = responseHandler.getExercises();
		int exerciseId;


		for(int i=0; i<exerciseList.size();i++){

			exerciseId = exerciseList.get(i).getId();
			// Only these seven ids are kept. The list follows their order in the JSON, not the
			// order written here.
			if(exerciseId == 1 || exerciseId == 4 || exerciseId == 7 || exerciseId == 10 || exerciseId == 14 || exerciseId == 15 || exerciseId == 13){
				// getIdentifier looks up a drawable by the name from the JSON and returns 0 when
				// there is none.
				int imageId = 0;
				
				if ( femaleTrainer ) 
					imageId = getResources().getIdentifier( exerciseList.get( i ).getFemaleImage(), "drawable", getActivity().getPackageName() );
				else 
					imageId = getResources().getIdentifier( exerciseList.get( i ).getMaleImage(), "drawable", getActivity().getPackageName() );

				String titleEng = exerciseList.get(i).getTitleEng();
				String titleRus = exerciseList.get(i).getTitleRus();
				String descriptionEng = exerciseList.get(i).getDescriptionEng();
				String descriptionRus = exerciseList.get(i).getDescriptionRus();
				String titleEngSub = exerciseList.get(i).getTitleEngSub();
				String titleRusSub = exerciseList.get(i).getTitleRusSub();

				// The constructor takes each Russian text before its English one, which is the
				// reverse of the order the fields are read above.
				ExerciseListItem exerciseItem = new ExerciseListItem( exerciseId, imageId, titleRus, titleEng, titleRusSub, titleEngSub, descriptionRus, descriptionEng );

					exerciseItems.add( exerciseItem );

			}

		}


		adapter = new ExerciseListAdapter( getActivity(), R.layout.listview_item, exerciseItems );

		// Assign adapter to ListView
		ListView listView = rootView.findViewById( R.id.exercise_listview );
		listView.setAdapter( adapter );

		// ListView Item Click Listener
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

				// A list holding just the tapped exercise's id, so the training screen gets a
				// one-exercise program.
				ArrayList<Integer> trainingList = new ArrayList<>();

				trainingList.add( exerciseItems.get(position).getId() );

				Bundle trainingBundle = new Bundle();
				// The list goes under "trainings" in a bundle that is itself passed under the
				// intent extra "extra", so the receiver must unpack both levels.
				trainingBundle.putSerializable("trainings",trainingList);

				Intent exerciseIntent = new Intent( getActivity(), TrainingProgramActivity.class );
				exerciseIntent.putExtra( "extra", trainingBundle );
				startActivity( exerciseIntent );
			}

		});
	}
}
