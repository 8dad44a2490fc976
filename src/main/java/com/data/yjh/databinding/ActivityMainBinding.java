/*
 * Declares the nine views of activity_main as public final fields and offers static ways to obtain
 * the binding. The inflate overloads create the view tree from R.layout.activity_main, inside a
 * given parent or without one. The bind overloads wrap a tree that already exists. The overloads
 * without a component use the default one from DataBindingUtil, and every path ends in the base
 * class, which picks the concrete binding for this layout.
 */
package com.data.yjh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.data.yjh.R;
import com.data.yjh.view.NoScrollViewPager;
import com.zaltatia.libs.baselib.widget.view.RadiusTextView;

/**
 * Binding for activity_main: the page container, the five tab buttons (rtvOne to rtvFive, left to
 * right), the cart badge and the pager.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor, like every view field here.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Holds the cart entry, with rtvCartNum as its badge.
   */
  @NonNull
  public final ConstraintLayout rlCart;

  /**
   * The badge that shows the cart count.
   */
  @NonNull
  public final RadiusTextView rtvCartNum;

  @NonNull
  public final RadiusTextView rtvFive;

  @NonNull
  public final RadiusTextView rtvFour;

  @NonNull
  public final RadiusTextView rtvOne;

  @NonNull
  public final RadiusTextView rtvThree;

  @NonNull
  public final RadiusTextView rtvTwo;

  /**
   * Pager that backs the five tab buttons.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Subclasses must pass their views in this parameter order, which matches the assignments below.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, ConstraintLayout rlCart, RadiusTextView rtvCartNum,
      RadiusTextView rtvFive, RadiusTextView rtvFour, RadiusTextView rtvOne,
      RadiusTextView rtvThree, RadiusTextView rtvTwo, NoScrollViewPager viewPager) {
    // The base class records the root and the watched-field count before any view field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.rlCart = rlCart;
    this.rtvCartNum = rtvCartNum;
    this.rtvFive = rtvFive;
    this.rtvFour = rtvFour;
    this.rtvOne = rtvOne;
    this.rtvThree = rtvThree;
    this.rtvTwo = rtvTwo;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component; attachToRoot decides whether the inflated tree joins root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes the returned binding type; the cast relies on it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation, delegated with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the root's layout parameters are not resolved against a
    // parent.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Expects the root of an already inflated activity_main tree.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds that view against activity_main and casts the result.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
