/*
 * Describes one downloadable resource and works out where it lives on external storage and how far
 * it has been downloaded. The constructor derives the local file name and path, a readable size
 * and an initial progress from the values given. These derived fields reflect construction time
 * only, because later setters do not recompute them. setProgress keeps state in step with
 * progress.
 */
package com.selvabex.app.micro;

import android.os.Environment;

import com.selvabex.tools.FileUtils;

import java.io.File;
import java.io.Serializable;

public class ResourceItem implements Serializable {
	private static final long serialVersionUID = 1523875006536842652L;
	// 外部存储根目录
	private final String PRE = Environment.getExternalStorageDirectory()
			.toString() + "/paoxiaobenbu/download/";
	private String id;
	private String name;
	private String type;
	private String size;// 字节
	private String photo;
	private String download_link;
	private String typeid;
	private String saveName;// 存放在本地的文件名
	private String savePath;// 存放在本地的文件路径
	private String fileSize = "";// 转换文件大小
	private float progress = 0;// 下载进度比
	private DownloadState state = DownloadState.UN_DOWNLOAD;// 下载状态

	public ResourceItem(String id, String name, String type, String size,
			String photo, String download_link, String typeid) {
		super();
		this.id = id;
		this.name = name;
		this.type = type;
		this.size = size;
		this.photo = photo;
		this.download_link = download_link;
		this.typeid = typeid;
		initSaveName();
	}

	private void initSaveName() {
		// For name "Lesson", id "42" and type ".pdf" this gives "Lesson(42).pdf". type is appended
		// with no separator.
		this.saveName = name + "(" + id + ")" + type;
		this.savePath = PRE + saveName;// 本地路径
		// A size that is null or not a whole number leaves fileSize empty.
		try {
			this.fileSize = FileUtils.convertBytesToOther(Integer.parseInt(size));
		} catch (Exception e) {
		}
		setProgress(initProgress(savePath));
	}

	/**
	 * Progress is all or nothing. It is 1 only when a file exists at path and its length equals
	 * size in bytes. Otherwise it is 0, including when size does not parse, so a partial file
	 * reads as 0.
	 */
	private float initProgress(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {// 存在文件
				return file.length() == Long.parseLong(size) ? 1 : 0;
			}
			return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getDownload_link() {
		return download_link;
	}

	public void setDownload_link(String download_link) {
		this.download_link = download_link;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getSaveName() {
		return saveName;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getFileSize() {
		return fileSize;
	}

	public float getProgress() {
		return progress;
	}

	/**
	 * Values strictly between 0 and 1 mean DOWNLOADING, and 1 or above means DOWNLOADED. A value
	 * of 0 or less leaves state as it was, for example UN_DOWNLOAD for a new item.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		if (progress > 0 && progress < 1)
			setState(DownloadState.DOWNLOADING);
		else if (progress >= 1)
			setState(DownloadState.DOWNLOADED);
	}

	public DownloadState getState() {
		return state;
	}

	public void setState(DownloadState isDownload) {
		this.state = isDownload;
	}

	@Override
	public String toString() {
		return "ResourceItem [id=" + id + ", name=" + name + ", type=" + type
				+ ", size=" + size + ", photo=" + photo + ", download_link="
				+ download_link + ", typeid=" + typeid + ", saveName="
				+ saveName + ", fileSize=" + fileSize + ", progress="
				+ progress + "]";
	}

	public enum DownloadState {
		WAIT, UN_DOWNLOAD, DOWNLOADED, DOWNLOADING
	}
}
