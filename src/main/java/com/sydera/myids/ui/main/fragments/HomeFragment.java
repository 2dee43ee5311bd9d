/*
 * Base fragment that keeps a text filter and stops shared media playback when paused. filterText
 * holds the current filter; clearFilter empties it through applyFilter, which on empty text also
 * writes an empty "filter" entry into the arguments. The player, isShowing and popupMenu are
 * static, so they are shared by every instance.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.Nullable;

import lib.common.base.logging.Logger2;
import lib.common.media.player.PlaybackHelper;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";

    private String filterText;

    /**
     * One helper instance is shared by all HomeFragment instances through this static field.
     */
    private static PlaybackHelper playbackHelper = PlaybackHelper.getInstance();
    public static boolean isShowing;
    public static PopupMenu popupMenu;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // On first creation filterText is still null, so this call changes nothing and returns
        // false.
        clearFilter();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstance) {
        return super.onCreateView(inflater, container, savedInstance);
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
            // The static player is stopped and the helper released whenever any instance pauses;
            // any exception is logged instead of thrown, after super.onPause has already run.
            if (PlaybackHelper.mediaPlayer != null) {
                PlaybackHelper.mediaPlayer.stop();
                playbackHelper.release();

            }
        } catch (Exception e) {
            Logger2.error(TAG, "onPause() exception: " + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    protected boolean clearFilter() {
        boolean cleared = false;
        if (filterText != null) {
            // Returns true only if the old text had non-whitespace characters; for example "  " is
            // still reset to empty but returns false.
            cleared = !filterText.trim().isEmpty();
            filterText = "";
            applyFilter(filterText);
        }
        return cleared;
    }

    public void onSearchStateChanged(boolean filterVisible, boolean mainFragment) {
    }

    public void resetFilter() {
    }

    protected String getFilterText() {
        // Trims the stored value in place; null or empty values are returned unchanged.
        if (!TextUtils.isEmpty(filterText))
            filterText = filterText.trim();
        return filterText;
    }

    protected void applyFilter(String text) {
        filterText = text;
        Logger2.verbose(TAG, "onFilterResults(): ");
        Logger2.verbose(TAG, "onFilterResults(): " + text);
        if (TextUtils.isEmpty(text)) {
            // Only empty text is written to the arguments; non-empty text is kept in filterText
            // alone.
            getArguments().putString("filter", "");
        }
    }


}
