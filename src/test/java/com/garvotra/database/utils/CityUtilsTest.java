/*
 * Reads provinces, cities and areas from the region database the application copies at start,
 * listing each level by its parent's id. It also maps an area name to its id and an area id to its
 * city's id. The fixed counts and positions mirror the rows of that bundled database.
 */
package com.garvotra.database.utils;

import static org.junit.Assert.assertEquals;

import com.garvotra.database.bean.Area;
import com.garvotra.database.bean.City;
import com.garvotra.database.bean.Province;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The manifest's application copies fdlm.db on start (CreateDbHandler); CityUtils reads that copy.
 */
@RunWith(RobolectricTestRunner.class)
public class CityUtilsTest {

    @Test
    public void listsProvincesCitiesAndAreasOfTheCopiedDatabase() {
        List<Province> provinces = CityUtils.initProvince();
        assertEquals(3, provinces.size());
        assertEquals("440000", provinces.get(2).getId());
        assertEquals("广东省", provinces.get(2).getName());

        // Cities are listed under a province id and areas under a city id, giving the chain
        // 440000, 440300, 440305.
        List<City> cities = CityUtils.initCities("440000");
        assertEquals(2, cities.size());
        assertEquals("440300", cities.get(1).getId());
        assertEquals("深圳市", cities.get(1).getName());

        List<Area> areas = CityUtils.initAreas("440300");
        assertEquals(2, areas.size());
        assertEquals("440305", areas.get(1).getId());
        assertEquals("南山区", areas.get(1).getName());

        // An unknown parent id yields an empty list.
        assertEquals(0, CityUtils.initCities("999999").size());
    }

    @Test
    public void findsAnAreaIdByNameAndItsCity() {
        // getAreaId maps a name to an area id, and getCityId maps that area id back to its city's
        // id.
        assertEquals("310115", CityUtils.getAreaId("浦东新区"));
        assertEquals("310100", CityUtils.getCityId("310115"));
    }
}
