package com.garvotra.database.bean;

/**
 * Same role as City.
 */
public class CityModel extends City {
}
