/*
 * Gives fragment_exchange_goods a binding type with no view fields, plus static factories that
 * inflate the layout or bind an existing view. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those call
 * inflateInternal or bind with R.layout.fragment_exchange_goods and cast the result to this type.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;

/**
 * Binding for fragment_exchange_goods. No code reads a view of it, so it holds the root only.
 */
public abstract class FragmentExchangeGoodsBinding extends ViewDataBinding {
  /**
   * Only the root and the local field count reach the base class; the subclass passes 0.
   */
  protected FragmentExchangeGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentExchangeGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new view is added to root or only sized by it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangeGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentExchangeGoodsBinding>inflateInternal(inflater, R.layout.fragment_exchange_goods, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentExchangeGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentExchangeGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentExchangeGoodsBinding>inflateInternal(inflater, R.layout.fragment_exchange_goods, null, false, component);
  }

  public static FragmentExchangeGoodsBinding bind(@NonNull View view) {
    // Uses the default component to bind an inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentExchangeGoodsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding built for this layout id to be of this type.
    return (FragmentExchangeGoodsBinding)bind(component, view, R.layout.fragment_exchange_goods);
  }
}
