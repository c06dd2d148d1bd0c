package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates. Without the data binding compiler it is kept by hand and
 * only merges in the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dalvevel.location.DataBinderMapperImpl());
  }
}
