// Stand-in for Google Maps' MapView (Play services): a plain FrameLayout with no tiles. Once
// onCreate has run, getMap() gives its GoogleMap (null before onCreate and after onDestroy); the
// view draws each marker's icon at its place, passes taps to the map and holds the info window
// view of the shown marker just above it. The camera is kept across onSaveInstanceState and
// onCreate. Not the real library.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class MapView extends FrameLayout {

    private static final String KEY_LATITUDE = "MapView.latitude";
    private static final String KEY_LONGITUDE = "MapView.longitude";
    private static final String KEY_ZOOM = "MapView.zoom";
    private static final int MARKER_SIZE_DP = 24;

    private GoogleMap map;
    private FrameLayout infoWindow;

    /**
     * Attributes from the layout reach only FrameLayout, so map attributes such as the starting
     * camera or UI settings are ignored; the real MapView reads them into its map options.
     */
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8E4D8);
    }

    public void onCreate(Bundle savedInstanceState) {
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
            camera = new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
                    savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM));
        }
        map = new GoogleMap(this, camera);
    }

    // A plain view has nothing to start, stop or free.
    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Empty here like onResume and onPause, while the real MapView frees cached map data on this
     * call.
     */
    public void onLowMemory() {
    }

    public void onDestroy() {
        hideInfoWindow();
        map = null;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            CameraPosition camera = map.getCameraPosition();
            outState.putDouble(KEY_LATITUDE, camera.target.latitude);
            outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
            outState.putFloat(KEY_ZOOM, camera.zoom);
        }
    }

    public GoogleMap getMap() {
        return map;
    }

    void showInfoWindow(View content) {
        hideInfoWindow();
        // The whole window is one tap target, as on the real map, whatever views it holds.
        infoWindow = new FrameLayout(getContext()) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return true;
            }
        };
        infoWindow.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        infoWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (map != null) {
                    map.onInfoWindowTap();
                }
            }
        });
        addView(infoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoWindow() {
        if (infoWindow != null) {
            removeView(infoWindow);
            infoWindow = null;
        }
    }

    Rect markerBounds(Marker marker, Projection projection) {
        return markerBounds(marker, projection, markerIcon(marker));
    }

    private Rect markerBounds(Marker marker, Projection projection, Drawable icon) {
        int size = Math.round(MARKER_SIZE_DP * getResources().getDisplayMetrics().density);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
        Point point = projection.toScreenLocation(marker.getPosition());
        // The icon's bottom centre is on the marker's position.
        return new Rect(point.x - width / 2, point.y - height, point.x - width / 2 + width, point.y);
    }

    private Drawable markerIcon(Marker marker) {
        if (marker.getIcon() != null) {
            return getResources().getDrawable(marker.getIcon().getResourceId(), getContext().getTheme());
        }
        ShapeDrawable pin = new ShapeDrawable(new OvalShape());
        pin.getPaint().setColor(Color.RED);
        return pin;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && map != null && map.getInfoWindowMarker() != null) {
            Rect icon = markerBounds(map.getInfoWindowMarker(), map.getProjection());
            int width = infoWindow.getMeasuredWidth();
            int height = infoWindow.getMeasuredHeight();
            int windowLeft = icon.centerX() - width / 2;
            int windowTop = icon.top - height;
            infoWindow.layout(windowLeft, windowTop, windowLeft + width, windowTop + height);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (map != null) {
            Projection projection = map.getProjection();
            for (Marker marker : map.getMarkers()) {
                Drawable icon = markerIcon(marker);
                icon.setBounds(markerBounds(marker, projection, icon));
                icon.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map == null) {
            return super.onTouchEvent(event);
        }
        // Every touch is consumed, but only its lift counts, as a tap at that point, even at the
        // end of a drag; the real map pans and zooms on drags and pinches.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            map.onTap(event.getX(), event.getY());
        }
        return true;
    }
}
