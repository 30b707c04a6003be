/*
 * Holds one language entry: a name, a display name and a prank count as an int, which defaults to
 * 0 and is not checked for negative values.
 */
package com.garbeza.magiccall.Model;

public class CalloLanguageInfo {
    private String name;
    private String display_name;
    private int prank_count;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }


    public int getPrank_count() {
        return prank_count;
    }

    public void setPrank_count(int prank_count) {
        this.prank_count = prank_count;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
}
