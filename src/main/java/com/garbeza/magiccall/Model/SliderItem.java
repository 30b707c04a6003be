package com.garbeza.magiccall.Model;

// A page of the packs slider; the adapter's holder takes it to set its image.
public class SliderItem {
}
