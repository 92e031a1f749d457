/*
 * Binding base for the print-retrieval screen. It exposes eight views: a card, content area, job
 * list, label, print and delete buttons, a select-all text and a swipe-refresh container. It has
 * two bindable values, a PrintRetrievalViewModel and an isEmpty flag. A subclass implements the
 * two abstract setters and does the view updates. The static inflate and bind methods create an
 * instance from the fragment_print_retrieval layout, using either the default or a given
 * component.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel;

public abstract class FragmentPrintRetrievalBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout jobContent;

  @NonNull
  public final RecyclerView jobListRCV;

  @NonNull
  public final TextView label1;

  @NonNull
  public final Button printBtn;

  @NonNull
  public final Button printDeleteBtn;

  @NonNull
  public final TextView selectAllTxt;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Subclass setters assign these two fields. The getters here only read them back and return null
   * until a setter has run.
   */
  @Bindable
  protected PrintRetrievalViewModel mViewModel;

  @Bindable
  protected Boolean mIsEmpty;

  /**
   * Views arrive already found in the layout and are stored in public final fields, so they can't
   * be reassigned after construction.
   */
  protected FragmentPrintRetrievalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ConstraintLayout jobContent, RecyclerView jobListRCV,
      TextView label1, Button printBtn, Button printDeleteBtn, TextView selectAllTxt,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.jobContent = jobContent;
    this.jobListRCV = jobListRCV;
    this.label1 = label1;
    this.printBtn = printBtn;
    this.printDeleteBtn = printDeleteBtn;
    this.selectAllTxt = selectAllTxt;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Declared abstract, so each subclass decides which views change when the view model is
   * replaced.
   */
  public abstract void setViewModel(@Nullable PrintRetrievalViewModel viewModel);

  @Nullable
  public PrintRetrievalViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Boolean rather than boolean, so callers can pass null, and getIsEmpty then returns null.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  /**
   * With the default component, this overload delegates to the four-argument inflate.
   */
  @NonNull
  public static FragmentPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_print_retrieval and returns the binding created for it; a
    // null component means no custom binding component.
    return ViewDataBinding.<FragmentPrintRetrievalBinding>inflateInternal(inflater, R.layout.fragment_print_retrieval, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPrintRetrievalBinding>inflateInternal(inflater, R.layout.fragment_print_retrieval, null, false, component);
  }

  @NonNull
  public static FragmentPrintRetrievalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrintRetrievalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view given must have been inflated from fragment_print_retrieval for the cast to this
    // type to succeed.
    return (FragmentPrintRetrievalBinding)bind(component, view, R.layout.fragment_print_retrieval);
  }
}
