/*
 * Adds the file suffix to the FileId it inherits from Entity_UpImageContext.
 */
package com.quatevex.about_class.entity;

/**
 * 上传文件返回的内容：文件 id 和文件后缀。
 */
public class Entity_UpFileContext extends Entity_UpImageContext {

	private String FileSuffix;

	public String getFileSuffix() {
		return FileSuffix;
	}
}
