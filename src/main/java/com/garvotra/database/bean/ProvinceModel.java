package com.garvotra.database.bean;

/**
 * Same role as Province.
 */
public class ProvinceModel extends Province {
}
