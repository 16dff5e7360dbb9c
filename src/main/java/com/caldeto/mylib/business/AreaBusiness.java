/*
 * Offers area lookups (hot cities, provinces, cities by stateId, areas by stateId and cityId) as
 * static calls. Each one forwards its arguments straight to AreaDB and returns that list
 * unchanged, with no caching or filtering here.
 */
package com.caldeto.mylib.business;

import com.caldeto.mylib.db.AreaDB;
import com.caldeto.mylib.entity.Area;
import com.caldeto.mylib.entity.City;
import com.caldeto.mylib.entity.Province;

import java.util.List;

public class AreaBusiness {

    public static List<City> queryHotCitys(){
        return AreaDB.queryHotCitys();
    }

    /**
     * 查询城市.
     */
    public static List<City> queryCityList(String stateId) {
        return AreaDB.queryCityList(stateId);
    }

    public static List<Area> queryAreaList(String stateId,String cityId){
        return AreaDB.queryAreaList(stateId,cityId);
    }

    public static List<Province> queryProvinceList(){
        return AreaDB.queryProvinceList();
    }
}
