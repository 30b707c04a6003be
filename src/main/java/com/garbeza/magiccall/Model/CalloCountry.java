package com.garbeza.magiccall.Model;

// A country of the country list: its dial code, name and ISO code (same fields as CountryData).
public class CalloCountry extends CountryData {
}
