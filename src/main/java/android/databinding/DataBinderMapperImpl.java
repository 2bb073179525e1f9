package android.databinding;

/**
 * The app's merged mapper: this module's mapper plus the ones it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.lordaria.bogege.DataBinderMapperImpl());
  }
}
