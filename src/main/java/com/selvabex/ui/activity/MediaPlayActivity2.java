/*
 * Full-screen video player that reads a list of resource items and a start index from its launch
 * extras, hands playback to a Player built over the surface view, seek bar and time label, and
 * turns touch gestures into brightness, volume and seek changes. The surface view reports a press
 * through onDown, which snapshots volume, brightness and position; each scroll callback then
 * offsets from that snapshot, so it relies on onDown running first. Handler messages 1 and 2 show
 * and hide the top and bottom bars, with hiding scheduled SHOW_DURATION later. The brightness read
 * at start is put back on pause and destroy, and the last gesture values are reapplied on resume.
 */
package com.selvabex.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvabex.app.micro.ResourceItem;
import com.selvabex.base.BaseActivity;
import com.selvabex.dialog.LoadingDialog;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.player.Player;
import com.selvabex.tools.AdjustUtil;
import com.selvabex.tools.MediaUtil;
import com.selvabex.ui.view.DrawableTextView;
import com.selvabex.ui.view.MySurfaceView;
import com.selvabex.ui.view.MySurfaceView.Direction;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayActivity2 extends BaseActivity implements View.OnClickListener,MySurfaceView.OnAdjustCallBack,Player.PlayCallBack{
	public static final String WU="wu";
	private static final String TAG = MediaPlayActivity2.class.getSimpleName();
	private LinearLayout top_lila;
	private LinearLayout bottom_lila;
	private SeekBar mSeekBar;

	private TextView media_time;
	private TextView media_name;
	private DrawableTextView media_adjust;
	private MySurfaceView mSurfaceView;
	private Player player;
	private LoadingDialog loadingDialog;

	private int currentVolum;
	/**
	 * -1 means no gesture has set a volume yet; onResume reapplies the value only when it is not
	 * -1.
	 */
	private int tempVolum = -1;
	private int currentBright;
	private int initBright;
	/**
	 * tempDuration holds the last seek target shown during a swipe, used to skip repeat label
	 * updates and to pick the arrow direction.
	 */
	private int currentDuration, tempDuration = -1;
	/**
	 * Same -1 rule as tempVolum, for brightness.
	 */
	private int tempBright = -1;

	private List<ResourceItem> resourceItemList;
	/**
	 * Milliseconds the control bars stay up after the last interaction before message 2 hides
	 * them.
	 */
	private static final int SHOW_DURATION = 5000;
	/**
	 * Index into resourceItemList; stays 0 when the extra is absent.
	 */
	private int position;

	@SuppressLint("HandlerLeak")
	private Handler viewHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(msg.what==1) {
				if(bottom_lila.getVisibility()==View.GONE) {
					bottom_lila.startAnimation(AnimationUtils.loadAnimation(MediaPlayActivity2.this, R.anim.in_from_bottom));
					top_lila.startAnimation(AnimationUtils.loadAnimation(MediaPlayActivity2.this, R.anim.in_from_top));
					top_lila.setVisibility(View.VISIBLE);
					bottom_lila.setVisibility(View.VISIBLE);
				}
			}else if(msg.what==2) {
				if(bottom_lila.getVisibility()==View.VISIBLE) {
					bottom_lila.startAnimation(AnimationUtils.loadAnimation(MediaPlayActivity2.this, R.anim.out_to_bottomt));
					bottom_lila.setVisibility(View.GONE);
					top_lila.startAnimation(AnimationUtils.loadAnimation(MediaPlayActivity2.this, R.anim.out_to_top));
					top_lila.setVisibility(View.GONE);
				}
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_media_play2);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initAll();
		Log.e(WU,"MediaPlayActivity2创建");
	}

    @Override
    protected void onPause() {
        // Puts back the brightness captured in initData while the screen is not in front.
        player.pause();
        AdjustUtil.saveScreenBrightness(this, initBright);
        super.onPause();
    }

    @Override
    protected void onResume() {
        showController(true);
        player.resume();
        // Reapply the last gesture-chosen volume and brightness after returning.
        if (tempVolum != -1) {
            AdjustUtil.setVolume(this, tempVolum);
        }
        if (tempBright != -1) {
            AdjustUtil.saveScreenBrightness(this, tempBright);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        player.stop();
        AdjustUtil.saveScreenBrightness(this, initBright);
        super.onDestroy();
    }
    
    private void initAll()
    {
    	initData();
    	initViews();
    }
    
    private void initData()
    {
    	Bundle b = getIntent().getExtras();
    	if (b != null) {
			if (b.containsKey("urlList")) {
				// resourceItemList stays null when the extra is missing, and onPrepared indexes it
				// directly, so the caller must supply it.
				resourceItemList = (ArrayList<ResourceItem>) b
						.getSerializable("urlList");
			}
			if (b.containsKey("position")) {
				position = b.getInt("position");
			}
		}
    	// Captured before any gesture so pause and destroy can restore it.
    	initBright=AdjustUtil.getScreenBrightness(this);
    	
    }
    
    private void initViews()
    {
    	mSurfaceView=(MySurfaceView) findViewById(R.id.surfaceView);
    	top_lila=(LinearLayout) findViewById(R.id.top_lila);
    	bottom_lila=(LinearLayout) findViewById(R.id.bottom_lila);
    	media_name=(TextView) findViewById(R.id.media_name);
    	media_time=(TextView) findViewById(R.id.time);
    	mSeekBar=(SeekBar) findViewById(R.id.skbProgress);
    	media_adjust=(DrawableTextView) findViewById(R.id.adjust_show_tv);
    	ImageButton back=(ImageButton) findViewById(R.id.back);
    	ImageButton btn_play_pause=(ImageButton) findViewById(R.id.start);
    	ImageButton replay=(ImageButton) findViewById(R.id.next);
		back.setColorFilter(Color.WHITE);
		btn_play_pause.setColorFilter(Color.WHITE);
		replay.setColorFilter(Color.WHITE);
    	loadingDialog=new LoadingDialog(this);
    	mSurfaceView.setOnAdjustCallBack(this);
    	mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
    	setOnClickListener(MediaPlayActivity2.this, new View[]{back,btn_play_pause,replay});
    	// The Player gets the seek bar, time label and loading dialog to drive itself; results
    	// come back through the PlayCallBack methods below.
    	player=new Player(mSurfaceView, mSeekBar, media_time,loadingDialog);
    	player.setPlayCallBack(this);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.start:
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.resume();
			}
			break;
		case R.id.next:

			break;
		default:
			break;
		}
	}

	@Override
	public void onLeftScroll(Direction dir, float dur, boolean up) {
		// While the finger is down, cancel any pending hide and keep the bars up; on lift,
		// schedule the hide.
		if (!up) {
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessage(1);
		} else {
			viewHandler.sendEmptyMessageDelayed(2, SHOW_DURATION);
		}
		// dur is the swipe fraction; a full swipe moves 255 from the value read in onDown. E.g.
		// currentBright 100 and dur 0.2 give 151, shown as 59%. Out-of-range values only change
		// the label and are not applied.
		int bright = (int) (currentBright + 255 * dur);
		if (bright > 255) {
			media_adjust.setText("100%");
		} else if (bright < 0) {
			media_adjust.setText("0%");
		} else {
			// Only apply and relabel when the value actually changed since the last call.
			if (tempBright != bright) {
				AdjustUtil.saveScreenBrightness(this, bright);
				media_adjust.setDrawableLeft(R.drawable.brightness);
				media_adjust.setText(bright * 100 / 255 + "%");
				tempBright = bright;
			}
		}
		if (up) {
			media_adjust.setVisibility(View.GONE);
		} else {
			if (media_adjust.getVisibility() != View.VISIBLE) {
				media_adjust.setVisibility(View.VISIBLE);
			}
		}
	}
    
	@Override
	public void onRightScroll(Direction dir, float dur, boolean up) {
		if (!up) {
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessage(1);
		} else {
			viewHandler.sendEmptyMessageDelayed(2, SHOW_DURATION);
		}
		int max = AdjustUtil.getMaxVolume(this);
		// E.g. max 15, currentVolum 5 and dur 0.4 give 11, shown as 73%; values past either end
		// only relabel.
		int volum = (int) (currentVolum + max * dur);
		if (volum > max) {
			media_adjust.setText("100%");
		} else if (volum < 0) {
			media_adjust.setText("0%");
		} else {
			if (tempVolum != volum) {
				AdjustUtil.setVolume(this, volum);
				media_adjust.setDrawableLeft(R.drawable.volumn);
				media_adjust.setText(volum * 100 / max + "%");
				tempVolum = volum;
			}
		}
		if (up) {
			media_adjust.setVisibility(View.GONE);
		} else {
			if (media_adjust.getVisibility() != View.VISIBLE) {
				media_adjust.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onSingleClick() {
		showController(false);
	}

	@Override
	public void onDown() {
		currentVolum = AdjustUtil.getCurrentVolume(this);
		tempVolum = currentVolum;
		currentBright = AdjustUtil.getScreenBrightness(this);
		tempBright = currentBright;
		currentDuration = player.getCurrentDuration();
		tempDuration = currentDuration;
	}

    @Override
    public void onHoriScroll(Direction dir, float dur, boolean up) {
        if (!up) {
            viewHandler.removeMessages(2);
            viewHandler.sendEmptyMessage(1);
        } else {
            viewHandler.sendEmptyMessageDelayed(2, SHOW_DURATION);
        }
        // Player updates stay off for the whole scrub and are turned back on only after the final
        // seek on lift.
        player.setUpdate(false);
        int total = player.getTotalDuration();
        // a full-width swipe seeks by 50 seconds
        int duration = (int) (dur * 50000) + currentDuration;
        // Past the end the target is clamped to 100 ms before it. E.g. currentDuration 30000 and
        // dur 0.5 give 55000; with total 50000 the target becomes 49900.
        if (duration > total) {
            duration = total - 100;
            media_adjust.setText(MediaUtil.convertMills(new StringBuilder(), total));
        } else if (duration < 0) {
            media_adjust.setText("00:00");
            duration = 0;
        } else {
            if (tempDuration != duration) {
                if (duration > tempDuration) {
                    media_adjust.setDrawableLeft(R.drawable.double_right);
                } else {
                    media_adjust.setDrawableLeft(R.drawable.double_left);
                }
                media_adjust.setText(MediaUtil.convertMills(new StringBuilder(), duration));
                tempDuration = duration;
            }
        }
        if (up) {
            media_adjust.setVisibility(View.GONE);
            // While playing, the real seek happens only here on lift; a paused player is resumed
            // after it.
            player.mediaPlayer.seekTo(duration);
            if (!player.isPlaying()) {
                player.resume();
            }
            player.setUpdate(true);
        } else {
            // The first move only reveals the label; later moves seek live when paused and always
            // move the seek bar.
            if (media_adjust.getVisibility() != View.VISIBLE) {
                media_adjust.setVisibility(View.VISIBLE);
            } else {
                if (!player.isPlaying()) {
                    player.mediaPlayer.seekTo(duration);
                    media_time.setText(MediaUtil.convertToMediaTime(
                            duration, total));
                }
                int max = mSeekBar.getMax();
                // Scales milliseconds to bar units, e.g. 30000 of 120000 with max 1000 gives 250.
                int p = duration * max / total;
                mSeekBar.setProgress(p);
            }
        }
    }

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Starts the chosen item's link and shows its name once the callback fires.
		if(position>=0){
	    	ResourceItem item=resourceItemList.get(position);
			this.player.playUrl(item.getDownload_link());
			media_name.setText(item.getName());
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		toastShow("加载视屏失败,请重试");
		return false;
	}
    
	/**
	 * true always shows the bars and restarts the hide timer; false toggles them, showing if
	 * hidden and hiding at once if visible, which is what a single tap does.
	 */
	private void showController(boolean alwaysShow) {
		if (alwaysShow) {
			viewHandler.removeMessages(2);
			viewHandler.sendEmptyMessage(1);
			viewHandler.sendEmptyMessageDelayed(2, SHOW_DURATION);
		} else {
			if (bottom_lila.getVisibility() == View.GONE) {
				viewHandler.removeMessages(2);
				viewHandler.sendEmptyMessage(1);
				viewHandler.sendEmptyMessageDelayed(2, SHOW_DURATION);
			} else {
				viewHandler.sendEmptyMessage(2);
			}
		}
	}
    
	/**
	 * Converts bar progress to milliseconds on each change and seeks only when the drag ends.
	 */
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		int progress;

		// 触发操作，拖动
		public void onProgressChanged(SeekBar seekBar, int progress_, boolean fromUser) {
			if(player==null){
				Log.e(WU,"player为空");
			}else if(player.mediaPlayer==null){
				Log.e(WU, "player.mediaPlayer为空");
			}
			if(seekBar==null)
			{
				Log.e(WU, "seekBar为空");
			}
			// E.g. progress 250 of max 1000 on a 120000 ms video gives 30000; this runs for
			// programmatic changes too, not just drags.
			progress = progress_ * player.mediaPlayer.getDuration() / seekBar.getMax();
			if (fromUser) {
				showController(true);
			}
		}

		// 表示进度条刚开始拖动，开始拖动时候触发的操作
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		// 拖动条停止拖动的时候调用
		public void onStopTrackingTouch(SeekBar seekBar) {
			// Seeks to the last value computed in onProgressChanged.
			player.mediaPlayer.seekTo(progress);
		}
	}
    
    
}
