/*
 * Screen for changing a status. It replaces the activity's options menu with its own, inflates a
 * layout with a white background, titles the action bar "Change Status" with a themed back icon
 * when the theme supplies one, and fills the layout's spinner from a string array resource.
 * Options selections are passed on to HomeFragment.
 */
package com.sydera.myids.ui.main.fragments;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

public class CallStatusChangeFragment extends HomeFragment {

    public interface OnUriSelectedListener {
        void onUriSelected(Uri uri);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first drops any items already in the menu, so only this fragment's menu
        // resource appears.
        menu.clear();
        menuInflater.inflate(R.menu.menu_customize_id, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Needed so that the framework calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
        View inflate = layoutInflater.inflate(R.layout.call_status_change_fragment, viewGroup, false);
        inflate.setBackgroundColor(getContext().getColor(android.R.color.white));
        ((AppCompatActivity) getActivity()).getSupportActionBar().C0();
        ((AppCompatActivity) getActivity()).getSupportActionBar().A0("Change Status");
        // resolveDrawable may return null when the theme lacks the attribute, and in that case the
        // action bar's indicator is not replaced.
        Drawable drawable = ThemeUtils.resolveDrawable(getActivity(), getActivity().getTheme(), R.attr.themedNavigationBarBack);
        if (drawable != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().l0(drawable);
        }
        ((AppCompatActivity) getActivity()).getSupportActionBar().Y(true);
        inflate.setBackgroundColor(-1);
        Spinner spinner = (Spinner) inflate.findViewById(R.id.list_spinner);
        // Both the closed spinner and its dropdown use the platform's dropdown item layout. The
        // entries come from the voice mail greeting array.
        ArrayAdapter<CharSequence> createFromResource = ArrayAdapter.createFromResource(getActivity(), R.array.set_voice_mail_greeting, android.R.layout.simple_spinner_dropdown_item);
        createFromResource.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(createFromResource);
        return inflate;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        menuItem.getItemId();
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
