package com.garbeza.magiccall.Model;

// One number of a device contact and its type (mobile, home, ...).
public class MultipleContactInfo {

    private String number;
    private String numberType;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }
}
