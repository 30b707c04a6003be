package com.garbeza.magiccall.Model;

// The user's own trending videos: the same fields as the other users' videos.
public class MyTrendingVideos extends OtherTrendingVideos {
}
