/*
 * Shows one contact's details in a fragment. When the view is created it loads the contact and its
 * data rows by id, fills the header with name, company, picture and favourite state, and builds
 * one row per distinct phone number, email and postal address. Phone rows place calls and open SMS
 * or WhatsApp conversations, email rows open a mail chooser, and address rows open a maps view. In
 * read-only mode a call or message also imports the contact unless a duplicate is found. Block and
 * unblock collect the shown numbers in selectedNumbers and send a request, whose result arrives
 * later as a BlockResponseEvent on the EventBus; contact-change events reload and rebuild the
 * rows.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.messaging.ThreadResponseListener;
import com.sydera.myids.messaging.manager.MessagingController;
import com.sydera.myids.messaging.model.RecipientContact;
import com.sydera.myids.messaging.model.ThreadInfo;
import com.sydera.myids.messaging.model.response.ThreadResponse;
import com.sydera.myids.messaging.proclet.WhatsAppThreadHandler;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.request.BlockRequestService;
import com.sydera.myids.ui.main.view.ExchangeTypeLabels;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.CircularImageView;
import com.sydera.myids.ui.util.ColorGenerator;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.ContactUtils;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.ui.util.MessageLauncher;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.BitmapUtils;
import com.sydera.myids.util.BlockListManager;
import com.sydera.myids.util.ContactChangeNotifier;
import com.sydera.myids.util.GdprStateUtils;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sprint.multiline.R;

import engine.common.contacts.db.AccountSettings;
import engine.common.contacts.db.AppPreferences;
import engine.common.contacts.db.ContactDataEntry;
import engine.common.contacts.db.ContactDatabase;
import engine.common.contacts.db.IdentityDao;
import engine.common.contacts.db.WhatsAppSettingsDb;
import engine.common.contacts.events.AlertEvent;
import engine.common.contacts.events.BlockResponseEvent;
import engine.common.contacts.events.ContactsEvents;
import engine.common.contacts.events.ContactsUpdateEvent;
import engine.common.contacts.image.ImageLoader;
import engine.common.contacts.permission.PermissionUtils;
import engine.common.contacts.types.ContactSource;
import engine.common.core.log.Logger2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment containing a contact view.
 */
public class ContactViewFragment extends Fragment {

	private static final String TAG = "ContactViewFragment";

	/**
	 * Set by newInstance, or taken from the activity in onCreate when it is not in the arguments;
	 * the edit and delete local-contact checks use it.
	 */
	private Context context;
	/**
	 * Also stored in the arguments bundle, so onCreate can restore it after the fragment is
	 * recreated.
	 */
	private long contactId;

	/**
	 * When true, edit, delete and favourite are hidden, and calling or messaging triggers
	 * importExchangeContact.
	 */
	private boolean readOnly;
	/**
	 * Set true by populateContactDetails once a phone row has been built; onCreateOptionsMenu
	 * offers block items only while it is true.
	 */
	private boolean shown;

	/**
	 * Data rows for contactId, ordered by mimetype; cleared and refilled on every load and read
	 * under its own lock while rows are built.
	 */
	private List<ContactDataEntry> contactDataList = new ArrayList<>();
	/**
	 * Database handle for the loaded contact; closed before each reload and in onDestroy, and set
	 * to null after a delete.
	 */
	private ContactDatabase contact;

	private TextView nameView, companyView;
	/**
	 * Local mirror of the contact's favourite flag; the favourite button flips it and writes it
	 * back.
	 */
	private boolean favourite;
	private CircularImageView pictureView;
	private ImageButton favouriteButton;
	private LinearLayout rootLayout;
	private LayoutInflater layoutInflater;
	private LinearLayout itemLayout;

	/**
	 * Chooses how phone, email and address type codes become labels; it must be set before rows
	 * are built.
	 */
	private boolean exchangeAccount = false;

	/**
	 * Displayed text of every phone row, rebuilt with the rows; used as the number set for block,
	 * unblock and the menu state.
	 */
	Set<String> selectedNumbers = new HashSet<>();
	/**
	 * Created by blockSelectedNumbers and used later by handleBlockList when the response event
	 * arrives.
	 */
	BlockListManager blockList;
	/**
	 * Set by onCreateOptionsMenu when every selected number is already blocked; confirmBlockStatus
	 * uses it to choose between "block" and "unblock".
	 */
	private boolean blocked;

	/**
	 * Identity settings loaded in onCreate and closed in onDestroy; its identity id scopes every
	 * lookup, thread and block request.
	 */
	AccountSettings appSettings = null;
	/**
	 * Keeps loadContactIfAllowed from starting a second load while one is running.
	 */
	private boolean loadingContact = false;
	/**
	 * Each inflatePhoneView call reassigns this, so it refers to the WhatsApp icon of the most
	 * recently built phone row.
	 */
	private ImageView whatsAppIcon;

	public ContactViewFragment() {

	}

