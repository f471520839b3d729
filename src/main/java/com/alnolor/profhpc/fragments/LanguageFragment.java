/*
 * Lets the user pick one of six languages with radio buttons, starting from the saved code or else
 * the device language. The button turns the checked radio into a language code, then applyLanguage
 * sets that locale on the app resources and saves it under "language" in "settings_info". Last, it
 * starts MainActivity and finishes the current host activity. prefsEditor is created in
 * onViewCreated, so saveLanguage only works after the view has been created.
 */
package com.alnolor.profhpc.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.alnolor.profhpc.activities.MainActivity;

import java.util.Locale;

import posture.correction.pro.R;

@SuppressWarnings(  {  "UnusedAssignment", "ConstantConditions" } )
public class LanguageFragment extends  Fragment {

	RadioButton radioEnglish, radioSpanish, radioRussian, radioJapanese, radioPortuguese, radioFrancois;
	Button setLanguageButton;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	// commit() writes at once, so the choice is stored before applyLanguage starts the new
	// activity.
	private void saveLanguage(String language) {
		prefsEditor.putString("language",language);
		prefsEditor.commit();
	}
	
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.fragment_language, container, false );
	}

	@Override
	public void onViewCreated( View rootView, Bundle savedInstanceState ) {
		radioEnglish = rootView.findViewById(R.id.radioButtonEnglish);
		radioSpanish = rootView.findViewById(R.id.radioButtonSpanish);
		radioRussian = rootView.findViewById(R.id.radioButtonRussian);
		radioJapanese = rootView.findViewById(R.id.radioButtonJapanese);
		radioPortuguese = rootView.findViewById(R.id.radioButtonPortuguese);
		radioFrancois = rootView.findViewById(R.id.radioButtonFrancois);
		setLanguageButton = rootView.findViewById(R.id.buttonSetLanguage);

		prefs = getActivity().getSharedPreferences("settings_info", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();

		String curLanguage = Locale.getDefault().getLanguage();
		// With nothing saved, the device's language code is used, for example "es" on a Spanish
		// phone.
		String lang = prefs.getString("language", curLanguage);

		RadioButton initialBtn = radioEnglish;
		// Any code not listed, such as "en" or an unsupported "de", leaves English checked.
		switch (lang) {
			case "es":
				initialBtn = radioSpanish;
				break;
			case "ru":
				initialBtn = radioRussian;
				break;
			case "fr":
				initialBtn = radioFrancois;
				break;
			case "pt":
				initialBtn = radioPortuguese;
				break;
			case "ja":
				initialBtn = radioJapanese;
				break;
		}
		initialBtn.setChecked(true);

		setLanguageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Starts as English and keeps it when no other radio is checked. The first checked
				// radio in this order wins.
				String chosenLanguage = "en";
				if (radioSpanish.isChecked())
					chosenLanguage = "es";
				else if (radioRussian.isChecked())
					chosenLanguage = "ru";
				else if (radioPortuguese.isChecked())
					chosenLanguage = "pt";
				else if (radioFrancois.isChecked())
					chosenLanguage = "fr";
				else if (radioJapanese.isChecked())
					chosenLanguage = "ja";

				applyLanguage(chosenLanguage);
			}
		});
	}

	public void applyLanguage(String chosenLanguage){
		// The locale is built from the bare language code, with no country part.
		Locale locale = new Locale( chosenLanguage );
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		// This changes the shared Resources configuration in place, so strings loaded afterwards
		// use the new language.
		res.updateConfiguration(config, dm);


		saveLanguage(chosenLanguage);

		Intent intent = new Intent(getActivity(), MainActivity.class);
		// With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
		// removed. Finishing the host then removes this screen as well.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity( intent );
		getActivity().finish();
	}
}
