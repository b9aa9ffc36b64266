package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads by this name (the data-binding compiler writes it in
 * an Android build): it hands each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.samsung.th.galaxyappcenter.DataBinderMapperImpl());
    }
}
