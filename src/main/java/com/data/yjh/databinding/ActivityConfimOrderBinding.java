/*
 * Holds the sixteen views of the activity_confim_order layout: an address card, a note field, an
 * arrow image, two RadiusTextViews, a goods RecyclerView, six SuperTextViews and four TextViews.
 * The static inflate and bind methods lead either to ViewDataBinding.inflateInternal or to bind
 * with R.layout.activity_confim_order. When no component is given,
 * DataBindingUtil.getDefaultComponent() is used. Each reference is final, so one binding instance
 * always points at the same views.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.SuperTextView;
import com.data.yjh.R;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

public abstract class ActivityConfimOrderBinding extends ViewDataBinding {

  @NonNull
  public final CardView cvAddress;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RadiusTextView rtvDefaultAddressLable;

  @NonNull
  public final RadiusTextView rtvToPay;

  @NonNull
  public final RecyclerView rvGoods;

  @NonNull
  public final SuperTextView stvAddAddress;

  @NonNull
  public final SuperTextView stvFreghit;

  @NonNull
  public final SuperTextView stvRebate;

  @NonNull
  public final SuperTextView stvTotal;

  @NonNull
  public final SuperTextView stvTotalGoodsPrice;

  @NonNull
  public final SuperTextView stvUseOil;

  @NonNull
  public final TextView tvDetailsAddress;

  @NonNull
  public final TextView tvDetailsCity;

  @NonNull
  public final TextView tvNamePhone;

  @NonNull
  public final TextView tvTotalPrice;

  /**
   * The parameters follow the same alphabetical order as the fields. Six of them are SuperTextView
   * and four are TextView, so a caller passing same-typed views in another order would still
   * compile but bind them to the wrong fields. Names such as rtvDefaultAddressLable and stvFreghit
   * are the layout's ids as written.
   */
  protected ActivityConfimOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvAddress, EditText etNote, ImageView ivArrow, RadiusTextView rtvDefaultAddressLable,
      RadiusTextView rtvToPay, RecyclerView rvGoods, SuperTextView stvAddAddress,
      SuperTextView stvFreghit, SuperTextView stvRebate, SuperTextView stvTotal,
      SuperTextView stvTotalGoodsPrice, SuperTextView stvUseOil, TextView tvDetailsAddress,
      TextView tvDetailsCity, TextView tvNamePhone, TextView tvTotalPrice) {
    // The superclass receives the binding component, the root view and the local field count
    // before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.cvAddress = cvAddress;
    this.etNote = etNote;
    this.ivArrow = ivArrow;
    this.rtvDefaultAddressLable = rtvDefaultAddressLable;
    this.rtvToPay = rtvToPay;
    this.rvGoods = rvGoods;
    this.stvAddAddress = stvAddAddress;
    this.stvFreghit = stvFreghit;
    this.stvRebate = stvRebate;
    this.stvTotal = stvTotal;
    this.stvTotalGoodsPrice = stvTotalGoodsPrice;
    this.stvUseOil = stvUseOil;
    this.tvDetailsAddress = tvDetailsAddress;
    this.tvDetailsCity = tvDetailsCity;
    this.tvNamePhone = tvNamePhone;
    this.tvTotalPrice = tvTotalPrice;
  }

  public static ActivityConfimOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the component overload with the default component. attachToRoot true adds the
    // inflated tree to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfimOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityConfimOrderBinding>inflateInternal(inflater, R.layout.activity_confim_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityConfimOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the caller adds getRoot() to a container or uses it as
    // content.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfimOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to inflating with a null root and attachToRoot false under the given component.
    return ViewDataBinding.<ActivityConfimOrderBinding>inflateInternal(inflater, R.layout.activity_confim_order, null, false, component);
  }

  public static ActivityConfimOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfimOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of bind is cast to this type, so the view must be the root of an
    // activity_confim_order layout for the cast to hold.
    return (ActivityConfimOrderBinding)bind(component, view, R.layout.activity_confim_order);
  }
}
