package duia.duiaapp.login.core.helper;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoHelper {
    public static void setImageUri(SimpleDraweeView imageView, Object uriOrId) {
        if (uriOrId != null) {
            if(uriOrId instanceof String){
                try {
                    imageView.setImageURI(Uri.parse((String) uriOrId));
                } catch (Exception e){ }
            } else {
                if(uriOrId instanceof Uri) {
                    imageView.setImageURI((Uri) uriOrId);
                } else {
                    if(uriOrId instanceof Integer) {
                        try {
                            imageView.setImageURI(Uri.parse("res:///" + uriOrId));
                        } catch (Exception e){ }
                    }
                }
            }
        }
    }
    /**
     * Same type dispatch, but the placeholder is set first, so defualtRes shows even when uriOrId
     * is null or of an unrecognised type.
     */
    public static void setImageUri(SimpleDraweeView imageView, Object uriOrId, int defualtRes) {
        imageView.getHierarchy().setPlaceholderImage(defualtRes);
        if (uriOrId != null) {
            if(uriOrId instanceof String){
                try {
                    imageView.setImageURI(Uri.parse((String) uriOrId));
                } catch (Exception e){ }
            } else {
                if(uriOrId instanceof Uri) {
                    imageView.setImageURI((Uri) uriOrId);
                } else {
                    if(uriOrId instanceof Integer) {
                        try {
                            imageView.setImageURI(Uri.parse("res:///" + uriOrId));
                        } catch (Exception e){ }
                    }
                }
            }
        }
    }

    /**
     * Checks only the memory bitmap cache, never disk or network, and reads getResult at once, so
     * a cache miss gives null rather than waiting.
     */
    public static Bitmap getBitmapFromCache(String uri) {
        final ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(uri));
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchImageFromBitmapCache(imageRequest, UiThreadImmediateExecutorService.getInstance());

        try {
            CloseableReference<CloseableImage> imageReference = dataSource.getResult();
            if (imageReference != null) {

                Bitmap bm;
                try {
                    CloseableImage image = imageReference.get();
                    // Expects a static bitmap in the cache; if the cached image is not a
                    // CloseableBitmap, this cast throws.
                    CloseableBitmap closeableBitmap = (CloseableBitmap)image;
                    bm = closeableBitmap.getUnderlyingBitmap();
                } finally {
                    // The reference is closed whether or not the cast succeeds, and the outer
                    // finally closes the data source on every path.
                    CloseableReference.closeSafely(imageReference);
                }

                if (bm != null) {
                    return bm;
                }
            }

            return null;
        } finally {
            dataSource.close();
        }
    }

    public static void setGifDrawable(SimpleDraweeView simpleDraweeView, int res) {
        String uri = "res:///" + res;
        Uri imgUri = Uri.parse(uri);
        // setAutoPlayAnimations starts an animated image such as a GIF as soon as it loads, so the
        // caller never has to drive the animation.
        DraweeController bgDraweeController = Fresco.newDraweeControllerBuilder()
                .setUri(imgUri)
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(bgDraweeController);
    }

    /**
     * Does not block: the decoded result or failure reaches dataSubscriber later. Local thumbnail
     * previews let a local file source deliver a small preview before the full image.
     */
    public static void downImage(Uri uri, BaseDataSubscriber dataSubscriber) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, ApplicationsHelper.context());
        // Callbacks go to Fresco's UI-thread executor, so the subscriber can update views
        // directly.
        dataSource.subscribe(dataSubscriber, UiThreadImmediateExecutorService.getInstance());
    }

}
