/*
 * Finds the user's position through the AMap network locator, marks it on a 2D map, and lists
 * schools, companies and roads within 2000 m of it. init starts locating and a 12-second timeout.
 * Each fix goes through onLocationChanged to showLocation, which sets searchPoint, moves the
 * camera and calls searchPoi. onPoiSearched then draws the POIs and fills the list adapter, and
 * PoiItemClickListener turns a tapped row into this activity's result. onPause stops locating, and
 * onResume starts it again while no fix has arrived.
 */
package com.drasato.llxue.studycircle.activity;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.a.a.g.a.d;
import com.a.a.h;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.InfoWindowAdapter;
import com.amap.api.maps2d.AMap.OnInfoWindowClickListener;
import com.amap.api.maps2d.AMap.OnMapClickListener;
import com.amap.api.maps2d.AMap.OnMarkerClickListener;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.overlay.PoiOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.studycircle.adapter.LocationListAdapter;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.List;

/**
 * 搜索列表界面
 */
public class LocationActivity extends BaseActivity implements OnClickListener,
		OnItemSelectedListener, AMapLocationListener, InfoWindowAdapter,
		OnInfoWindowClickListener, OnMapClickListener, OnMarkerClickListener,
		OnPoiSearchListener,Runnable{

	@d(a = R.id.map)
	private MapView mapView;

	@d(a = R.id.headbar)
	HeadBar headBar;

	@d(a = R.id.lv_content)
	CustomListView listView;

	private AMap aMap;
	private LocationListAdapter adapter;
	private AMapLocation myLocation;
	/**
	 * 定位对象
	 */
	private LocationManagerProxy locationManager = null;

	private PoiSearch.Query searchQuery;// Poi查询条件类
	private PoiSearch poiSearch;// POI搜索

	private PoiOverlay poiOverlay;// poi图层
	/**
	 * Package-private so PoiItemClickListener can read it; null until a successful search, then
	 * replaced by the first page of each matching result.
	 */
	List<PoiItem> poiItems;// poi数据
	private PoiResult poiResult; // poi返回的结果

	private Handler handler = new Handler();
	/**
	 * Set by showLocation and used as the centre of the search circle; searchPoi starts a search
	 * only once it is non-null.
	 */
	private LatLonPoint searchPoint = null;
	private LatLng startMarkerPoi = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity);
		h.a(this, findViewById(R.id.rootView));
		// MapView needs each lifecycle call forwarded (onCreate, onResume, onPause,
		// onSaveInstanceState, onDestroy); this one must come before getMap is used in init.
		mapView.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		// The map is fetched once, and its listeners are bound at the same time.
		if (aMap == null) {
			aMap = mapView.getMap();
			setMapListeners();
		}
		adapter = new LocationListAdapter(this);
		listView.setAdapter(adapter);
		listView.setHasFoot(false);
		headBar.rightBtn.setOnClickListener(new FinishClickListener(this));
		headBar.setListener(this);
		// The spinner stays until onPoiSearched or stopLocation hides it.
		showProgress();
		locationManager = LocationManagerProxy.getInstance(this);
		// Asks for network fixes with a 20000 ms interval and a 10 m minimum distance; every fix
		// arrives in onLocationChanged(AMapLocation).
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
				20000, 10, LocationActivity.this);
		handler.postDelayed(this, 12000);// 设置超过12秒还没有定位到就停止定位
		// The listener indexes into this activity's poiItems, so rows map to entries of the latest
		// accepted search result.
		listView.setOnItemClickListener(new PoiItemClickListener(this));

	}

	private void moveCamera(Double latitude, Double longitude) {
		// Animates over 1000 ms to zoom 18, tilt 0 and bearing 15, centred on the fix; the null
		// callback means nothing runs when the animation ends.
		aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
						new LatLng(latitude, longitude), 18, 0, 15)), 1000, null);
	}

	private void showLocation(Double latitude, Double longitude, String city) {
		// Both point types hold the same fix: LatLonPoint for the search service and LatLng for
		// the map.
		searchPoint = new LatLonPoint(latitude, longitude);
		startMarkerPoi = new LatLng(latitude, longitude);
		aMap.setMyLocationEnabled(true);// 显示即时定位小蓝点。
		// Each fix adds another red, draggable marker with its info window open; a successful
		// search later clears them with aMap.clear.
		aMap.addMarker(new MarkerOptions().position(startMarkerPoi)
				.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
				.draggable(true)).showInfoWindow();
		moveCamera(latitude, longitude);
		// The city from onLocationChanged is passed, not a keyword.
		searchPoi(city);
	}

	private void setMapListeners() {
		aMap.setOnMarkerClickListener(this);
		aMap.setOnInfoWindowClickListener(this);
		aMap.setInfoWindowAdapter(this);
	}

	private void stopLocation() {
		if (locationManager != null) {
			locationManager.removeUpdates(LocationActivity.this);// 移除定位请求
			locationManager.destroy();// 销毁定位
		}
		// Nulling the field lets onResume restart locating, and makes a second call (the timeout
		// firing after onPause) skip the teardown.
		locationManager = null;
		// The spinner goes with locating; without a fix no search would end it.
		hideProgress();
	}
	/**
	 *  开始搜索
	 */
	protected void searchPoi(String keywords) {
		aMap.setOnMapClickListener(null);
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
		searchQuery = new PoiSearch.Query("", "学校|公司|路", keywords);
		searchQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
		searchQuery.setPageNum(1);// 设置查第一页
		// 设置是否只返回特价商家信息
		searchQuery.setLimitDiscount(false);
		// 设置是否只返回团购商家信息
		searchQuery.setLimitGroupbuy(false);

		// When the call comes through showLocation, searchPoint is already set; a call before any
		// fix only builds the query.
		if (searchPoint != null) {
			poiSearch = new PoiSearch(this, searchQuery);
			poiSearch.setOnPoiSearchListener(this);
			// 设置搜索区域为以searchPoint为圆心，其周围2000米范围
			poiSearch.setBound(new SearchBound(searchPoint, 2000, true));
			// The search runs asynchronously, and its answer arrives in onPoiSearched.
			poiSearch.searchPOIAsyn();
		}
	}
	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBarBtnClick(View view) {
		// The head bar calls this through setListener(this); only its right button is handled.
		if (view.getId() == R.id.headbar_right_btn) {
			finish();
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null fix is ignored, so myLocation stays null and the 12-second timeout can still stop
		// locating.
		if (aLocation != null) {
			myLocation = aLocation;
			double geoLat = myLocation.getLatitude();
			double geoLng = myLocation.getLongitude();
			String cityCode = "";
			Bundle locBundle = myLocation.getExtras();
			// The city is read only when the fix carries an extras bundle; otherwise cityCode
			// keeps its initial value.
			if (locBundle != null) {
				cityCode = myLocation.getCity();
			}
			showLocation(geoLat, geoLng, cityCode);
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// The spinner is hidden on every outcome, including errors and stale results.
		hideProgress();
		// Only result code 0 is processed; any other code leaves the map and the list unchanged.
		if (rCode == 0) {
			if (result != null && result.getQuery() != null) {// 搜索poi的结果
				// Each searchPoi call builds a new searchQuery, so a late answer to an earlier
				// query is dropped here.
				if (result.getQuery().equals(searchQuery)) {// 是否是同一条
					poiResult = result;
					// 取得第一页的poiitem数据
					poiItems = poiResult.getPois();
					List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
					// An empty page leaves the earlier markers and list in place.
					if (poiItems != null && poiItems.size() > 0) {
						// This also removes the red start marker and the markers from earlier
						// fixes.
						aMap.clear();// 清理之前的图标
						poiOverlay = new PoiOverlay(aMap, poiItems);
						poiOverlay.removeFromMap();
						poiOverlay.addToMap();
						// Fits the camera so every POI on this page is visible.
						poiOverlay.zoomToSpan();
						// Row order follows poiItems, which PoiItemClickListener indexes into.
						adapter.setList(poiItems);
					} else if (suggestionCities != null && suggestionCities.size() > 0) {
					}
				}
			}
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {

	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false keeps the map's default marker handling.
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {

	}

	@Override
	public View getInfoWindow(Marker marker) {
		// With null returned from both adapter methods, the map draws its default info window.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		// Locating stopped in onPause starts again while no fix has arrived.
		if (locationManager == null && myLocation == null) {
			showProgress();
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData(LocationProviderProxy.AMapNetwork,
					20000, 10, LocationActivity.this);
			// Drops any timeout still pending so that only one 12-second timer runs.
			handler.removeCallbacks(this);
			handler.postDelayed(this, 12000);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
		// Locating stops on pause; onResume starts it again while no fix has arrived.
		stopLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void run() {
		// If a fix arrived within the 12 s, locating keeps running; otherwise it stops, the
		// spinner is hidden and the list stays empty.
		if (myLocation == null) {
			stopLocation();
		}

	}
}
