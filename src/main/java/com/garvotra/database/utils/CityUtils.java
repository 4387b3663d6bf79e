/*
 * Reads the province, city and area tables of the local SQLite database. It maps area names to
 * area IDs and area IDs to city IDs, and it lists all provinces, the cities of a province and the
 * areas of a city. Each method opens its own MySQLiteDatabaseHelper, runs one parameterized query,
 * copies the rows into a String or a new list, and calls destroy on the helper in a finally block,
 * so no connection is kept between calls. Errors are printed and swallowed. Lookups then return
 * null, and list methods return whatever rows were read before the failure, possibly none.
 */
package com.garvotra.database.utils;

import android.database.Cursor;

import com.garvotra.database.bean.Area;
import com.garvotra.database.bean.City;
import com.garvotra.database.bean.Province;

import java.util.ArrayList;
import java.util.List;

public class CityUtils {

    /**
     * 根据区域编号返回城市ID
     */
    public static String getCityId(String areaCode) {
        MySQLiteDatabaseHelper helper = new MySQLiteDatabaseHelper();
        String cityId = null;
        try {
            String sql = "SELECT cityid FROM t_areas WHERE areaid=?";
            Cursor cursor = helper.selectCursor(sql, new String[]{areaCode});
            // If several rows match, the loop keeps overwriting, so the last row's cityid wins.
            // With no match the result stays null.
            while (cursor.moveToNext()) {
                cityId = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.destroy();
        }
        return cityId;
    }


    /**
     * 根据区域名称返回对应表中该区域对应的编号
     */
    public static String getAreaId(String area) {
        MySQLiteDatabaseHelper helper = new MySQLiteDatabaseHelper();
        String areaId = null;
        try {
            String sql = "SELECT areaid FROM t_areas WHERE area=?";
            Cursor cursor = helper.selectCursor(sql, new String[]{area});
            // The same last-row-wins rule as getCityId applies: duplicate area names resolve to
            // whichever matching row the cursor returns last.
            while (cursor.moveToNext()) {
                areaId = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.destroy();
        }
        return areaId;
    }


    /**
     * 从数据库查询省级信息返回该集合
     */
    public static List<Province> initProvince() {
        MySQLiteDatabaseHelper helper = new MySQLiteDatabaseHelper();
        List<Province> list = new ArrayList<Province>();
        try {
            String sql = "SELECT provinceid,province FROM t_provinces  ";
            // The selection arguments are null because this query has no placeholders and reads
            // every province.
            Cursor cursor = helper.selectCursor(sql, null);
            while (cursor.moveToNext()) {
                Province myListItem = new Province();
                myListItem.setId(cursor.getString(0));
                myListItem.setName(cursor.getString(1));
                list.add(myListItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.destroy();
        }
        return list;
    }

    /**
     * 从数据库查询市级信息返回该集合
     */
    public static List<City> initCities(String pcode) {
        MySQLiteDatabaseHelper helper = new MySQLiteDatabaseHelper();
        List<City> list = new ArrayList<City>();
        try {
            String sql = "SELECT cityid,city FROM t_cities WHERE provinceid=?";
            Cursor cursor = helper.selectCursor(sql, new String[]{pcode});
            while (cursor.moveToNext()) {
                City myListItem = new City();
                myListItem.setId(cursor.getString(0));
                myListItem.setName(cursor.getString(1));
                list.add(myListItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.destroy();
        }
        return list;
    }

    /**
     * Lists the areas whose cityid equals cityCode, each as an Area with its id and name; an
     * unknown code gives an empty list.
     */
    public static List<Area> initAreas(String cityCode) {
        MySQLiteDatabaseHelper helper = new MySQLiteDatabaseHelper();
        List<Area> list = new ArrayList<Area>();
        try {
            String sql = "SELECT areaid,area FROM t_areas WHERE cityid=?";
            Cursor cursor = helper.selectCursor(sql, new String[]{cityCode});
            while (cursor.moveToNext()) {
                Area myListItem = new Area();
                myListItem.setId(cursor.getString(0));
                myListItem.setName(cursor.getString(1));
                list.add(myListItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            helper.destroy();
        }
        return list;
    }
}
