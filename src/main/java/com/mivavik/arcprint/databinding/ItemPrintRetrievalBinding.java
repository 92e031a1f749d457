/*
 * Declares the print job row binding. It has seven view fields, set once through the protected
 * constructor, and three bindable values: listener, viewModel and position. Their getters return
 * the stored fields, and the subclass implements their setters. The static inflate and bind
 * overloads create or attach a binding for item_print_retrieval with the default or a given
 * component. Callers set the values on the returned binding, and the subclass decides which of
 * them trigger a rebind.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.printRetrieval.callbacks.OnJobSelected;
import com.mivavik.arcprint.printRetrieval.viewmodel.PrintRetrievalViewModel;

/**
 * Base binding for one print job row. The check box reports its row position to listener.
 */
public abstract class ItemPrintRetrievalBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBoxImg;

  @NonNull
  public final TextView colorTxt;

  @NonNull
  public final TextView dateTimeTxt;

  @NonNull
  public final ImageView fileImg;

  @NonNull
  public final TextView fileNameTxt;

  @NonNull
  public final TextView quantityTxt;

  @NonNull
  public final TextView sizeTxt;

  /**
   * The bindable fields are protected so the subclass setters can write them; the getters below
   * only read them.
   */
  @Bindable
  protected OnJobSelected mListener;

  @Bindable
  protected PrintRetrievalViewModel mViewModel;

  /**
   * A primitive int, so it reads 0 until setPosition is called, unlike the listener and viewModel,
   * which start as null.
   */
  @Bindable
  protected int mPosition;

  protected ItemPrintRetrievalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBoxImg, TextView colorTxt, TextView dateTimeTxt, ImageView fileImg,
      TextView fileNameTxt, TextView quantityTxt, TextView sizeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBoxImg = checkBoxImg;
    this.colorTxt = colorTxt;
    this.dateTimeTxt = dateTimeTxt;
    this.fileImg = fileImg;
    this.fileNameTxt = fileNameTxt;
    this.quantityTxt = quantityTxt;
    this.sizeTxt = sizeTxt;
  }

  /**
   * Abstract, so the subclass can record a dirty bit and request a rebind when the value changes.
   */
  public abstract void setListener(@Nullable OnJobSelected listener);

  @Nullable
  public OnJobSelected getListener() {
    return mListener;
  }

  public abstract void setViewModel(@Nullable PrintRetrievalViewModel viewModel);

  @Nullable
  public PrintRetrievalViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static ItemPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; the deprecated overload below does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates item_print_retrieval through data binding, so the result is the
    // concrete binding for that layout.
    return ViewDataBinding.<ItemPrintRetrievalBinding>inflateInternal(inflater, R.layout.item_print_retrieval, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPrintRetrievalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With root null and attachToRoot false, the row is returned detached, with no parent layout
    // parameters applied.
    return ViewDataBinding.<ItemPrintRetrievalBinding>inflateInternal(inflater, R.layout.item_print_retrieval, null, false, component);
  }

  public static ItemPrintRetrievalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPrintRetrievalBinding bind(@NonNull View view, @Nullable Object component) {
    // Attaches to a view already inflated from item_print_retrieval; the cast narrows the general
    // result.
    return (ItemPrintRetrievalBinding)bind(component, view, R.layout.item_print_retrieval);
  }
}
