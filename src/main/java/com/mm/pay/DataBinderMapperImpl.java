/*
 * Turns a layout id and an inflated view into the binding object for one of six layouts, and
 * answers the reverse lookups from view tag to layout id and from variable id to name. An R.layout
 * value is first mapped to a small local constant. The view's tag is then checked against the
 * single string expected for that layout before the binding is built. Unknown layouts give null or
 * 0 rather than an error, and collectDependencies returns four mappers from other packages.
 */
package com.mm.pay;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mm.pay.databinding.ActPrivilegeCenterBindingImpl;
import com.mm.pay.databinding.ActVipBindingImpl;
import com.mm.pay.databinding.ActivityChargeBindingImpl;
import com.mm.pay.databinding.DialogChargeInputBindingImpl;
import com.mm.pay.databinding.DialogChoosePayModeBindingImpl;
import com.mm.pay.databinding.DialogConfimChargeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTPRIVILEGECENTER = 1;

  private static final int LAYOUT_ACTVIP = 2;

  private static final int LAYOUT_ACTIVITYCHARGE = 3;

  private static final int LAYOUT_DIALOGCHARGEINPUT = 4;

  private static final int LAYOUT_DIALOGCHOOSEPAYMODE = 5;

  private static final int LAYOUT_DIALOGCONFIMCHARGE = 6;

  /**
   * SparseIntArray.get returns 0 for a missing key, so the LAYOUT_ constants start at 1 and 0 can
   * mean "not one of these layouts".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_privilege_center, LAYOUT_ACTPRIVILEGECENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.act_vip, LAYOUT_ACTVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_charge, LAYOUT_ACTIVITYCHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_charge_input, LAYOUT_DIALOGCHARGEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose_pay_mode, LAYOUT_DIALOGCHOOSEPAYMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confim_charge, LAYOUT_DIALOGCONFIMCHARGE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout this mapper does not know returns null here instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the view cannot be matched to its layout, so this fails at once.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTPRIVILEGECENTER: {
          // Only this exact tag is accepted. Any other tag, such as one belonging to another
          // layout, throws instead of building a binding over views it does not match.
          if ("layout/act_privilege_center_0".equals(tag)) {
            return new ActPrivilegeCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_privilege_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTVIP: {
          if ("layout/act_vip_0".equals(tag)) {
            return new ActVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHARGE: {
          if ("layout/activity_charge_0".equals(tag)) {
            return new ActivityChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHARGEINPUT: {
          if ("layout/dialog_charge_input_0".equals(tag)) {
            return new DialogChargeInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_charge_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHOOSEPAYMODE: {
          if ("layout/dialog_choose_pay_mode_0".equals(tag)) {
            return new DialogChoosePayModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_choose_pay_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIMCHARGE: {
          if ("layout/dialog_confim_charge_0".equals(tag)) {
            return new DialogConfimChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confim_charge is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check a known layout still yields null from this
      // overload.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // 0 stands for no layout, both for a null tag and for a tag missing from the table.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mm.dimen.DataBinderMapperImpl());
    result.add(new com.mm.framework.DataBinderMapperImpl());
    result.add(new com.mm.res.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so the table is filled by class initialization only when it is first
   * read.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings getDataBinder checks.
   * When a layout is added, both tables and the switch must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/act_privilege_center_0", R.layout.act_privilege_center);
      sKeys.put("layout/act_vip_0", R.layout.act_vip);
      sKeys.put("layout/activity_charge_0", R.layout.activity_charge);
      sKeys.put("layout/dialog_charge_input_0", R.layout.dialog_charge_input);
      sKeys.put("layout/dialog_choose_pay_mode_0", R.layout.dialog_choose_pay_mode);
      sKeys.put("layout/dialog_confim_charge_0", R.layout.dialog_confim_charge);
    }
  }
}
