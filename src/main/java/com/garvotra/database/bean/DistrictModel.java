package com.garvotra.database.bean;

/**
 * Same role as Area.
 */
public class DistrictModel extends Area {
}
