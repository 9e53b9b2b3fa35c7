package com.evdanix.qbankbase.bean;

import java.util.List;

/**
 * The cities (provinces) real papers exist for; id -1 stands for all.
 */
public class CityList {
    private List<City> list;

    public List<City> getList() {
        return list;
    }

    public static class City {
        private int id;
        private String name;

        public City(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
