/*
 * A modal two-button dialog fragment that shows a title and message taken from its arguments and
 * reports the tapped button to whichever callback the caller set. newInstance packs the texts into
 * the argument Bundle, onCreateView reads them back and wires both buttons, onResume sets the
 * width to five sixths of the screen, and onClick routes the tap and then dismisses.
 */
package com.brivetec.ec.widget;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brivetec.store.R;
import com.brivetec.ec.binding.DialogBaseBinding;
import com.brivetec.ec.helper.CommonUtils;

import java.io.Serializable;

public final class ConfirmDialog extends AppCompatDialogFragment implements View.OnClickListener
{

  public interface ConfirmListener extends Serializable {
    void onConfirm();

    void onCancel();
  }

  public interface DialogCallback {
    void onAction();
  }

  /**
   * Public fields the caller sets after newInstance; when both are set, confirmListener is the one
   * called.
   */
  public ConfirmListener confirmListener;
  public DialogCallback dialogCallback;

  DialogBaseBinding binding;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = CommonUtils.orEmptyBundle(getArguments());

    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

    binding = DataBindingUtil.inflate(inflater, R.layout.dialog_jp_med_main,
        container, false);

    binding.btnCancel.setOnClickListener(this);
    // The cancel button is shown unless IS_CONFIRM_TYPE is false; a missing key counts as true.
    binding.btnCancel.setVisibility(args.getBoolean("IS_CONFIRM_TYPE",true) ? View.VISIBLE : View
        .GONE);

    binding.tvTitle.setText(args.getString("TITLE"));
    binding.tvContent.setText(args.getString("CONTENT"));

    // Empty text keeps the layout's own label; newInstance stores "" for both button texts, so
    // dialogs it builds always use the layout labels.
    if (!TextUtils.isEmpty(args.getString("CANCEL_TEXT"))) {
      binding.btnCancel.setText(args.getString("CANCEL_TEXT"));
    }

    binding.btnConfirm.setOnClickListener(this);
    if (!TextUtils.isEmpty(args.getString("CONFIRM_TEXT"))) {
      binding.btnConfirm.setText(args.getString("CONFIRM_TEXT"));
    }
    // setCancelable stops back presses and outside taps from closing the dialog, so it closes
    // only through its buttons.
    setCancelable(false);
    return binding.getRoot();
  }

  @Override
  public final void onResume() {
    super.onResume();

    Point size = CommonUtils.getScreenSize(getActivity());
    // For example, a 1080 px wide screen gives a 900 px dialog.
    int width = size.x * 5 / 6;

    ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
    params.width = width;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    binding.getRoot().setLayoutParams(params);
  }

  @Override
  public final void onClick(View view) {
    // With confirmListener set, the confirm button calls onConfirm and any other clicked view
    // calls onCancel; otherwise dialogCallback gets onAction for either button. The dialog is
    // dismissed in every case, even when neither callback is set.
    if (confirmListener != null) {
      if (view.getId() == R.id.btnConfirm) {
        confirmListener.onConfirm();
      } else {
        confirmListener.onCancel();
      }
    } else if (dialogCallback != null) {
      dialogCallback.onAction();
    }
    getDialog().dismiss();
  }

  public static ConfirmDialog newInstance(String title, String content, boolean isConfirmType) {
    Bundle args = new Bundle();
    args.putString("TITLE", title);
    args.putString("CONTENT", content);
    args.putString("CONFIRM_TEXT","");
    args.putString("CANCEL_TEXT","");
    args.putBoolean("IS_CONFIRM_TYPE", isConfirmType);

    ConfirmDialog confirmDialog = new ConfirmDialog();
    confirmDialog.setArguments(args);
    return confirmDialog;
  }

}
