/*
 * Gathers unrelated static helpers that callers use one at a time: finding the device's IPv4
 * address, parsing timestamps, looking up cities and areas by ID, reading the screen size, loading
 * a Fresco image with a size cap, dialog and bundle shortcuts, and formatting prices. The only
 * link between members is that setResizedImage uses getScreenSize to derive its limit. None of the
 * methods keep state between calls.
 */
package com.brivetec.ec.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivetec.ec.api.general.CityAreaListResponse.Area;
import com.brivetec.ec.api.general.CityAreaListResponse.City;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public final class CommonUtils {

    /**
     * Walks every interface and address in enumeration order and returns the first IPv4 address
     * that is not loopback. If there is no such address, or the enumeration throws
     * SocketException, it falls back to the loopback literal.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "127.0.0.1";
    }

    public static Date parseDateTime(String dateTime) throws ParseException {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. Input that does not match the pattern raises ParseException to the caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.TAIWAN).parse(dateTime);
    }

    public static City findCityById(List<City> cities, String id) {
        // Returns the first city whose ID equals id, or null when none matches, including when id
        // is null.
        for (City e: cities) {
            if (e.CityID.equals(id)) {
                return e;
            }
        }
        return null;
    }

    public static Area findAreaById(City city, String id) {
        // Only searches the given city's own area list. Returns null when there is no match.
        for (Area e: city.AreaList) {
            if (e.AreaID.equals(id)) {
                return e;
            }
        }
        return null;
    }

    public static Point getScreenSize(Context context) {
        final Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Point dimension = new Point();
        display.getSize(dimension);
        return dimension;
    }

    /**
     * null is allowed for 'uri'; the image is downscaled when it is larger than
     * three times the screen size.
     */
    public static void setResizedImage(SimpleDraweeView view, String uri, float widthPx, float heightPx) {
        final Point screenSize = getScreenSize(view.getContext());

        // A null uri becomes an empty Uri, so a request is still built and the view's controller
        // is replaced.
        final ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri != null ? uri : ""));
        // An image without a size is not resized.
        if (screenSize.x > 0 && screenSize.y > 0 && widthPx > 0 && heightPx > 0) {
            // Each side is capped at three times the matching screen side on its own. Example: on
            // a 1080x1920 screen with 5000x2000, w = 3240 and h = 2000.
            final int w = (widthPx < screenSize.x * 3) ? (int)widthPx : screenSize.x * 3;
            final int h = ((int)heightPx >= screenSize.y * 3) ? screenSize.y * 3: (int)heightPx;
            final ResizeOptions resizeOptions = new ResizeOptions(w, h);
            // Resize options are only attached when a side goes beyond the cap. In the example
            // above, 5000 > 3240, so the image is decoded at 3240x2000. A 1000x1000 image is not
            // resized.
            if (widthPx > screenSize.x * 3 || heightPx > screenSize.y * 3) {
                requestBuilder.setResizeOptions(resizeOptions);
            }
        }

        final ImageRequest request = requestBuilder.build();

        // Passing the old controller lets Fresco reuse it instead of building a new one for each
        // call.
        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    public static Bundle orEmptyBundle(Bundle bundle) {
        // Returns a new empty Bundle for null input, so callers can read extras without a null
        // check.
        return (bundle != null) ? bundle : new Bundle();
    }

    public static void showListDialog(
            Context context,
            String title,
            CharSequence[] options,
            DialogInterface.OnClickListener listener
    ) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title leaves the dialog with no title.
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setItems(options, listener);
        builder.create().show();
    }

    public static void showListDialog(
            Context context,
            String title,
            List<CharSequence> options,
            DialogInterface.OnClickListener listener
    ) {
        // Copies the list into an array and hands it to the array overload.
        showListDialog(context, title, options.toArray(new CharSequence[0]), listener);
    }

    public static String formatCurrency(String mark, long price) {
        // Uses the default locale's grouping. Example: mark "M" and 1234567 give "M1,234,567" in a
        // locale that groups with commas.
        return mark + NumberFormat.getInstance().format(price);
    }
}
