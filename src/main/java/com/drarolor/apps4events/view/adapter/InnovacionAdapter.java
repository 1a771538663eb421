/*
 * Lists innovations, one row per Innovacion, showing its name in a light font over a background
 * image. The image is chosen from one of three cases: a server path loaded from a fixed host, a
 * local drawable resource, or nothing. Rows are recycled through a ViewHolder kept in the view
 * tag, so lookups and font setup run once per inflated row. Row ids are the innovation ids,
 * declared stable, and the Display supplies the width that server images are scaled to.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Innovacion;
import com.drarolor.apps4events.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class InnovacionAdapter extends ArrayAdapter<Innovacion> {

	private Context mContext;
	private Display mDisplay;
	private LayoutInflater mInflater;
	private int mResourceId;
	int mPrimaryColor;

	public InnovacionAdapter(Context context, Display display, List<Innovacion> objects) {
		super(context, R.layout.row_innovacion, objects);
		this.mContext = context;
		this.mDisplay = display;
		this.mResourceId = R.layout.row_innovacion;
		this.mInflater = LayoutInflater.from(context);
		
		// Color.parseColor throws on a non-empty value it cannot parse. A null or empty setting
		// leaves mPrimaryColor at 0.
		String color = Utils.getPrimaryColor(mContext);
        if (!TextUtils.isEmpty(color)){
        	mPrimaryColor = Color.parseColor(color);
        } else {
        	mPrimaryColor = 0;
        }   
	}

	/**
	 * The row id is the innovation id. With stable ids declared, two innovations sharing an id
	 * would be taken by the list as the same row.
	 */
	@Override
   public long getItemId(int position) {
       Innovacion item = getItem(position);
       return item.getIdInnovacion();
   }

   @Override
   public boolean hasStableIds() {
       return true;
   }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		
		// Views are found and the font applied only when the row is first inflated. Recycled rows
		// return the holder through the tag.
		if (view == null) {
			view = mInflater.inflate(this.mResourceId, parent, false);
			holder = new ViewHolder();
			
			Typeface tfLigth = Utils.getFontLight(mContext);		
			
			holder.textViewTitle = (TextView) view.findViewById(R.id.innovacion_textView_title);
			holder.textViewTitle.setTypeface(tfLigth);
			
			holder.imageViewBackground = (ImageView) view.findViewById(R.id.innovacion_imageView_background);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Innovacion innovacion = getItem(position);
		
		holder.textViewTitle.setText(innovacion.getNombre());
		
		// A server path takes precedence over a local resource. The local drawable is used only
		// when the path is null or empty; with neither, the row shows no image.
		if(innovacion.getRutaImagenFormatServidor() != null && !innovacion.getRutaImagenFormatServidor().equals("")) {
			String imagenServidor = "http://media-host.example" + innovacion.getRutaImagenFormatServidor();
			Point size = new Point();
			mDisplay.getSize(size);
			int width = size.x;
			// A height of 0 keeps the aspect ratio: on a 1080-pixel-wide screen, a 540x300 image
			// is scaled to 1080x600. Loading into the view replaces any request still pending for
			// it.
			Picasso
				.with(mContext)
				.load(imagenServidor)
				.resize(width, 0)
				.placeholder(R.drawable.im_loading)
                .into(holder.imageViewBackground);
		} else if(innovacion.getImagen() != 0){ // imagen de recurso local
			// A load still pending for the row's earlier innovation would replace the local image.
			Picasso.with(mContext).cancelRequest(holder.imageViewBackground);
			holder.imageViewBackground.setImageResource(innovacion.getImagen());
		} else {
			// Cancelling first stops a late server image from an earlier innovation landing in
			// this row after it has been cleared.
			Picasso.with(mContext).cancelRequest(holder.imageViewBackground);
			holder.imageViewBackground.setImageDrawable(null);
		}
		
		return view;
	}
		
	public static class ViewHolder {
		public TextView textViewTitle;
		public ImageView imageViewBackground;
	}

}