	/**
	 * Builds one row for an email (showMailIcon true) or a postal address (false). Only the first
	 * row of a group shows the group icon; later rows make it INVISIBLE so it still takes up space
	 * and the text stays aligned. Any exception is logged and the partly filled view is returned
	 * anyway.
	 */
	private View inflateEmailView(final ViewGroup parent, LayoutInflater inflater, ContactDataEntry contactDataEntry,
								  boolean showMailIcon, boolean isFirstItem) {
		View emailEntryView = inflater.inflate(R.layout.custom_contact_view_email, parent, false);
		try {
			final TextView mailTextView = (TextView) emailEntryView.findViewById(R.id.tvCompoundMail);
			ImageView imgEdit = (ImageView) emailEntryView.findViewById(R.id.icon_edit_contact_list);
			mailTextView.setText(contactDataEntry.getData());
			// Read back from the TextView so the click handler gets exactly the text shown.
			final String textWithEmail = mailTextView.getText().toString();
			ImageView imgAddress = (ImageView) emailEntryView.findViewById(R.id.ivIcon);

			if (showMailIcon) {
				imgAddress.setVisibility(View.GONE);
				if (isFirstItem) {
					imgEdit.setImageResource(R.drawable.icn_email);
				} else {
					imgEdit.setVisibility(View.INVISIBLE);
				}
			} else {
				imgAddress.setVisibility(View.GONE);
				if (isFirstItem) {
					imgEdit.setImageResource(R.drawable.icn_location);
				} else {
					imgEdit.setVisibility(View.INVISIBLE);
				}
			}
			TextView mailTypeTextView = (TextView) emailEntryView.findViewById(R.id.tvEmaiType);

			String mailType = contactDataEntry.getEmailType();
			String address_type = contactDataEntry.getAddressType();

			// An empty email type becomes "1" so the numeric parse below has a value. Address rows
			// pass through this check too.
			if (TextUtils.isEmpty(mailType)) {
				mailType = "1";
			}

			// Exchange contacts carry type codes that ExchangeTypeLabels maps directly; other
			// sources use numeric codes resolved by ContactLookup.
			if (exchangeAccount) {
				String emailType = ExchangeTypeLabels.getEmailTypeLabel(getActivity(), mailType);
				String address_type_str = ExchangeTypeLabels.getAddressTypeLabel(getActivity(), address_type);
				if (showMailIcon) {
					mailTypeTextView.setText(emailType);
					Logger2.info(TAG, "This is Email address" + emailType);
				} else {
					mailTypeTextView.setText(address_type_str);
					Logger2.info(TAG, "This is not email address" + address_type_str);

				}


			} else {

				String emailType;
				// A type of 0 shows the entry's custom label, and this applies to address rows as
				// well. A non-numeric type throws here; the catch below then returns the row
				// without a label or click handler.
				if (Integer.valueOf(mailType) == 0) {
					emailType = contactDataEntry.getCustomLabel();
					mailTypeTextView.setText(emailType);
				} else {
					if (TextUtils.isEmpty(mailType)) {
						mailType = "0";
					}
					emailType = ContactLookup.getEmailTypeLabel(getActivity(), Integer.valueOf(mailType));
					// An empty address type is parsed as 0 before its label is looked up.
					if (TextUtils.isEmpty(address_type)) {
						address_type = "0";
					}
					address_type = ContactLookup.getAddressTypeLabel(getActivity(), Integer.valueOf(address_type));
					if (showMailIcon) {
						mailTypeTextView.setText(emailType);
					} else {
						mailTypeTextView.setText(address_type);
					}
				}

			}


			// Email rows open a mail chooser and address rows open a maps view, both using the
			// captured row text.
			emailEntryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (showMailIcon) {
						sendEmail(view.getContext(), textWithEmail);
					} else {
						navigateTo(view.getContext(), textWithEmail);
					}
				}
			});
		} catch (Exception e) {
			Logger2.error(TAG, "inflateEmailView Exception :" + e.getMessage());
		}
		return emailEntryView;
	}

	/**
	 * Wraps ConnectivityReceiver.isConnected and returns false if that call throws; it is static
	 * so the block dialogs can call it.
	 */
	protected static boolean isConnected() {
		boolean res = false;
		try {
			//  Network connectivity status
			res =ConnectivityReceiver.isConnected();
			Logger2.info(TAG, "Network connection status: " + res);
			return  res;
		} catch (Exception e) {
			Logger2.error(TAG, "isConnected Exception :" + e.getMessage());
		}
		return res;
	}

	/**
	 * Closes any previous handle, creates a new one and loads contactId. It then queries every
	 * data row with that contact_id, ordered by mimetype, and keeps the snapshot() of each row in
	 * contactDataList. It returns true only if the contact loads and the query yields at least one
	 * row. A contact with no data rows returns false, so callers skip building rows, and the list
	 * stays empty after any failure because it is cleared first.
	 */
	private boolean loadContactFromProvider() {
		if (this.contact != null) {
			this.contact.close();
		}
		this.contact = ContactDatabase.create();
		ContactDataEntry contactData = ContactDataEntry.create();
		boolean success = false;

		try {
			if (contactDataList != null) {
				contactDataList.clear();
			}

			if (this.contact != null && this.contact.load(contactId)) {

				if (contactData.query(
                        "contact_id=?", new String[]{String.valueOf(contactId)}, "mimetype")) {
					do {
						ContactDataEntry dataItem = contactData.snapshot();

						if (this.contact != null && contactDataList != null) {
							contactDataList.add(dataItem);
						}
					} while (contactData.moveToNext());
					contactData.close();
					success = true;
				}
			}
		} catch (Exception e) {
			Logger2.error(TAG, "loadContactForResult Exception :" + e.getMessage());
		} finally {
			// The finally block also releases the data query when an exception ends the loop
			// early.
			if (contactData != null) {
				contactData.close();
			}
		}

		return success;
	}

	/**
	 * Opens an ACTION_VIEW for a maps URL with the URL-encoded address in its query. Errors such
	 * as no app handling the intent are only logged.
	 */
	private void navigateTo(Context context, String address) {
		try {
			Intent navigate = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(address)));
			context.startActivity(navigate);
		} catch (Exception e) {
			Logger2.error(TAG, "navigateTo Exception :" + e.getMessage());
		}
	}

	/**
	 * Create a fragment instance to view a contact
	 *
	 * @param readOnly if true, makes the contact view read only
	 */
	public static ContactViewFragment newInstance(Context context, long contactId, boolean readOnly) {
		// The fields are set directly for immediate use, and contactId and readOnly are also put
		// in the arguments because only the bundle survives recreation. Context cannot go in the
		// bundle, so onCreate re-derives it.
		ContactViewFragment fragment = new ContactViewFragment();

		fragment.context = context;
		fragment.contactId = contactId;
		fragment.readOnly = readOnly;

		Bundle args = new Bundle();
		args.putLong("contactId", contactId);
		args.putBoolean("readOnly", readOnly);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * An empty number only shows a toast. Otherwise it collects the name, photo URI, id and
	 * account type from the contact, using empty and zero defaults when it is null. An existing
	 * thread (threadId > 0) opens directly. For source 3 without a thread, WhatsAppThreadHandler
	 * resolves a thread asynchronously. Any other source opens with the threadId it was given, for
	 * example -1 from the message icon.
	 */
	private void sendMessage(View view, int sourceId, final String number, long threadId) {
		if (number.isEmpty()) {
			Toast.makeText(getActivity(), R.string.contacts_please_add_mobile_number, Toast.LENGTH_LONG).show();
		}else{
			String contactName = "";
			String contactLookupKey = "";
			long rawContactId = 0;
			int accountType = 0;

			if (contact != null) {
				contactName = contact.getDisplayName();
				// The photo URI is what gets passed on as the lookup key.
				contactLookupKey = contact.getPhotoUri();
				rawContactId = contact.getId();
				accountType = contact.getAccountType();
			}

			if (threadId > 0){
				MessageLauncher.openConversation(sourceId, getActivity(), appSettings.getIdentityId(), contactName, number, contactLookupKey, threadId,rawContactId,accountType);
			}else{
				// 3 is the WhatsApp source
				if(sourceId == 3) {
					final String finalContactName = contactName;
					final String finalContactLookupKey = contactLookupKey;
					final long finalRawContactId = rawContactId;
					final int finalAccountType = accountType;
					WhatsAppThreadHandler whatsAppThreadHandler = new WhatsAppThreadHandler();

					// Runs when the thread request completes. A success opens the conversation
					// with the returned thread id; a failure shows a dialog whose text depends on
					// whether the error code is STATUS_CHATTING_WITH_OTHER_USER.
					whatsAppThreadHandler.setListener(new ThreadResponseListener() {
						@Override
						public void onResponse(ThreadResponse responseInfo) {
							if (responseInfo != null) {
								if (responseInfo.isSuccess()) {
									Logger2.trace(TAG, "WhatsAppThreadHandler : longThreadId " + responseInfo.getThreadId());
									MessageLauncher.openConversation(sourceId, getActivity(), appSettings.getIdentityId(), finalContactName, number, finalContactLookupKey, responseInfo.getThreadId(),finalRawContactId,finalAccountType);

								} else {
									showOptInDialog((responseInfo.getErrorCode() == WhatsAppThreadHandler.STATUS_CHATTING_WITH_OTHER_USER)
											? R.string.whatsapp_contact_chatting_withother_user : R.string.something_went_wrong);
								}
							}

						}
					});
					RecipientContact recipient = new RecipientContact(number, appSettings.getIdentityId());

					// A contact id of 0 on the recipient means its number was not matched to a
					// stored contact, so this contact's name, raw id and photo URI are attached.
					if(recipient.getContactId() == 0){
						recipient.setName(contactName);
						recipient.setRawContactId(rawContactId);
						recipient.setLookupKey(contactLookupKey);
					}

					ArrayList<RecipientContact> recipients = new ArrayList<>();
					recipients.add(recipient);
					if (recipients.size() > 0) {
						whatsAppThreadHandler.requestThreads(recipients);
					}

				}else{
					MessageLauncher.openConversation(sourceId, getActivity(), appSettings.getIdentityId(), contactName, number, contactLookupKey, threadId,rawContactId,accountType);
				}

			}

			// Import starts right after the launch request, so in the WhatsApp case it runs before
			// the asynchronous thread response comes back.
			if (readOnly) {
				importExchangeContact(view, rawContactId);
			}
		}
	}

	/**
	 * Makes the picture a centred square half the header's measured height; a 400px header gives a
	 * 200x200 picture cropped to fill.
	 */
	private void applyPictureSize(int headerHeight) {
		int pictureSize = (int) (headerHeight * 0.50);

		RelativeLayout.LayoutParams pictureParams = new RelativeLayout.LayoutParams(pictureSize, pictureSize);
		pictureParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		pictureParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pictureView.setLayoutParams(pictureParams);
		pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	/**
	 * Uses a mailto SENDTO intent wrapped in a chooser, so only apps that handle mailto are
	 * offered.
	 */
	private void sendEmail(Context context, String emailAddress) {
		try {
			Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
			emailSelectorIntent.setData(Uri.fromParts("mailto", emailAddress, null));
			context.startActivity(Intent.createChooser(emailSelectorIntent, context.getString(R.string.send_email_app_chooser)));
		} catch (Exception e) {
			Logger2.error(TAG, "sendEmail Exception :" + e.getMessage());
		}
	}


	/**
	 * Does nothing unless there is a valid identity id. It looks up the WhatsApp thread (source 3)
	 * for the number. With no thread it asks for confirmation and then calls sendMessage with that
	 * non-positive id, which takes the thread-request path. A status of 0 sends directly; any
	 * other status marks the thread opted in first and then sends.
	 */
	private void checkOptInAndSend(final View view, final String number, int sourceId) {

		if (appSettings != null && appSettings.getIdentityId() > 0) {

		ThreadInfo whatsAppThreadInfo = MessagingController.getInstance().getThreadInfo(number, appSettings.getIdentityId(), sourceId);
		if (whatsAppThreadInfo.getThreadId() <=0 ) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getString(R.string.send_opt_in_header));
			builder.setMessage(getString(R.string.send_optin_popup));
			builder.setCancelable(false);

			builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					sendMessage(view, 3, number, whatsAppThreadInfo.getThreadId());

				}
			});
			builder.create().show();



        } else if (whatsAppThreadInfo.getStatus() == 0) {
				sendMessage(view, 3, number, whatsAppThreadInfo.getThreadId());
        } else {
				MessagingController.getInstance().updateOptInStatus(whatsAppThreadInfo.getThreadId(), true);
				sendMessage(view, 3, number, whatsAppThreadInfo.getThreadId());
        }
            }

		// The icon click disables the icon before calling here, so it is re-enabled on return;
		// with the dialog path that happens as soon as the dialog is shown, not after the user
		// answers.
		if (whatsAppIcon != null) {
			whatsAppIcon.setEnabled(true);
			whatsAppIcon.setClickable(true);
		}
        }

	/**
	 * Shows a one-button dialog with the given message; it is used for WhatsApp thread errors.
	 */
	private void showOptInDialog(int stringResId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Send customer opt-in request");
		builder.setMessage(getString(stringResId));
		builder.setCancelable(false);

		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.create().show();
	}

	/**
	 * On confirm, the toast appears only if the delete succeeded, but the change notification and
	 * the back navigation run either way, so the screen closes even after a failed delete.
	 */
	private void showDeleteContactAlert(int itemId) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.delete_contacts_question);
			builder.setMessage(R.string.want_to_delete_contact)
					.setCancelable(false).setPositiveButton(R.string.settings_delete,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							boolean contactWasDeleted = deleteContact();
							if (contactWasDeleted) {
								Toast.makeText(getActivity(), R.string.contact_was_deleted, Toast.LENGTH_LONG).show();
								Logger2.debug(TAG, "Contact deleted: " + contactId);
							} else {
								Logger2.error(TAG, "Error deleting contact: " + contactId);
							}
							dialog.dismiss();
							ContactChangeNotifier.notifyChanged(getActivity());
							getActivity().onBackPressed();
						}
					})
					.setNegativeButton(R.string.settings_do_not_delete,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();
								}
							});

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		} catch (Exception e) {
			Logger2.error(TAG, "showContactDeletedAlert Exception :" + e.getMessage());
		}
	}

	/**
	 * Passes the contact id through to AppUtils2.placeCall; any exception is logged and the call
	 * is dropped.
	 */
	private void callNumber(Context context, String number, long contactId) {
		try {
			AppUtils2.placeCall(context, number, contactId, null, "call", false);
		} catch (Exception e) {
			Logger2.error(TAG, "callNumber Exception :" + e.getMessage());
		}
	}


	/**
	 * Delete current contact from local database.
	 */
	private boolean deleteContact() {
		// Counts as deleted only if exactly one row was affected. The handle is dropped whatever
		// the count, and the import-all-sources preference is turned off and saved. Any exception
		// returns false.
		boolean deleted = false;

		try {
			if (contact != null) {
				int affectedRows = contact.delete((contact.getId()));

				if (affectedRows == 1) {
					deleted = true;
				}

				contact = null;
			}

			AppPreferences prefs = MyIDsApplication.getConfiguration2().getPreferences();
			prefs.setImportAllContactSources(false);
			prefs.save();
			Logger2.info(TAG, "Import all contact source state: " + prefs.isImportAllContactSources());

		} catch (Exception e) {
			Logger2.error(TAG, "deleteContact Exception :" + e.getMessage());
			return false;
		}

		return deleted;
	}

	/**
	 * Returns true when another contact of the same source has a sync1 value equal to this
	 * contact's display name and duplicateDataIsDifferent reports their data as not different. The
	 * loop stops at the first such match. It returns false when no contact loads, nothing matches,
	 * or an exception occurs.
	 */
	private boolean duplicateContactExists(long contactId) {
		ContactDatabase contactDatabase = null;
		ContactDatabase dbContact = null;
		boolean unique = true;

		try {
			//  Get contact for id from load contact for this contact id
			dbContact = getContactForId(contactId);

			if (dbContact != null) {
				// The empty-string prefix turns a null display name into the text "null" rather
				// than a null argument.
				String sourceName = "" + dbContact.getDisplayName();

				// Try to get all contact for particular name
				contactDatabase = ContactDatabase.forIdentity(appSettings.getIdentityId());

				if (contactDatabase != null) {
					if (contactDatabase.find(
							"source=? and sync1=?", new String[]{dbContact.getSource(),sourceName}, null)) {
						do {
							// Another contact whose data is not different is a duplicate
							if (contactDatabase.getId() != contactId
									&& !duplicateDataIsDifferent(getContactForId(contactId), getContactForId(contactDatabase.getId()))) {
								unique = false;
							}
						} while (contactDatabase.moveToNext() && unique);
						contactDatabase.close();
					}
				}
			}


		} catch (Exception e) {
			Logger2.error(TAG, "duplicateContactExists Exception :" + e.getMessage());
		} finally {
			if (contactDatabase != null) {
				contactDatabase.close();
			}

			if (dbContact != null) {
				dbContact.close();
			}
		}

		return !unique;
	}

	/**
	 * Reports "not different" (false) as soon as both contacts share a non-empty email address.
	 * Otherwise it reports "different" (true) if any of contact1's entries has no match in
	 * contact2 by foundDataItem. Example: A has an email e and a phone p, B has only e; the shared
	 * email returns false, so B counts as a duplicate. Errors also return false, and both contacts
	 * are closed on every path.
	 */
	private boolean duplicateDataIsDifferent(ContactDatabase contact1, ContactDatabase contact2) {
		try {
			List<ContactDataEntry> dataEntries = ContactLookup.getDataEntries(contact1);
			List<ContactDataEntry> secondaryDataEntries = ContactLookup.getDataEntries(contact2);

			// A shared email address means the data is not different
			for (ContactDataEntry dataEntry : dataEntries) {
				String mimeType = dataEntry.getMimeType();

				if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
					String data = dataEntry.getEmailAddress();

					// Found email data
					if (!TextUtils.isEmpty(data)) {
						for (ContactDataEntry secondaryDataEntry : secondaryDataEntries) {
							String secondaryMimeType = secondaryDataEntry.getMimeType();

							if (secondaryMimeType.equals("vnd.android.cursor.item/email_v2")) {
								String emailAddress = secondaryDataEntry.getEmailAddress();

								if (TextUtils.equals(emailAddress, data)) {
									return false;
								}
							}
						}
					}
				}
			}

			// Different if any primary field is missing from the secondary data
			for (ContactDataEntry dataEntry : dataEntries) {
				if (!foundDataItem(dataEntry, secondaryDataEntries)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			Logger2.error(TAG, "duplicateDataIsDifferent Exception :" + e.getMessage());
			return false;
		} finally {
			if (contact1 != null) {
				contact1.close();
			}

			if (contact2 != null) {
				contact2.close();
			}
		}
	}

	/**
	 * Check if the contact is already in the list
	 */

	public static boolean existsInList(List<ContactDataEntry> dataEntries, ContactDataEntry contactDataEntry) {
		try {
			String mimeType = contactDataEntry.getMimeType();
			if (mimeType.matches("vnd.android.cursor.item/phone_v2")) {
				String address = PhoneNumberFormatter.normalize(contactDataEntry.getData());
				if (address != null && address.length() > 0) {
					for (ContactDataEntry dataEntry : dataEntries) {
						String address2 = PhoneNumberFormatter.normalize(dataEntry.getData());
						if (!TextUtils.isEmpty(address2) && !TextUtils.isEmpty(address) && address2.matches(address)) {
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.error(TAG, "existsInList Exception :" + e.getMessage());
		}
		return false;
	}

	/**
	 * Looks for an entry in secondaryDataEntries with the same mimetype whose type-specific field
	 * matches: name, postal address, email address or number. Other mimetypes never match. A name
	 * entry with an empty name is refilled from its display name before the comparison. Every
	 * secondary entry examined without a match is closed, and dataItem is closed in finally, so
	 * callers must not reuse those entries.
	 */
	private boolean foundDataItem(ContactDataEntry dataItem, List<ContactDataEntry> secondaryDataEntries) {
		boolean foundMatch = false;

		try {
			String mimeType = dataItem.getMimeType();

			if (mimeType != null) {
				for (ContactDataEntry secondaryDataEntry : secondaryDataEntries) {
					if (secondaryDataEntry != null) {
						if (secondaryDataEntry.getMimeType().equals(mimeType)) {
							// Check for a name match.
							if (mimeType.equals("vnd.android.cursor.item/name")) {
								if (TextUtils.isEmpty(secondaryDataEntry.getName())) {
									// Re-check for a names
									secondaryDataEntry.setName(secondaryDataEntry.getDisplayName());
									secondaryDataEntry.setStructuredName(secondaryDataEntry.getStructuredName());
								}

								if (TextUtils.equals(secondaryDataEntry.getName(), dataItem.getName())) {
									foundMatch = true;
									break;
								}
							} else {
								// Check for a address match.
								if (mimeType.equals("vnd.android.cursor.item/postal-address_v2")) {
									if (TextUtils.equals(secondaryDataEntry.getPostalAddress(), dataItem.getPostalAddress())) {
										foundMatch = true;
										break;
									}
								} else {
									// Check for a email match.
									if (mimeType.equals("vnd.android.cursor.item/email_v2")) {
										if (TextUtils.equals(secondaryDataEntry.getEmailAddress(), dataItem.getEmailAddress())) {
											foundMatch = true;
											break;
										}
									} else {
										// Check for a phone match.
										if (mimeType.equals("vnd.android.cursor.item/phone_v2")) {
											if (TextUtils.equals(secondaryDataEntry.getNumber(), dataItem.getNumber())) {
												foundMatch = true;
												break;
											}
										}
									}
								}
							}
						}

						// Close the non-matching secondary data item entry.
						if (secondaryDataEntry != null) {
							secondaryDataEntry.close();
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.error(TAG, "foundDataItem Exception :" + e.getMessage());
		} finally {
			if (dataItem != null) {
				dataItem.close();
			}
		}

		return foundMatch;
	}


	/**
	 * Returns a loaded handle for contactId under the current identity, or null if it cannot be
	 * loaded; the caller owns the handle and must close it.
	 */
	private ContactDatabase getContactForId(long contactId) {
		ContactDatabase contact = null;

		try {
			contact = ContactDatabase.forIdentity(appSettings.getIdentityId());

			if (!contact.load(contactId)) {
				contact.close();
				contact = null;
			}
		} catch (Exception e) {
			Logger2.error(TAG, "getContactForId Exception :" + e.getMessage());
			if (contact != null) {
				contact.close();
			}
		}

		return contact;
	}

	/**
	 * Keeps only the selected numbers whose blocked state differs from the requested one and joins
	 * their request forms with "|". Example: selected {A, B} with A already blocked and block=true
	 * gives "fmt(B)" and a count of 1. If no number qualifies, no request or dialog follows.
	 */
	private void blockSelectedNumbers(boolean block) {
		String blockedNumbers = null;
		int blockedCount = 0;
		IdentityDao identityDao = new IdentityDao();
			for (String number : selectedNumbers) {
			boolean isBlocked = identityDao.isNumberBlocked(number, appSettings.getIdentityId());
			if (block ? !isBlocked: isBlocked) {
				blockedNumbers = (blockedNumbers == null) ? GdprStateUtils.formatForRequest(number) : blockedNumbers + "|" + GdprStateUtils.formatForRequest(number);

				blockedCount++;
			}
		}

		if (blockedNumbers != null) {

			blockList = new BlockListManager(appSettings.getIdentityId());

			confirmBlockStatus(blockedNumbers, blockedCount);
		}
	}

	/**
	 * Loads the contact and searches for display names containing its name. Only when that search
	 * finds rows does it run duplicateContactExists, so no match means no duplicate. A contact
	 * that is not a duplicate is flagged imported, given the default colour and saved, then handed
	 * to IntuneHelper either directly or through the account, as the direct-import preference
	 * decides. Both handles are closed in finally.
	 */
	private void importExchangeContact(View view, long contactId) {
		ContactDatabase contactDatabase = null;
		ContactDatabase dbContact = null;
		boolean duplicate = false;

		try {

			dbContact = getContactForId(contactId);

			if (dbContact != null) {
				String sourceName = dbContact.getDisplayName();

				// Try to get all contact for particular name
				contactDatabase = ContactDatabase.forIdentity(appSettings.getIdentityId());

				if (contactDatabase.search(
						"display_name like ?", new String[]{"%" + sourceName + "%"}, null, -1, true)
				) {
					duplicate = duplicateContactExists(contactId);
					if (duplicate) {
						contactDatabase.close();
					}
				}

				if (!duplicate) {
					dbContact.setImported(true);
					dbContact.setColor(ColorGenerator.DEFAULT.getColor());
					dbContact.update(contactId);
					if (appSettings != null) {
						if(MyIDsApplication.getConfiguration2().getPreferences().isDirectImportEnabled()) {

							IntuneHelper.importContact(dbContact);
						}else{
							IntuneHelper.importContactFromAccount(getActivity(), appSettings,contactId);
						}
					}
				}
			}
		} catch (Exception e) {
			Logger2.error(TAG, "importExchangeContact Exception :" + e.getMessage());
		} finally {
			if (dbContact != null) {
				dbContact.close();
			}

			if (contactDatabase != null) {
				contactDatabase.close();
			}
		}

	}

	public boolean isShown() {
		return shown;
	}

	/**
	 * Needs contacts permission and no load already running; it returns false otherwise or when
	 * loadContactFromProvider fails.
	 */
	public boolean loadContactIfAllowed() {
			if (PermissionUtils.hasContactsPermission(MyIDsApplication.getAppContext()) && !loadingContact) {
		loadingContact = true;
			boolean res = loadContactFromProvider();
		loadingContact = false;
		if (res) {
			return true;
		}
		}
		return false;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Populates all contact details as specific inflated views
	 */
	public void populateContactDetails(LinearLayout layout, LayoutInflater layoutInflater) {
		itemLayout.removeAllViews();
		selectedNumbers.clear();

		String[] SORTORDER = {"vnd.android.cursor.item/phone_v2", "vnd.android.cursor.item/email_v2",
				"vnd.android.cursor.item/postal-address_v2"};
		List<ContactDataEntry> contactSourceExportDataList = new ArrayList<>();
		for (int i = 0; i < SORTORDER.length; i++) {
			String sortOrderValue = SORTORDER[i];
			if (contact != null) {
				boolean markComment = true;
				synchronized (contactDataList) {
					for (ContactDataEntry contactData : contactDataList) {
						// Sort and add the contact data the layout
						final String contentItemType = contactData.getMimeType();
						View innerView = null;


						if (TextUtils.equals(sortOrderValue, contentItemType)) {
							// contactSourceExportDataList holds the entries already shown, so two
							// phone entries with equal normalized numbers produce only one row.
							if (!existsInList(contactSourceExportDataList, contactData)) {
								// phone numbers
								if (i == 0) {
									if (!TextUtils.isEmpty(contactData.getFormattedNumber()) || !TextUtils.isEmpty(contactData.getNumber())) {

										if (markComment) {
											innerView = inflatePhoneView(layout, layoutInflater, contactData, true);
											markComment = false;
										} else {
											innerView = inflatePhoneView(layout, layoutInflater, contactData, false);
										}
										setShown(true);
									}
								} else {
									// emails and postal addresses
									if (!TextUtils.isEmpty(contactData.getData())) {

										if (markComment) {
											innerView = inflateEmailView(layout, layoutInflater, contactData, i == 1, true);
											markComment = false;
										} else {
											innerView = inflateEmailView(layout, layoutInflater, contactData, i == 1, false);
										}
									}
								}

								if (innerView != null) {
									itemLayout.addView(innerView);
									contactSourceExportDataList.add(contactData);
								}
							}
						}
					}
				}
			}
		}
	}


	/**
	 * Shows the formatted number, or the raw number if none, and records that text in
	 * selectedNumbers. It then sets the type label, WhatsApp icon and click handlers. Any
	 * exception is swallowed and the partly set-up row is still returned.
	 */
	private View inflatePhoneView(final ViewGroup parent, LayoutInflater inflater, final ContactDataEntry
			contactDataEntry, boolean markComment) {
		View phoneEntryView = inflater.inflate(R.layout.custom_contact_view_phone, parent, false);
		try {
			final TextView phoneTextView_name = (TextView) phoneEntryView.findViewById(R.id.tvCompoundPhoneName);
			ImageView imgEdit = (ImageView) phoneEntryView.findViewById(R.id.ivcalllisticon);
			phoneTextView_name.setText("");
			if (markComment) {
				imgEdit.setVisibility(View.VISIBLE);
			} else {
				imgEdit.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(contactDataEntry.getFormattedNumber())) {
				phoneTextView_name.setText(contactDataEntry.getFormattedNumber());
			} else if (!TextUtils.isEmpty(contactDataEntry.getNumber())) {
				phoneTextView_name.setText(contactDataEntry.getNumber());
			}
			final String number = phoneTextView_name.getText().toString();

			selectedNumbers.add(number);

			TextView phoneTextView = (TextView) phoneEntryView.findViewById(R.id.tvPhoneType);

			String phoneType = contactDataEntry.getPhoneType();
			if (TextUtils.isEmpty(phoneType)) {
				phoneType = "1";
			}

			String phoneTypeStr;

			if (exchangeAccount) {
				// An Exchange type string with no label is shown in title case, so "MOBILE"
				// becomes "Mobile".
				phoneTypeStr = ContactLookup.getPhoneTypeLabel(getActivity(), phoneType);
				if (TextUtils.isEmpty(phoneTypeStr)) {
					phoneTypeStr = phoneType.substring(0, 1).toUpperCase() + phoneType.substring(1).toLowerCase();
				}
			} else {

				// For other sources, type 0 shows the custom label and other codes go through
				// ContactLookup; a non-numeric type throws and ends setup for this row.
				int phoneNumberType = !TextUtils.isEmpty(phoneType) ? Integer.parseInt(phoneType)  : 0;
				if (phoneNumberType == 0) {
					phoneTypeStr = contactDataEntry.getCustomLabel();
				} else {
					phoneTypeStr = ContactLookup.getPhoneTypeName(getActivity(), phoneNumberType);
				}
			}

			phoneTextView.setText(phoneTypeStr);

			whatsAppIcon = (ImageView) phoneEntryView.findViewById(R.id.ivMessageWhatsApp);
			// The WhatsApp icon is wired only for a valid identity whose WhatsApp settings row
			// exists; otherwise it keeps its layout default and gets no click handler.
			if(appSettings.getIdentityId() > 0){
				WhatsAppSettingsDb database = new WhatsAppSettingsDb();
				try{
					if(database.query(database.getIdentitySelection(appSettings.getIdentityId()), null, null)){
						ThreadInfo whatsAppThreadInfo = MessagingController.getInstance().getThreadInfo(number, appSettings
								.getIdentityId(), 3);
						// Since && binds tighter than ||, the icon shows for a non-short-code
						// number while WhatsApp is enabled, or whenever a WhatsApp thread already
						// exists.
						if (!PhoneNumberFormatter.isShortCode(number) && database.isWhatsAppEnabled() || whatsAppThreadInfo.getThreadId() > 0) {
							whatsAppIcon.setVisibility(View.VISIBLE);
						} else {
							whatsAppIcon.setVisibility(View.GONE);
						}

						whatsAppIcon.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (ConnectivityReceiver.isNetworkAvailable(getActivity())) {
									// The icon is disabled so repeated taps cannot start several
									// opt-in flows; checkOptInAndSend and onResume re-enable it.
									whatsAppIcon.setEnabled(false);
									whatsAppIcon.setClickable(false);
									checkOptInAndSend(view, number, 3);
								} else {
									Toast.makeText(getActivity(), R.string.please_verify_internet_connection, Toast.LENGTH_SHORT).show();

								}
							}
						});
					}
				}catch (Exception e){
					Logger2.error(TAG,""+e.getMessage());
				} finally {
					database.close();
				}
			}
			// A row tap calls the number unless calling is disabled by preference, and in
			// read-only mode it also imports the contact.
			phoneEntryView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!MyIDsApplication.getConfiguration2().getPreferences().isCallingDisabled()) {
						long rawContactId = (contact != null) ? contact.getId() : 0;
						callNumber(view.getContext(), number, rawContactId);
						if (readOnly) {
							importExchangeContact(view, rawContactId);
						}
					}
				}
			});
			final String finalPhoneNumber = number;
			ImageView imgMessage = (ImageView) phoneEntryView.findViewById(R.id.ivMessageIcon);
			imgMessage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Source 0 with thread -1 sends sendMessage down its plain open-conversation
					// path.
					sendMessage(view, 0, finalPhoneNumber, -1);
				}
			});

		} catch (Exception e) {
		}
		return phoneEntryView;
	}

	/**
	 * Refreshes the header from the contact under its lock. Every "null" substring is removed from
	 * the name and company, so "null Smith" shows as " Smith". An empty company hides its view.
	 */
	public void updateFields() {
		try {
			String lookupKey = null;
			int defaultColor;

			if (contact != null) {
				synchronized (contact) {
					if (TextUtils.isEmpty(contact.getDisplayName())) {
						if (nameView != null)
							nameView.setText("");
					} else {
						if (nameView != null)
							nameView.setText(contact.getDisplayName().replace("null",""));
					}
					Logger2.trace(TAG, "Compnay name in contactview : " + contact.getCompanyName());
					if (TextUtils.isEmpty(contact.getCompanyName())) {
						if (companyView != null)
							companyView.setVisibility(View.GONE);
					} else {
						if (companyView != null) {
							companyView.setVisibility(View.VISIBLE);
							Logger2.info(TAG, "companyName : " + contact.getCompanyName());
							companyView.setText(contact.getCompanyName().replace("null",""));
						}
					}

					lookupKey = contact.getPhotoUri();
					if (lookupKey != null) {
						// A stored photo URI is kept only if it contains one of these path parts;
						// any other URI, or a missing one, is replaced by a name-derived URI.
						if (!lookupKey.contains("/data/user/") && !lookupKey.contains("/display_photo/")) {
							String contactName = contact.getDisplayName();
							lookupKey = ContactLookup.getPhotoUriForName(contactName);
						}
					} else {
						String contactName = contact.getDisplayName();
						lookupKey = ContactLookup.getPhotoUriForName(contactName);
					}
				}
			}
			// A URI longer than one character is decoded directly, falling back to ImageLoader if
			// no bitmap results; otherwise an avatar is drawn from the contact's colour and
			// initials style.
			if (!TextUtils.isEmpty(lookupKey) && lookupKey.length() > 1) {
				Bitmap bitmap = BitmapUtils.loadBitmap(getActivity(), Uri.parse(lookupKey));
				if (bitmap != null) {
					pictureView.setImageBitmap(bitmap);
				} else {
					ImageLoader.load(pictureView, lookupKey);
				}
			} else {
				defaultColor = ColorGenerator.DEFAULT.getColor();

				ActivityState.showAvatar(getActivity(), lookupKey, contact.getColor(), defaultColor, pictureView, contact.getInitialsStyle());
			}


			if (contact != null) {
				synchronized (contact) {
					favourite = contact.isFavourite();
				}
			}
			favouriteButton.setImageResource((favourite) ? R.drawable.selected_fav : R.drawable.unselected_fav);
		} catch (Exception e) {
			Logger2.error(TAG, "updateFields Exception : " + e.getMessage());
		}
	}

	/**
	 * A status of "0" is treated as success, and the requested action is then applied locally to
	 * every number in selectedNumbers; any other status shows a failure alert. The menu is
	 * invalidated in both cases so onCreateOptionsMenu recomputes which block item is shown.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleBlockList(BlockResponseEvent event)
	{
		try {
			Logger2.debug(TAG, "--- Handle getBlock Lists ---");

			if (TextUtils.equals(event.status, "0")) {
				if (event.action.equalsIgnoreCase("block")) {
					for (String blockedNumber : selectedNumbers) {
						blockList.addNumber(blockedNumber,appSettings.getIdentityId());
					}
				} else {
					for (String blockedNumber : selectedNumbers) {
						blockList.removeNumber(blockedNumber);
					}
				}
			} else {
				com.sydera.myids.util.AppUtils.showAlert(getString(R.string.block_unblock_number_fail));
			}
			getActivity().invalidateOptionsMenu();
		} catch (Exception e){
			Logger2.error(TAG, "handleBlockList Exception :"+e.getMessage());
		}
	}

	/**
	 * Shows the message carried by any AlertEvent while this fragment is registered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onAlertEvent(AlertEvent event) {
		try {
			com.sydera.myids.util.AppUtils.showAlert(event.message);
		} catch (Exception e) {
			Logger2.error(TAG, "onAlertEvent Exception :" + e.getMessage());
		}
	}

	/**
	 * Rows are rebuilt only while the fragment is visible, but the header is refreshed even when
	 * the reload fails, using whatever the contact handle still holds.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onContactsChange(ContactsEvents.ContactsChanged event) {
		try {
			Logger2.debug(TAG, "onContactsChanges() - COMPLETE");
			if (loadContactIfAllowed()) {
				if (isVisible()) {
					populateContactDetails(rootLayout, layoutInflater);
				}
			}
			updateFields();
		} catch (Exception e) {
			Logger2.error(TAG, "onContactsChange Exception :" + e.getMessage());
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded before the view exists because onCreateView's row building and menu code read the
		// identity id.
		this.appSettings = MyIDsApplication.loadCurrentIdentity();
		Bundle args = getArguments();
		if (args != null) {
			contactId = args.getLong("contactId");
			readOnly = args.getBoolean("readOnly");
		}
		if (context == null) {
			context = getActivity();
		}
			// Registered here and again in onCreateView if needed, because onDestroyView
			// unregisters; a view rebuilt from the back stack therefore subscribes again.
			EventBus.getDefault().register(this);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.contacts_view_menu, menu);

		// Read-only mode, and native contacts without write permission, both lose the edit and
		// delete items.
		if (readOnly) {
			menu.removeItem(R.id.delete_contact);
			menu.removeItem(R.id.edit_contact);
		}

		if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue() && (!IntuneHelper
				.isContactsWriteAllowed(MyIDsApplication.getAppContext()))) {
			menu.removeItem(R.id.delete_contact);
			menu.removeItem(R.id.edit_contact);
		}
			AccountSettings currentIdentity = MyIDsApplication.loadCurrentIdentity();
			boolean callBlockingEnabled = currentIdentity.isCallBlockingEnabled();
			currentIdentity.close();
			// Block items appear only with call blocking enabled, at least one phone row built,
			// and no selected number excluded by BlockListManager. If all numbers are already
			// blocked, the block item is hidden and blocked becomes true; otherwise the unblock
			// item is hidden and blocked becomes false.
			if (callBlockingEnabled && isShown()) {
			if (!new BlockListManager(appSettings.getIdentityId()).hasExcludedNumbers(getActivity(), selectedNumbers)) {
				MenuItem sonyBlockView = menu.findItem(R.id.block_caller);
                MenuItem sonyunBlockView = menu.findItem(R.id.unblock_caller);
					if (new IdentityDao().areNumbersBlocked(selectedNumbers, appSettings.getIdentityId())) {
                    if (sonyBlockView != null) {
                        blocked = true;
						sonyBlockView.setVisible(false);
					}
					} else {
                    if (sonyBlockView != null) {
                        blocked = false;
						sonyunBlockView.setVisible(false);
					}
				}
			} else {
				menu.removeItem(R.id.block_caller);
				menu.removeItem(R.id.unblock_caller);
			}
		} else {
			menu.removeItem(R.id.block_caller);
			menu.removeItem(R.id.unblock_caller);
		}


	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Order matters here: exchangeAccount, the header views and the handlers must all be set
		// before loadContactIfAllowed leads to updateFields and populateContactDetails, which
		// depend on them.
		rootLayout = (LinearLayout) inflater.inflate(R.layout.contact_view, container, false);
		layoutInflater = inflater;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		setHasOptionsMenu(true);

		// Sets the title to the toolbar
		if (getActivity() != null) {
			((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getActivity().getResources().getString(R.string.contact_details));
		}
		exchangeAccount = (MyIDsApplication.getCurrentContactsUse() == ContactSource.Exchange.getValue()) ? true : false;

		ImageButton ibEdit = (ImageButton) rootLayout.findViewById(R.id.ibEdit);
		ibEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (getActivity() != null)
					ContactLookup.editContact(getActivity(), contactId);
			}
		});

		itemLayout = (LinearLayout) rootLayout.findViewById(R.id.contact_item_layout);

		final RelativeLayout headerLayout = (RelativeLayout) rootLayout.findViewById(R.id.contact_header_layout);
		// The header height is known only after layout, so the listener sizes the picture once and
		// then removes itself.
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				int height = headerLayout.getMeasuredHeight();
				applyPictureSize(height);
			}
		});
		nameView = (TextView) rootLayout.findViewById(R.id.tvName);
		companyView = (TextView) rootLayout.findViewById(R.id.tvCompanyName);

		pictureView = (CircularImageView) rootLayout.findViewById(R.id.ivPicture);
		favouriteButton = (ImageButton) rootLayout.findViewById(R.id.ibFavourite);

		if (readOnly) {
			favouriteButton.setVisibility(View.GONE);
		} else {
			// Contact is exchange or private
			if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue() && !IntuneHelper.isContactsWriteAllowed(MyIDsApplication.getAppContext())) {
				favouriteButton.setVisibility(View.GONE);
			}else{
				favouriteButton.setVisibility(View.VISIBLE);
			}
		}

		// Each tap flips the flag, writes it to the contact under its lock, and swaps the icon.
		favouriteButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				favourite = !favourite;
				if (contact != null) {
					synchronized (contact) {
						contact.setFavourite(favourite);
						contact.update(contact.getId());
					}
				}
				favouriteButton.setImageResource((favourite) ? R.drawable.selected_fav : R.drawable.unselected_fav);
			}
		});

		if (!loadContactIfAllowed()) {
			Logger2.verbose(TAG, "There are no contact details for this contact ");
		} else {
			updateFields();
			populateContactDetails(rootLayout, inflater);
		}

		return rootLayout;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroy() {
		// The contact and settings handles are closed in finally so they are released even if
		// super.onDestroy throws.
		try {
			super.onDestroy();
		} catch (Exception e) {
			Logger2.error(TAG, "onDestroy Exception :" + e.getMessage());
		} finally {
			if (contact != null) {
				synchronized (contact) {
					contact.close();
				}
			}
			if (appSettings != null) {
				appSettings.close();
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for handled items. Edit and delete return false with a toast when the
		// device or profile is managed, the identity uses Exchange contacts, and the contact is
		// not local.
		boolean selected = false;
		int action = item.getItemId();

		switch (action) {
			case android.R.id.home: {
				// This is called when the Home (Up) button is pressed
				// in the action bar.
				getActivity().onBackPressed();

				selected = true;
				break;
			}
			case R.id.edit_contact: {
				if (MyIDsApplication.getConfiguration2().getPolicy().isManagedDevice() || MyIDsApplication.getConfiguration2().getPolicy().isManagedProfile()) {
					if (MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()) {
						if (!ContactUtils.isLocalContact(context, contactId)) {
							Toast.makeText(getActivity(), R.string.cannot_edit_imported_contacts, Toast.LENGTH_LONG).show();
							selected = false;
							break;
						}
					}
				}
				selected = true;
				ContactLookup.editContact(getActivity(), contactId);
				break;
			}
			case R.id.block_caller: {
				blockSelectedNumbers(true);
				selected = true;
				break;
			}
			case R.id.unblock_caller: {
				blockSelectedNumbers(false);
				selected = true;
				break;
			}
			case R.id.delete_contact: {
				selected = true;
				if (MyIDsApplication.getConfiguration2().getPolicy().isManagedDevice() || MyIDsApplication.getConfiguration2().getPolicy().isManagedProfile()) {
					if (MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()) {
						if (!ContactUtils.isLocalContact(context, contactId)) {
							Toast.makeText(getActivity(), R.string.cannot_delete_imported_contacts, Toast.LENGTH_LONG).show();
							selected = false;
							break;
						}
					}
				}
				showDeleteContactAlert(action);
				break;
			}
		}

		return selected;
	}

	/** {@inheritDoc} */
	@Override
	public void onResume() {
		super.onResume();
		if (whatsAppIcon != null) {
			whatsAppIcon.setEnabled(true);
			whatsAppIcon.setClickable(true);
		}
	}

	/**
	 * Unlike onContactsChange, this rebuilds the rows whether or not the fragment is visible.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onUpdateContacts(ContactsUpdateEvent event) {
		try {
			Logger2.debug(TAG, "onUpdateContacts() - COMPLETE");
			// if we cant load contacts, don't bother
			if (loadContactIfAllowed()) {
				populateContactDetails(rootLayout, layoutInflater);
			}
			updateFields();
		} catch (Exception e) {
			Logger2.error(TAG, "onUpdateContacts Exception :" + e.getMessage());
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * The action comes from blocked. Blocking asks for confirmation, then sends the request only
	 * if the remaining block-list slots cover blockedCount and the network is up. For example, 3
	 * free slots and 2 numbers sends, while 1 slot and 2 numbers shows a toast. Unblocking sends
	 * without asking, and only when connected; when offline nothing is sent in either case. The
	 * menu is invalidated after the block confirmation.
	 */
	public void confirmBlockStatus(final String blockedNumbers, final int blockedCount) {
		final String subId = MyIDsApplication.getAppSettings().getSubscriberId();
		final String blockAction = blocked ? "unblock" : "block";
		Logger2.info(TAG, "User confirmation for blcoking or unblocking the number");
		if (blockAction.equalsIgnoreCase("block")) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.block_contacts_questions));
			builder.setMessage(R.string.block_list_msg);
			builder.setCancelable(false);

			builder.setPositiveButton(R.string.block_contact, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Logger2.info(TAG, "Yeah, block/unblock selected number(s)");
					int blockListSize = BlockListManager.getRemainingSlots(appSettings.getIdentityId());
					if (blockListSize >= blockedCount) {
					if (isConnected()) {
							BlockRequestService.sendBlockRequest(appSettings.getUserId(), appSettings
									.getAuthToken(), subId, blockAction, blockedNumbers, appSettings.getIdentityId(), null);

					}
						} else {
							Toast.makeText(getActivity(), getResources().getString(R.string.block_list_size), Toast.LENGTH_LONG).show();
				}
							getActivity().invalidateOptionsMenu();
				}
			});

			builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Logger2.info(TAG, "Don't block/unblock selected number");
			}
			});

		builder.create().show();
		} else {
			if (blocked) {
			if (isConnected()) {
					BlockRequestService.sendBlockRequest(appSettings.getUserId(), appSettings.getAuthToken
                        (),
                            subId, blockAction, blockedNumbers, appSettings.getIdentityId(), null);

			}
		}
		}

		}

}
