/*
 * Abstract binding for the services list layout. It holds one recycler view and no bindable
 * variables. The static inflate and bind overloads without a component argument look up the
 * default binding component. They then call the deprecated variants, which pass this layout id to
 * the library's internal inflate or bind and cast the result.
 */
package com.mivavik.arcprint.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;

public abstract class FragmentServicesListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView servicesRCV;

  protected FragmentServicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView servicesRCV) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // The recycler is assigned once here, so the field stays final and non-null for the binding's
    // lifetime.
    this.servicesRCV = servicesRCV;
  }

  @NonNull
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attachToRoot follow LayoutInflater rules.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentServicesListBinding>inflateInternal(inflater, R.layout.fragment_services_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentServicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return ViewDataBinding.<FragmentServicesListBinding>inflateInternal(inflater, R.layout.fragment_services_list, null, false, component);
  }

  public static FragmentServicesListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServicesListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the view came from
    // fragment_services_list.
    return (FragmentServicesListBinding)bind(component, view, R.layout.fragment_services_list);
  }
}
