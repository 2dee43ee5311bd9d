// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data-binding compiler
// generates for the app (it does not run here): hands on to the app's own mapper,
// com.sydera.myids.DataBinderMapperImpl, and through it to the mappers it depends on. The app's
// mapper is looked up by name so that this runtime builds while that class is still out of the
// build; without it no layout gets a data binding (DataBindingUtil returns null).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String APP_MAPPER = "com.sydera.myids.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            android.util.Log.w("DataBinderMapperImpl", "no app data-binding mapper: " + e);
        }
    }
}
