/*
 * Resolves layouts to bindings by asking an ordered chain of mappers. The base-class constructor
 * seeds the chain with one mapper, and addMapper then adds every dependency that mapper reports,
 * depth-first and each class once; after that the chain is only read. Each lookup method walks the
 * chain in insertion order and returns the first answer that is not null or 0. So an earlier
 * mapper shadows a later one for the same layout or id.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The mapper the data binding runtime creates. Created as itself, it hands every request on to the
 * app's com.brivetec.store.DataBinderMapperImpl and the mappers its collectDependencies() returns;
 * a subclass that does not override a method maps nothing for it.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 21;

    /**
     * Keyed by class rather than instance, so a dependency reported by two mappers, or a cycle of
     * dependencies, is added and expanded only once.
     */
    private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
    private final List<DataBinderMapper> mMappers = new ArrayList<>();

    public DataBinderMapper() {
        // Only an exact DataBinderMapper seeds the chain. The seed mapper is itself a subclass, so
        // without this check building it would run this constructor again and recurse without end.
        if (getClass() == DataBinderMapper.class) {
            addMapper(new com.brivetec.store.DataBinderMapperImpl());
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (mExistingMappers.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        for (DataBinderMapper mapper : mMappers) {
            ViewDataBinding result = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mMappers) {
            int result = mapper.getLayoutId(tag);
            // 0 is the not-found value, so a mapper answering 0 passes the tag on to the next one.
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mMappers) {
            String result = mapper.convertBrIdToString(id);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
