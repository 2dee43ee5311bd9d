/*
 * Shows the payment-method onboarding screen: it inflates the layout, sets the action bar title
 * and back arrow, and wires the two option rows. Choosing PayPal moves to the next onboarding step
 * by replacing the fragment container directly, not through the host activity's showFragment.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sprint.multiline.R;

@SuppressWarnings("deprecation")
public class PaymentMethodFragment extends OnboardingFragment {

	RelativeLayout payPalButton;
	RelativeLayout creditCardsButton;

	/**
	 * Inflates the options menu.
	 * @see android.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		
	    // Called only because onCreateView sets setHasOptionsMenu(true); the inherited
	    // onOptionsItemSelected advances the flow when R.id.menu_next is tapped.
	    inflater.inflate(R.menu.menu_splash_screen, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		
		// Enables appearance of "Next" button on Action Bar.
		setHasOptionsMenu(true);
		
		View rootView = inflater.inflate(R.layout.fragment_payment_method, container, false);
		
		// Sets the title and the back button on the Action Bar.
		((AppCompatActivity)getActivity()).
			getSupportActionBar().z0(R.string.pay_using);
		((AppCompatActivity)getActivity()).
			getSupportActionBar().Y(true);
		
		payPalButton = (RelativeLayout) rootView.findViewById(R.id.paypal);
		creditCardsButton = (RelativeLayout) rootView.findViewById(R.id.creditcards);

		// Set onClick variant of selection by PayPal.
		this.payPalButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// getFragmentFor passes this tag to getNextName, so the result is the flow step
				// after this screen, not this screen itself.
				Fragment fragmentFor = getFragmentFor("PaymentMethodFragment");
				
				FragmentManager manager = getFragmentManager();
	            FragmentTransaction ft = manager.beginTransaction();
	            ft.replace(R.id.fragment_place, fragmentFor, fragmentFor.getClass().getSimpleName());
	            // Without an addToBackStack call, the replaced payment screen is dropped, and
	            // commit applies the swap asynchronously.
	            ft.commit();
			}
		});
		
		// Set onClick variant of selection by CreditCards.
		this.creditCardsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
			}
		});
		
		return rootView;
	}

}
