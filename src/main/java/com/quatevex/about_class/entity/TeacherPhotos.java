/*
 * Holds one photo-wall entry: an id, large and thumbnail image addresses, and a type code.
 */
package com.quatevex.about_class.entity;

import java.io.Serializable;

/**
 *  老师照片墙实体类
 * 
 */
public class TeacherPhotos implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String FileID;    //图片ID
	private String ImgLargeUrl;   //大图地址
	private String ImgThumbUrl;   //小图地址
	private int  FileType;
	
	

	public int getFileType() {
		return FileType;
	}
	public void setFileType(int fileType) {
		FileType = fileType;
	}
	/**
	 * As the only constructor, it removes Java's default no-argument one, so instances must be
	 * built with these three values; FileType is not among them and stays 0 until setFileType is
	 * called.
	 */
	public  TeacherPhotos(String fileID, String imgLargeUrl,
			String imgThumbUrl) {
		super();
		FileID = fileID;
		ImgLargeUrl = imgLargeUrl;
		ImgThumbUrl = imgThumbUrl;
	}
	public String getFileID() {
		return FileID;
	}
	public void setFileID(String fileID) {
		FileID = fileID;
	}
	public String getImgLargeUrl() {
		return ImgLargeUrl;
	}
	public void setImgLargeUrl(String imgLargeUrl) {
		ImgLargeUrl = imgLargeUrl;
	}
	public String getImgThumbUrl() {
		return ImgThumbUrl;
	}
	public void setImgThumbUrl(String imgThumbUrl) {
		ImgThumbUrl = imgThumbUrl;
	}

}
