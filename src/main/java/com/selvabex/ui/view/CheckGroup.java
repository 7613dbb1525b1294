/*
 * LinearLayout of CheckBoxes built from a list of Votecontent entries. setItem reuses existing
 * boxes, adds new ones or removes the surplus, and sets each box's text, checked state and id
 * while keeping checkBoxList in step with the children. Each box's listener enforces single-check
 * mode through mCurCheckBox and forwards every change to the OnItemCheckListener. lock and unlock
 * toggle the enabled state and background colors, and getResult returns the ids of the checked
 * boxes.
 */
package com.selvabex.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.selvabex.app.vote.bean.Votecontent;
import com.selvabex.paoxiaobenbu.R;

import java.util.ArrayList;
import java.util.List;

public class CheckGroup extends LinearLayout {

	private static final String TAG = "CheckGroup";
	/**
	 * When true, checking a box unchecks the previous one tracked in mCurCheckBox.
	 */
	private boolean singleCheck = true;
	/**
	 * Button drawable resource for new boxes; -1 keeps the default.
	 */
	private int drawableList = -1;
	/**
	 * Kept in the same order as the children; setSingleCheck iterates it.
	 */
	private List<CheckBox> checkBoxList = new ArrayList<CheckBox>();
	private OnItemCheckListener onItemCheckListener = null;
	private CheckBox mCurCheckBox;
	private boolean isLocked ;
	private int mGroup;
	private int gray;

	public CheckGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		gray = context.getResources().getColor(R.color.e3_gray);
		initAttrs(context, attrs);
	}

	/**
	 * This constructor reads no attributes and leaves gray at 0.
	 */
	public CheckGroup(Context context) {
		super(context);
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CheckGroup);
		// Index 0 is read as the button drawable and index 1 as the single-check flag, following
		// the order of R.styleable.CheckGroup.
		singleCheck = arr.getBoolean(1, true);
		drawableList = arr.getResourceId(0, -1);
		arr.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children declared in layout XML are dropped, so every child is a CheckBox added by
		// setItem, which the casts in this class rely on.
		removeAllViews();
	}

	public synchronized void lock(){
		if(isLocked)
			return;
		int count = getChildCount();
		CheckBox tempView = null;
		for(int i=0 ;i< count; i++){
			// Repeated lock calls do nothing while isLocked.
			tempView = (CheckBox) getChildAt(i);
			// Checked boxes get the gray background and the others white, so the choice stays
			// visible while the boxes are disabled.
			if(tempView.isChecked())
				tempView.setBackgroundColor(gray);
			else
				tempView.setBackgroundColor(Color.WHITE);
			tempView.setEnabled(false);
		}
		this.isLocked = true ;
	}
	
	public synchronized void unLock(){
		if(!isLocked)
			return;
		int count = getChildCount();
		CheckBox tempView = null;
		for(int i=0 ;i< count; i++){
			tempView = (CheckBox) getChildAt(i);
			// Transparent clears the lock colors.
			tempView.setBackgroundColor(Color.TRANSPARENT);
			tempView.setEnabled(true);
		}
		this.isLocked = false ;
	}
	
	@SuppressWarnings("deprecation")
	public void setItem(List<Votecontent> votecontents, int group) {
		this.mGroup = group;
		int newSize = votecontents.size();
		int oldSize = getChildCount();
		if (newSize >= oldSize) {// 数量少->多
			for (int i = 0; i < newSize; i++) {
				Votecontent votecontent = votecontents.get(i);
				CheckBox child;
				if (i < oldSize) {
					child = (CheckBox) getChildAt(i);
				} else {
					child = new CheckBox(getContext());
					if (drawableList != -1)
						child.setButtonDrawable(drawableList);
					// The listener is attached only at creation; it reports the group of the latest
					// setItem, so a reused child reports its new group.
					child.setOnCheckedChangeListener(new MyOncheckedChangeListener(mGroup, i));
					child.setTextColor(Color.BLACK);
					addView(child);
					checkBoxList.add(child);
				}
				if (!votecontent.getIsselect().equals("false"))
					child.setChecked(true);
				else
					child.setChecked(false);
				child.setText(votecontent.getContent());
				child.setId(Integer.parseInt(votecontent.getId()));
			}
		} else {
			// Shrinking: the first newSize boxes are updated in place, then the tail is dropped
			// from both the layout and checkBoxList.
			for (int i = 0; i < oldSize; i++) {
				if (i < newSize) {
					Votecontent votecontent = votecontents.get(i);
					CheckBox child = (CheckBox) getChildAt(i);
					if (!votecontent.getIsselect().equals("false"))
						child.setChecked(true);
					else
						child.setChecked(false);
					child.setText(votecontent.getContent());
					child.setId(Integer.parseInt(votecontent.getId()));
				}
			}
			// A removed box is no longer the one single-check mode unchecks.
			if (indexOfChild(mCurCheckBox) >= newSize)
				mCurCheckBox = null;
			removeViews(newSize, oldSize - newSize);
			checkBoxList.subList(newSize, oldSize).clear();
		}
	}

	public void setOnItemCheckListener(OnItemCheckListener listener) {
		this.onItemCheckListener = listener;
	}

	public interface OnItemCheckListener {
		void onCheck(int mGroup, int position, boolean isCheck, CheckGroup group);
	}

	private class MyOncheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
		private int group, child;

		public MyOncheckedChangeListener(int group, int child) {
			this.group = group;
			this.child = child;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			CheckBox checkBox = (CheckBox) buttonView;
			// Unchecking the previous box re-enters this method with isChecked false, so the
			// listener hears the uncheck before this check. Unchecking the current box leaves
			// mCurCheckBox set.
			if (checkBox != mCurCheckBox && singleCheck && isChecked) {
				if (mCurCheckBox != null)
					mCurCheckBox.setChecked(false);
				mCurCheckBox = checkBox;
			}
			if (onItemCheckListener != null) {
				onItemCheckListener.onCheck(mGroup, child, isChecked, CheckGroup.this);
			}
		}

	}

	/**
	 * Ids are returned as strings in child order; the list is empty when nothing is checked.
	 */
	public List<String> getResult() {
		List<String> list = new ArrayList<String>();
		int count = getChildCount();
		CheckBox tempView = null;
		for (int i = 0; i < count; i++) {
			tempView = (CheckBox) getChildAt(i);
			if (tempView.isChecked())
				list.add("" + tempView.getId());
		}
		return list;
	}
	
	public void setSingleCheck(boolean isSingle){
		// Switching to single mode unchecks every box, each firing an uncheck callback; switching
		// to multi keeps the current checks.
		if(!singleCheck && isSingle){
			// 当选项由多选变为单选时
			mCurCheckBox = null ;
			for(CheckBox cb : checkBoxList){
				cb.setChecked(false);
			}
		}
		singleCheck = isSingle ;
	}
}
