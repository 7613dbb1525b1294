/*
 * Loads the image named by the album_singe_uri extra into a full-screen ImageView with Glide; a
 * tap on the image finishes the activity.
 */
package com.selvabex.app.album;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.selvabex.base.BaseActivity;
import com.selvabex.paoxiaobenbu.R;

/**
 * 功能：单张图片全屏显示
 * Extra album_singe_uri: a file path or an address. A tap closes the screen.
 */
public class SingePicShowActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_singe_pic);

        ImageView image = (ImageView) findViewById(R.id.album_singe_iv);
        // Glide takes the string as it is, so both a local path and a web address work.
        Glide.with(this).load(getIntent().getStringExtra("album_singe_uri")).into(image);
        image.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
