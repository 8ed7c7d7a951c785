/*
 * Gives typed access to the order question form: two EditTexts for subject and content, a send
 * button, a FrameLayout, spacer and divider views, and texts for the order id, date and delivery
 * name with their labels. There are no variables or setters, so filling the order texts, reading
 * the two inputs and handling the send click all fall to the code holding the binding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of the order question form; the values are set by the fragment.
 */
public abstract class QuestionBaseBinding extends ViewDataBinding {

    public final Barrier barrier1;
    public final Barrier barrier2;
    public final Button btnSend;
    public final View divider1;
    /**
     * Only these two fields are EditTexts, and their getText() is what a sender would read;
     * nothing here checks for empty input.
     */
    public final EditText edtContent;
    public final EditText edtSubject;
    /**
     * These are plain Views with no content; as fields they can be hidden or shown from code.
     */
    public final View empty;
    public final FrameLayout flButton;
    public final TextView labelQuestion;
    public final LinearLayout linearLayout;
    public final TextView orderCalendar;
    public final TextView tvOrderDate;
    public final TextView tvOrderId;
    public final TextView tvOrderNumberLabel;
    public final TextView tvQuestionSubject;
    public final TextView tvDeliveryName;
    public final TextView tvSubscriberLabel;

    /**
     * The 0 means no local observable fields, and the arguments are assigned in declaration order.
     */
    protected QuestionBaseBinding(DataBindingComponent bindingComponent, View root, Barrier barrier1, Barrier barrier2, Button btnSend, View divider1, EditText edtContent, EditText edtSubject, View empty, FrameLayout flButton, TextView labelQuestion, LinearLayout linearLayout, TextView orderCalendar, TextView tvOrderDate, TextView tvOrderId, TextView tvOrderNumberLabel, TextView tvQuestionSubject, TextView tvDeliveryName, TextView tvSubscriberLabel) {
        super(bindingComponent, root, 0);
        this.barrier1 = barrier1;
        this.barrier2 = barrier2;
        this.btnSend = btnSend;
        this.divider1 = divider1;
        this.edtContent = edtContent;
        this.edtSubject = edtSubject;
        this.empty = empty;
        this.flButton = flButton;
        this.labelQuestion = labelQuestion;
        this.linearLayout = linearLayout;
        this.orderCalendar = orderCalendar;
        this.tvOrderDate = tvOrderDate;
        this.tvOrderId = tvOrderId;
        this.tvOrderNumberLabel = tvOrderNumberLabel;
        this.tvQuestionSubject = tvQuestionSubject;
        this.tvDeliveryName = tvDeliveryName;
        this.tvSubscriberLabel = tvSubscriberLabel;
    }
}
