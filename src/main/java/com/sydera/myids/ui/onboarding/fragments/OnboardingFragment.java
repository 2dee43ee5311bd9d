package com.sydera.myids.ui.onboarding.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.config.MarketCodeService;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.ui.onboarding.OnboardingActivity;
import com.sydera.myids.util.AgentConnector;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.OnboardingFlow;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import lib.agent.common.log.Logger2;
import lib.agent.client.callback.AgentDetailsListener;
import lib.agent.client.model.IdentityRecord;

/**
 * Base screen for onboarding. Agent details and flags are static, so every screen sees what the
 * agent last posted. Each subclass is routed by its simple class name.
 */
@SuppressWarnings("deprecation")
public class OnboardingFragment extends Fragment implements AgentDetailsListener {

	private static final String TAG = "OnboardingFragment";
	/**
	 * Each instance has its own flow. It is used only to map a step name to a class when building
	 * intents.
	 */
	protected OnboardingFlow flow = new OnboardingFlow();	
	
	/**
	 * Enabled state of the current fragment or onboarding view.
	 * @see OnboardingActivity
	 */
	protected boolean enabled = true;
	/**
	 * Subclasses set this to their simple class name. onResume records it as the current fragment,
	 * and post and onDestroy save its screen state.
	 */
	protected String currentScreen = null;
	AgentConnector connector;
	
	// Fragment tags
	private static final String NORRIZO_AGENT_INSTALLED_FRAGMENT = "NorrizoAgentInstalledFragment";
	private static final String NORRIZO_AGENT_NOT_INSTALLED = "NorrizoAgentIsNotInstalled";
	private static final String CALL_FORWARDING_SMS_ONLY = "CallForwardingFragmentSMSOnly";
	private static final String NO_CALL_FORWARDING_SMS_ONLY = "NoCallForwardingFragmentSMSOnly";
	
	// Agent details received in post()
	public static String marketCode = "";
	public static String userName = ""; 
	public static String deviceNumber = "";
	// Whether the agent app is installed; binding and unbinding of the agent service depend on it
	public static boolean agentInstalled = false;
	
	// Setters and getters for agentState
	private static IdentityRecord agentState;
	protected static IdentityRecord getAgentState() {
		return OnboardingFragment.agentState;
	}
	
	protected static void setAgentState(IdentityRecord agentState) {
		OnboardingFragment.agentState = agentState;
		MyIDsApplication.setCurrentIdentityRecord(agentState);
	}
	
	// This flag indicates that fragment is swiping into UI
	public static boolean swapPending = false;
	
	// This flag indicates that the agent details have been posted
	public static boolean posted = false;
	public static boolean pendingFlag = false;
	
	// Host activity, used when getActivity() returns null
	private Activity activity;
	
	// Required permissions for onBoarding purpose
	public static String[] REQUIRED_PERMISSIONS = new String[] {
		Manifest.permission.READ_CONTACTS,
		Manifest.permission.READ_PHONE_STATE,
		Manifest.permission.CALL_PHONE,
		Manifest.permission.USE_SIP,
		Manifest.permission.WRITE_CONTACTS
	};
	
	// Contact and SIP permissions
	public static String[] CONTACT_PERMISSIONS = new String[] {
		Manifest.permission.READ_CONTACTS,
		Manifest.permission.WRITE_CONTACTS,
		Manifest.permission.USE_SIP
	};
	
	// Whether the agent reported a configured state
	public static boolean isConfigured = false;
	
	/**
	 * Swaps out contents, fragment, based on fragment tag.
	 * @param tag The tag.
	 */
	public void swapFragment(String tag) {
		// Any failure, such as a detached fragment or a host that is not an OnboardingActivity, is
		// logged and the swap is dropped.
		try {
			OnboardingActivity activity = (OnboardingActivity)getActivity();
			Fragment fragment = OnboardingActivity.createFragment(tag);
			// createFragment gives null for an unknown tag, and then nothing is shown.
			if(fragment != null) {
				activity.showFragment(fragment, true, false);
			}
		} catch (Exception e) {
			Logger2.error(TAG, "Exception in swapFragment: " + e);
		}
	}
	
