/*
 * Drives a set of AnimationViews. The constructor gives each view a palette color from the given
 * resource ids. start schedules a TimerTask that, after 1 s and then every 2 s, picks a random
 * view that is not animating and animates it to a random palette color different from its current
 * one. stop cancels the task and the Timer.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.Resources;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class AnimationViewManager {
    private TimerTask colorTask;
    private Timer timer;
    private static final int DELAY = 1000;
    private static final int PERIOD = 2000;
    private Context mContext;
    private AnimationView[] mAnimationiews;
    private int[] colors;
    private int[] mResIds;
    
    public AnimationViewManager(Context context ,AnimationView[] animationViews ,int[] resIds){
    	mContext=context;
    	mAnimationiews = animationViews;
    	mResIds = resIds;
    	init();
    	initTask();
    }
    
    private void initTask(){
    	timer = new Timer();
        colorTask = new MyTask();
    }
    
    private void init(){
    	Resources resources = mContext.getResources();
		// Only the first min(views, resIds) entries are paired; any extra views keep the blue
		// their constructor set.
		int arraySize = mAnimationiews.length > mResIds.length ? mResIds.length : mAnimationiews.length ;
		colors = new int[arraySize];
		for(int i=0 ;i<arraySize ; i++){
			colors[i] = resources.getColor(mResIds[i]);
			mAnimationiews[i].setInitColor(colors[i]);
		}
    }
    
    public void start() {
        
        // A java.util.Timer rejects scheduling a TimerTask twice or scheduling after cancel, so
        // start works once per manager; a second call, or a call after stop, throws
        // IllegalStateException.
        timer.scheduleAtFixedRate(colorTask, DELAY, PERIOD);
    }
    
    public void stop(){
    	colorTask.cancel();
    	timer.purge();
    	timer.cancel();
    }
    private class MyTask extends TimerTask{
		@Override
		public void run() {
			Random random = new Random();
			startRandomColor( random , getNoRunningView(random));
		}
		
		private AnimationView getNoRunningView(Random random){
			// Draws an index from 0 to 6, so at least seven views are needed; a busy pick is
			// retried with a new random index.
			AnimationView view = mAnimationiews[random.nextInt(7)];
			if(view.isAnimationing()){
				return getNoRunningView(random);
			}else{
				return view;
			}
		}
		
		private void startRandomColor(Random random, AnimationView view) {
			// Redraws until the color differs from the view's current one, so colors needs at
			// least seven entries and at least two distinct values.
			int randomColor = colors[random.nextInt(7)];
			if (view.getCurrentColor() == randomColor) {
				startRandomColor(random ,view);
			} else {
				view.startAnimation(randomColor);
			}
		}
    }
}
