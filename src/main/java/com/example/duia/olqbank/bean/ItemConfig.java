/*
 * Maps a row of the ti_item_config table through the xUtils DbUtils annotations, one column per
 * field named as the field, with getters and setters for the id, parent, sku and name fields.
 */
package com.example.duia.olqbank.bean;

import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Table;

/**
 * An accounting subject of the journal-entry questions; is_leaf 1 has no children.
 */
@Table(name = "ti_item_config")
public class ItemConfig {
    @NoAutoIncrement
    private int id;
    private int parent_id;
    private int sku_id;
    private String name;
    private int is_leaf;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
