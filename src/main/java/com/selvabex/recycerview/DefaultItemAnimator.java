package com.selvabex.recycerview;

/**
 * The item animator the project's lists use: the support library's default add, remove, move
 * and change animations.
 */
public class DefaultItemAnimator extends android.support.v7.widget.DefaultItemAnimator {
}
