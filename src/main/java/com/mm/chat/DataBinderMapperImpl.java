/*
 * Resolves data-binding classes for this module's nineteen layouts in two steps: a resource layout
 * id is first turned into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, then the
 * view's root tag is checked against the expected "layout/<name>_0" string before the matching
 * BindingImpl is built. getLayoutId runs the same pairing backwards, from tag to resource id,
 * through InnerLayoutIdLookup. The forward table, the switch and the reverse table must name the
 * same layouts and tags, or a layout is found in one direction and rejected in the other. Ids that
 * are not this module's give null or 0.
 */
package com.mm.chat;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.chat.databinding.ActAirDropReceiverDetailBindingImpl;
import com.mm.chat.databinding.ActFamilyBlackListBindingImpl;
import com.mm.chat.databinding.ActivityCreateFamilyChatBindingImpl;
import com.mm.chat.databinding.ActivityFamilyDetailBindingImpl;
import com.mm.chat.databinding.ActivityFamilySquareBindingImpl;
import com.mm.chat.databinding.ActivityFamilyMemberListBindingImpl;
import com.mm.chat.databinding.ActivityFamilySearchBindingImpl;
import com.mm.chat.databinding.ActivityFamilySetNameBindingImpl;
import com.mm.chat.databinding.ActivityFamilySetNoticeBindingImpl;
import com.mm.chat.databinding.ActivityFamilySetSynopsisBindingImpl;
import com.mm.chat.databinding.ActivityFamilyVerifyBindingImpl;
import com.mm.chat.databinding.ActivityFramilySettingBindingImpl;
import com.mm.chat.databinding.ActivityGroupChatBindingImpl;
import com.mm.chat.databinding.ActivityGroupChatListBindingImpl;
import com.mm.chat.databinding.ActivityGroupMemberListBindingImpl;
import com.mm.chat.databinding.ActivityInviteEnterGroupBindingImpl;
import com.mm.chat.databinding.ChatActivityRedpacketDetailBindingImpl;
import com.mm.chat.databinding.FragmentFamilySquareBindingImpl;
import com.mm.chat.databinding.FragmentInviteEnterGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout ids and their "layout/..._0" view tags to binding classes. Layouts
 * from other modules are resolved through the mappers in collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19 and must stay nonzero and distinct, because SparseIntArray.get
   * returns 0 for an unknown key and getDataBinder reads 0 as "not this module's layout".
   */
  private static final int LAYOUT_ACTIVITYFAMILYMEMBERLIST = 1;

  private static final int LAYOUT_ACTIVITYFAMILYSEARCH = 2;

  private static final int LAYOUT_ACTIVITYFAMILYSETNAME = 3;

  private static final int LAYOUT_ACTIVITYFAMILYSETNOTICE = 4;

  private static final int LAYOUT_ACTIVITYFAMILYSETSYNOPSIS = 5;

  private static final int LAYOUT_ACTIVITYFAMILYVERIFY = 6;

  private static final int LAYOUT_ACTIVITYFRAMILYSETTING = 7;

  private static final int LAYOUT_ACTIVITYGROUPCHAT = 8;

  private static final int LAYOUT_ACTIVITYGROUPMEMBERLIST = 9;

  private static final int LAYOUT_ACTIVITYINVITEENTERGROUP = 10;

  private static final int LAYOUT_CHATACTIVITYREDPACKETDETAIL = 11;

  private static final int LAYOUT_FRAGMENTFAMILYSQUARE = 12;

  private static final int LAYOUT_FRAGMENTINVITEENTERGROUP = 13;

  private static final int LAYOUT_ACTAIRDROPRECEIVERDETAIL = 14;

  private static final int LAYOUT_ACTIVITYGROUPCHATLIST = 15;

  private static final int LAYOUT_ACTFAMILYBLACKLIST = 16;

  private static final int LAYOUT_ACTIVITYCREATEFAMILYCHAT = 17;

  private static final int LAYOUT_ACTIVITYFAMILYDETAIL = 18;

  private static final int LAYOUT_ACTIVITYFAMILYSQUARE = 19;

  /**
   * Maps R.layout ids to the local constants above; the 13 is only a starting capacity, and the
   * array grows to hold all nineteen entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id is registered once here; a layout left out of this block never reaches its
    // case in the switch below, so this mapper returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_member_list, LAYOUT_ACTIVITYFAMILYMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_search, LAYOUT_ACTIVITYFAMILYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_set_name, LAYOUT_ACTIVITYFAMILYSETNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_set_notice, LAYOUT_ACTIVITYFAMILYSETNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_set_synopsis, LAYOUT_ACTIVITYFAMILYSETSYNOPSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_verify, LAYOUT_ACTIVITYFAMILYVERIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_framily_setting, LAYOUT_ACTIVITYFRAMILYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_group_chat, LAYOUT_ACTIVITYGROUPCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_group_member_list, LAYOUT_ACTIVITYGROUPMEMBERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_invite_enter_group, LAYOUT_ACTIVITYINVITEENTERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.chat_activity_redpacket_detail, LAYOUT_CHATACTIVITYREDPACKETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.fragment_family_square, LAYOUT_FRAGMENTFAMILYSQUARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.fragment_invite_enter_group, LAYOUT_FRAGMENTINVITEENTERGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.act_air_drop_receiver_detail, LAYOUT_ACTAIRDROPRECEIVERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_group_chat_list, LAYOUT_ACTIVITYGROUPCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.act_family_black_list, LAYOUT_ACTFAMILYBLACKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_create_family_chat, LAYOUT_ACTIVITYCREATEFAMILYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_detail, LAYOUT_ACTIVITYFAMILYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mm.chat.R.layout.activity_family_square, LAYOUT_ACTIVITYFAMILYSQUARE);
  }

  /**
   * Builds the binding for one inflated root view. Example: R.layout.activity_group_chat looks up
   * to 8, the switch reaches that case, and a root tagged "layout/activity_group_chat_0" gets an
   * ActivityGroupChatBindingImpl, while any other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module is absent from the table, so get returns 0, the branch is skipped
    // and null is returned at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag decides whether the view matches the layout; a view with no tag cannot be
      // checked, so the method throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with the one exact string for its layout using equals, so a tag
      // of another type or with a suffix other than _0 lands in that case's throw.
      switch(localizedLayoutId) {
        // Like every case, this pairs one local constant with one tag string and one BindingImpl;
        // adding a layout means a new constant, a new lookup entry, a new case here and a new
        // reverse entry in InnerLayoutIdLookup.
        case  LAYOUT_ACTIVITYFAMILYMEMBERLIST: {
          if ("layout/activity_family_member_list_0".equals(tag)) {
            return new ActivityFamilyMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYSEARCH: {
          if ("layout/activity_family_search_0".equals(tag)) {
            return new ActivityFamilySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYSETNAME: {
          if ("layout/activity_family_set_name_0".equals(tag)) {
            return new ActivityFamilySetNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_set_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYSETNOTICE: {
          if ("layout/activity_family_set_notice_0".equals(tag)) {
            return new ActivityFamilySetNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_set_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYSETSYNOPSIS: {
          if ("layout/activity_family_set_synopsis_0".equals(tag)) {
            return new ActivityFamilySetSynopsisBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_set_synopsis is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYVERIFY: {
          if ("layout/activity_family_verify_0".equals(tag)) {
            return new ActivityFamilyVerifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_verify is invalid. Received: " + tag);
        }
        // The spelling "framily" appears in the constant, the layout name, the tag and the binding
        // class alike and has to match in each, or the tag comparison fails.
        case  LAYOUT_ACTIVITYFRAMILYSETTING: {
          if ("layout/activity_framily_setting_0".equals(tag)) {
            return new ActivityFramilySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_framily_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCHAT: {
          if ("layout/activity_group_chat_0".equals(tag)) {
            return new ActivityGroupChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMEMBERLIST: {
          if ("layout/activity_group_member_list_0".equals(tag)) {
            return new ActivityGroupMemberListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_member_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINVITEENTERGROUP: {
          if ("layout/activity_invite_enter_group_0".equals(tag)) {
            return new ActivityInviteEnterGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_invite_enter_group is invalid. Received: " + tag);
        }
        // The exception message carries the received tag, so a mismatch shows which tag was
        // actually found on the view.
        case  LAYOUT_CHATACTIVITYREDPACKETDETAIL: {
          if ("layout/chat_activity_redpacket_detail_0".equals(tag)) {
            return new ChatActivityRedpacketDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_activity_redpacket_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAMILYSQUARE: {
          if ("layout/fragment_family_square_0".equals(tag)) {
            return new FragmentFamilySquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_family_square is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINVITEENTERGROUP: {
          if ("layout/fragment_invite_enter_group_0".equals(tag)) {
            return new FragmentInviteEnterGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_invite_enter_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTAIRDROPRECEIVERDETAIL: {
          if ("layout/act_air_drop_receiver_detail_0".equals(tag)) {
            return new ActAirDropReceiverDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_air_drop_receiver_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPCHATLIST: {
          if ("layout/activity_group_chat_list_0".equals(tag)) {
            return new ActivityGroupChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTFAMILYBLACKLIST: {
          if ("layout/act_family_black_list_0".equals(tag)) {
            return new ActFamilyBlackListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_family_black_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEFAMILYCHAT: {
          if ("layout/activity_create_family_chat_0".equals(tag)) {
            return new ActivityCreateFamilyChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_family_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYDETAIL: {
          if ("layout/activity_family_detail_0".equals(tag)) {
            return new ActivityFamilyDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYSQUARE: {
          if ("layout/activity_family_square_0".equals(tag)) {
            return new ActivityFamilySquareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_square is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // from 1 to 19 either returns a binding or throws in its case.
    return null;
  }

  /**
   * Variant that receives several root views for one layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is consulted; the other views in the array play no part here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for one of this module's ids the method still returns null
      // once the tag check passes; none of these layouts is bound through this overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Inverse of the tag checks in getDataBinder, with 0 for null or unknown tags. Example:
   * "layout/activity_family_detail_0" gives R.layout.activity_family_detail, while
   * "layout/activity_family_detail_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading sKeys first initializes InnerLayoutIdLookup, so the map is filled on the first tag
    // lookup and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id; only id 0, "_all", is registered, so any other id
   * yields null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 8 equals the eight mappers added below: the androidx base-adapter mapper and
    // seven from other module packages.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // New mapper objects are created on every call; nothing is cached here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.example.gift.DataBinderMapperImpl());
    result.add(new com.mm.common.DataBinderMapperImpl());
    result.add(new com.mm.dimen.DataBinderMapperImpl());
    result.add(new com.mm.extension.DataBinderMapperImpl());
    result.add(new com.mm.framework.DataBinderMapperImpl());
    result.add(new com.mm.push.DataBinderMapperImpl());
    result.add(new com.mm.res.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable id-to-name table; its only entry maps 0 to "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table used by getLayoutId; its nineteen keys are the same strings that
   * the cases of getDataBinder compare against.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The 13 is an initial capacity; the HashMap resizes as the nineteen entries are put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      // Keys end in _0, the suffix the tag checks expect; a key that drifts from its case's string
      // would make getLayoutId return an id whose binding then fails with
      // IllegalArgumentException.
      sKeys.put("layout/activity_family_member_list_0", com.mm.chat.R.layout.activity_family_member_list);
      sKeys.put("layout/activity_family_search_0", com.mm.chat.R.layout.activity_family_search);
      sKeys.put("layout/activity_family_set_name_0", com.mm.chat.R.layout.activity_family_set_name);
      sKeys.put("layout/activity_family_set_notice_0", com.mm.chat.R.layout.activity_family_set_notice);
      sKeys.put("layout/activity_family_set_synopsis_0", com.mm.chat.R.layout.activity_family_set_synopsis);
      sKeys.put("layout/activity_family_verify_0", com.mm.chat.R.layout.activity_family_verify);
      sKeys.put("layout/activity_framily_setting_0", com.mm.chat.R.layout.activity_framily_setting);
      sKeys.put("layout/activity_group_chat_0", com.mm.chat.R.layout.activity_group_chat);
      sKeys.put("layout/activity_group_member_list_0", com.mm.chat.R.layout.activity_group_member_list);
      sKeys.put("layout/activity_invite_enter_group_0", com.mm.chat.R.layout.activity_invite_enter_group);
      sKeys.put("layout/chat_activity_redpacket_detail_0", com.mm.chat.R.layout.chat_activity_redpacket_detail);
      sKeys.put("layout/fragment_family_square_0", com.mm.chat.R.layout.fragment_family_square);
      sKeys.put("layout/fragment_invite_enter_group_0", com.mm.chat.R.layout.fragment_invite_enter_group);
      sKeys.put("layout/act_air_drop_receiver_detail_0", com.mm.chat.R.layout.act_air_drop_receiver_detail);
      sKeys.put("layout/activity_group_chat_list_0", com.mm.chat.R.layout.activity_group_chat_list);
      sKeys.put("layout/act_family_black_list_0", com.mm.chat.R.layout.act_family_black_list);
      sKeys.put("layout/activity_create_family_chat_0", com.mm.chat.R.layout.activity_create_family_chat);
      sKeys.put("layout/activity_family_detail_0", com.mm.chat.R.layout.activity_family_detail);
      sKeys.put("layout/activity_family_square_0", com.mm.chat.R.layout.activity_family_square);
    }
  }
}
