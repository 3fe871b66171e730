/*
 * Holds the FileId string returned for an upload; Entity_UpFileContext extends it.
 */
package com.quatevex.about_class.entity;

/**
 * 上传图片返回的内容：文件 id。
 */
public class Entity_UpImageContext {

	private String FileId;

	public String getFileId() {
		return FileId;
	}
}
