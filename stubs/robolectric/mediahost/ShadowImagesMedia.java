// Stand-in for the part of the host that Robolectric fakes: its own MediaStore shadow hands back a
// blank bitmap from MediaStore.Images.Media.getBitmap, whatever the picture. This one decodes the
// picture that the content resolver opens, as the device does. Registered in
// src/test/resources/robolectric.properties.
package mediahost;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
