package com.sydera.myids.ui.onboarding.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sprint.multiline.R;

/**
 * Shown when no SIM is detected. It has its own menu and records itself as the current screen.
 */
@SuppressWarnings("deprecation")
public class SIMNotDetectedFragment extends OnboardingFragment {

	/**
	 * Inflates the menu shown when the SIM is not detected.
	 * @see android.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		inflater.inflate(R.menu.menu_simnot_detected, menu);
	}
	
	/**
	 * Called to create the content view for this Fragment.
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				
		// Enables the options menu for this fragment.
		setHasOptionsMenu(true);		
		View rootView = inflater.inflate(R.layout.fragment_simnot_detected,
				container, false);
		
		// Sets the action bar title
		AppCompatActivity activity = (AppCompatActivity) getActivity();
		ActionBar actionBar = activity
				.getSupportActionBar();
		// The title format takes the app name as its single argument.
		actionBar.A0(String.format(getResources().getString(
						R.string.market_code_title_bar), getResources()
						.getString(R.string.app_name)));
		
		// Set during view creation so the following onResume stores this name as the current
		// fragment.
		currentScreen = SIMNotDetectedFragment.class.getSimpleName();
		
		return rootView;
	}
}
