/*
 * Holds an int db and a text string; db is 0 and text is null until they are set.
 */
package com.quatevex.about_class.entity;

public class BzEntity {
	private int db;
	private String text;

	public int getDb() {
		return db;
	}

	public void setDb(int db) {
		this.db = db;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
