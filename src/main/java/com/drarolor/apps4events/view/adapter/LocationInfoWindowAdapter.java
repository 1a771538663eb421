/*
 * Gives Google Maps a custom info window for location markers. The window shows a bold title, the
 * marker snippet, the marker's coordinates in a light font, and a button from the layout. Because
 * getInfoWindow returns a view, the map uses that whole window and does not use getInfoContents.
 * The primary colour is read once at construction and, when set, tints the title and separator.
 * The view fields are reassigned on each getInfoWindow call and refer to the most recently built
 * window.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class LocationInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

	TextView mTextViewTitle;
	TextView mTextViewData;
	TextView mTextViewCoordenadas;
	Button mButtonViewGoogleMaps;
	View mSeparator;
	int mPrimaryColor;
	
	Context mContext;
	
	public LocationInfoWindowAdapter(Context context) {
		this.mContext = context;
		
		// 0 stands for no colour here. A configured fully transparent black also parses to 0 and
		// so is treated the same way.
		String color = Utils.getPrimaryColor(mContext);
        if (!TextUtils.isEmpty(color)){
        	mPrimaryColor = Color.parseColor(color);
        } else {
        	mPrimaryColor = 0;
        }   
	}
	
    @Override
    public View getInfoWindow(Marker marker) {
    	    	
        // Getting view from the layout file info_window_location
        View v = LayoutInflater.from(mContext).inflate(R.layout.info_window_location, null);
    	
    	mTextViewTitle = (TextView)v.findViewById(R.id.infoWindow_textView_title);
    	mTextViewTitle.setTypeface(Utils.getFontBold(mContext));
    	mTextViewTitle.setText(marker.getTitle());
    	
    	mSeparator = v.findViewById(R.id.infoWindow_separator);
    	
    	mTextViewData = (TextView)v.findViewById(R.id.infoWindow_textView_data);
    	mTextViewData.setText(marker.getSnippet());
    	mTextViewData.setTypeface(Utils.getFontLight(mContext));
    	
    	mTextViewCoordenadas = (TextView)v.findViewById(R.id.infoWindow_textView_coordenadas);
    	mTextViewCoordenadas.setTypeface(Utils.getFontLight(mContext));
    	LatLng coordenadas = marker.getPosition();
    	// The coordinates appear raw, one per line under the label. For example, the label, then
    	// 40.4168, then -3.7038.
    	mTextViewCoordenadas.setText(mContext.getResources().getString(R.string.location_coordenadas) + "\n" + coordenadas.latitude + "\n" + coordenadas.longitude);
    	
    	mButtonViewGoogleMaps = (Button) v.findViewById(R.id.infoWindow_button_maps);
    	
    	if(mPrimaryColor != 0){
    		setColors();
    	}

    	return v;
    }

    /**
     * This must run after getInfoWindow has assigned mTextViewTitle and mSeparator, and
     * getInfoWindow is its only caller.
     */
    private void setColors() {
    	mTextViewTitle.setTextColor(mPrimaryColor);
    	mSeparator.setBackgroundColor(mPrimaryColor);
	}

	/**
	 * The map consults this only when getInfoWindow returns null, which never happens here.
	 */
	@Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}
