/*
 * Lets the user pick one of three training levels, pre-selecting the level saved under
 * "DefaultLVL" in "settings_info". An explanation dialog is shown each time unless the user has
 * ticked its "don't show again" box. Pressing start turns the checked levels into a list of
 * training numbers and passes it to TrainingProgramActivity.
 */
package com.alnolor.profhpc.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.activities.TrainingProgramActivity;

import java.util.ArrayList;

import posture.correction.pro.R;

public class TrainingLevelFragment extends Fragment {
	Button startButton;
	RadioButton levelOneButton;
	RadioButton levelTwoButton;
	RadioButton levelThreeButton;
	/**
	 * Rebuilt from scratch on every start click, so earlier selections never carry over.
	 */
	ArrayList<Integer> selectedTrainings;
	
	SharedPreferences prefs;
	/**
	 * Created in onViewCreated before the dialog is shown, because the dialog's close listener
	 * writes through it.
	 */
	SharedPreferences.Editor prefsEditor;

	/**
	 * The dialog is not cancelable, so only the close button dismisses it. The flag is written
	 * with commit only when the box is checked; otherwise the dialog appears again on the next
	 * visit.
	 */
	private void showLevelsExplanationDialog(){
		final Dialog dialog = new Dialog(this.getContext());
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.dialog_levels_explanation);
		Button dialogButton = dialog.findViewById(R.id.btn_close);
		final RadioButton dontShowAgainBox = dialog.findViewById(R.id.rbDontShowAgain);

		dialogButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				dialog.cancel();
				if(dontShowAgainBox.isChecked()){
					prefsEditor.putBoolean("DontShowLevelsExplanationTrainingProgram", true);
					prefsEditor.commit();
				}
			}
		});
		dialog.show();
	}

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState
	) {
		return inflater.inflate(R.layout.fragment_training_program, container, false);
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		this.startButton = view.findViewById(R.id.btn_start_training);
		this.levelOneButton = view.findViewById(R.id.rbl1);
		this.levelTwoButton = view.findViewById(R.id.rbl2);
		this.levelThreeButton = view.findViewById(R.id.rbl3);

		this.prefs = this.getActivity().getSharedPreferences("settings_info", Context.MODE_PRIVATE);
		this.prefsEditor = prefs.edit();

		// DefaultLVL falls back to 1 when absent; a stored value outside 1 to 3 matches none of
		// these checks and leaves every button as the layout set it.
		if(prefs.getInt("DefaultLVL", 1) == 1){
			levelOneButton.setChecked(true);
		}
		if(prefs.getInt("DefaultLVL", 1) == 2){
			levelTwoButton.setChecked(true);
		}
		if(prefs.getInt("DefaultLVL", 1) == 3){
			levelThreeButton.setChecked(true);
		}

		if(!prefs.getBoolean("DontShowLevelsExplanationTrainingProgram", false)){
			showLevelsExplanationDialog();
		}
		
		this.startButton.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(final View view) {
				// Each checked level n adds n, n+3, n+6 and n+9 plus the shared 13, 14 and 15; for
				// level 2 the list is [2, 5, 8, 11, 13, 14, 15]. It is empty if no level is
				// checked.
				selectedTrainings = new ArrayList<>();
				if (levelOneButton.isChecked()) {
					selectedTrainings.add(1);
					selectedTrainings.add(4);
					selectedTrainings.add(7);
					selectedTrainings.add(10);
					selectedTrainings.add(13);
					selectedTrainings.add(14);
					selectedTrainings.add(15);
				}
				if (levelTwoButton.isChecked()) {
					selectedTrainings.add(2);
					selectedTrainings.add(5);
					selectedTrainings.add(8);
					selectedTrainings.add(11);
					selectedTrainings.add(13);
					selectedTrainings.add(14);
					selectedTrainings.add(15);
				}
				if (levelThreeButton.isChecked()) {
					selectedTrainings.add(3);
					selectedTrainings.add(6);
					selectedTrainings.add(9);
					selectedTrainings.add(12);
					selectedTrainings.add(13);
					selectedTrainings.add(14);
					selectedTrainings.add(15);
				}
				// ArrayList is Serializable, so the receiver must read the "extra" bundle and then
				// the "trainings" key from it.
				final Bundle intentBundle = new Bundle();
				intentBundle.putSerializable("trainings", selectedTrainings);
				Intent intent = new Intent(getActivity(), TrainingProgramActivity.class);
				intent.putExtra("extra", intentBundle);
				startActivity(intent);
			}
		});
	}
}
