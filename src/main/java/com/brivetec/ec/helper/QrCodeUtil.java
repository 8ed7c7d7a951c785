/*
 * Turns text into a QR code bitmap. encodeQrBitmap has ZXing encode the content into a BitMatrix
 * with the requested character set, and toBitmap paints each cell of the matrix as one opaque
 * black or white pixel.
 */
package com.brivetec.ec.helper;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public final class QrCodeUtil {
    public static Bitmap encodeQrBitmap(String content, String characterSet, int width, int height) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<>();
        // The character set tells ZXing how to turn the content into bytes before encoding.
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);

        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        BitMatrix bitMatrix =
                multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        return toBitmap(bitMatrix);
    }

    public static Bitmap toBitmap(BitMatrix matrix) {
        // The bitmap takes its size from the matrix, not from the requested width and height.
        final int w = matrix.getWidth();
        final int h = matrix.getHeight();
        // Pixels are stored row by row at index y*w + x. Example: with w = 200, the cell (5, 2)
        // goes to index 405.
        final int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            final int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        return createBitmap(w, h, pixels);
    }

    /**
     * Create bitmap and init pixels color by ARGB values array.
     *
     * @param width  of bitmap.
     * @param height of bitmap.
     * @param pixels ARGB values array.
     * @return new created bitmap.
     */
    private static Bitmap createBitmap(int width, int height, int[] pixels) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width, because the rows in the array have no padding between them.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
