/*
 * Keeps the Photo entries picked for upload and shows them through UploadNewsAdapter in a
 * SlideListView, sharing one list instance with the adapter. Photos arrive in onActivityResult:
 * request code 1003 adds the camera path as a temporary photo, and 1004 adds a Parcelable list
 * read from "album_tag". Tapping a row opens EditTextActivity under DESP, and the returned text
 * becomes that photo's description. Adapter clicks either slide a row open or delete its photo,
 * removing the file first when it is temporary.
 */
package com.selvabex.app.updata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.roamer.slidelistview.SlideListView;
import com.selvabex.app.EditTextActivity;
import com.selvabex.final_tag.FileCamera;
import com.selvabex.final_tag.Photo;
import com.selvabex.paoxiaobenbu.R;
import com.selvabex.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class UploadNewsFragment extends Fragment {

	private static final String TAG = UploadNewsFragment.class.getSimpleName();

	/**
	 * Request code for the description editor, matched in onActivityResult.
	 */
	public static final int DESP = 2;

	private View view;

	private SlideListView listview;
	/**
	 * Handed by reference to the adapter in initViews, so in-place changes show after a plain
	 * notifyDataSetChanged.
	 */
	private List<Photo> photoList = new ArrayList<Photo>();
	private UploadNewsAdapter adapter;
	public List<Photo> getPhotoList() {
		return photoList;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_upload_list, null);
		initViews();
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Sets adapter and listview, which open and closeOpenItem use, so those must not be called
	 * before onCreateView.
	 */
	private void initViews() {
		listview = (SlideListView) view.findViewById(R.id.pic_listview);
		adapter = new UploadNewsAdapter(getActivity(), photoList);
		adapter.setOnAdapterListenner(onAdapterListenner);
		listview.setAdapter(adapter);
		listview.setFocusable(false);
		listview.setOnItemClickListener(onItemClickListener);
	}

	public void open(boolean isOpen) {
		adapter.open(isOpen);
	}

	public void closeOpenItem() {
		listview.closeDirect();
	}
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// Sends the current description and the row position; the DESP branch of
			// onActivityResult reads "position" and "content" back from the result extras to
			// update that same photo.
			Activity context = getActivity();
			Intent intent = new Intent(context, EditTextActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "图片描述");
			bundle.putInt("position", position);
			bundle.putString("content", photoList.get(position)
					.getDescription());
			bundle.putString("hint", "请输入图片描述");
			intent.putExtras(bundle);
			startActivityForResult(intent, DESP);
		}
	};
	UploadNewsAdapter.OnAdapterListenner onAdapterListenner = new UploadNewsAdapter.OnAdapterListenner() {

		@Override
		public void onAdapterClick(View view, int position,
				List<Photo> photoList) {

			// reduce_iv slides the clicked row open; delete_pic closes any open row first, then
			// clears the photo's description and selection before removing it.
			switch (view.getId()) {
			case R.id.reduce_iv:
				listview.openDirect(position, false);
				break;
			case R.id.delete_pic:
				listview.closeDirect();
				Photo photo = UploadNewsFragment.this.photoList.get(position);
				photo.setDescription("");
				photo.setSelected(false);
				// Only temporary photos, such as camera shots added under 1003, have their file
				// deleted; other paths stay on disk.
				if (photo.isTemporary())
					Utils.deleteFile(photo.getPath());

				UploadNewsFragment.this.photoList.remove(position);
				adapter.notifyDataSetChanged(UploadNewsFragment.this.photoList);
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results change nothing, but super is still called for them.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case 1003:
				Photo photoInfo = new Photo();
				photoInfo.setPath(FileCamera.photo_camera);
				photoInfo.setTemporary(true);
				photoList.add(photoInfo);
				adapter.notifyDataSetChanged(photoList);
				break;

			case 1004:
				List<Photo> list = data.getParcelableArrayListExtra("album_tag");
				// A null or empty album result returns early, skipping the call to super.
				if (list == null)
					return;
				if (list.size() == 0)
					return;
				photoList.addAll(list);
				adapter.notifyDataSetChanged(photoList);
				Log.e(TAG, "size=" + photoList.size());
				break;

			case DESP:
				Bundle bundle = data.getExtras();
				int position = bundle.getInt("position");
				String content = bundle.getString("content");
				photoList.get(position).setDescription(content);
				adapter.notifyDataSetChanged();
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
