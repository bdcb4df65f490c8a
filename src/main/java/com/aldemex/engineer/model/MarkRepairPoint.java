package com.aldemex.engineer.model;

/**
 * 维修地点标记点
 */
@Deprecated
public class MarkRepairPoint {
}
