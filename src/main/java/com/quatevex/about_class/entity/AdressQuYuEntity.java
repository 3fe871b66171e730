package com.quatevex.about_class.entity;

/**
 * 授课区域：GET_REGIST_LIST 的地区，与 CityEntity 同为一个地区。
 */
public class AdressQuYuEntity extends CityEntity {
}
