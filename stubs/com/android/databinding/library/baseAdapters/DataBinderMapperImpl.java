// Stands in for com.android.databinding.library.baseAdapters.DataBinderMapperImpl, the mapper generated
// into the data binding adapters library from 3.1 on (not in the served adapters 1.3.1); like the
// real one it maps no layouts.
package com.android.databinding.library.baseAdapters;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {
}
