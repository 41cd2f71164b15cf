package androidx.databinding;

/**
 * Entry mapper that DataBindingUtil loads by name. It adds each module mapper; each of those adds
 * the mappers of the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.mm.login.DataBinderMapperImpl());
    addMapper(new com.mm.extension.DataBinderMapperImpl());
    addMapper(new com.mm.pay.DataBinderMapperImpl());
    addMapper(new com.mm.call.DataBinderMapperImpl());
    addMapper(new com.mm.dynamic.DataBinderMapperImpl());
    addMapper(new com.mm.live.DataBinderMapperImpl());
    addMapper(new com.mm.mine.DataBinderMapperImpl());
  }
}
