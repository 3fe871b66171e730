package com.quatevex.about_class.entity;

/**
 * 教学大纲列表项：GET_CATALOGLIST 的目录，与 DirectoryCourseEntity 同为一条课程目录。
 */
public class SyllabusListEntity extends DirectoryCourseEntity {
}
