package androidx.databinding;

/**
 * The app's merged mapper, the one DataBindingUtil asks: the app module's mapper and, through its
 * collectDependencies, those of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mivavik.arcprint.DataBinderMapperImpl());
  }
}