	/**
	 * Called with the agent details. The swap to the agent flow runs only while swapPending is
	 * false; once it is set, later posts only refresh the static details.
	 */
	@Override
	public void post(boolean isConfigured, String ip, String userName, String password,
			String org, String marketCode, String deviceNumber) {
		
		try 
		{
			Logger2.debug(TAG, ": post");
			OnboardingFragment.posted = true;
			Logger2.verbose(TAG, ": UserName: "+userName);
			// Only a mask is logged, never the password value.
			Logger2.verbose(TAG, ": Password: ****");
			Logger2.verbose(TAG, ": IP: "+ip);
			Logger2.verbose(TAG, ": isConfigured: "+isConfigured);
			Logger2.verbose(TAG, ": ORG: "+org);
			Logger2.verbose(TAG, ": MarketCode: "+marketCode);
			Logger2.verbose(TAG, ": DeviceNumber: "+deviceNumber);
			
			OnboardingFragment.marketCode = marketCode;
			OnboardingFragment.isConfigured = isConfigured;
			OnboardingFragment.userName = userName;
			OnboardingFragment.deviceNumber = deviceNumber;
			
			// posted was set just above, so swapPending alone decides whether the swap runs.
			if(OnboardingFragment.posted && !OnboardingFragment.swapPending)
			{
				// It indicates that we are swiping
				OnboardingFragment.swapPending = true;
				OnboardingActivity activity = (OnboardingActivity)getActivity();
				
				String currentFragemntName = MyIDsApplication.getAppSettings().getCurrentFragment(); 
				String permissionFragmentName = ContactAccessPermissionFragment.class.getSimpleName();
				String norrizoAgentInstalledFragment = NorrizoAgentInstalledFragment.class.getSimpleName();
				Logger2.info(TAG, "FragemtName:: "+currentFragemntName);
				
				// The name comparison ignores case. The permission and agent-installed screens are
				// left in place.
				if(currentFragemntName.equalsIgnoreCase(permissionFragmentName) ||
						currentFragemntName.equalsIgnoreCase(norrizoAgentInstalledFragment))
				{
					Logger2.info(TAG, "Current screen is Permission or MA Welcome screen");
					
				}
				else
				{
					Fragment fragment = null;
					// The outgoing screen's state is saved before the stored name is cleared.
					OnboardingActivity.saveScreenState(currentScreen, null);
					
					// Clears the stored current screen
					MyIDsApplication.getAppSettings().setCurrentFragment("");
					
					// This is read right after clearing, so it is empty unless the setter stores
					// something else. An empty tag falls back to NorrizoAgentInstalledFragment.
					String tag = MyIDsApplication.getAppSettings().getCurrentFragment();
					if(TextUtils.isEmpty(tag)) {
						
						tag = NorrizoAgentInstalledFragment.class.getSimpleName();
						Logger2.info(TAG, "Norrizo fragment name: "+tag);
					}
					
					fragment = OnboardingActivity.createFragment(tag);
					Logger2.info(TAG, "framgneName after setEmpty: "+fragment);
					if(fragment != null) {
						Logger2.info(TAG, "Fragment is swiping");
						// Market code evaluation starts before the fragment is shown and uses the
						// code stored above.
						checkNorrizoAgentDetails();
						activity.showFragment(fragment, true, false);
					}
				}
			}
			else if(OnboardingFragment.swapPending && !OnboardingFragment.posted) {
				
				OnboardingFragment.swapPending = false;
			}
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "post exception : "+e);
		}
	}
	
	/**
	 * Gets enabled state of the current fragment or onboarding view.
	 * @see OnboardingActivity
	 */
	public boolean isEnabled() {
		
		return enabled;
	}
	
	/**
	 * Checks the agent details by the posted market code.
	 */
	public void checkNorrizoAgentDetails() {
		
		try
		{
			String marketCode = OnboardingFragment.marketCode;
			
			// The code is stored and marked not evaluated even when offline or empty, so the
			// evaluated flag always starts false.
			MyIDsApplication.getAppSettings().setMarketCode(marketCode);
			MyIDsApplication.getAppSettings().setMarketCodeEvaluated(false);
			
			// When offline, only a toast is shown and no evaluation is started here.
			if(!ConnectivityReceiver.isNetworkAvailable(getActivity())) {
				
				Toast.makeText(getActivity(), R.string.network_offline, Toast.LENGTH_SHORT).show();
			}
			else if (!(TextUtils.isEmpty(marketCode))) {
				
				// calling EvaluateMarketCode
				if (MyIDsApplication.getConfiguration2().getFeatures().isProgressDialogEnabled()) {

					String message = getString(R.string.processing_please_wait).toString();
					AppUtils.showProgressDialog(message);
				}
				// Trimming applies only to the service call; the stored setting keeps the raw
				// value. For example, " AB12 " is stored as is but evaluated as "AB12".
				marketCode = marketCode.trim();
				Logger2.debug(TAG, 
						"calling startActionEvaluateMarketCode(" + marketCode + ")");
				MarketCodeService.startActionEvaluateMarketCode(marketCode);
			}
		} 
		catch (Exception e) 
		{
			Logger2.error(TAG, "checkMovAgentDetails exception : " + e);
		}
	}
	
	/**
	 * Finishes the onboarding process through the host activity.
	 */
	protected void finishOnboarding() {
		
		OnboardingActivity onboardingActivity = (OnboardingActivity)getActivity();
		onboardingActivity.finishOnboarding();
	}
	
	
	/**
	 * Gets support action bar of this context.
	 */
	ActionBar getActionBarCompat() {
		
		// Null when detached or when the host has no support action bar. The cast expects an
		// AppCompatActivity host.
		ActionBar actionBar = null;
		AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
		
		if(appCompatActivity != null) {
			
			actionBar = appCompatActivity.getSupportActionBar();
		}
		
		return actionBar;
	}
	
	/**
	 * Gets whether the onboarding flag with the given name is set.
	 */	
	public boolean isFlagSet(String isActivityFlag) {
		
		return MyIDsApplication.getOnboarding().isFlagSet(isActivityFlag);
	}
	
	/** 
	 * Gets stored preference.
	 */
	protected String getPreference(String fieldName) {
		
		return MyIDsApplication.getOnboarding().getPreference(fieldName);
	}
	
	/**
	 * Gets Fragment/Activity name , tag, that follows tag.
	 */
	protected String getNextName(String tag) {
		
		return MyIDsApplication.getOnboarding().getNextName(tag);
	}
	
	/** 
	 * Gets next Fragment that follows fragment identified by tag.
	 */
	protected Fragment getFragmentFor(String tag){
		  
		// This resolves the step after tag, not tag itself.
		String name = MyIDsApplication.getOnboarding().getNextName(tag);
		Logger2.info(OnboardingFlow.class.getName(),
				"fragment: " + tag + "    next: " + name);
		
		return OnboardingActivity.createFragment(name);
	}

	/** 
	 * Gets next Activity Intent that follows activity identified by tag.
	 */
	protected Intent getIntentFor(String tag){
		
		// The class for the step after tag comes from this instance's flow.
		String name = MyIDsApplication.getOnboarding().getNextName(tag);
		Logger2.info(OnboardingFlow.class.getName(),
				"activity: " + tag + "    next: " + name);
		Class<?> cls = flow.getClassFor(name);
		
		return new Intent(MyIDsApplication.getAppContext(), cls);
	}
	
	/** 
	 * Gets OnboardingActivity object for use in calling OnboardingActivity methods.
	 * @return OnboardingActivity
	 */
	protected OnboardingActivity getOnboardingActivity() {

		return (OnboardingActivity)getActivity();
	}
	
	public Class<?> getClassFor(String tag) {
		  
		return flow.getClassFor(tag);
	}
	
	protected OnboardingFlow getFlow() {
		  
		return flow;
	}
	
	/**
	 * The action bar title string for the indicated tagged fragment.  
	 * @param tag Fragment simple name
	 */
	public String getLabel(String tag) {
		
		return MyIDsApplication.getOnboarding().getLabel(tag);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Must be set before startAgentService, which binds only when the agent package is
		// installed.
		agentInstalled = isPackageInstalled("com.sydera.datasplitbilling");
		
		startAgentService();
	}
	
	@Override
	public void onDestroy() {
		
		try
		{
			super.onDestroy();
			Logger2.info(TAG, "onDestroy...");
			// Clears the stored current fragment so a destroyed screen is no longer recorded as
			// current.
			MyIDsApplication.getAppSettings().setCurrentFragment("");
			OnboardingActivity.saveScreenState(currentScreen, null);
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "onDestroy  exception: "+e);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// A null item maps to -1, which matches no menu id.
		int itemId = item == null ? -1 : item.getItemId();
		if(itemId == R.id.menu_next) {

			goToNextScreen();
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
		
		try
		{
			super.onResume();
			Logger2.info(TAG, "onResume...!!");
			// Rechecked on every resume, so an agent installed or removed meanwhile is seen.
			agentInstalled = isPackageInstalled("com.sydera.datasplitbilling");
			
			if(agentInstalled)
			{
				if(connector != null)
				{
					Logger2.info(TAG, "connector is not null");
					// Details are reset before binding so values from an earlier post are not
					// reused.
					OnboardingFragment.isConfigured = false;
					
					OnboardingFragment.marketCode = "";
					OnboardingFragment.userName = "";
					OnboardingFragment.deviceNumber = "";
					
					connector.setListener(this);
					connector.bind();
				}
				else
				{
					Logger2.info(TAG, "Connector is null");
					OnboardingFragment.isConfigured = false;
					OnboardingFragment.marketCode = "";
					OnboardingFragment.userName = "";
					OnboardingFragment.deviceNumber = "";
					
					// Reached when the agent was absent during onCreate, so no connector was
					// created then.
					connector = new AgentConnector(getActivity());
					connector.setListener(this);
					connector.bind();
				}
				
			}
			
			OnboardingFragment.posted = false;
			// Records this screen as current; post reads this to decide whether to swap.
			MyIDsApplication.getAppSettings().setCurrentFragment(currentScreen);
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "onResume() exception: "+e);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger2.info(TAG, "OnStop() called..!!");
	}
	
	
	/**
	 * Returns false when detached, when the package is absent, or on any other error. Only the
	 * last two cases are logged.
	 */
	public boolean isPackageInstalled(String packagename) {
		
		String msg = "package name is not installed";
		try 
		{
			if(getActivity() != null)
			{
				((AppCompatActivity)getActivity()).getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
				return true;
			}
			else
			{
				return false;
			}
		} 
		catch (PackageManager.NameNotFoundException e) 
		{
			// Logged with the default message below
		} 
		catch (Exception e) 
		{
			msg = "InstalledOrNot exception : "+e.getMessage();
		}
		
		Logger2.error(TAG, msg);
		
		return false;
	}
	
	
	/**
	 * Determines whether to skip this next step.
	 */
	public boolean shouldSkipStep() {
		
		return false;
	}
	
	/** 
	 * Stores the host activity and moves on to the next screen.
	 */
	public void attachActivity(Activity activity) {
		
		this.activity = activity;
		goToNextScreen();
	}	

	/**
	 * Displays the next screen in the onboarding workflow, substituting alternative fragments
	 * where the agent state or the configuration requires it.
	 */
	public void goToNextScreen() {
		
		try {

			// Name of the step that is skipped when the state selection feature says so.
			String nativeAppName = "OrbicSelectStateFragment";
			boolean shouldOverrideNavigation = false;
			String fragmentName = this.getClass().getSimpleName();
			String fragmentTagForNext = getNextName(fragmentName);
			
			Logger2.info(TAG, "Next is: "+fragmentTagForNext);
			Logger2.info(TAG, "Device Norrizo Agent installed: "+agentInstalled);
			
			Fragment fragmentFor = null;

			// When the next step is nativeAppName and skipping is on, routing resolves from
			// nativeAppName instead. So A → nativeAppName → B becomes A → B.
			if(fragmentTagForNext.equalsIgnoreCase(nativeAppName) &&
					MyIDsApplication.getConfiguration2().getFeatures().isStateSelectionSkipped()) {

				shouldOverrideNavigation = true;

			}

			if(shouldOverrideNavigation) {

				// Overriding navigation
				fragmentName = nativeAppName;
			}
				
			if(shouldOverrideNavigation) {
				
				// Overriding navigation
				fragmentTagForNext = getNextName(nativeAppName);
				fragmentFor = getFragmentFor(nativeAppName);
			}
			else {
		
				fragmentFor = getFragmentFor(fragmentName);
			}
		
			// The kind of the next name decides the action. Names containing "Fragment" are
			// checked first and shown in place; names containing "Activity" start an activity; any
			// other name does nothing.
			if(fragmentTagForNext.contains("Fragment")) {
				
				Logger2.info(TAG, 
						"Next Fragment name is " + fragmentTagForNext);
				
				Logger2.info(TAG, 
						"FragmentName is " + fragmentFor);
		
				OnboardingActivity activity = (OnboardingActivity)getActivity();
		
				// getActivity() may return null here, fall back to the attached activity
				if(activity == null)
				{
					activity = (OnboardingActivity)this.activity;
				}
				
				// fragmentTagForNext -> AcceptTermsFragment
				if(fragmentTagForNext.equals("AcceptTermsFragment")) {
				
					// AcceptTermsFragment is the only step shown with the third argument set to
					// true.
					activity.showFragment(fragmentFor, true, true);
				}
				else {
					
					// fragmentTagForNext -> NorrizoAgentInstalledFragment
					if (fragmentTagForNext.equalsIgnoreCase(NORRIZO_AGENT_INSTALLED_FRAGMENT)) {
							
						// isConfigured is the last value posted and is reset to false on resume.
						// getFragmentFor gives the step after its tag, so the screen shown is the
						// successor of NorrizoAgentIsNotInstalled.
						if (!agentInstalled || !isConfigured) {
							
							// set the NorrizoAgentIsNotInstalled fragment
							String tag = NORRIZO_AGENT_NOT_INSTALLED;
							Logger2.info(TAG, "tag: " + tag);
							fragmentFor = getFragmentFor(tag);
							Logger2.info(TAG, "Fragment  is:"+fragmentFor);
						}
						
					}
					// fragmentTagForNext -> CallForwardingFragmentSMSOnly
					else if(fragmentTagForNext.equalsIgnoreCase(CALL_FORWARDING_SMS_ONLY))
					{
						// Likewise, when call forwarding is unsupported or disabled, the successor
						// of NoCallForwardingFragmentSMSOnly is shown.
						if(!MyIDsApplication.getConfiguration2().getFeatures().isCallForwardingSupported() ||
								!MyIDsApplication.getConfiguration2().getFeatures().isCallForwardingEnabled())
						{
							// set the NoCallForwardingFragmentSMSOnly fragment
							
							String tag = NO_CALL_FORWARDING_SMS_ONLY;
							Logger2.info(TAG, "tag: " + tag);
							fragmentFor = getFragmentFor(tag);
							Logger2.info(TAG, "Fragment  is:"+fragmentFor);
						}
					}
					
					activity.showFragment(fragmentFor, true, false);
				}
			}
			else if(fragmentTagForNext.contains("Activity")) {
			
				// fragmentName is nativeAppName when overridden, so the intent follows the same
				// resolved step.
				Intent intent = getIntentFor(fragmentName);	
				
				if (fragmentTagForNext.contains("HomeActivity")) {
					// Marks onboarding as not yet done
					intent.putExtra("doneOnboarding", false);
				}

				// The activity is started before the host is finished, so the next screen replaces
				// it rather than returning to it.
				startActivity(intent);
				
				// Finish the current activity unless it is already finishing
				if(!getActivity().isFinishing())
				{
					getActivity().finish();
				}
			}
		} catch (Exception e) {

			Logger2.error(TAG, "Exception in OnNextFragment: " + e);
		}
	}

	/**
	 * Displays the next fragment or activity in the onboarding workflow.
	 */
	public void proceedToNext() {
		
		// Same routing as goToNextScreen, but without the skip, without substitutions, and without
		// finishing the host after starting an activity.
		String fragmentName = this.getClass().getSimpleName();
		String fragmentTagForNext = getNextName(fragmentName);
		
		if(fragmentTagForNext.contains("Fragment")) {
			
			Fragment fragmentFor = getFragmentFor(fragmentName);
			OnboardingActivity activity = (OnboardingActivity)getActivity();
			activity.showFragment(fragmentFor, true, false);
		}
		else if(fragmentTagForNext.contains("Activity")) {
			
			startActivity(getIntentFor(fragmentName));
		}
	}
	
	/**
	 * Sets a custom bold Action Bar title view.
	 * @param title To be displayed at action bar.
	 */
	protected void setCustomActionBarTitle(String title) {
		
		try {

			ActionBar actionBarCompat = getActionBarCompat();
	        if (actionBarCompat != null&& getActivity()!=null) {
	            TextView titleTV = new TextView(getActivity());
	            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
	                    RelativeLayout.LayoutParams.MATCH_PARENT,
	                    RelativeLayout.LayoutParams.WRAP_CONTENT
	            );

	            titleTV.setLayoutParams(layoutParams);
	            titleTV.setText(title);
	            
				int theme = ThemeUtils.getCurrentTheme();
				Logger2.debug(
						TAG, 
						"setCurrentTheme() - theme: " + (
								(theme == R.style.Theme_NoActionBarTheme)
										? "Dark" : "Light"));
	            // White text for a dark appearance or the NoActionBar theme, black otherwise.
	            titleTV.setTextColor(
						MyIDsApplication.getConfiguration2().getAppearance().isDarkTheme()
								|| theme == R.style.Theme_NoActionBarTheme
										? Color.WHITE : Color.BLACK);

	            titleTV.setTypeface(
	            		titleTV.getTypeface(), 
	            		android.graphics.Typeface.BOLD);
	            
	            titleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
	            // 16: show the custom view
	            actionBarCompat.Z(16);
	            actionBarCompat.setCustomView(titleTV);
	        }
		} catch (Exception e) {

            Logger2.error(
            		TAG, "setActionBarTitleSize exception : " + e.getMessage());
		}
	}
	
	/**
	 * Sets an Action Bar back arrow in the upper left corner.
	 */
	public void setHomeUpEnabled(boolean enabled) {
		
		AppCompatActivity appCompatActivity =
				(AppCompatActivity)getActivity();
		
		// Does nothing when detached or when there is no support action bar.
		if(appCompatActivity != null) {
			
			ActionBar compatActionBar =
					
					appCompatActivity.getSupportActionBar();
			
			if(compatActionBar != null) {
				
				compatActionBar.Y(enabled);
			}
		}
	}
	
	/**
	 * Sets the action bar title
	 */
	public void setActionBarTitle(String title) {
		
		try
		{	
			// No title is set when detached; errors are only logged.
			if(getActivity()!=null)
			{	
				AppCompatActivity activity = ((AppCompatActivity)getActivity());
				if(activity != null) {
				
					ActionBar actionBar = activity.getSupportActionBar();
				
					if(actionBar!=null)
					{	actionBar.A0(title);
					}
				}
			}
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "setTitle exception : "+e.getMessage());
		}
	}
	
	/**
	 * Binds the agent service
	 */
	public void startAgentService()
	{
		try
		{
			// Relies on agentInstalled already being set, as onCreate does just before calling
			// this.
			if(OnboardingFragment.agentInstalled && (getActivity() != null))
			{	
				Logger2.info(TAG, "NorrizoAgent service in binded");
				connector= new AgentConnector(getActivity());
				connector.setListener(this);
				connector.bind();	
			}
		}
		catch(Exception e)
		{
			Logger2.error(TAG, "startNorrizoAgentService exception : "+e);
		}
	}
	
	/**
	 * Unbinds the agent service
	 */
	public void stopAgentService()
	{
		// Skipped when the agent package was not found at the last check.
		if(OnboardingFragment.agentInstalled)
		{
			Logger2.info(TAG, "NorrizoAgent service in unbinded");
			new AgentConnector(getActivity()).unbind();
		}
	}
	
}
