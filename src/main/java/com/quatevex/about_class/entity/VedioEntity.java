/*
 * Holds one video record: an int id, the video address and the cover picture address; none of them
 * has a setter.
 */
package com.quatevex.about_class.entity;

/**
 * 老师的视频
 */
public class VedioEntity {

	private int RecordID;
	private String VideoPath;
	private String VideoPic;

	public int getRecordID() {
		return RecordID;
	}
	public String getVideoPath() {
		return VideoPath;
	}
	public String getVideoPic() {
		return VideoPic;
	}
}
