package androidx.databinding;

/** The app's mapper list, in the form the data binding annotation processor generates it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selsanix.artgenerator.DataBinderMapperImpl());
  }
}
