/*
 * Holds a region id and name, a province id, a short name and a hot flag, and is built either
 * empty or from four values.
 */
package com.quatevex.about_class.entity;

public class CityEntity {

	private int RegionID;
	private String RegionName;
	private int ProvinceID;
	private String ShortName;
	private int IsHot;
	
	
	
	/**
	 * This constructor is written out because declaring the four-argument constructor removes
	 * Java's default no-argument one.
	 */
	public CityEntity() {
		super();
	}
	public int getProvinceID() {
		return ProvinceID;
	}
	public void setProvinceID(int provinceID) {
		ProvinceID = provinceID;
	}
	public String getShortName() {
		return ShortName;
	}
	public void setShortName(String shortName) {
		ShortName = shortName;
	}
	public int getRegionID() {
		return RegionID;
	}
	public void setRegionID(int regionID) {
		RegionID = regionID;
	}
	public int getIsHot() {
		return IsHot;
	}
	public void setIsHot(int isHot) {
		IsHot = isHot;
	}
	public String getRegionName() {
		return RegionName;
	}
	public void setRegionName(String regionName) {
		RegionName = regionName;
	}
	/**
	 * The parameters come as id, name, short name, then province id; IsHot is not set here and
	 * stays 0.
	 */
	public CityEntity(int id, String name,String shotname,int pid) {
		this.RegionID = id;
		this.RegionName = name;
		this.ProvinceID=pid;
		this.ShortName=shotname;
	}

	@Override
	public String toString() {
		return "CityEntity [region_id=" + RegionID + ", region_name=" + RegionName + "]";
	}

}
