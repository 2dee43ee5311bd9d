/*
 * Shows the current identity's call history in a RecyclerView, loaded through CallsLoader sorted
 * by "last_date desc" with an optional text filter. EventBus events, resume, menu toggles, search
 * edits and deletions mostly lead to resetFilter, which reloads only while the fragment is
 * resumed. The loader reports back through onLoadComplete, which builds a new CallsAdapter on the
 * UI thread, restores the saved scroll position and chooses between the list, an empty-history
 * tooltip and a no-results message. onPrepareOptionsMenu rebuilds the menu each time and shows at
 * most one of the E911, do-not-disturb and call-forward status items. Event registration in
 * onCreate is paired with unregistration, and closing of calldb, in onDestroy.
 */
package com.sydera.myids.ui.main.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.calls.CallsLoader;
import com.sydera.myids.service.calls.CallsSync;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.util.ListHelper;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ClosableRecord;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.ContactLookupHelper;
import com.sprint.multiline.R;

import shared.modules.sdk.AdkClient;
import shared.modules.sdk.logging.Logger2;
import shared.modules.data.adapter.CallsAdapter;
import shared.modules.data.events.ThemeChangeEvent;
import shared.modules.data.events.CallsRefreshEvent;
import shared.modules.data.events.ContactsEvents;
import shared.modules.data.events.CallsChangedEvent;
import shared.modules.data.events.ImportContactsEvent;
import shared.modules.data.events.UpdateContactsCompleteEvent;
import shared.modules.data.listeners.CallListView;
import shared.modules.data.listeners.Refreshable;
import shared.modules.data.db.AppPreferences;
import shared.modules.data.db.AccountSettings;
import shared.modules.data.db.CallsDb;
import shared.modules.data.db.ContactsDb;
import shared.modules.media.player.RingtonePlayer;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallGroupFragment extends HomeFragment implements CallListView, Refreshable {
	/**
	 * Status menu items captured in onPrepareOptionsMenu and toggled by updateDndMenuItems; they
	 * stay null until the menu is first prepared.
	 */
	private MenuItem dndMenuItem;
	private MenuItem callForwardMenuItem;
	private MenuItem e911MenuItem;
	/**
	 * Created in onCreateView and recreated on demand in resetFilter; every reload calls reset()
	 * before load().
	 */
	CallsLoader loader = null;
	private FloatingActionButton callButton;
    private View rootView;
	private RecyclerView callsList;
	private View emptyTooltip;
	/**
	 * Filled by saveScrollPosition before each reload and on pause; onLoadComplete reapplies it
	 * only when it is not -1 and is below the new row count.
	 */
	private int scrollPosition;
	/**
	 * -1 until the first load completes, then the row count of the last loaded record.
	 */
	private int callCount = -1;
	private static final String TAG3 = "CallGroupFragment";
    /**
     * Sort clause passed unchanged to every loader.load call, newest calls first.
     */
    private static final String SORT_ORDER = "last_date desc ";
	private ListHelper.SearchListener searchListener = null;
	/**
	 * Filter text sent to the loader; an empty value makes loads pass null instead. It also
	 * decides whether callOverAndDialLayout is shown.
	 */
	private String filterText2 = "";
	CallsAdapter adapter = null;
	/**
	 * Static, so the flag is shared by every instance and outlives any single fragment; it is set
	 * through setViewMissedCalls.
	 */
	public static boolean viewMissedCalls;
	/**
	 * Starts as an empty CallsDb handed to the loader, is replaced by the record delivered to
	 * onLoadComplete, and is closed in onDestroy.
	 */
	CallsDb calldb = new CallsDb();

	public static String getScreenTitle(Context ctx, int id) {
		return ctx.getString(R.string.calls_screen_title);
	}


	/**
	 * Counts contacts and calls for the current identity off the UI thread and yields true only
	 * when both counts are positive. For example, 3 contacts and 0 calls give false, so
	 * onCallsDeleted does nothing.
	 */
	private class CallsCountTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			ContactsDb cDb = new ContactsDb();
			int conCount = cDb.countContacts(getSettings().getIdentity());
			CallsDb callsDb = new CallsDb();
			int calCount = callsDb.countCalls(getSettings().getIdentity());

			if (conCount > 0 && calCount > 0) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so onCallsDeleted can touch views and the menu
			// directly.
			onCallsDeleted(result);


		}
			}

	
	/**
	 * True while the search action is expanded or has just been selected. onPrepareOptionsMenu
	 * resets it to false. It controls whether typing filters the list and which empty view
	 * onLoadComplete shows.
	 */
	private boolean searchActive;
	private SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
		@Override
		public boolean onQueryTextChange(String newFilter) {
			// Text changes only filter the list while search is active; applyFilter itself skips
			// the reload when the text equals the last filter.
			if (searchActive && newFilter != null) {
				applyFilter(newFilter);
			}
			// Returning false leaves the SearchView to do its default handling as well.
			return false;
		}

		@Override
		public boolean onQueryTextSubmit(String query) {
			// Submitting only hides the keyboard, because filtering already happens on each text
			// change. Returning true consumes the submit.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			return true;
		}

	};

	/**
	 * Hides the clear-notifications item when the call badge is clear and shows it when the badge
	 * is visible. The visible check runs second, so it wins if both report true. If neither does,
	 * the item keeps its inflated visibility.
	 */
	private void updateClearNotificationsItem(Menu mMenu) {
		MenuItem menuMute = mMenu.findItem(R.id.clear_call_notifications);
		PagingFragment pagingFragment = ((HomeActivity) getActivity()).getPagingFragment();

		if (pagingFragment != null && pagingFragment.isCallBadgeClear() && menuMute != null)
			menuMute.setVisible(false);

		if (pagingFragment != null && pagingFragment.isCallBadgeVisible() && menuMute != null)
			menuMute.setVisible(true);
	}

	private int getCallCount() {
		// The identity id is passed as a bound argument, so only rows whose identity column
		// matches the current identity are counted.
		String[] selectionArgs = { Long.toString(MyIDsApplication.getCurrentIdentityId())};
		CallsDb callsDb=new CallsDb();
		int count= callsDb.countWhere("identity=?", selectionArgs);


		return count;
	}
	
	private AccountSettings getSettings() {
		// Every call goes through MyIDsApplication.loadCurrentIdentity; onDestroy closes the
		// object this returns.
		return MyIDsApplication.loadCurrentIdentity();
	}

	
	/**
	 * Posts the tooltip to the current thread's looper after 150 ms instead of showing it right
	 * away from the menu click.
	 */
	private void scheduleTooltip(final int itemId) {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				showTooltip(itemId);
			}
		}, 150);
	}
	/**
	 * Asks for confirmation before deleting. Cancel only dismisses the dialog. Delete removes both
	 * the call rows and the contact rows of the current identity.
	 */
	private void confirmDeleteCalls() {
		new AlertDialog.Builder(getActivity()).setTitle(R.string.id_confirm_delete_calls_title).setMessage(String.format(getResources().getString(R.string.id_confirm_delete_calls))).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String[] selectionArgs = {MyIDsApplication.getCurrentIdentityId() + ""};
				ClosableRecord callsDb = new CallsDb();
				ClosableRecord contactsDb = new ContactsDb();
				int calls = callsDb.deleteWhere("identity = ?", selectionArgs);
				int contacts = contactsDb.deleteWhere("identity = ?", selectionArgs);
				// The toast and reload happen if either delete removed rows. For example, 0 calls
				// and 2 contacts deleted still trigger both.
				if (calls > 0 || contacts > 0) {
					Toast.makeText(getActivity(),  R.string.all_calls_deleted, Toast.LENGTH_SHORT).show();
					resetFilter();
				}
			}
		}).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void OnContactsSuccessfulUpdate(ContactsEvents.ContactsUpdateEvent event) {
		try{
			Logger2.debug(TAG3, "OnContactsSuccessfulUpdate");
			resetFilter();
		}catch (Exception e){
			Logger2.error(TAG3, "onMessagesChange() exception = " + e);
		}
	}

	/**
	 * Finds the anchor view in the activity by the menu item id and builds the tooltip text for
	 * that item. For call forwarding, the formatted forward number is inserted into the message.
	 * Any other id returns without showing a tooltip.
	 */
	private void showTooltip(int itemId) {
		View anchor = null;
		CharSequence text = null;
		switch (itemId) {
		case R.id.dnd_enabled:
			anchor = getActivity().findViewById(R.id.dnd_enabled);
			String strTooltip = getResources().getString(R.string.tooltip_dnd_msg);
			text = AppUtils2.styleTooltipText(String.format(strTooltip));
			break;
		case R.id.call_forward:
			anchor =  getActivity().findViewById(R.id.call_forward);
			String num = PhoneNumberFormatter.format(getSettings().getCallForwardNumber());
			String strCallForwardTooltip = getActivity().getResources().getString(R.string.tooltip_call_fwd_msg);
			text = AppUtils2.styleTooltipText(String.format(strCallForwardTooltip, num));
			break;
		case R.id.e911_24hours_enabled:
			anchor = getActivity().findViewById(R.id.e911_24hours_enabled);
			text = getResources().getString(R.string.e911_24hrs_msg);
			break;
		default:
			return;
		}
		AppUtils2.displayTooltip(anchor, Gravity.BOTTOM, text, getActivity());
	}
	
	/**
	 * Attaches an empty arguments Bundle because onPause writes the filter into getArguments() and
	 * needs it to be non-null.
	 */
	public static CallGroupFragment newInstance() {
		CallGroupFragment f = new CallGroupFragment();
		Bundle b = new Bundle();
		f.setArguments(b);
		return f;
	}

	/**
	 * Shows the additional-IDs alert only when a positive limit is exceeded. For example, limit 3
	 * and count 4 show it, while limit 0 never does. The shown count is stored and committed even
	 * when no activity is attached.
	 */
	private void checkAdditionalIds() {
		AppPreferences prefs = MyIDsApplication.getConfiguration2().getPreferences();
		int idCount = prefs.getIdCount();
		int idLimit = prefs.getIdLimit();

		if (idLimit > 0 && idCount > idLimit) {
			if (getActivity() != null) {
				AppUtils.showAlert(getActivity(), getString(R.string.additional_ids_available_title), getString(R.string.additional_ids_available_message));
			}
			prefs.setShownIdCount(idCount);
			prefs.commit();
		}
	}
	

	
	private void saveScrollPosition() {
		if (callsList != null && callsList.getLayoutManager() != null)
			scrollPosition = ((LinearLayoutManager) callsList.getLayoutManager()).x2();
	}

	/**
	 * Does nothing for a null item. Collapsing clears searchActive and applies an empty filter so
	 * the full list returns. Expanding sets the flag and notifies searchListener if one is set.
	 * Both callbacks return true so the action view really expands and collapses.
	 */
	private void setupSearchExpand(MenuItem searchItem) {

		if (searchItem == null)
			return;

		searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				searchActive = false;
				applyFilter("");
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				searchActive = true;
				if( searchListener != null)
					searchListener.expandSearch();
				return true;
			}
		});

	}

	private void updateMissedCallsTitle(Menu mMenu) {
		// For calls only. View all/missed calls menu item
		MenuItem menuMissedCalls = mMenu.findItem(R.id. viewmissedcalls);
		if (menuMissedCalls != null) {
			// The title offers the other mode: while only missed calls are shown, it reads as the
			// all-calls option, and the reverse.
			menuMissedCalls.setTitle(MyIDsApplication.getConfiguration2().getPreferences().isViewMissedCalls() ? R.string.menu_all_calls : R.string.menu_view_missed_calls);
		}
	}
	
    /**
     * Gives the search field a visible cursor and sets its hint and text to the resolved theme
     * color.
     */
    private void styleSearchCursor(SearchView searchView) {

		EditText searchText = (EditText) searchView.findViewById(R.id.search_src_text);

		if (searchText != null) {
			searchText.setCursorVisible(true);

			int textColor = ThemeUtils.resolveThemeColor(getActivity(), getActivity().getTheme());
			searchText.setHintTextColor(textColor);
			searchText.setTextColor(textColor);

			// On API 21 and above, reflection writes TextView's private mCursorDrawableRes field
			// so the field ends up holding the cursor drawable resource. Any exception is
			// swallowed, which leaves the default cursor.
			if (android.os.Build.VERSION.SDK_INT >= 21) {
				try
				{
					Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
					if (f != null ) {
						f.setAccessible(true);
						f.set(searchText, ThemeUtils.resolveThemeColor(getActivity(), getActivity().getTheme()));
						f.set(searchText, R.drawable.cursor);
					}
				}
				catch (Exception ex)
				{
				}
			}
		}
    }
	
	/**
	 * Acts only on a true result from CallsCountTask. It reloads the list, resets the paging
	 * fragment's call flags, rebuilds the menu, and clears the adapter's loading state.
	 */
	private void onCallsDeleted(boolean result) {
		if(result) {
			resetFilter();
			PagingFragment pagingFragment = ((HomeActivity)getActivity()).getPagingFragment();
			if(pagingFragment != null) {
				pagingFragment.resetCallFlags();
				getActivity().invalidateOptionsMenu();
			}
			adapter.setLoading(false);
		}
	}

	/**
	 * Flips the stored preference, then mirrors the new value into the static flag and reloads.
	 * For example, false becomes true and the list reloads in missed-calls mode.
	 */
	private void toggleMissedCalls() {
		boolean missedCalls = !MyIDsApplication.getConfiguration2().getPreferences().isViewMissedCalls();
		MyIDsApplication.getConfiguration2().getPreferences().setViewMissedCalls(missedCalls);
		setViewMissedCalls(missedCalls);
	}

	public void setViewMissedCalls(boolean isChecked) {
		viewMissedCalls = isChecked;
		Logger2.verbose(TAG3, "onViewMissedCallsChange() - checked: " + isChecked);
		resetFilter();
	}

	/**
	 * Loaded data is handled in onLoadComplete; this CallListView callback does nothing here.
	 */
	@Override
	public void onCursorLoaded(Cursor cursor) {
	}

	/**
	 * Hides the empty-search message and shows the empty-list container with a freshly inflated
	 * tooltip.
	 */
	private void showEmptyTooltip()
	{
		LinearLayout llContainerEmptyList = null;
		LayoutInflater inflater = null;
		inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TextView tvEmptysearchresults = (TextView)rootView.findViewById(R.id.tvEmptysearchResults);
		if (tvEmptysearchresults != null) {
			tvEmptysearchresults.setVisibility(View.GONE);
		}
		llContainerEmptyList = (LinearLayout) rootView.findViewById(R.id.llContainerEmptyList);
		if (llContainerEmptyList != null) {
			llContainerEmptyList.setVisibility(View.VISIBLE);
			// Inflated without attaching, then added by hand after the previous tooltip is
			// removed, so repeated calls keep only one tooltip in the container.
			View bottomToolTip = inflater.inflate(R.layout.empty_tab_tooltip, llContainerEmptyList, false);
			if (emptyTooltip != null)
				llContainerEmptyList.removeView(emptyTooltip);
			llContainerEmptyList.addView(bottomToolTip);
			emptyTooltip = bottomToolTip;
			ImageView ivTooltipArrow = (ImageView)bottomToolTip.findViewById(R.id.no_recent_image);
			ImageView ivNoRecentsArrow = (ImageView)bottomToolTip.findViewById(R.id.no_recents_arrow);
			ivTooltipArrow.setImageResource(R.drawable.no_recents_shape);
			TextView tvEmpty = (TextView)bottomToolTip.findViewById(R.id.tvEmptyMessage);
			tvEmpty.setText(R.string.recents_string);
				Logger2.debug(TAG3, "ShowMsgforNoCalls() - According to branding, the tool tip text color changed");
				ContactLookupHelper.applyBrandText(bottomToolTip.findViewById(R.id.tooltip_layout));

		}
	}


	/**
	 * Precedence is E911, then do-not-disturb, then call forwarding. For example, with E911 off,
	 * DND off and a forward number set, only the call-forward item is shown. With show false, all
	 * three items are hidden. Exceptions, such as items not yet captured from the menu, are logged
	 * and swallowed.
	 */
	void updateDndMenuItems(boolean show) {
		try{
			boolean isDndEnabled = false;
			boolean isE911Enabled = false;

	        if(show){
				AccountSettings loadCurrentIdentity = MyIDsApplication.loadCurrentIdentity();
	        	isE911Enabled = loadCurrentIdentity.isE911Enabled(); 
	        	
	        	// With E911 on, only the E911 item is visible; the early return also skips the
	        	// hiding step at the end.
	        	if(isE911Enabled){
	        		e911MenuItem.setVisible(true);
					callForwardMenuItem.setVisible(false);
					dndMenuItem.setVisible(false);
	        		return;
	        	}
	        	
	        	isDndEnabled = loadCurrentIdentity.isDndEnabled();
	        	
	        	if(isDndEnabled) {
	        		callForwardMenuItem.setVisible(false);
					dndMenuItem.setVisible(true);
				} else {
					// The call-forward item appears only when a forward number exists.
					if (getSettings().getCallForwardNumber() == null) {
						callForwardMenuItem.setVisible(false);
						dndMenuItem.setVisible(false);
					} else {
						callForwardMenuItem.setVisible(true);
						dndMenuItem.setVisible(false);
					}
				}
	        } else {
	        	callForwardMenuItem.setVisible(false);
	            dndMenuItem.setVisible(false);
	        }
	        
	        // Reached only when E911 is off, because the E911 branch returns early.
	        if(!isE911Enabled)
	        	e911MenuItem.setVisible(false);
		}catch(Exception e){
			Logger2.error("CallGroupFragment","showDNDorCFMenu exception : "+e.getMessage());
		}
		
	}

	/**
	 * Ignored when the fragment has no view. Otherwise it re-tints the call button with the brand
	 * color, or switches the ivIcon image when no brand color is set, re-applies the brand text
	 * style, and rebuilds the menu.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void gotThemeChange(ThemeChangeEvent event) {

			View view = getView();
		Logger2.debug("CallGroupFragment", "gotThemeChange call group frag");
			
			if(view == null){

				return;
			}
			

		ContactLookupHelper.applyBrandTint(view.findViewById(R.id.rlCallButton));
		Logger2.debug("CallGroupFragment", "setBrandedBackgroundClr ");
		String sBrandColor = AdkClient.getInstance().getBrandColor();
		try
		{
			if(!TextUtils.isEmpty(sBrandColor))
			{
				// Color.parseColor throws on a malformed string; the empty catch then leaves the
				// current tint unchanged.
				int brand = Color.parseColor(sBrandColor); //The color string, e.g "#4477FFFF".
				callButton.setBackgroundTintList(ColorStateList.valueOf(brand));
			}
		else if(TextUtils.isEmpty(sBrandColor))
			{
				ImageView fabToggle = (ImageView) rootView.findViewById(R.id.ivIcon);
				if(fabToggle != null)
					fabToggle.setImageResource(R.drawable.dialer_pad_dark);
			}
		}
		catch(Exception e)
		{
		}

        ContactLookupHelper.applyBrandText(view.findViewById(R.id.tooltip_layout));

			// Runs after the brand handling, so the call button's image always ends up matching
			// the light or dark theme.
			if (ThemeUtils.isLightTheme()) {
				callButton.setImageResource(R.drawable.dialer_pad_light);
			} else {
				callButton.setImageResource(R.drawable.dialer_pad_dark);
			}
			
			
			
			getActivity().invalidateOptionsMenu();
		
	}

	/**
	 * May be called from any thread; the real work is posted to the UI thread. isAdded() is
	 * checked again inside the runnable because the fragment can detach before it runs.
	 */
	@Override
	public void onLoadComplete(final ClosableRecord cursor) {
		if (callsList == null)
			return;

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
                Logger2.info("CallGroupFragment", "loadComplete() - Added value is: " + CallGroupFragment.this.isAdded());
				if (CallGroupFragment.this.isAdded()) {
                    try {
                        // The delivered record is cast to CallsDb and becomes the new calldb; a
                        // failed cast lands in the catch block and is only logged.
                        calldb = (CallsDb) cursor;
                        // A new adapter is built for every load rather than updating the old one.
                        adapter = new CallsAdapter(calldb, CallGroupFragment.this.getActivity());
                        if (adapter != null && calldb != null) {
                            callsList.setAdapter(adapter);
                            adapter.reloadData();

                            callCount = cursor.count();

                            Logger2.verbose("CallGroupFragment", "loadComplete() - count: " + callCount);

                            // Restore scroll position to last position
                            RecyclerView.LayoutManager layoutManager = callsList.getLayoutManager();
                            if (layoutManager != null) {
                                // For example, a saved position of 12 with only 10 new rows is not
                                // restored.
                                if (scrollPosition != -1 && scrollPosition < callCount)
                                    layoutManager.R1(scrollPosition);
                            }

                            LinearLayout llContainerEmptyList = null;
                            llContainerEmptyList = (LinearLayout) rootView.findViewById(R.id.llContainerEmptyList);
                            TextView tvEmptysearchresults = (TextView) rootView.findViewById(R.id.tvEmptysearchResults);
                            // When no rows are loaded, an inactive search shows the empty-history
                            // tooltip, while an active search shows the no-results text instead.
                            if (callCount > 0) {
                                llContainerEmptyList.setVisibility(View.GONE);
                                tvEmptysearchresults.setVisibility(View.GONE);
                            } else {
                                if (!searchActive) {
                                    CallGroupFragment.this.showEmptyTooltip();
                                } else {
                                    llContainerEmptyList.setVisibility(View.GONE);
                                    tvEmptysearchresults.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Runs after each load handled while the fragment is added, unless an
                        // exception was thrown earlier in the try block.
                        MyIDsApplication.getCallHistoryManager().refresh(MyIDsApplication.getCurrentIdentityId());
                    }catch(Exception ex){
                        Logger2.error("CallGroupFragment", "loadComplete() - Exception:" + ex.getMessage());
                    }
                }

			}
		};

		android.app.Activity activity = getActivity();
		if (activity == null) {
			if (cursor != calldb && cursor instanceof CallsDb)
				((CallsDb) cursor).close();
			return;
		}
		activity.runOnUiThread(runnable);


	}

	@Override
	public void refreshAdapter() {
		// Does nothing before the first load has created an adapter.
		if (adapter != null)
			adapter.refreshItems();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// resetFilter reloads only when isResumed() is true.
		resetFilter();
		setHasOptionsMenu(true);
	}

	// Recieve an event if there are changes in call history
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCallsChange(ContactsEvents.CallsChange event) {
		Logger2.info(TAG3, "onCallsChange()");
		// Any change in call history reloads the list with the current filter.
		resetFilter();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onContactsChange(ContactsEvents.ContactsChange event) {
		Logger2.info(TAG3, "onContactsChanges()");

		// Starts a calls sync only when the identity has neither contacts nor calls.
		long identId=MyIDsApplication.getCurrentIdentityId();
		boolean hasContacts = MyIDsApplication.getAppSettings().hasContacts(identId);
		boolean hasCalls=MyIDsApplication.getAppSettings().hasCalls(identId);
		if (!hasContacts && !hasCalls) {
			CallsSync.startSync();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole lifetime, not only while it is visible. Event
		// handlers that call resetFilter reload nothing unless the fragment is resumed.
		EventBus.getDefault().register(this);
	}

	/**
	 * Inflates the layout, brands and wires the dial-pad button, installs a LinearLayoutManager,
	 * and starts the first load with any retained filterText2.
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Logger2.verbose(TAG3, "onCreateView()");


		Bundle b = getArguments();

		rootView = inflater.inflate(R.layout.fragment_tab_calls, container, false);
		setHasOptionsMenu(true);
		callButton = (FloatingActionButton) rootView.findViewById(R.id.rlCallButton);
		ContactLookupHelper.applyBrandTint(callButton);
		String sBrandColor = AdkClient.getInstance().getBrandColor();
		try
		{
			if(!TextUtils.isEmpty(sBrandColor))
			{
				int brand = Color.parseColor(sBrandColor); //The color string, e.g "#4477FFFF".
				callButton.setBackgroundTintList(ColorStateList.valueOf(brand));
			}
			else
			{
				callButton.setImageResource(R.drawable.dialer_pad_dark);
			}
		}
		catch(Exception e)
		{
		}
        callButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Passing false, false runs the unread check with no delay before the dial pad
				// opens; the cast requires the host activity to be a HomeActivity.
				onSearchStateChanged(false,false);
				((HomeActivity) getActivity()).openDialpad();
			}
		});

        ContactLookupHelper.applyBrandText(rootView.findViewById(R.id.tooltip_layout));

		callsList = (RecyclerView) rootView.findViewById(R.id.calls_list);

		Resources res = getResources();

	    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());


		callsList.setLayoutManager(layoutManager);

		// The loader gets calldb and this fragment, and delivers its results to onLoadComplete.
		loader = new CallsLoader(calldb, this, null);

		if (loader != null) {
			loader.reset();
			// An empty filter is sent as null so the loader applies no filter.
			if (!TextUtils.isEmpty(this.filterText2)){
				loader.load(this.filterText2, null, SORT_ORDER);
			}else {
				loader.load(null, null, SORT_ORDER);
			}
		}

		AppUtils2.initTooltips(getActivity());


		return rootView;
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		// Releases the last loaded record and the identity settings before unregistering from
		// EventBus.
		if (calldb != null)
			calldb.close();

		if (getSettings() != null)
			getSettings().close();


		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onImportContacts(ImportContactsEvent event) {
		// A finished contact import reloads the calls list.
		Logger2.info(TAG3, "onImportContacts() - COMPLETE");
		resetFilter();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		Logger2.verbose(TAG3, "onOptionsItemSelected() - id: " + item.getItemId());

	    // Only the missed-calls toggle consumes the selection by returning true; every other case
	    // falls through to the superclass. Clear-notifications runs the unread check at once,
	    // while settings passes updateList true, which delays it by 1000 ms.
	    switch (item.getItemId()) {
        
        case R.id.clear_call_notifications:
			onSearchStateChanged(false,false);
			break;
        case R.id.dnd_enabled:
		case R.id.call_forward:
        case R.id.e911_24hours_enabled:
        	scheduleTooltip(item.getItemId());
			break;
	    case R.id.viewmissedcalls:
			toggleMissedCalls();
			return true;
		case R.id.search:
			searchActive=true;
			break;
		case R.id.action_settings:
			onSearchStateChanged(true,false);
			break;
		case R.id.call_delete_all:
			// The dialog appears only when the identity has call rows; with 0 rows a toast is
			// shown instead.
			int calls = getCallCount();
			if (calls != 0)
			{
				confirmDeleteCalls();
			}
			else
				Toast.makeText(getActivity(), R.string.call_history_not_found, Toast.LENGTH_SHORT).show();
			break;
       }

	    return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Stops any ringtone preview in the shared static player when the screen pauses.
		if (RingtonePlayer.mediaPlayer != null) {
			RingtonePlayer.mediaPlayer.stop();
			RingtonePlayer.getInstance().release();
		}

		saveScrollPosition();

		// Keeps the filter across pauses in the arguments Bundle. The current text wins; if it is
		// empty, a value already stored is kept. For example, current "" and stored "ann" keep
		// "ann".
		String currentFilterText = getFilterText();
		if (TextUtils.isEmpty(currentFilterText)) {
			Bundle b = getArguments();
			if (b != null) {
				String filterFromBundle = b.getString("filter");
				if (!TextUtils.isEmpty(filterFromBundle))
					currentFilterText = filterFromBundle;
			}
		}

		getArguments().putString("filter", currentFilterText);
        
    }
	
	
	/**
	 * Clears and re-inflates the menu on every call, so the status items are captured again each
	 * time. Exceptions are logged and can leave the menu only partly set up.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu mMenu) {
		if (mMenu != null) {
			try{
				mMenu.clear();
				getActivity().getMenuInflater().inflate(R.menu.calls_menu_list, mMenu);
				dndMenuItem = mMenu.findItem(R.id.dnd_enabled);
				callForwardMenuItem = mMenu.findItem(R.id.call_forward);
				e911MenuItem = mMenu.findItem(R.id.e911_24hours_enabled);
				updateDndMenuItems(true);
				final MenuItem searchMenu = mMenu.findItem(R.id.search);
				if(ThemeUtils.isLightTheme())
					searchMenu.setIcon(R.drawable.navigation_search_icon_light);
				else
					searchMenu.setIcon(R.drawable.navigation_search_icon_dark);

				SearchView searchView = (SearchView) searchMenu.getActionView();
				searchView.setQueryHint(getString(R.string.search_hint_contacts));
				styleSearchCursor(searchView);
				
				searchView.setOnQueryTextListener(queryListener);

				// The close button clears the filter and the query; setQuery with submit true also
				// fires onQueryTextSubmit, which hides the keyboard.
				ImageView closeButton = (ImageView)searchView.findViewById(R.id.search_close_btn);

				if (closeButton != null) {
					closeButton.setImageResource(ThemeUtils.resolveThemeResource(getActivity(), getActivity().getTheme(), R.attr.themedIconClose));
					closeButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							applyFilter("");
							searchView.setQuery("",true);
						}
					});
				}
				
				// Rebuilding the menu resets the search flag; setupSearchExpand sets it again when
				// the search action expands.
				searchActive = false;
				updateMissedCallsTitle(mMenu);
				updateClearNotificationsItem(mMenu);
				setupSearchExpand(searchMenu);
				super.onPrepareOptionsMenu(mMenu);
			}catch (Exception e){
				Logger2.error(TAG3, "onPrepareOptionsMenu() - Exception: " + e.getMessage());
			}
		}
	}

	/**
	 * Sets the action bar from the identity's display name, checks the additional-IDs alert, shows
	 * the dial layout only when no filter is set, and always closes the AccountSettings in
	 * finally. It then reloads and rebuilds the menu.
	 */
	@Override
	public void onResume() {
		super.onResume();
		Logger2.verbose(TAG3, "onResume()");

        ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

        AccountSettings accSettings = new AccountSettings();
		try {
        String displayName = null;
        if (accSettings.hasIdentity(MyIDsApplication.getCurrentIdentityId()))
            displayName = accSettings.getDisplayName();

			if(!TextUtils.isEmpty(displayName)) {

                actionBar.y0(PhoneUtils.formatNumber(displayName));
			}

			checkAdditionalIds();

			RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.callOverAndDialLayout);
			if(layout == null && rootView !=null){
				layout = (RelativeLayout)rootView.findViewById(R.id.callOverAndDialLayout);
			}
			if(layout != null) layout.setVisibility(TextUtils.isEmpty(this.filterText2) ? View.VISIBLE : View.GONE);
		}
		catch(Exception ex){
			Logger2.error("CallGroupFragment" , "Exception :" +ex.getMessage());
		}
		finally {
			accSettings.close();
			accSettings=null;
		}
		
		resetFilter();
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onStart() {
		super.onStart();
        Logger2.verbose(TAG3, "onStart()");
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateCalls(CallsChangedEvent event) {
		Logger2.info(TAG3, "onUpdateCalls() - refreshing the view");
		resetFilter();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateContacts(UpdateContactsCompleteEvent event) {
		// Only logs; contact updates go through OnContactsSuccessfulUpdate and onContactsChange
		// instead.
		Logger2.info(TAG3, "onUpdateContacts() - COMPLETE");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshCalls(CallsRefreshEvent event) {
		// Explicit refresh requests reload the list with the current filter.
		resetFilter();
	}


	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		Logger2.verbose(TAG3, "setMenuVisibility(" + menuVisible + ")");

			// Becoming visible reloads the list only when clearFilter() returns true.
			if(menuVisible && clearFilter()) {
				resetFilter();
			}
	}


	/**
	 * Skipped when there is no adapter, when the call comes from search, or when the adapter
	 * reports no unread calls. Otherwise CallsCountTask runs after 1000 ms if updateList is true,
	 * or at once if it is false.
	 */
	@Override
	public void onSearchStateChanged(boolean updateList, boolean isFromSearch) {
		if ( adapter != null && isFromSearch == false)
		{
			Logger2.debug("CallGroupFragment", "unread value : " + adapter.hasUnread());
			if (!adapter.hasUnread())
				return;

			final int delay = (updateList) ? 1000 : 0;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				public void run() {
					CallsCountTask task = new CallsCountTask();
					task.execute();
				}
			}, delay);
		}
	}

	/**
	 * A null target is treated as "". The dial layout is shown only for an empty filter. The list
	 * reloads only when the text differs from filterQuery, so "" followed by "jo" reloads while a
	 * second "jo" does not. An unchanged empty filter with search inactive refreshes the status
	 * menu items instead.
	 */
	@Override
	protected void applyFilter(final String target) {
		super.applyFilter(target);
		String filter = (target == null) ? "" : target;
		this.filterText2 = filter;
		try{
			if(rootView!=null){
				RelativeLayout layout = (RelativeLayout)rootView.findViewById(R.id.callOverAndDialLayout);
				if(layout != null) layout.setVisibility(TextUtils.isEmpty(this.filterText2) ? View.VISIBLE : View.GONE);
			}
			Logger2.verbose(TAG3, "onFilterResults(" + filter + ")");

			if (!filterQuery.equals(filter)) {
				filterQuery = filter;
				resetFilter();
			} else if (filter.isEmpty() && !searchActive) {
				updateDndMenuItems(true);
			}
		}catch (Exception ex){
			Logger2.error("CallGroupFragment","Exception :"+ex.getMessage());
		}
		
	}

	/**
	 * Does nothing unless the fragment is resumed. The scroll position is saved before the loader
	 * resets so onLoadComplete can restore it.
	 */
	@Override
	public void resetFilter() {
		if (isResumed()) {
			Logger2.verbose(TAG3, "refresh() for identity " + MyIDsApplication.getCurrentIdentityId());
			if (loader == null) {
				loader = new CallsLoader(calldb, this, null);
			}

			if (loader != null) {
				saveScrollPosition();
				loader.reset();
				if (!TextUtils.isEmpty(this.filterText2)) {
					loader.load(this.filterText2, null, SORT_ORDER);
				} else {
					loader.load(null, null, SORT_ORDER);
				}
			}
		}
	}

	/**
	 * The last filter text that triggered a reload, compared in applyFilter to skip repeated
	 * loads.
	 */
	private String filterQuery = "";


}
