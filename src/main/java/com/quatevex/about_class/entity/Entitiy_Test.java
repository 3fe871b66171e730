/*
 * Holds a name and an int user id, each set through its setter; neither has a getter.
 */
package com.quatevex.about_class.entity;

/**
 * 本地数据库查询的一行：名称和用户 id。
 */
public class Entitiy_Test {

	private String name;
	private int uid;

	public void setName(String name) {
		this.name = name;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
}
