package com.selvabex.app.shape;

import com.selvabex.ui.activity.ClassNewsActivity;

/**
 * 班级圈: the news columns of the user's class, as ClassNewsActivity shows them.
 */
public class ShapeMainActivity extends ClassNewsActivity {
}
