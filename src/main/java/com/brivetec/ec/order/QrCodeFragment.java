/*
 * Shows a QR code for a string passed in the fragment arguments. The view is inflated with an
 * empty image, and once the activity exists the content is encoded into a square bitmap sized from
 * the screen width and placed into that image. The title comes from a string resource and the tab
 * bar is hidden.
 */
package com.brivetec.ec.order;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.brivetec.store.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.helper.CommonUtils;
import com.brivetec.ec.helper.QrCodeUtil;

public class QrCodeFragment extends BaseFragment {
    private ImageView qrImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frag_qr_code, container, false);
        qrImage = view.findViewById(R.id.ivQRCode);
        return view;
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public boolean isTabBarVisible() {
        return false;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.weChatPay);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {
            // The side is computed as width * 2 / 3 with integer math, multiplying first, so a
            // 1080-pixel-wide screen gives 2160 / 3 = 720 pixels. An encoding failure is only
            // logged, and no bitmap is set.
            Point screenSize = CommonUtils.getScreenSize(mainActivity);
            Bundle args = CommonUtils.orEmptyBundle(getArguments());
            // QR code takes two thirds of the screen width
            Bitmap qrCodeBitmap = QrCodeUtil.encodeQrBitmap(
                    args.getString("ARG_STRING_QR_CODE_CONTENT"),
                    "utf-8",
                    screenSize.x * 2 / 3,
                    screenSize.x * 2 / 3
            );
            qrImage.setImageBitmap(qrCodeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
