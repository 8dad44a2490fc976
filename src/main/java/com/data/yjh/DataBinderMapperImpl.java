/*
 * Turns this module's layout resource ids and root-view tags into concrete binding objects for the
 * data binding framework. A view's layout id first goes through INTERNAL_LAYOUT_ID_LOOKUP to a
 * private index from 1 to 25. The switch in getDataBinder then checks the view's tag against the
 * one string expected for that index and builds the matching binding class. Two nested holder
 * tables answer the reverse questions: tag to layout id, and BR id to property name. All tables
 * are static, filled once in static initializers and only read afterwards. collectDependencies
 * hands the framework the mappers of other modules.
 */
package com.data.yjh;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.databinding.ActivityCategoryBindingImpl;
import com.data.yjh.databinding.ActivityCategoryWithGoodsBindingImpl;
import com.data.yjh.databinding.ActivityConfimOrderBindingImpl;
import com.data.yjh.databinding.ActivityGoodsDetailsBindingImpl;
import com.data.yjh.databinding.ActivityGroupGoodsDetailsBindingImpl;
import com.data.yjh.databinding.ActivityLoginBindingImpl;
import com.data.yjh.databinding.ActivityMainBindingImpl;
import com.data.yjh.databinding.ActivityNewNumberMallCategoryBindingImpl;
import com.data.yjh.databinding.ActivityNumberMallCategoryBindingImpl;
import com.data.yjh.databinding.ActivityRegisterBindingImpl;
import com.data.yjh.databinding.ActivityScanQrcodeBindingImpl;
import com.data.yjh.databinding.ActivitySuperOilGoodsDetailsBindingImpl;
import com.data.yjh.databinding.ActivitySuperWebViewBindingImpl;
import com.data.yjh.databinding.ActivityTbSuperCategoryBindingImpl;
import com.data.yjh.databinding.ActivityVideoVipListBindingImpl;
import com.data.yjh.databinding.ActivityWebViewBindingImpl;
import com.data.yjh.databinding.DialogProductSkuBindingImpl;
import com.data.yjh.databinding.FragmentCategoryBindingImpl;
import com.data.yjh.databinding.FragmentExchangeGoodsBindingImpl;
import com.data.yjh.databinding.FragmentFiveHomeBindingImpl;
import com.data.yjh.databinding.FragmentMineTwoBindingImpl;
import com.data.yjh.databinding.FragmentShopCarBindingImpl;
import com.data.yjh.databinding.LayoutHomeHeaderBindingImpl;
import com.data.yjh.databinding.LayoutOrderRefAndLoadBindingImpl;
import com.data.yjh.databinding.LayoutRefAndLoadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private indexes 1 to 25, one per layout, are used only as switch labels. Numbering starts at 1
   * because the lookup returns 0 for an unknown resource id, and 0 has to mean "not handled here".
   */
  private static final int LAYOUT_ACTIVITYCATEGORY = 1;

  private static final int LAYOUT_ACTIVITYCATEGORYWITHGOODS = 2;

  private static final int LAYOUT_ACTIVITYCONFIMORDER = 3;

  private static final int LAYOUT_ACTIVITYGOODSDETAILS = 4;

  private static final int LAYOUT_ACTIVITYGROUPGOODSDETAILS = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYNEWNUMBERMALLCATEGORY = 8;

  private static final int LAYOUT_ACTIVITYNUMBERMALLCATEGORY = 9;

  private static final int LAYOUT_ACTIVITYREGISTER = 10;

  private static final int LAYOUT_ACTIVITYSCANQRCODE = 11;

  private static final int LAYOUT_ACTIVITYSUPEROILGOODSDETAILS = 12;

  private static final int LAYOUT_ACTIVITYSUPERWEBVIEW = 13;

  private static final int LAYOUT_ACTIVITYTBSUPERCATEGORY = 14;

  private static final int LAYOUT_ACTIVITYVIDEOVIPLIST = 15;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 16;

  private static final int LAYOUT_DIALOGPRODUCTSKU = 17;

  private static final int LAYOUT_FRAGMENTCATEGORY = 18;

  private static final int LAYOUT_FRAGMENTEXCHANGEGOODS = 19;

  private static final int LAYOUT_FRAGMENTFIVEHOME = 20;

  private static final int LAYOUT_FRAGMENTMINETWO = 21;

  private static final int LAYOUT_FRAGMENTSHOPCAR = 22;

  private static final int LAYOUT_LAYOUTHOMEHEADER = 23;

  private static final int LAYOUT_LAYOUTORDERREFANDLOAD = 24;

  private static final int LAYOUT_LAYOUTREFANDLOAD = 25;

  /**
   * Maps resource id to private index. It is sized for 25 entries, one per constant above, and is
   * written only in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Every layout needs three matching entries: a put here, a case in getDataBinder's switch, and
    // a tag key in InnerLayoutIdLookup. Without the put, getDataBinder returns null for that
    // layout even when its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category_with_goods, LAYOUT_ACTIVITYCATEGORYWITHGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confim_order, LAYOUT_ACTIVITYCONFIMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_goods_details, LAYOUT_ACTIVITYGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_goods_details, LAYOUT_ACTIVITYGROUPGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_number_mall_category, LAYOUT_ACTIVITYNEWNUMBERMALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_number_mall_category, LAYOUT_ACTIVITYNUMBERMALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qrcode, LAYOUT_ACTIVITYSCANQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_super_oil_goods_details, LAYOUT_ACTIVITYSUPEROILGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_super_web_view, LAYOUT_ACTIVITYSUPERWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tb_super_category, LAYOUT_ACTIVITYTBSUPERCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_vip_list, LAYOUT_ACTIVITYVIDEOVIPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_product_sku, LAYOUT_DIALOGPRODUCTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_goods, LAYOUT_FRAGMENTEXCHANGEGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_five_home, LAYOUT_FRAGMENTFIVEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_two, LAYOUT_FRAGMENTMINETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shop_car, LAYOUT_FRAGMENTSHOPCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_home_header, LAYOUT_LAYOUTHOMEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_ref_and_load, LAYOUT_LAYOUTORDERREFANDLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ref_and_load, LAYOUT_LAYOUTREFANDLOAD);
  }

  /**
   * Builds the binding for a single-root view by going from resource id to private index to switch
   * case. The view's tag must equal the expected string or the call throws. An id missing from the
   * table gives null, meaning this mapper does not know that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. A layout from another module, or any unknown
    // id, therefore yields 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read and null-checked once, before the switch, so no case needs its own null
      // test. A known layout whose root has no tag fails here with RuntimeException, before any
      // string comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag by exact string equality, so only the "_0" suffix matches.
      // Example: R.layout.fragment_shop_car gives 22, and case LAYOUT_FRAGMENTSHOPCAR requires
      // "layout/fragment_shop_car_0" and then builds FragmentShopCarBindingImpl. Any other tag
      // throws IllegalArgumentException with the received value in its message.
      switch(localizedLayoutId) {
        // All 25 cases share one shape: return a new binding on a match, else throw. Because each
        // ends in return or throw, none falls through into the next.
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORYWITHGOODS: {
          if ("layout/activity_category_with_goods_0".equals(tag)) {
            return new ActivityCategoryWithGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category_with_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIMORDER: {
          if ("layout/activity_confim_order_0".equals(tag)) {
            return new ActivityConfimOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_confim_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGOODSDETAILS: {
          if ("layout/activity_goods_details_0".equals(tag)) {
            return new ActivityGoodsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_goods_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPGOODSDETAILS: {
          if ("layout/activity_group_goods_details_0".equals(tag)) {
            return new ActivityGroupGoodsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_goods_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWNUMBERMALLCATEGORY: {
          if ("layout/activity_new_number_mall_category_0".equals(tag)) {
            return new ActivityNewNumberMallCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_new_number_mall_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNUMBERMALLCATEGORY: {
          if ("layout/activity_number_mall_category_0".equals(tag)) {
            return new ActivityNumberMallCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_number_mall_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANQRCODE: {
          if ("layout/activity_scan_qrcode_0".equals(tag)) {
            return new ActivityScanQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPEROILGOODSDETAILS: {
          if ("layout/activity_super_oil_goods_details_0".equals(tag)) {
            return new ActivitySuperOilGoodsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_super_oil_goods_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUPERWEBVIEW: {
          if ("layout/activity_super_web_view_0".equals(tag)) {
            return new ActivitySuperWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_super_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTBSUPERCATEGORY: {
          if ("layout/activity_tb_super_category_0".equals(tag)) {
            return new ActivityTbSuperCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tb_super_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOVIPLIST: {
          if ("layout/activity_video_vip_list_0".equals(tag)) {
            return new ActivityVideoVipListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_vip_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // The dialog layout follows the same tag rule as the activity and fragment layouts. The
        // binding is built from the given component and the tagged root view.
        case  LAYOUT_DIALOGPRODUCTSKU: {
          if ("layout/dialog_product_sku_0".equals(tag)) {
            return new DialogProductSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_product_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXCHANGEGOODS: {
          if ("layout/fragment_exchange_goods_0".equals(tag)) {
            return new FragmentExchangeGoodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exchange_goods is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFIVEHOME: {
          if ("layout/fragment_five_home_0".equals(tag)) {
            return new FragmentFiveHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_five_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINETWO: {
          if ("layout/fragment_mine_two_0".equals(tag)) {
            return new FragmentMineTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine_two is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPCAR: {
          if ("layout/fragment_shop_car_0".equals(tag)) {
            return new FragmentShopCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shop_car is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEHEADER: {
          if ("layout/layout_home_header_0".equals(tag)) {
            return new LayoutHomeHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTORDERREFANDLOAD: {
          if ("layout/layout_order_ref_and_load_0".equals(tag)) {
            return new LayoutOrderRefAndLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_order_ref_and_load is invalid. Received: " + tag);
        }
        // Index 25 is the highest. No value outside 1 to 25 can come out of the table, so the
        // switch needs no default branch.
        case  LAYOUT_LAYOUTREFANDLOAD: {
          if ("layout/layout_ref_and_load_0".equals(tag)) {
            return new LayoutRefAndLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_ref_and_load is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every known id either
    // returns a binding or throws inside its case.
    return null;
  }

  /**
   * This variant takes several root views. It returns null for a null or empty array, and null on
   * every other path as well. The one exception is a known layout whose first view has no tag,
   * which throws RuntimeException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The check comes before views[0] is read, so an empty array cannot cause an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Unknown ids give 0 here too, and then the tag is never looked at.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks up a root tag string and returns its R.layout id. A null or unknown tag gives 0.
   * Example: "layout/activity_login_0" returns R.layout.activity_login, while
   * "layout/activity_login_1" is not a key and gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, so a missing key yields null. That null is checked
    // before unboxing, which would otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a BR field value into its property name: 1 gives "handleClick" and 0 gives "_all".
   * SparseArray.get returns null for any other id, and that null is passed back to the caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers for the base adapters and two other libraries. The framework consults them
   * alongside this one, so getDataBinder here only has to know this module's own layouts.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 matches the three adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zaltatia.libs.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys equal the BR constants, with _all at 0 and handleClick at 1. If BR gains a field, a
   * matching put is needed here, or convertBrIdToString returns null for it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handleClick");
    }
  }

  /**
   * Maps tag string to resource id. Its keys must match the case strings in getDataBinder exactly,
   * or getLayoutId and getDataBinder will disagree about the same layout. As a nested holder, it
   * is initialized only when sKeys is first read.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      sKeys.put("layout/activity_category_0", com.data.yjh.R.layout.activity_category);
      sKeys.put("layout/activity_category_with_goods_0", com.data.yjh.R.layout.activity_category_with_goods);
      sKeys.put("layout/activity_confim_order_0", com.data.yjh.R.layout.activity_confim_order);
      sKeys.put("layout/activity_goods_details_0", com.data.yjh.R.layout.activity_goods_details);
      sKeys.put("layout/activity_group_goods_details_0", com.data.yjh.R.layout.activity_group_goods_details);
      sKeys.put("layout/activity_login_0", com.data.yjh.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.data.yjh.R.layout.activity_main);
      sKeys.put("layout/activity_new_number_mall_category_0", com.data.yjh.R.layout.activity_new_number_mall_category);
      sKeys.put("layout/activity_number_mall_category_0", com.data.yjh.R.layout.activity_number_mall_category);
      sKeys.put("layout/activity_register_0", com.data.yjh.R.layout.activity_register);
      sKeys.put("layout/activity_scan_qrcode_0", com.data.yjh.R.layout.activity_scan_qrcode);
      sKeys.put("layout/activity_super_oil_goods_details_0", com.data.yjh.R.layout.activity_super_oil_goods_details);
      sKeys.put("layout/activity_super_web_view_0", com.data.yjh.R.layout.activity_super_web_view);
      sKeys.put("layout/activity_tb_super_category_0", com.data.yjh.R.layout.activity_tb_super_category);
      sKeys.put("layout/activity_video_vip_list_0", com.data.yjh.R.layout.activity_video_vip_list);
      sKeys.put("layout/activity_web_view_0", com.data.yjh.R.layout.activity_web_view);
      sKeys.put("layout/dialog_product_sku_0", com.data.yjh.R.layout.dialog_product_sku);
      sKeys.put("layout/fragment_category_0", com.data.yjh.R.layout.fragment_category);
      sKeys.put("layout/fragment_exchange_goods_0", com.data.yjh.R.layout.fragment_exchange_goods);
      sKeys.put("layout/fragment_five_home_0", com.data.yjh.R.layout.fragment_five_home);
      sKeys.put("layout/fragment_mine_two_0", com.data.yjh.R.layout.fragment_mine_two);
      sKeys.put("layout/fragment_shop_car_0", com.data.yjh.R.layout.fragment_shop_car);
      sKeys.put("layout/layout_home_header_0", com.data.yjh.R.layout.layout_home_header);
      sKeys.put("layout/layout_order_ref_and_load_0", com.data.yjh.R.layout.layout_order_ref_and_load);
      sKeys.put("layout/layout_ref_and_load_0", com.data.yjh.R.layout.layout_ref_and_load);
    }
  }
}
