package com.zaltevel.ybye.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.zaltevel.ybye.R;
import com.zaltevel.ybye.app.YBApplication;

import java.io.File;

/**
 * Loads URLs and local file paths into ImageViews through Picasso, using a default image as
 * placeholder and on error.
 */
public class ImageUtil {

    /**
     * 加载用户的头像
     * @param url
     * @param imageView
     */
    public static void loadHead(String url, ImageView imageView) {
        // Avatars fall back to the default user image.
        loadImage(url, imageView, R.drawable.ic_user_default_avatar);
    }

    /**
     * 加载默认的图片
     * @param url
     * @param imageView
     */
    public static void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, R.drawable.img_default);
    }

    /**
     * 默认图片
     * @param url
     * @param imageView
     * @param defaultImg
     */
    public static void loadImage(String url, ImageView imageView, int defaultImg) {
        // A null or empty URL shows the default image directly, without going through Picasso.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultImg);
        } else {
            // The "http" prefix also matches "https"; anything else is treated as a local file
            // path.
            if (url.startsWith("http")) {
                Picasso.with(YBApplication.getApplication())
                        .load(url)
                        .placeholder(defaultImg)
                        .error(defaultImg)
                        .transform(new MyTransformation(imageView))
                        .into(imageView);
            } else {
                Picasso.with(YBApplication.getApplication())
                        .load(new File(url))
                        .placeholder(defaultImg)
                        .error(defaultImg)
                        .transform(new MyTransformation(imageView))
                        .into(imageView);
            }
        }
    }


    /**
     * Scales the bitmap to the view's current width, keeping the aspect ratio. For example, a
     * 400x300 source in a 200-wide view gives 200x150.
     */
    public static class MyTransformation implements Transformation {
        private ImageView imageView;

        public MyTransformation(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Load target size
            int w = imageView.getWidth();

            // Nothing to do
            if (source.getWidth() == 0) {
                return source;
            }
            // To avoid result as 0, numbers are converted to double firstly
            double aspectRatio = (double) source.getHeight() / source.getWidth();
            int heightResult = (int) (aspectRatio * w);
            // A view that has not been laid out yet reports width 0; the source is then returned
            // unscaled.
            if (heightResult == 0 || w == 0) {
                return source;
            }
            // Scale bitmap
            Bitmap result = Bitmap.createScaledBitmap(source, w, heightResult, false);
            // When a new bitmap is returned, Picasso requires the transformation to recycle the
            // source itself.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key() {
            // The width is part of the key, so views of other widths get their own cached bitmap.
            return "transformation" + " desiredWidth" + imageView.getWidth();
        }
    }

}
