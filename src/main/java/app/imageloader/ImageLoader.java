/*
 * Fetches an image over the network with Volley and shows it in an ImageView, optionally through
 * an animation, while keeping every fetched bitmap in the app's SharedPreferences so later
 * requests with the same key can skip the network. Each downloadBitmapFromUrl call wraps the
 * shared request queue in a fresh Volley ImageLoader whose cache hooks route to saveBitmap and
 * getCachedBitmap. Those two go through encodeBitmap and decodeBitmap, so that pair alone sets the
 * stored string format. The queue is created lazily on the first call and then reused by every
 * instance.
 */
package app.imageloader;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageCache;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;

public class ImageLoader {

    private Context context;
    private SharedPreferences preferences;
    // One queue, with its own threads, serves every call.
    private static RequestQueue mQueue;

    public ImageLoader(Context context){
        this.context = context;
        // The cache lives in the preferences file named after the package, opened in private mode,
        // so stored images outlast restarts of the app.
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void downloadBitmapFromUrl(final ImageView view, String imageUrl, final Integer animId){

    	if (mQueue == null) mQueue = Volley.newRequestQueue(context);
        // Volley asks this cache before sending a request and stores the decoded result after a
        // download, both times with the key it builds itself.
        com.android.volley.toolbox.ImageLoader mImageLoader = new com.android.volley.toolbox.ImageLoader(mQueue, new ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                saveBitmap(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                return getCachedBitmap(url);
            }
        });

        // Volley may call onResponse once right away, with isImmediate true and a null bitmap
        // while the download runs, then again with the loaded bitmap, so this body can run twice
        // per call.
        mImageLoader.get(imageUrl, new ImageListener() {

            @Override
            public void onResponse(final ImageContainer response, boolean isImmediate) {

                final Bitmap bitmap = response.getBitmap();
                if(animId!=null){
                    final Animation anim = AnimationUtils.loadAnimation(context,animId);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The bitmap is set as the animation begins, so the view animates the
                            // new image rather than the old one.
                            view.setImageBitmap(bitmap);
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.startAnimation(anim);
                }
                else
                    view.setImageBitmap(bitmap);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.getMessage();
            }
        });

    }

    // Cached images are kept in the shared preferences as Base64-encoded PNG data
    private void saveBitmap(String key, Bitmap bitmap){
        String bImage = encodeBitmap(bitmap);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, bImage);
        // apply writes the file in the background and returns at once, while later reads in this
        // process already see the new value.
        editor.apply();
    }

    private Bitmap getCachedBitmap(String key){
        String image = preferences.getString(key,"");
        return decodeBitmap(image);
    }

    private String encodeBitmap(Bitmap bitmap){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the 100 has no effect and the
        // stored copy keeps the bitmap's exact pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Base64.DEFAULT wraps lines. decodeBitmap uses the same flag, so the two stay compatible.
        return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
    }

    private Bitmap decodeBitmap(String encodedImage){
        byte[] bitmapArray = Base64.decode(encodedImage,Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bitmapArray,0,bitmapArray.length);
    }

}
