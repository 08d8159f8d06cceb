package com.drasato.llxue.home.model;

/**
 * 学校原信息
 */
public class SchoolInfo {
}
