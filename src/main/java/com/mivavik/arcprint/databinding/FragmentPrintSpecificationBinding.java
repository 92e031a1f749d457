/*
 * Abstract binding for the print-specification layout. It holds final references to the eleven
 * views the layout exposes: text views, one EditText and one Button, plus a bindable view-model
 * field. Every static inflate and bind overload routes to ViewDataBinding.inflateInternal or bind
 * with R.layout.fragment_print_specification, and the shorter overloads supply DataBindingUtil's
 * default component. A concrete subclass for that layout supplies the instance and implements
 * setViewModel.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel;

/**
 * Base binding for fragment_print_specification: copies, colour and sides of the selected jobs.
 */
public abstract class FragmentPrintSpecificationBinding extends ViewDataBinding {
  @NonNull
  public final TextView bwTxt;

  @NonNull
  public final TextView colorTxt;

  @NonNull
  public final TextView defaultColorTxt;

  @NonNull
  public final TextView defaultSideTxt;

  @NonNull
  public final TextView duplexTxt;

  @NonNull
  public final TextView fileNameTxt;

  @NonNull
  public final EditText incrementValueEdt;

  @NonNull
  public final TextView minusTxt;

  @NonNull
  public final TextView plusTxt;

  @NonNull
  public final TextView simplexTxt;

  @NonNull
  public final Button updateBtn;

  /**
   * Only the subclass's setViewModel writes this field; getViewModel returns it unchanged, and it
   * is null until set.
   */
  @Bindable
  protected PrintRetrievalViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The view arguments
   * arrive already cast from the subclass's bindings array, in alphabetical order.
   */
  protected FragmentPrintSpecificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView bwTxt, TextView colorTxt, TextView defaultColorTxt,
      TextView defaultSideTxt, TextView duplexTxt, TextView fileNameTxt, EditText incrementValueEdt,
      TextView minusTxt, TextView plusTxt, TextView simplexTxt, Button updateBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bwTxt = bwTxt;
    this.colorTxt = colorTxt;
    this.defaultColorTxt = defaultColorTxt;
    this.defaultSideTxt = defaultSideTxt;
    this.duplexTxt = duplexTxt;
    this.fileNameTxt = fileNameTxt;
    this.incrementValueEdt = incrementValueEdt;
    this.minusTxt = minusTxt;
    this.plusTxt = plusTxt;
    this.simplexTxt = simplexTxt;
    this.updateBtn = updateBtn;
  }

  public abstract void setViewModel(@Nullable PrintRetrievalViewModel viewModel);

  @Nullable
  public PrintRetrievalViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPrintSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which is null if none was ever set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated view is not added to root, but root still provides its
    // layout params.
    return ViewDataBinding.<FragmentPrintSpecificationBinding>inflateInternal(inflater, R.layout.fragment_print_specification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrintSpecificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintSpecificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout params from a container and the caller
    // attaches it later.
    return ViewDataBinding.<FragmentPrintSpecificationBinding>inflateInternal(inflater, R.layout.fragment_print_specification, null, false, component);
  }

  public static FragmentPrintSpecificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrintSpecificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of an inflated fragment_print_specification layout, since the
    // result is cast to this type.
    return (FragmentPrintSpecificationBinding)bind(component, view, R.layout.fragment_print_specification);
  }
}
