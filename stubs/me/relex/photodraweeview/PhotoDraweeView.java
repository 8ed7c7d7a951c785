// Stand-in for me.relex.photodraweeview.PhotoDraweeView (the PhotoDraweeView library, not served).
// A Fresco SimpleDraweeView that shows the photo at the given URI, with only the members CatalogFragment
// calls; the library's pinch and double-tap zoom is not copied.
package me.relex.photodraweeview;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public void setPhotoUri(Uri uri) {
        setImageURI(uri);
    }
}
