/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult (Baidu Map SDK, not served by any
 * registry): written for this project; the stand-in never does forward geocoding.
 */
package com.baidu.mapapi.search.geocode;

/** The result of a forward geocode (never produced here). */
public class GeoCodeResult {
}
