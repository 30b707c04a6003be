package com.garbeza.magiccall.Model;

// The ads part of a subscription-offers reply; no caller reads a member of it.
public class AppAds {
}
