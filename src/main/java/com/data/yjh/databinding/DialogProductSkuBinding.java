/*
 * Binds the dialog_product_sku layout, exposing sixteen of its views as final fields: quantity
 * buttons, a submit button, an EditText, image views, price and number containers, a
 * SkuSelectScrollView and several text views. The protected constructor stores each view, and
 * callers obtain an instance through the inflate overloads or through bind on an already inflated
 * tree. Overloads without a component argument use DataBindingUtil's default component.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.pop.sku.view.SkuSelectScrollView;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

public abstract class DialogProductSkuBinding extends ViewDataBinding {
  @NonNull
  public final RadiusTextView btnSkuQuantityMinus;

  @NonNull
  public final RadiusTextView btnSkuQuantityPlus;

  @NonNull
  public final Button btnSubmit;

  /**
   * etBackUpMsg is the only field declared as EditText, so it is the only one exposing the
   * editable-text API directly.
   */
  @NonNull
  public final EditText etBackUpMsg;

  /**
   * Declared as TextView, so only the TextView API is reachable through this field without a cast.
   */
  @NonNull
  public final TextView etSkuQuantityInput;

  /**
   * Typed ImageView, so click handling and image changes go through the ImageView API.
   */
  @NonNull
  public final ImageView ibSkuClose;

  @NonNull
  public final ImageView ivSkuLogo;

  @NonNull
  public final LinearLayout llSkuPrice;

  @NonNull
  public final LinearLayout llayoutPrice;

  @NonNull
  public final RelativeLayout rlNum;

  /**
   * SkuSelectScrollView is a project view type; this field gives direct access to its instance in
   * the dialog.
   */
  @NonNull
  public final SkuSelectScrollView scrollSkuList;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvSkuInfo;

  @NonNull
  public final TextView tvSkuQuantity;

  @NonNull
  public final TextView tvSkuQuantityLabel;

  @NonNull
  public final TextView tvSkuSellingPrice;

  /**
   * Order matters. Six TextView parameters share a type, as do the two RadiusTextView, the two
   * ImageView and the two LinearLayout parameters. Swapping any same-typed pair compiles but binds
   * the wrong view.
   */
  protected DialogProductSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadiusTextView btnSkuQuantityMinus, RadiusTextView btnSkuQuantityPlus, Button btnSubmit,
      EditText etBackUpMsg, TextView etSkuQuantityInput, ImageView ibSkuClose, ImageView ivSkuLogo,
      LinearLayout llSkuPrice, LinearLayout llayoutPrice, RelativeLayout rlNum,
      SkuSelectScrollView scrollSkuList, TextView tvGoodsName, TextView tvSkuInfo,
      TextView tvSkuQuantity, TextView tvSkuQuantityLabel, TextView tvSkuSellingPrice) {
    // Must run before the field assignments; it hands the component, root and local field count to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSkuQuantityMinus = btnSkuQuantityMinus;
    this.btnSkuQuantityPlus = btnSkuQuantityPlus;
    this.btnSubmit = btnSubmit;
    this.etBackUpMsg = etBackUpMsg;
    this.etSkuQuantityInput = etSkuQuantityInput;
    this.ibSkuClose = ibSkuClose;
    this.ivSkuLogo = ivSkuLogo;
    this.llSkuPrice = llSkuPrice;
    this.llayoutPrice = llayoutPrice;
    this.rlNum = rlNum;
    this.scrollSkuList = scrollSkuList;
    this.tvGoodsName = tvGoodsName;
    this.tvSkuInfo = tvSkuInfo;
    this.tvSkuQuantity = tvSkuQuantity;
    this.tvSkuQuantityLabel = tvSkuQuantityLabel;
    this.tvSkuSellingPrice = tvSkuSellingPrice;
  }

  @NonNull
  public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root provides only layout parameters and the view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogProductSkuBinding>inflateInternal(inflater, R.layout.dialog_product_sku, root, attachToRoot, component);
  }

  @NonNull
  public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent, so the dialog's content view takes its XML layout parameters
    // only once it is placed in a container.
    return ViewDataBinding.<DialogProductSkuBinding>inflateInternal(inflater, R.layout.dialog_product_sku, null, false, component);
  }

  public static DialogProductSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogProductSkuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a tree inflated from dialog_product_sku; the cast narrows the
    // superclass's general binding type.
    return (DialogProductSkuBinding)bind(component, view, R.layout.dialog_product_sku);
  }
}
