/*
 * Dialog that shows a number picker inside an AlertDialog with OK and Cancel buttons and records
 * each value change the picker reports. It passes the last recorded change to the caller's
 * listener only when OK is pressed. The range and current value are saved to and restored from the
 * dialog's instance state Bundle under three fixed keys.
 */
package com.brivetec.ec.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.brivetec.store.R;

public final class NumberPickerDialog extends AlertDialog implements DialogInterface.OnClickListener, android.widget.NumberPicker.OnValueChangeListener {

    final android.widget.NumberPicker picker;
    private final android.widget.NumberPicker.OnValueChangeListener listener;
    /**
     * Hold the last change the picker reported; both start at the value shown, so OK with no
     * change reports that value.
     */
    private int oldValue, newValue;

    /**
     * Bundle keys for the picker's range and value; onSaveInstanceState and onRestoreInstanceState
     * must use the same three.
     */
    private final String maxValueKey = "最大值";
    private final String minValueKey = "最小值";
    private final String currentValueKey = "当前值";

    public NumberPickerDialog(Context context, android.widget.NumberPicker.OnValueChangeListener listener, int maxValue, int minValue, int currentValue) {
        super(context, 0);

        this.listener = listener;

        // The parameter is replaced by the dialog's own context before it is used for the button
        // labels and layout inflation.
        context = getContext();
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), this);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_number_picker, null);
        setView(view);

        picker = (android.widget.NumberPicker) view.findViewById(R.id.numberPicker);
        picker.setMaxValue(maxValue);
        picker.setMinValue(minValue);
        picker.setValue(currentValue);
        oldValue = newValue = picker.getValue();
        picker.setOnValueChangedListener(this);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(maxValueKey, picker.getMaxValue());
        state.putInt(minValueKey, picker.getMinValue());
        state.putInt(currentValueKey, picker.getValue());
        return state;
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        int maxValue = savedInstanceState.getInt(maxValueKey);
        int minValue = savedInstanceState.getInt(minValueKey);
        int currentValue = savedInstanceState.getInt(currentValueKey);

        // Restoring does not reset oldValue and newValue, so they keep what the constructor or
        // later changes set.
        picker.setMaxValue(maxValue);
        picker.setMinValue(minValue);
        picker.setValue(currentValue);
    }

    @Override
    public final void onValueChange(android.widget.NumberPicker picker, int oldValue, int newValue) {
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancel and any other button do nothing, and the listener is not called.
        if (which == BUTTON_POSITIVE) {
            listener.onValueChange(picker, oldValue, newValue);
        }
    }
}
