/*
 * Holds a teacher level as an int LevelId and a LevelName, both with getters and setters;
 * PriceAdapter shows the name.
 */
package com.quatevex.about_class.entity;

/**
 * 价格（老师级别）
 */
public class PriceEntity {

	private int LevelId;
	private String LevelName;

	public int getLevelId() {
		return LevelId;
	}
	public void setLevelId(int levelId) {
		LevelId = levelId;
	}
	public String getLevelName() {
		return LevelName;
	}
	public void setLevelName(String levelName) {
		LevelName = levelName;
	}
}
