/*
 * Serializable bean holding a province name and its city list; fields are public and also
 * reachable through plain getters and setters.
 */
package model.region;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    public String name;

    public List<CityEntity> city;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setCity(List<CityEntity> city) {
        this.city = city;
    }

    public List<CityEntity> getCity() {
        return city;
    }

}
