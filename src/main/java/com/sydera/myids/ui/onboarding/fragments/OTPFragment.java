/*
 * Shows the OTP entry page of onboarding and advances through the inherited goToNextScreen when
 * the Next menu item is chosen. onCreateView turns on the options menu, sets currentScreen and
 * reuses the market code page's title. showSyncDialog offers a restore prompt whose "later" button
 * also advances.
 */
package com.sydera.myids.ui.onboarding.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.sprint.multiline.R;

/**
 * <p>
 * This fragment would display a UI element for input of OTP.
 * </p>
 */
public class OTPFragment extends OnboardingFragment {

    public OTPFragment() {
        // Required empty public constructor
    }

    /**
     * Builds a restore dialog that cannot be dismissed by back or an outside touch, so the user
     * must pick a button. The positive "later" button cancels the dialog and calls goToNextScreen.
     */
    public void showSyncDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.restore_data);
        builder.setMessage(R.string.synch_previous_data)
                .setCancelable(false)
                .setPositiveButton(R.string.later_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        goToNextScreen();
                    }
                })
                .setNegativeButton(R.string.synch_data_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int id) {

                    }
                });
        builder.create().show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_ot. This callback runs only because onCreateView calls
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_ot, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_otp, container, false);
        // Sets the inherited currentScreen marker to this page's name.
        currentScreen = "OTPFragment";
        ((AppCompatActivity)getActivity()).getSupportActionBar().A0(String.format(getResources().getString(R.string.market_code_title_bar),getResources().getString(R.string.app_name)));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, marking it handled, but only menu_next moves to the next
        // screen.
        int id = item.getItemId();
        // menu item click actions
        if (id == R.id.menu_next) {
            goToNextScreen();
        }
        return true;
    }

}
