/*
 * Shows a list of downloadable resources as rows with a name, a size and a download button whose
 * background is a ring-progress drawable. onceInit puts the drawable on the button. renderData
 * sets the label and progress from the item's state and registers the pair with the shared
 * ViewUpdateManager. onInnerClick starts or stops that manager's task based on the item's
 * progress.
 */
package com.selvabex.adapter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selvabex.base.adapter.AbstractAdapter;
import com.selvabex.app.micro.ResourceItem;
import com.selvabex.download.ViewUpdateManager;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.download.RoundProgressDrawable;

import java.util.List;

public class ResourceItemAdapter extends AbstractAdapter<ResourceItem> {

    private int mSolidColor;
    private int mRadius;
    private int mStrokeColor;
    private int mStrokeWidth;

    /**
     * Obtained through getInstance, so every adapter instance talks to the same manager.
     */
    private ViewUpdateManager manager;

    public ResourceItemAdapter(Context context, List<ResourceItem> list) {
        super(context, list);
        Resources res = context.getResources();
        mSolidColor=Color.BLUE;
        // Radius 7 and stroke width 2 are passed to RoundProgressDrawable as given; no density
        // scaling happens here.
        mRadius=7;
        mStrokeColor= res.getColor(R.color.base_color);
        mStrokeWidth=2;

         manager = ViewUpdateManager.getInstance();
    }

    @Override
    protected void onceInit(int position, DataViewHolder holder, List<ResourceItem> list) {
        // Each row gets its own drawable, so one button's progress never shows on another, and
        // renderData can cast the background back to this type.
        RoundProgressDrawable roundProgressDrawable = new RoundProgressDrawable(mSolidColor, mRadius, mStrokeColor, mStrokeWidth);
        holder.getView(TextView.class,R.id.download_bt).setBackgroundDrawable(roundProgressDrawable);
    }

    @Override
    public void renderData(int position, DataViewHolder holder, List<ResourceItem> list) {
        ResourceItem resourceItem = list.get(position);
        holder.getView(TextView.class,R.id.resource_name).setText(resourceItem.getSaveName());
        //文件大小
        holder.getView(TextView.class,R.id.resource_size).setText("文件大小:    "+resourceItem.getFileSize());

        //下载按钮的背景闭环显示
        TextView down_bt = holder.getView(TextView.class,R.id.download_bt);
        RoundProgressDrawable background = (RoundProgressDrawable) down_bt.getBackground();
        // Runs on every bind, so after a row is recycled the manager gets the button that now
        // shows this item.
        manager.put(resourceItem,down_bt);
        // Only DOWNLOADING shows real progress; the other listed states reset the ring to 0, and a
        // state not listed keeps the row's previous text and ring.
        switch (resourceItem.getState()) {
            case WAIT:
                //等待下载
                down_bt.setText("等待下载");
                background.updateProgress(down_bt, 0);
                break;
            case DOWNLOADED:
                //已经下载，去查看
                down_bt.setText("点击查看");
                background.updateProgress(down_bt, 0);
                break;
            case DOWNLOADING:
                //正在下载
                down_bt.setText("正在下载");
                background.updateProgress(down_bt, resourceItem.getProgress());
                break;
            case UN_DOWNLOAD:
                //从网络下载
                down_bt.setText("点击下载");
                background.updateProgress(down_bt, 0);
                break;
        }
    }

    @Override
    public ResInfo getResInfo() {
        ResInfo resInfo=new ResInfo();
        resInfo.layout= R.layout.item_resource_item_lv;
        resInfo.initIds=new int[]{R.id.resource_name,R.id.resource_size,R.id.download_bt};
        // download_bt is the only listener id, matching the one case onInnerClick handles.
        resInfo.listnnerIds=new int[]{R.id.download_bt};
        return resInfo;
    }

    @Override
    public void onInnerClick(View view, int position, List<ResourceItem> list, DataViewHolder holder) {
        switch (view.getId()) {
            case R.id.download_bt :
                //校验是否已有下载任务
                ResourceItem resourceItem = list.get(position);
                // Progress picks the action: 0 or less starts a task, 1 to 100 stops it (for
                // example 45 calls stopTask), and above 100 only shows a toast.
                if (resourceItem.getProgress()<=0) {
                    //开启下载任务
                    manager.startTask(resourceItem,(TextView)view);
                } else if (resourceItem.getProgress()<=100){
                    //停止下载任务
                    manager.stopTask(resourceItem,view);

                }  else {
                    // The toast appears only when the context is an Activity.
                    if (context instanceof Activity) {
                        Toast.makeText(context,"下载完成，点击打开",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // The base handler runs afterwards for every clicked id.
        super.onInnerClick(view, position, list, holder);
    }
}
