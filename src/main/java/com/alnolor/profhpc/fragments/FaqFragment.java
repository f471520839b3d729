/*
 * Shows eight expandable FAQ entries. Tapping a question view shows or hides its answer views and
 * swaps a pair of marker views, one shown while the entry is closed and the other while it is
 * open. Each entry's state is kept in its own boolean field, and all of them start closed.
 */
package com.alnolor.profhpc.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import posture.correction.pro.R;

@SuppressWarnings("FieldCanBeLocal")
public class FaqFragment extends Fragment {

	/**
	 * Each flag is true while its entry is closed. Since all start true, the first tap on any
	 * entry runs the open branch, so the layout must show each entry closed at first to match.
	 */
	private boolean faqCollapsed1 = true;
	private boolean faqCollapsed2 = true;
	private boolean faqCollapsed3 = true;
	private boolean faqCollapsed4 = true;
	private boolean faqCollapsed5 = true;
	private boolean faqCollapsed6 = true;
	private boolean faqCollapsed7 = true;
	private boolean faqCollapsed8 = true;


	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		return inflater.inflate( R.layout.faq_about, container, false );
	}

	@Override
	public void onViewCreated ( final View rootView, Bundle savedInstanceState ) {

		// Views are found once here and captured by the final listeners below. Each group of
		// lookups holds a question, its answer lines and its two markers.
		final TextView txt1 = rootView.findViewById( R.id.txt1 );
		final TextView txt2 = rootView.findViewById( R.id.txt2 );
		final TextView txt3 = rootView.findViewById( R.id.txt3 );

		final TextView newq1 = rootView.findViewById( R.id.new_question_1 );
		final TextView newText1 = rootView.findViewById( R.id.new_answer_1 );
		final TextView newq2 = rootView.findViewById( R.id.new_question_2 );
		final TextView newText2 = rootView.findViewById( R.id.new_answer_2 );
		final TextView txt4 = rootView.findViewById( R.id.txt4 );
		final TextView txt5 = rootView.findViewById( R.id.txt5 );

		final TextView txt6 = rootView.findViewById( R.id.txt6 );
		final TextView txt7 = rootView.findViewById( R.id.txt7 );

		final TextView txt8 = rootView.findViewById( R.id.txt8 );
		final TextView txt9 = rootView.findViewById( R.id.txt9 );

		final TextView txt10 = rootView.findViewById( R.id.txt10 );
		final TextView txt11 = rootView.findViewById( R.id.txt11 );
		final TextView txt12 = rootView.findViewById( R.id.txt12 );

		final TextView txt13 = rootView.findViewById( R.id.txt13 );
		final TextView txt14 = rootView.findViewById( R.id.txt14 );

		final TextView txt01 = rootView.findViewById( R.id.txt01 );
		final TextView txt011 = rootView.findViewById( R.id.txt011 );

		final TextView newq01 = rootView.findViewById( R.id.new_question_01);
		final TextView newq001 = rootView.findViewById( R.id.new_question_001 );
		final TextView newq02 = rootView.findViewById( R.id.new_question_02 );
		final TextView newq002 = rootView.findViewById( R.id.new_question_002 );

		final TextView txt04 = rootView.findViewById( R.id.txt04 );
		final TextView txt044 = rootView.findViewById( R.id.txt044 );

		final TextView txt06 = rootView.findViewById ( R.id.txt06 );
		final TextView txt066 = rootView.findViewById( R.id.txt066 );

		final TextView txt08 = rootView.findViewById( R.id.txt08 );
		final TextView txt088= rootView.findViewById( R.id.txt088 );

		final TextView txt010 = rootView.findViewById( R.id.txt010 );
		final TextView txt0010 = rootView.findViewById( R.id.txt0010 );

		final TextView txt013 = rootView.findViewById( R.id.txt013 );
		final TextView txt0013 = rootView.findViewById( R.id.txt0013 );

		// Entry 1 opens two answer lines, txt2 and txt3. txt01 is the marker shown while it is
		// closed and txt011 while it is open.
		txt1.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed1 ){
					txt2.setVisibility( View.VISIBLE );
					txt3.setVisibility( View.VISIBLE );
					txt01.setVisibility( View.GONE );
					// Hiding one marker and showing the other on each tap keeps exactly one of the
					// pair visible, provided the layout starts that way.
					txt011.setVisibility( View.VISIBLE );
					faqCollapsed1 = false;
				}
				else {
					txt2.setVisibility( View.GONE );
					txt3.setVisibility( View.GONE );
					txt011.setVisibility( View.GONE );
					txt01.setVisibility( View.VISIBLE );
					// Closing reverses every change made when opening, so repeated taps alternate
					// cleanly.
					faqCollapsed1 = true;
				}
			}
		});

		// Entry 2 shows newText1 and swaps newq01 (closed) with newq001 (open), using the flag
		// faqCollapsed2.
		newq1.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed2 ){
					newText1.setVisibility( View.VISIBLE );
					newq01.setVisibility( View.GONE );
					newq001.setVisibility( View.VISIBLE );
					faqCollapsed2 = false;
				}
				else {
					newText1.setVisibility( View.GONE );
					newq001.setVisibility( View.GONE );
					newq01.setVisibility( View.VISIBLE );
					faqCollapsed2 = true;
				}
			}
		});

		// Entry 3 follows the same pattern with newText2 and the newq02/newq002 pair, using the
		// flag faqCollapsed3.
		newq2.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed3 ){
					newText2.setVisibility( View.VISIBLE );
					newq02.setVisibility( View.GONE );

					newq002.setVisibility( View.VISIBLE );
					faqCollapsed3 = false;
				}
				else {
					newText2.setVisibility( View.GONE );
					newq002.setVisibility( View.GONE );
					newq02.setVisibility( View.VISIBLE );
					faqCollapsed3 = true;
				}
			}
		});

		// Entry 4 shows txt5 and swaps txt04 (closed) with txt044 (open).
		txt4.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed4 ){
					txt5.setVisibility( View.VISIBLE );
					txt04.setVisibility( View.GONE );
					txt044.setVisibility( View.VISIBLE );
					faqCollapsed4 = false;
				}
				else {
					txt5.setVisibility( View.GONE );
					txt044.setVisibility( View.GONE );
					txt04.setVisibility( View.VISIBLE );
					faqCollapsed4 = true;
				}
			}
		});

		// Entry 5 shows txt7 and swaps txt06 (closed) with txt066 (open).
		txt6.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed5 ){
					txt7.setVisibility( View.VISIBLE );
					txt06.setVisibility( View.GONE );
					txt066.setVisibility( View.VISIBLE );
					faqCollapsed5 = false;
				}
				else {
					txt7.setVisibility( View.GONE );
					txt066.setVisibility( View.GONE );
					txt06.setVisibility( View.VISIBLE );
					faqCollapsed5 = true;
				}
			}
		});

		// Entry 6 shows txt9 and swaps txt08 (closed) with txt088 (open).
		txt8.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed6 ){
					txt9.setVisibility( View.VISIBLE );
					txt08.setVisibility( View.GONE );
					txt088.setVisibility( View.VISIBLE );
					faqCollapsed6 = false;
				}
				else {
					txt9.setVisibility( View.GONE );
					txt088.setVisibility( View.GONE );
					txt08.setVisibility( View.VISIBLE );
					faqCollapsed6 = true;
				}
			}
		});

		// Entry 7 is the other two-line entry. It shows txt11 and txt12 and swaps txt010 (closed)
		// with txt0010 (open).
		txt10.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed7 ){
					txt11.setVisibility( View.VISIBLE );
					txt12.setVisibility( View.VISIBLE );
					txt010.setVisibility( View.GONE );
					txt0010.setVisibility( View.VISIBLE );
					faqCollapsed7 = false;
				}
				else {
					txt11.setVisibility( View.GONE );
					txt12.setVisibility( View.GONE );
					txt0010.setVisibility( View.GONE );
					txt010.setVisibility( View.VISIBLE );
					faqCollapsed7 = true;
				}
			}
		});

		// Entry 8 shows txt14 and swaps txt013 (closed) with txt0013 (open), using the last flag,
		// faqCollapsed8.
		txt13.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {

				if ( faqCollapsed8 ){
					txt14.setVisibility( View.VISIBLE );
					txt013.setVisibility( View.GONE );
					txt0013.setVisibility( View.VISIBLE );
					faqCollapsed8 = false;
				}
				else {
					txt14.setVisibility( View.GONE );
					txt0013.setVisibility( View.GONE );
					txt013.setVisibility( View.VISIBLE );
					faqCollapsed8 = true;
				}
			}
		});
	}
}
