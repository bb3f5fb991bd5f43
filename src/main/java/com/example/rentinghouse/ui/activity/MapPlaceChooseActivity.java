package com.example.rentinghouse.ui.activity;

/**
 * Picks a place on the map for a listing or a rental request. Same screen and result as
 * MapProvinceChooseActivity: RESULT_OK with "mProvince", "mCity", "district", "latitude" and
 * "longitude".
 */
public class MapPlaceChooseActivity extends MapProvinceChooseActivity {
}
