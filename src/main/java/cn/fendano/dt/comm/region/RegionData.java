/*
 * Holds province, city and area picker data in one lazily created singleton, built with
 * double-checked locking on a volatile field. Until a setter runs, each field is an empty mutable
 * ArrayList. Each setter stores a read-only view of the list passed in, so later reads cannot
 * change it through this object. Changes the caller makes to its own list still show through, and
 * the public fields can still be reassigned.
 */
package cn.fendano.dt.comm.region;

import cn.fendano.dt.modules.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegionData {


    private static volatile RegionData instance;

    private RegionData() {
    }

    public static RegionData getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is null; the second check inside it stops two
            // threads that both saw null from each creating one.
            synchronized (RegionData.class) {
                if (instance == null) {
                    instance = new RegionData();
                }
            }
        }
        return instance;
    }

    public List<ProvinceEntity> provinces = new ArrayList<>();

    public List<List<ProvinceEntity.CityBean>> cities = new ArrayList<>();

    public List<List<List<ProvinceEntity.AreaBean>>> areas = new ArrayList<>();

    public void setProvinces(List<ProvinceEntity> provinces) {
        // Collections.unmodifiableList throws NullPointerException on a null argument, so
        // provinces is never set to null here.
        this.provinces = Collections.unmodifiableList(provinces);
    }

    public void setCities(List<List<ProvinceEntity.CityBean>> cities) {
        this.cities = Collections.unmodifiableList(cities);
    }

    public void setAreas(List<List<List<ProvinceEntity.AreaBean>>> areas) {
        this.areas = Collections.unmodifiableList(areas);
    }

}
