package androidx.databinding;

/**
 * The root mapper DataBindingUtil loads. The app's mapper is added by name (the form generated for
 * feature modules), so it is found when me.vidu.mobile.DataBinderMapperImpl is on the class path.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("me.vidu.mobile");
  }
}
