/*
 * Holds a photo's file id, thumbnail address and large image address; PhotoGridAdapter loads the
 * large image.
 */
package com.quatevex.about_class.entity;

/**
 * 老师的照片：文件 id、缩略图和大图地址。
 */
public class TeacherListPic {

	private String FileId;
	private String PhotoUrl;
	private String ImgLargeUrl;

	public String getFileId() {
		return FileId;
	}
	public String getPhotoUrl() {
		return PhotoUrl;
	}
	public String getImgLargeUrl() {
		return ImgLargeUrl;
	}
}
