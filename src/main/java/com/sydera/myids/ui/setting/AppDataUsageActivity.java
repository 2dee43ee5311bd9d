/*
 * Shows voice and message usage for each active identity, plus an account-wide data usage row.
 * loadIdentities reads active identities from the identities provider into a list that backs
 * IdentityAdapter. Binding a row that has no usage yet sends UsageRequester.requestCycleUsage for
 * that number, and isLoadingUsage holds the rest back so only one row request is pending at a
 * time. Results come back as UsageResultEvent in handleCycleUsageResult: a non-empty msisdn is
 * stored on its identity and the list is rebound, letting the next row without usage send its
 * request, while an empty msisdn carries the data usage that onResume asked for.
 */
package com.sydera.myids.ui.setting;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.IdentitiesContentProvider;
import com.sydera.myids.service.usage.UsageRequester;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.setting.control.widget.UsageRowView;
import com.sydera.myids.util.NumberFormatter;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import ext.common.core.log.Logger2;
import ext.common.data.event.UsageResultEvent;
import ext.common.data.model.AccountSettings;
import ext.common.data.model.IdentityItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppDataUsageActivity extends SettingActivity {

	public static final String LOG_TAG = "AppDataUsageActivity";
	/**
	 * Position in this list is the adapter position; each item keeps the usage result it has
	 * received, which survives rebinding.
	 */
	private ArrayList<IdentityItem> identities = new ArrayList<IdentityItem>() ;
	private IdentityAdapter usageAdapter;
	private RecyclerView identityList;
	/**
	 * While true, no other row starts a request. It is cleared by a resultCode 0 event with a
	 * non-empty msisdn, when the network is unavailable, and on resume.
	 */
	private boolean isLoadingUsage;
	private LinearLayout controlLayout2;
    /**
     * Row count of the last query; rows are only read when it is above zero.
     */
    private int identityCount = 0;


	private void addUsageRow(LinearLayout layout, UsageResultEvent event,
							 IdentityItem item) {
		View itemView = createIdentityUsageView(event, item);
		layout.addView(itemView);
	}

	/**
	 * Label reads " Name(formatted number)". The voice row and its divider are added only when
	 * voice is not disabled in the preferences; the message row is always added. Both rows get the
	 * suffixes "", K, M, B with base 1000, unlike the data row, which uses KB/MB/GB with base
	 * 1024.
	 */
	private View createIdentityUsageView(UsageResultEvent event,
										 IdentityItem item) {

		View rowView = LayoutInflater.from(this).inflate(
				R.layout.identity_usage_layout, null, false);
		TextView txt = (TextView) rowView.findViewById(R.id.setting_item_label);
		txt.setText(" " +item.getName() +"(" + NumberFormatter.formatNumber(item.getNumber())+")");
		LinearLayout usageLayout = (LinearLayout) rowView.findViewById(R.id.identityUsageLayout);

		if (!MyIDsApplication.getConfiguration2().getPreferences().isVoiceDisabled()) {
			UsageRowView callUsage = new UsageRowView(this, RingtoneChannel.IdentityUsageVoice,
					R.string.usage_voice, R.string.voice_usage_in_minutes,
					new String[] { "", "K", "M", "B" }, 1000, event.voiceUsed,
					event.voiceTotal);
			usageLayout.addView(callUsage);
			View view = createDividerView();
			usageLayout.addView(view);
		}
		UsageRowView messageUsage = new UsageRowView(this, RingtoneChannel.IdentityUsageMessages,
				R.string.usage_messages, R.string.usage_type_messages,
				new String[] { "", "K", "M", "B" }, 1000, event.messagesUsed,
				event.messagesTotal);
		usageLayout.addView(messageUsage);

		return rowView;
	}

	private View createDividerView() {
		View view = new View(this);
		// The height of 2 is in pixels, because LayoutParams sizes are not density-scaled.
		LayoutParams lparam = new LayoutParams(LayoutParams.MATCH_PARENT, 2);
		view.setLayoutParams(lparam);
		view.setBackgroundColor(Color.parseColor("#808080"));
		return view;
	}

	/**
	 * This function is used to loading all active identities from database
	 */
	private void loadIdentities() {

		Cursor c = null;
		String[] columns = { "_id",
				"icon",
				"name",
				"number",
				"name",
				"active",
				"sip_password" };

		// Selects only rows whose active column equals "1".
		String where = "active=?";

		String[] whereArgs = { "1" };

		c = getContentResolver().query(
				IdentitiesContentProvider.IdentitiesUris.CONTENT_URI, columns,
				where, whereArgs, null);
		try {

			if (c != null) {
				identityCount = c.getCount();
				// The do-while reads the first row before testing moveToNext, so it runs only
				// behind the identityCount > 0 check; an empty cursor adds nothing.
				c.moveToFirst();
				identities.clear();
				if (identityCount > 0) {
					do {
						String id = c.getString(c
								.getColumnIndex("_id"));
						String iconIndex = c.getString(c
								.getColumnIndex("icon"));
						String firstName = c.getString(c
								.getColumnIndex("name"));
						String number = c.getString(c
								.getColumnIndex("number"));
						String active = c.getString(c
								.getColumnIndex("active"));
						String password = c.getString(c
								.getColumnIndex("sip_password"));

						IdentityItem item = new IdentityItem(id, iconIndex,
								firstName, number, active, password);
						identities.add(item);
					} while (c.moveToNext());
					Logger2.error(LOG_TAG, "mIdCount" + identityCount);

				}
			}
			// The adapter is attached even when the cursor is null or empty, so the list shows
			// zero rows; the cursor is closed in finally on every path.
			usageAdapter = new IdentityAdapter ();
			identityList.setAdapter(usageAdapter);

		} catch (Exception e) {

		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private class IdentityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		public IdentityAdapter() {

		}

		@Override
		public int getItemViewType(int position) {
			// A single view type, so every holder is interchangeable across positions.
			return 1;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(
				ViewGroup parent, int viewType) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View itemView = inflater.inflate(
					R.layout.identity_usage_adapter_layout, parent, false);
			IdentityViewHolder viewHolder = new IdentityViewHolder(itemView);
			viewHolder.usageLayout.setTag(viewHolder);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder,
				int position) {
			IdentityViewHolder viewHolder = (IdentityViewHolder) holder;
			IdentityItem item = identities.get(position);
			// Holders are recycled, so rows from the previous identity are cleared first; the
			// spinner stays visible until usage is known or the network check below hides it.
			viewHolder.usageLayout.removeAllViews();
			viewHolder.progressBar.setVisibility(View.VISIBLE);

            // A row bound while another request is pending keeps its spinner and sends nothing; it
            // only gets its turn when a later rebind finds isLoadingUsage false.
            if (item.getUsage() != null) {
                viewHolder.progressBar.setVisibility(View.GONE);
                addUsageRow(viewHolder.usageLayout, item.getUsage(),
                        item);
            } else if (!isLoadingUsage) {
                isLoadingUsage = true;
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                // Returning here clears isLoadingUsage, so a later bind may send the request.
                // In airplane mode the spinner is hidden; otherwise it stays visible.
                if (HomeActivity.isAirplaneModeOn()) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        isLoadingUsage = false;
                        return;
                    }
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    isLoadingUsage = false;
                    return;
                }
                // The request carries this identity's number and SIP password; its result is
                // matched back to the row by number in applyUsageUpdate.
                UsageRequester
                        .requestCycleUsage(item.getNumber(), item.getPassword());
            }

		}

		@Override
		public int getItemCount() {
			return identities.size();
		}

	}

	/**
	 * Caches the row's usage container and spinner so binding does no view lookups.
	 */
	static class IdentityViewHolder extends RecyclerView.ViewHolder {
		LinearLayout usageLayout;
		ProgressBar progressBar;

		public IdentityViewHolder(View itemView) {
			super(itemView);
			usageLayout = (LinearLayout) itemView
					.findViewById(R.id.identityUsageLayout);
			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressBar);
		}

	}

	/**
	 * Stores the event on the first identity whose number equals msisdn, ignoring case. Detaching
	 * and reattaching the adapter then forces every row to bind again, even when no number
	 * matched, which is what restarts requests for rows still waiting.
	 */
	private void applyUsageUpdate(UsageResultEvent event) {

		if(event != null && identities.size() > 0){
			for (int idx = 0; idx < identities.size(); idx++) {
				if (identities.get(idx).getNumber()
						.equalsIgnoreCase(event.msisdn)) {
					identities.get(idx).setUsage(event);
					break;
				}
			}
			identityList.setAdapter(null);
			identityList.setAdapter(usageAdapter);
		}
	}

	/**
	 * Pressing OK dismisses the dialog and ends the activity unless it is already finishing.
	 */
	private void showFinishDialog(int title, int message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.J(title).m(message)
				.B(R.string.text_ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (!isFinishing()) {
							finish();
						}
					}
				});
		builder.O();

	}

	/**
	 * ThreadMode.MAIN delivers the event on the UI thread, so the handler can change views
	 * directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleCycleUsageResult(UsageResultEvent usageEvent) {
		Logger2.verbose(LOG_TAG , "Data Usage responce got" + usageEvent.msisdn);
		switch (usageEvent.resultCode) {
		case 0:
			// A non-empty msisdn answers a per-identity request. An empty one answers onResume's
			// account request, whose data row replaces whatever controlLayout2 held, and that
			// branch leaves isLoadingUsage unchanged.
			if(!usageEvent.msisdn.equalsIgnoreCase("")){
				isLoadingUsage = false;
				applyUsageUpdate(usageEvent);
			}else{
				if (controlLayout2 != null) {
					controlLayout2.removeAllViews();
					UsageRowView callUsage = new UsageRowView(
							this,
							RingtoneChannel.IdentityUsageData,
							R.string.usage_data,
							R.string.usage_type_data , new String[] {"", "KB", "MB", "GB" } , 1024,
							usageEvent.dataUsed, usageEvent.dataTotal);
					controlLayout2.addView(callUsage);
				}
			}
			break;
		// The same OK-then-finish behaviour as showFinishDialog, with the feature_unavailable
		// message.
		case -404:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					context);
			builder.J(R.string.settings_identity_usage)
					.m(R.string.feature_unavailable)
					.B(R.string.text_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									if (!isFinishing()) {
										finish();
									}
								}
							});
			builder.O();
			break;
		// Any other result code is reported as network_unreachable, and OK closes the screen.
		default:
			showFinishDialog(R.string.settings_identity_usage,
					R.string.network_unreachable);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger2.info(LOG_TAG, "OnCreate() called");
		// identityList must be set up before loadIdentities, which attaches the adapter to it.
		identityList = (RecyclerView) findViewById(R.id.identity_list_recyclerView);
		identityList.setLayoutManager(new LinearLayoutManager(this));
		controlLayout2 = (LinearLayout) findViewById(R.id.control_layout);
		loadIdentities();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.f().o(
				this)) {
			Logger2.info(LOG_TAG, "Unregister Event bus");
			EventBus.f().A(this);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AccountSettings user = null;
		try {

			if (!EventBus.f().o(
					this)) {
				Logger2.info(LOG_TAG, "Register event bus...!!");
				EventBus.f().v(this);
			}
			// A row request left pending from before the pause is given up: clearing the flag and
			// notifying the adapter lets the first row without usage send a fresh request.
			if (isLoadingUsage) {
				isLoadingUsage = false;
				if (usageAdapter != null) {
					usageAdapter.notifyDataSetChanged();
				}
			}
			user = MyIDsApplication.loadCurrentIdentity();
			if (user != null) {
				Logger2.info(LOG_TAG, "GetCycleUsage action calling...!!");
                // Offline in airplane mode, the user is asked to turn it off; offline otherwise,
                // the unreachable dialog is shown. Both paths return before any request is sent,
                // and finally still closes user.
                if (HomeActivity.isAirplaneModeOn()) {
                    if (!NetworkUtil.isNetworkAvailable()) {
                        showFinishDialog(R.string.alert, R.string.turn_off_airplane_mode);
                        return;
                    }
                } else if (!NetworkUtil.isNetworkAvailable()) {
                    showFinishDialog(R.string.settings_identity_usage,
                            R.string.network_unreachable);
                    return;
                }
                // The empty number pairs with the empty-msisdn branch of handleCycleUsageResult,
                // which draws the account data row.
                UsageRequester
                        .requestCycleUsage("", user.getPassword());
			}

		} catch (Exception e) {
			Logger2.error(LOG_TAG, "OnResume Exception : "
					+ e.getMessage());
		} finally {
			if (user != null) {
				user.close();
			}
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
