package com.garbeza.magiccall.analytics

/** An analytics event handed to AnalyticsEngine.sendEventListener. */
class EventModel
