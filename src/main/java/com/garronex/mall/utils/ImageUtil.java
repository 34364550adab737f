/*
 * Loads images into ImageView instances through the app's generated Glide API. Every request
 * caches both source and transformed data on disk and shows a placeholder until the load finishes.
 * The shorter displayImage overloads fill in the default placeholder or a zero radius and pass on
 * to the four-argument rounded-corner variant. getBitmap rasterises a drawable resource without
 * Glide.
 */
package com.garronex.mall.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garronex.mall.R;
import com.garronex.mall.app.App;
import com.garronex.mall.net.GlideApp;
import com.garronex.mall.utils.glide.GlideRoundTransform;
import com.garronex.mall.utils.glide.RoundedCornersTransformation;

public class ImageUtil {

    /**
     * Glide is bound to the application instance while just the transform receives the caller's
     * context, so the request does not follow an activity's lifecycle; the placeholder is fixed to
     * the default mipmap.
     */
    public static void displayImageCenterCrop(Context context, ImageView img, String url,int radius) {
        GlideApp.with(App.instance).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideRoundTransform(context,radius))
                .placeholder(R.mipmap.icon_lxmc_default).into(img);
    }
    /**
     * This is the one loader bound to the caller's context and the one without a transform, so
     * Glide ties the request to that context's lifecycle.
     */
    public static void displayImage(Context context, ImageView img, String url,int emptyImgId) {
        GlideApp.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(emptyImgId).into(img);
    }

    public static void displayImage(ImageView img, String url) {
        displayImage(img,url,R.mipmap.icon_lxmc_default);
    }
    public static void displayImage(ImageView img, String url,int emptyImgId) {
        // A radius of zero is passed on, so even this image goes through
        // RoundedCornersTransformation.
        displayImage(img,url,0,emptyImgId);
    }
    public static void displayImage(ImageView img, int round,String url) {
        displayImage(img,url,round,R.mipmap.icon_lxmc_default);
    }
    public static void displayImage(ImageView img, String url,int round,int emptyImgId) {
        // round is given to RoundedCornersTransformation with 0 as its second argument, and the
        // request is bound to the application instance.
        GlideApp.with(App.instance).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(
                new RoundedCornersTransformation(round, 0))
                .placeholder(emptyImgId).into(img);
    }
    public static void displayCircleImage(ImageView img, String url,int emptyImgId) {
        GlideApp.with(App.instance).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(emptyImgId).into(img);
    }

    /**
     * drawable获取Bitmap
     */
    public static Bitmap getBitmap(Context context, @DrawableRes int vectorDrawableId) {
        Bitmap bitmap;

        Drawable vectorDrawable = ContextCompat.getDrawable(context,vectorDrawableId);
        Canvas canvas =  new Canvas();
        // The bitmap takes the drawable's intrinsic size, so a drawable reporting none (-1, as a
        // plain colour does) makes createBitmap throw; setBounds must come before draw so the
        // drawable fills exactly that area.
        bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),vectorDrawable.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        vectorDrawable.setBounds(0,0,vectorDrawable.getIntrinsicWidth(),vectorDrawable.getIntrinsicHeight());
        vectorDrawable.draw(canvas);

        return bitmap;
    }
}
