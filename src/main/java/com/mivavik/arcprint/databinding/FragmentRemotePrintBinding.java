/*
 * Abstract binding for the remote print layout. Eleven non-null view references (the files tab and
 * its two buttons, a label, select-all text, a card, the print and delete buttons, the refresh
 * layout, the job list and its container) are set once in the constructor. Two bindable variables
 * hold a print retrieval view model and an empty-state flag. The generated implementation supplies
 * the abstract setters and decides which of these variables drive views. The static inflate and
 * bind overloads resolve the default binding component and pass this layout id to the library's
 * internal inflate or bind.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public abstract class FragmentRemotePrintBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnMyFiles;

  @NonNull
  public final TextView btnSharedFiles;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout filesTab;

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

  @Bindable
  protected PrintRetrievalViewModel mViewModel;

  @Bindable
  protected Boolean mIsEmpty;

  protected FragmentRemotePrintBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnMyFiles, TextView btnSharedFiles, CardView cardView,
      LinearLayout filesTab, ConstraintLayout jobContent, RecyclerView jobListRCV, TextView label1,
      Button printBtn, Button printDeleteBtn, TextView selectAllTxt,
      SwipeRefreshLayout swipeRefreshLayout) {
    // The views arrive by position. The subclass must pass its mapped slots in exactly this
    // parameter order, or fields would receive views of the wrong type.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMyFiles = btnMyFiles;
    this.btnSharedFiles = btnSharedFiles;
    this.cardView = cardView;
    this.filesTab = filesTab;
    this.jobContent = jobContent;
    this.jobListRCV = jobListRCV;
    this.label1 = label1;
    this.printBtn = printBtn;
    this.printDeleteBtn = printDeleteBtn;
    this.selectAllTxt = selectAllTxt;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * The implementation overrides this, but it only keeps the reference.
   */
  public abstract void setViewModel(@Nullable PrintRetrievalViewModel viewModel);

  @Nullable
  public PrintRetrievalViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation stores the flag, sets dirty bit 0x1, notifies property 33 and requests a
   * rebind.
   */
  public abstract void setIsEmpty(@Nullable Boolean isEmpty);

  @Nullable
  public Boolean getIsEmpty() {
    return mIsEmpty;
  }

  @NonNull
  public static FragmentRemotePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the parent and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemotePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRemotePrintBinding>inflateInternal(inflater, R.layout.fragment_remote_print, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRemotePrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRemotePrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; the caller adds the root view to a hierarchy.
    return ViewDataBinding.<FragmentRemotePrintBinding>inflateInternal(inflater, R.layout.fragment_remote_print, null, false, component);
  }

  public static FragmentRemotePrintBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRemotePrintBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_remote_print.
    return (FragmentRemotePrintBinding)bind(component, view, R.layout.fragment_remote_print);
  }
}
