package com.garbeza.magiccall.Model;

/**
 * A country of the picker: its name, dial code (with +) and ISO code, read from countries.json.
 */
public class CountryData {

    private String country_name;
    private String country_code;
    private String countryIsoCode;

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountryIsoCode() {
        return countryIsoCode;
    }

    public void setCountryIsoCode(String countryIsoCode) {
        this.countryIsoCode = countryIsoCode;
    }
}
