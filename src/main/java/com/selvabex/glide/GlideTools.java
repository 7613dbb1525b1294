package com.selvabex.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.selvabex.paoxiaobenbu.R;

/**
 * Image loading for the common cases. A null or failing URL shows the stand-in picture.
 */
public class GlideTools {

    /** A round head picture (user's avatar). */
    public static void chanCircleCrop(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.user).error(R.drawable.user).fallback(R.drawable.user))
                .into(imageView);
    }

    /** A head picture filling its view (teacher avatars in course lists). */
    public static void chanc(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.user).error(R.drawable.user).fallback(R.drawable.user))
                .into(imageView);
    }

    /** A content picture (news covers and list images), gray until it loads. */
    public static void chanMult(Context context, String url, ImageView imageView) {
        ColorDrawable gray = new ColorDrawable(Color.rgb(0xE3, 0xE3, 0xE3));
        Glide.with(context).load(url)
                .apply(RequestOptions.centerCropTransform().placeholder(gray).error(gray).fallback(gray))
                .into(imageView);
    }
}
