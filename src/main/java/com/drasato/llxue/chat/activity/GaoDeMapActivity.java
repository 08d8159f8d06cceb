/*
 * Shows a map location in one of two modes, chosen by the launching intent. With extras it is a
 * viewer: the passed latitude, longitude and address get a marker, and the send button is hidden.
 * Without extras it is a picker: network location updates are requested and each fix is marked on
 * the map. A 12-second timeout in run stops the updates if no fix has arrived, and the send button
 * returns the last fix through setResult. onPause stops location, onResume restarts it in picker
 * mode, and each lifecycle call is forwarded to the MapView.
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.main.view.HeadBar;

public class GaoDeMapActivity extends BaseActivity implements
        OnClickListener,
        AMapLocationListener,
        AMap.InfoWindowAdapter,AMap.OnInfoWindowClickListener,
        AMap.OnMapLoadedListener,AMap.OnMarkerClickListener,AMap.OnMarkerDragListener,
        Runnable{
    
    private MapView mapView;
    private AMap aMap;
    private HeadBar headBar;

    /**
     * Hold the point that sendLocation returns; they stay 0.0 and "" until showLocation sets them.
     */
    Double latitude = 0.0;
    Double longitude = 0.0;
    String address = "";
    /**
     * Set only by a non-null fix; the send button and the timeout both check it for null.
     */
    private AMapLocation currentLocation;
    /**
     * Written by showLocation and read by initMap for the camera bounds, so showLocation must run
     * first.
     */
    private LatLng latLng = null;
    private LocationManagerProxy locationManager = null;
    
    private Handler handler = new Handler();
    
    private void initMap() {
        headBar = (HeadBar) findViewById(R.id.headbar);
        
        // The map and its listeners are set up once; later calls reuse aMap.
        if(aMap == null){
            aMap = mapView.getMap();
            setMapListeners();
        }
        
        headBar.setTitle("位置信息");
        headBar.setListener(this);
        locationManager = LocationManagerProxy.getInstance(this);
        
        //判断是查看位置信息，还是发送位置信息
        Bundle extras = getIntent().getExtras();
        // Any extras at all select viewer mode. Bundle.getDouble gives 0.0 for a missing key, so a
        // bundle without coordinates shows the point (0, 0).
        if(extras != null){
            latitude = extras.getDouble("latitude");
            longitude = extras.getDouble("longitude");
            address = extras.getString("address");
            
            showLocation(latitude, longitude, address);
            
            // Bounds around the single marked point, with 10 pixels of padding.
            LatLngBounds bounds = new LatLngBounds.Builder().include(latLng).build();
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
            headBar.rightBtn.setVisibility(View.GONE);
        } else {
            headBar.rightBtn.setVisibility(View.VISIBLE);
            // Uses the network provider, with updates at most every 2000 ms and only after at
            // least 10 m of movement.
            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2*1000, 10, this);
            // Posts this activity's run method as the timeout, 12000 ms from now.
            handler.postDelayed(this, 12000);//设置超过12秒还没有定位到就停止定位
        }
        
        headBar.rightBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentLocation is set only by onLocationChanged(AMapLocation), so sending
				// before the first fix just shows a toast.
				if (currentLocation == null) {
					Toast.makeText(GaoDeMapActivity.this, R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
					return;
				}
				
				sendLocation();
				
			}
		});

    }
    
    private void animateToLocation(Double latitude,Double longitude){
        // Target at zoom 18, tilt 0 and bearing 15, animated over 1000 ms with no completion
        // callback.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude),
                        18, 0, 15)), 1000, null);
    }
    
    private void showLocation(Double latitude,Double longitude,String address){
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        
        latLng = new LatLng(latitude, longitude);
        aMap.setMyLocationEnabled(true);
        // Each call adds a new marker and keeps the earlier ones, so every fix in picker mode adds
        // one more. The marker has no title or snippet, so renderInfoContents sets both text views
        // to "".
        Marker marker = aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.defaultMarker(0.0F))
                .draggable(true));
        marker.showInfoWindow();
        
        animateToLocation(latitude, longitude);
    }
    
    /**
     * 设置AMap地图相关的监听器
     */
    private void setMapListeners(){
        aMap.setOnMarkerDragListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }
    
    /**
     * 停止定位,并清除相关资源
     */
    private void stopLocation(){
        // Can run more than once: after the first call locationManager is null and this block is
        // skipped. The null value also tells onResume that updates must be requested again.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destroy();
        }
        locationManager = null;
    }
    
    /**
     * 根据Marker对象的不同信息,转换成不同的自定义样式的View对象,给地图改变自定义样式
     * @param marker 当前展示信息的Marker类对象
     * @param infoContents 要填充标题和摘要的View
     */
    public void renderInfoContents(final Marker marker,final View infoContents) {
        // Shows the title in red at size 15 and the snippet in green at size 20; a missing title
        // or snippet clears its view.
        final String title = marker.getTitle();
        final TextView titleTextView = (TextView) infoContents.findViewById(R.id.title);
        if (title != null) {
            final SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    titleText.length(), 0);
            titleTextView.setTextSize(15);
            titleTextView.setText(titleText);
        } else {
            titleTextView.setText("");
        }
        final String snippet = marker.getSnippet();
        final TextView snippetTextView = (TextView) infoContents.findViewById(R.id.snippet);
        if (snippet != null) {
            final SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
                    snippetText.length(), 0);
            snippetTextView.setTextSize(20);
            snippetTextView.setText(snippetText);
        } else {
            snippetTextView.setText("");
        }
    }
    
    @Override
    public View getInfoContents(Marker marker) {
        // Both adapter methods inflate a new layout each time and fill its title and snippet views
        // the same way.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_contents,null);
        renderInfoContents(marker,infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window,null);
        renderInfoContents(marker, infoWindow);
        return infoWindow;
    }
    

    @Override
    public void onBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.headbar_left_btn:
                finish();
                break;

            default:
                break;
        }
    }
    
    @Override
	public void onLocationChanged(Location location) {

	}
    
    @Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Null fixes are ignored, and the previous location is kept.
		if (aLocation != null) {
			this.currentLocation = aLocation;
			Double geoLat = aLocation.getLatitude();
			Double geoLng = aLocation.getLongitude();
			String strInfo = "";
			// The address comes from the fix's "desc" extra; without an extras bundle it stays "".
			Bundle bundle = aLocation.getExtras();
			if (bundle != null) {
				String cityCode = bundle.getString("citycode");
				strInfo = bundle.getString("desc");
			}

			showLocation(geoLat, geoLng, strInfo);
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gaode_map_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		initMap();
	}

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // In send mode, location updates stopped in onPause start again here.
        if (locationManager == null && getIntent().getExtras() == null) {
            locationManager = LocationManagerProxy.getInstance(this);
            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2*1000, 10, this);
            // Removes any pending timeout first, so only one 12-second countdown is queued.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 12000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops updates and destroys the proxy in both modes; onResume recreates it for picker
        // mode.
        stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public void onMapLoaded() {
    }
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map's default handling.
        return false;
    }
    
    @Override
    public void onInfoWindowClick(Marker marker) {
    }
    
    @Override
    public void onMarkerDrag(Marker marker) {
        String curDes = marker.getTitle();
        LatLng curLatlng = marker.getPosition();
        String mess = curDes + "拖动时当前位置:(lat,lng)\n" + "("
                + curLatlng.latitude + "," + curLatlng.longitude + ")";
    }
    /**
     * Dragging the marker does not change latitude, longitude or address, so sendLocation still
     * returns the last fix.
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
    }
    @Override
    public void onMarkerDragStart(Marker marker) {
    }
    
    /**
     * Posted from initMap and onResume as the 12 s location timeout.
     */
    @Override
    public void run() {
        // If a fix arrived before the timeout, updates keep running until onPause.
        if(currentLocation == null) {
            stopLocation();
        }
    }
    
    public void sendLocation() {
    	// Reuses the launching intent, which has no extras in picker mode, so the result carries
    	// just these three values.
    	Intent intent = getIntent();
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
        // Called after finish, so the given closing animation replaces the default one.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();

	}
    
}
