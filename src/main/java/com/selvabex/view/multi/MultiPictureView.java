/*
 * The children are one tile per list entry in list order, then the add tile, which stays last.
 * addItem inserts each new tile just before the add tile; removeItem with reload removes every
 * picture tile and builds them again from the list. Positions passed to the callbacks are child
 * indexes, which match list indexes while tiles and list are in step; removeItem without reload
 * leaves the old tiles until a reload. onMeasure and onLayout place every child, the add tile
 * included, in square cells of four columns.
 */
package com.selvabex.view.multi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvabex.paoxiaobenbu.R;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * A grid of picked pictures (paths or URLs), four to a row, followed by an add tile. Each picture
 * has a delete mark in its corner. Taps on the add tile, a delete mark or a picture go to the
 * callbacks; the view itself only changes through addItem and removeItem.
 */
public class MultiPictureView extends ViewGroup {

    private static final int COLUMNS = 4;

    /**
     * Paths or URLs, one per picture tile, in tile order.
     */
    private final ArrayList<String> list = new ArrayList<>();
    /**
     * 4dp gap, used both between columns and between rows.
     */
    private final int spacing;
    private AddClickCallback addClickCallback;
    private DeleteClickCallback deleteClickCallback;
    private ItemClickCallback itemClickCallback;
    /**
     * Stays the last child, so getChildCount() - 1 is always its index.
     */
    private final ImageView addView;

    public MultiPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * getResources().getDisplayMetrics().density);
        addView = new ImageView(context);
        addView.setImageResource(R.drawable.add);
        addView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView.setBackgroundResource(R.drawable.radius8_grayline_bgwhite);
        addView.setContentDescription("添加");
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickCallback != null)
                    addClickCallback.onAddClick(v);
            }
        });
        // The add tile is the only child until pictures are added.
        addView(addView);
    }

    public void setAddClickCallback(AddClickCallback callback) {
        addClickCallback = callback;
    }

    public void setDeleteClickCallback(DeleteClickCallback callback) {
        deleteClickCallback = callback;
    }

    public void setItemClickCallback(ItemClickCallback callback) {
        itemClickCallback = callback;
    }

    /** The shown pictures, in order. */
    public ArrayList<String> getList() {
        // This is the field itself, so a caller's changes alter the list without changing the
        // tiles.
        return list;
    }

    public void addItem(String path) {
        list.add(path);
        // With two pictures there are three children: the new tile goes in at index 2 and the add
        // tile moves to 3.
        addView(createItem(path), getChildCount() - 1);
    }

    /**
     * Removes the picture at position from the list. With reload the grid is redrawn at once;
     * without it only the list changes.
     */
    public void removeItem(int position, boolean reload) {
        // An out-of-range position throws here before any tile changes.
        list.remove(position);
        if (reload) {
            // Removes every child but the last, which is the add tile, then re-creates one tile
            // per remaining path, each inserted before the add tile.
            removeViews(0, getChildCount() - 1);
            for (String path : list)
                addView(createItem(path), getChildCount() - 1);
        }
    }

    private View createItem(String path) {
        Context context = getContext();
        FrameLayout item = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFE3E3E3);
        item.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Glide fetches the picture in the background; the gray background shows until it arrives.
        Glide.with(context).load(path).into(image);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickCallback != null)
                    itemClickCallback.onItemClicked(v, indexOfChild((View) v.getParent()), list);
            }
        });

        TextView delete = new TextView(context);
        delete.setText("×");
        delete.setTextColor(Color.WHITE);
        delete.setTextSize(14);
        delete.setGravity(Gravity.CENTER);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x99000000);
        delete.setBackgroundDrawable(round);
        // A 20dp round mark sits in the tile's top-right corner, above the image.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        item.addView(delete, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteClickCallback != null)
                    deleteClickCallback.onDeleted(v, indexOfChild((View) v.getParent()));
            }
        });
        return item;
    }

    private int cellSize(int width) {
        // Width 1080 at density 3 has spacing 12, so each cell is (1080 - 36) / 4 = 261; a width
        // too small for the gaps gives 0.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit the grid assumes 80dp per column, 320dp in all.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (COLUMNS * 80 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).measure(spec, spec);
        // Rows round up and count the add tile: five pictures make six children, so two rows and a
        // height of 2 cells plus one gap plus padding.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = rows * cell + Math.max(0, rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the height within an AT_MOST or EXACTLY height spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The cell comes from the laid-out width, which equals the measured one when the parent
        // honours the measure.
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            // Child 5 lands in column 1 of row 1.
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }

    public interface AddClickCallback {
        void onAddClick(View view);
    }

    public interface DeleteClickCallback {
        void onDeleted(@NotNull View view, int position);
    }

    public interface ItemClickCallback {
        void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<String> lists);
    }
}
