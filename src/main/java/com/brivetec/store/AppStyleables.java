package com.brivetec.store;

/**
 * Attribute arrays of the app's custom views (declared in res/values/attrs.xml); callers read the
 * values by index in declaration order.
 */
public final class AppStyleables {
    public static final class NumberPickerStyleable {
        public static final int[] NumberPicker = R.styleable.NumberPicker;
        public static final int[] ViewPagerWithDot = R.styleable.ViewPagerWithDot;
        public static final int[] ViewPagerWithOutsideDot = R.styleable.ViewPagerWithOutsideDot;
    }
}
