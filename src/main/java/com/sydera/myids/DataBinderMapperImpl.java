/*
 * Maps inflated views to binding objects for twenty-four data-bound layouts of this app.
 * getDataBinder turns a layoutId into a local number from 1 to 24 through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag, and builds the binding class paired with
 * that exact tag, throwing when the tag is missing or does not match. getLayoutId runs the other
 * way, from tag string to layoutId through InnerLayoutIdLookup, and convertBrIdToString turns ids
 * 0 to 11 into names. collectDependencies returns the base-adapter mapper and the norrizo common
 * mapper as this mapper's dependencies.
 */
package com.sydera.myids;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.databinding.AboutUsBinding2;
import com.sydera.myids.databinding.ButtonLabelBinding;
import com.sydera.myids.databinding.CallSettingsBindingImpl;
import com.sydera.myids.databinding.CardTextBinding;
import com.sydera.myids.databinding.CheckBoxItemBindingImpl;
import com.sydera.myids.databinding.CheckBoxItemBindingImpl2;
import com.sydera.myids.databinding.CircularAvatarBinding;
import com.sydera.myids.databinding.CollapsingToolbarBinding2;
import com.sydera.myids.databinding.ContactDetailBinding;
import com.sydera.myids.databinding.DetailScreenBinding2;
import com.sydera.myids.databinding.E911SettingsBindingImpl;
import com.sydera.myids.databinding.FilterSectionBinding;
import com.sydera.myids.databinding.FragmentHostBinding2;
import com.sydera.myids.databinding.FrameLayoutBindingImpl;
import com.sydera.myids.databinding.MessageThreadItemBindingImpl;
import com.sydera.myids.databinding.MessageThreadItemBinding3;
import com.sydera.myids.databinding.MessageThreadItemBinding4;
import com.sydera.myids.databinding.ProfileHeaderBindingImpl;
import com.sydera.myids.databinding.RecentItemBindingImpl;
import com.sydera.myids.databinding.RecyclerListBindingImpl;
import com.sydera.myids.databinding.ScrollButtonBinding;
import com.sydera.myids.databinding.SimpleFrameBinding;
import com.sydera.myids.databinding.SingleTextLayoutBinding;
import com.sydera.myids.databinding.SupportDetailsBinding;
import com.sydera.myids.databinding.TextItemBindingImpl;
import com.sydera.myids.databinding.WebContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Application-specific subclass of DataBinderMapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers used only as switch labels in getDataBinder. They start at 1 because
   * SparseIntArray.get returns 0 for an unregistered layoutId, and the > 0 test treats 0 as not
   * handled here; each value must stay unique and keep its own case.
   */
  private static final int LAYOUT_ACTIVITY_ABOUTUS = 1;

  private static final int LAYOUT_ACTIVITY_CALL_SETTINGS = 2;

  private static final int LAYOUT_ACTIVITY_E911_BASE = 3;

  private static final int LAYOUT_ACTIVITY_RECENT_CONTACT = 4;

  private static final int LAYOUT_ACTIVITY_RECENT_INFO = 5;

  private static final int LAYOUT_ACTIVITY_VVM_BASE = 6;

  private static final int LAYOUT_CONTACT_ITEM = 7;

  private static final int LAYOUT_CONTACT_LIST_FOOTER = 8;

  private static final int LAYOUT_FRAGMENT_AVAILABILITY = 9;

  private static final int LAYOUT_FRAGMENT_E911_PERSONAL_INFO_DETAIL = 10;

  private static final int LAYOUT_FRAGMENT_E911_T_C = 11;

  private static final int LAYOUT_FRAGMENT_EXISTING_WHATSAPP_THREAD = 12;

  private static final int LAYOUT_FRAGMENT_MULTILINE_NUMBER_SCREEN = 13;

  private static final int LAYOUT_FRAGMENT_VOICE_MAIL_GREETING = 14;

  private static final int LAYOUT_ITEM_BLOCK_NUMBERS = 15;

  private static final int LAYOUT_ITEM_EXPANDABLE = 16;

  private static final int LAYOUT_ITEM_HISTORY_WHATSAPP_THREAD = 17;

  private static final int LAYOUT_ITEM_RECENT_LIST = 18;

  private static final int LAYOUT_ORG_USER_ITEM = 19;

  private static final int LAYOUT_RECENT_LIST_DATE_ITEM = 20;

  private static final int LAYOUT_RECENT_LIST_DETAIL_ITEM = 21;

  private static final int LAYOUT_SINGLE_ITEM_MESSAGE = 22;

  private static final int LAYOUT_SINGLE_ITEM_VOICEMAIL_MESSAGE = 23;

  private static final int LAYOUT_SUGGESTION_ADDRESS_LIST_ITEM = 24;

  /**
   * Initial capacity 24 matches the 24 puts below; each key is an R.layout value and each value is
   * one of the local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each layoutId is put once; for example activity_e911_base maps to 3, so getDataBinder takes
    // case LAYOUT_ACTIVITY_E911_BASE for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aboutus, LAYOUT_ACTIVITY_ABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_call_settings, LAYOUT_ACTIVITY_CALL_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_e911_base, LAYOUT_ACTIVITY_E911_BASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recent_contact, LAYOUT_ACTIVITY_RECENT_CONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recent_info, LAYOUT_ACTIVITY_RECENT_INFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vvm_base, LAYOUT_ACTIVITY_VVM_BASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_item_layout, LAYOUT_CONTACT_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_list_footer, LAYOUT_CONTACT_LIST_FOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_availability, LAYOUT_FRAGMENT_AVAILABILITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e911_personal_info_detail, LAYOUT_FRAGMENT_E911_PERSONAL_INFO_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_e911_t_c, LAYOUT_FRAGMENT_E911_T_C);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_existing_whatsapp_thread, LAYOUT_FRAGMENT_EXISTING_WHATSAPP_THREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_multiline_number_screen, LAYOUT_FRAGMENT_MULTILINE_NUMBER_SCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_voice_mail_greeting, LAYOUT_FRAGMENT_VOICE_MAIL_GREETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_block_numbers_layout, LAYOUT_ITEM_BLOCK_NUMBERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_expandable, LAYOUT_ITEM_EXPANDABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_whatsapp_thread, LAYOUT_ITEM_HISTORY_WHATSAPP_THREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_recent_list, LAYOUT_ITEM_RECENT_LIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.org_user_item_layout, LAYOUT_ORG_USER_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_list_date_item, LAYOUT_RECENT_LIST_DATE_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.recent_list_detail_item, LAYOUT_RECENT_LIST_DETAIL_ITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_item_message_layout, LAYOUT_SINGLE_ITEM_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_item_voicemail_message_layout, LAYOUT_SINGLE_ITEM_VOICEMAIL_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.suggestion_address_list_item, LAYOUT_SUGGESTION_ADDRESS_LIST_ITEM);
  }

  /**
   * Single-root lookup: a layoutId missing from the table gives 0 and ends in null, while a
   * registered one needs a tagged root and a matching tag, or it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // For example, passing R.layout.item_recent_list yields 18; a root tagged
    // "layout/item_recent_list_0" then gets a ContactDetailBinding.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag combines a layout directory name and the layout name with a _0 suffix, as in
      // "layout-sw600dp/fragment_multiline_number_screen_0", and is the only input the cases below
      // compare.
      final Object tag = view.getTag();
      // A registered layout with an untagged root fails with RuntimeException, apart from the
      // IllegalArgumentException thrown for a tag that matches no case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case 1 to 24 either returns a new binding or throws IllegalArgumentException with
      // the layout name and the tag received, so no registered layout falls through to the null
      // below. Tags are compared with equals on the literal, so the match must be exact.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ABOUTUS: {
          if ("layout/activity_aboutus_0".equals(tag)) {
            return new AboutUsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_aboutus is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_CALL_SETTINGS: {
          if ("layout/activity_call_settings_0".equals(tag)) {
            return new CallSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_call_settings is invalid. Received: " + tag);
        }
        // The binding class names do not track the layout names, as here where activity_e911_base
        // gets FrameLayoutBindingImpl, so change pairings by reading each case, not by going from
        // names.
        case  LAYOUT_ACTIVITY_E911_BASE: {
          if ("layout/activity_e911_base_0".equals(tag)) {
            return new FrameLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_e911_base is invalid. Received: " + tag);
        }
        // activity_recent_contact gets SimpleFrameBinding and activity_vvm_base, case 6, gets
        // FragmentHostBinding2; neither class name repeats its layout name.
        case  LAYOUT_ACTIVITY_RECENT_CONTACT: {
          if ("layout/activity_recent_contact_0".equals(tag)) {
            return new SimpleFrameBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recent_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_RECENT_INFO: {
          if ("layout/activity_recent_info_0".equals(tag)) {
            return new CollapsingToolbarBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_recent_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_VVM_BASE: {
          if ("layout/activity_vvm_base_0".equals(tag)) {
            return new FragmentHostBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_vvm_base is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACT_ITEM: {
          if ("layout/contact_item_layout_0".equals(tag)) {
            return new CircularAvatarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contact_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACT_LIST_FOOTER: {
          if ("layout/contact_list_footer_0".equals(tag)) {
            return new SingleTextLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for contact_list_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_AVAILABILITY: {
          if ("layout/fragment_availability_0".equals(tag)) {
            return new FilterSectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_availability is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_E911_PERSONAL_INFO_DETAIL: {
          if ("layout/fragment_e911_personal_info_detail_0".equals(tag)) {
            return new E911SettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e911_personal_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_E911_T_C: {
          if ("layout/fragment_e911_t_c_0".equals(tag)) {
            return new WebContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_e911_t_c is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_EXISTING_WHATSAPP_THREAD: {
          if ("layout/fragment_existing_whatsapp_thread_0".equals(tag)) {
            return new RecyclerListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_existing_whatsapp_thread is invalid. Received: " + tag);
        }
        // Three tags share this one layoutId, so the tag alone picks the class: sw720dp gives
        // SupportDetailsBinding, sw600dp gives ScrollButtonBinding and the plain layout directory
        // gives ButtonLabelBinding. Each test is an exact string match, so their order does not
        // change the result.
        case  LAYOUT_FRAGMENT_MULTILINE_NUMBER_SCREEN: {
          if ("layout-sw720dp/fragment_multiline_number_screen_0".equals(tag)) {
            return new SupportDetailsBinding(bindingComponent, view);
          }
          if ("layout-sw600dp/fragment_multiline_number_screen_0".equals(tag)) {
            return new ScrollButtonBinding(bindingComponent, view);
          }
          // The plain directory tag is matched like the others, not used as a default; any other
          // tag reaches the throw below.
          if ("layout/fragment_multiline_number_screen_0".equals(tag)) {
            return new ButtonLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_multiline_number_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_VOICE_MAIL_GREETING: {
          if ("layout/fragment_voice_mail_greeting_0".equals(tag)) {
            return new DetailScreenBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_voice_mail_greeting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_BLOCK_NUMBERS: {
          if ("layout/item_block_numbers_layout_0".equals(tag)) {
            return new CardTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_block_numbers_layout is invalid. Received: " + tag);
        }
        // item_expandable gets CheckBoxItemBindingImpl while suggestion_address_list_item, case
        // 24, gets CheckBoxItemBindingImpl2; they are separate classes, each paired with its own
        // tag.
        case  LAYOUT_ITEM_EXPANDABLE: {
          if ("layout/item_expandable_0".equals(tag)) {
            return new CheckBoxItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_expandable is invalid. Received: " + tag);
        }
        // Three layouts each use a different MessageThreadItem class: this one gets
        // MessageThreadItemBindingImpl, while cases 22 and 23 get MessageThreadItemBinding3 and
        // MessageThreadItemBinding4.
        case  LAYOUT_ITEM_HISTORY_WHATSAPP_THREAD: {
          if ("layout/item_history_whatsapp_thread_0".equals(tag)) {
            return new MessageThreadItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_history_whatsapp_thread is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEM_RECENT_LIST: {
          if ("layout/item_recent_list_0".equals(tag)) {
            return new ContactDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_recent_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ORG_USER_ITEM: {
          if ("layout/org_user_item_layout_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for org_user_item_layout is invalid. Received: " + tag);
        }
        // recent_list_date_item gets TextItemBindingImpl, and the detail item, case 21, gets
        // RecentItemBindingImpl.
        case  LAYOUT_RECENT_LIST_DATE_ITEM: {
          if ("layout/recent_list_date_item_0".equals(tag)) {
            return new TextItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recent_list_date_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RECENT_LIST_DETAIL_ITEM: {
          if ("layout/recent_list_detail_item_0".equals(tag)) {
            return new RecentItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recent_list_detail_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLE_ITEM_MESSAGE: {
          if ("layout/single_item_message_layout_0".equals(tag)) {
            return new MessageThreadItemBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_item_message_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLE_ITEM_VOICEMAIL_MESSAGE: {
          if ("layout/single_item_voicemail_message_layout_0".equals(tag)) {
            return new MessageThreadItemBinding4(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for single_item_voicemail_message_layout is invalid. Received: " + tag);
        }
        // Case 24 is the highest local number; a new layout needs a new constant, a lookup put, a
        // case here and an InnerLayoutIdLookup entry with the same tag.
        case  LAYOUT_SUGGESTION_ADDRESS_LIST_ITEM: {
          if ("layout/suggestion_address_list_item_0".equals(tag)) {
            return new CheckBoxItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for suggestion_address_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, for a layoutId not registered in this
    // mapper.
    return null;
  }

  /**
   * Multi-root lookup: null or empty arrays give null, a registered layoutId requires a tag on
   * views[0] or throws, and otherwise the method returns null, since it has no per-layout cases.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] below is never read from an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the other entries in views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the switch: an exact tag string gives its layoutId, while null or an unknown tag
   * gives 0. For example "layout-sw600dp/fragment_multiline_number_screen_0" and
   * "layout/fragment_multiline_number_screen_0" both return
   * R.layout.fragment_multiline_number_screen.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a bindable id; for example 7 gives "mmlNumber", and an id outside 0 to
   * 11 gives null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Capacity 2 matches the two mappers added: the binding library's base-adapter mapper and
   * com.norrizo.android.common.DataBinderMapperImpl, whose tables are separate from the ones in
   * this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norrizo.android.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the same twelve id and name pairs that com.norrizo.android.common.BR declares, from 0
   * "_all" to 11 "viewModel"; adding or renumbering a bindable name means changing both in step.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "commonConst");
      sKeys.put(2, "date");
      sKeys.put(3, "faqModel");
      sKeys.put(4, "identityCallSettingsViewModel");
      sKeys.put(5, "item");
      sKeys.put(6, "messageModel");
      sKeys.put(7, "mmlNumber");
      sKeys.put(8, "model");
      sKeys.put(9, "recentDataModel");
      sKeys.put(10, "userName");
      sKeys.put(11, "viewModel");
    }
  }

  /**
   * Holds 26 entries for 24 layouts because fragment_multiline_number_screen has three tags. Each
   * key must equal the string tested in getDataBinder, or getLayoutId would give an id whose tag
   * the switch then rejects.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      sKeys.put("layout/activity_aboutus_0", R.layout.activity_aboutus);
      sKeys.put("layout/activity_call_settings_0", R.layout.activity_call_settings);
      sKeys.put("layout/activity_e911_base_0", R.layout.activity_e911_base);
      sKeys.put("layout/activity_recent_contact_0", R.layout.activity_recent_contact);
      sKeys.put("layout/activity_recent_info_0", R.layout.activity_recent_info);
      sKeys.put("layout/activity_vvm_base_0", R.layout.activity_vvm_base);
      sKeys.put("layout/contact_item_layout_0", R.layout.contact_item_layout);
      sKeys.put("layout/contact_list_footer_0", R.layout.contact_list_footer);
      sKeys.put("layout/fragment_availability_0", R.layout.fragment_availability);
      sKeys.put("layout/fragment_e911_personal_info_detail_0", R.layout.fragment_e911_personal_info_detail);
      sKeys.put("layout/fragment_e911_t_c_0", R.layout.fragment_e911_t_c);
      sKeys.put("layout/fragment_existing_whatsapp_thread_0", R.layout.fragment_existing_whatsapp_thread);
      // The sw720dp and sw600dp tags each map to the same layoutId as the plain directory tag.
      sKeys.put("layout-sw720dp/fragment_multiline_number_screen_0", R.layout.fragment_multiline_number_screen);
      sKeys.put("layout-sw600dp/fragment_multiline_number_screen_0", R.layout.fragment_multiline_number_screen);
      sKeys.put("layout/fragment_multiline_number_screen_0", R.layout.fragment_multiline_number_screen);
      sKeys.put("layout/fragment_voice_mail_greeting_0", R.layout.fragment_voice_mail_greeting);
      sKeys.put("layout/item_block_numbers_layout_0", R.layout.item_block_numbers_layout);
      sKeys.put("layout/item_expandable_0", R.layout.item_expandable);
      sKeys.put("layout/item_history_whatsapp_thread_0", R.layout.item_history_whatsapp_thread);
      sKeys.put("layout/item_recent_list_0", R.layout.item_recent_list);
      sKeys.put("layout/org_user_item_layout_0", R.layout.org_user_item_layout);
      sKeys.put("layout/recent_list_date_item_0", R.layout.recent_list_date_item);
      sKeys.put("layout/recent_list_detail_item_0", R.layout.recent_list_detail_item);
      sKeys.put("layout/single_item_message_layout_0", R.layout.single_item_message_layout);
      sKeys.put("layout/single_item_voicemail_message_layout_0", R.layout.single_item_voicemail_message_layout);
      sKeys.put("layout/suggestion_address_list_item_0", R.layout.suggestion_address_list_item);
    }
  }
}
