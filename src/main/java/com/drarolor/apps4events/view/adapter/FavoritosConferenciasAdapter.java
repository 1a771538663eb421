/*
 * Binds a list of Conference objects to rows that show a title in a light font over a background
 * image fetched from a fixed host. getView recycles rows through a ViewHolder kept as the row's
 * tag, so view lookups and font setup happen only when a row is first inflated. Row ids are the
 * conference ids, and they are declared stable. The Display passed in lets each bind size its
 * image to the current screen width.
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
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoritosConferenciasAdapter extends ArrayAdapter<Conference> {

	private Context mContext;
	private Display mDisplay;
	private LayoutInflater mInflater;
	private int mResourceId;
	int mPrimaryColor;

	public FavoritosConferenciasAdapter(Context context, Display display, List<Conference> objects) {
		super(context, R.layout.row_conference, objects);
		this.mContext = context;
		this.mDisplay = display;
		this.mResourceId = R.layout.row_conference;
		this.mInflater = LayoutInflater.from(context);
		
		// Color.parseColor throws on a non-empty value it cannot parse, so a malformed setting
		// makes construction fail. A null or empty setting leaves mPrimaryColor at 0.
		String color = Utils.getPrimaryColor(mContext);
        if (!TextUtils.isEmpty(color)){
        	mPrimaryColor = Color.parseColor(color);
        } else {
        	mPrimaryColor = 0;
        }   
	}

	/**
	 * The row id is the conference id. Because hasStableIds returns true, two conferences sharing
	 * an id would be treated by the list as the same row.
	 */
	@Override
   public long getItemId(int position) {
       Conference item = getItem(position);
       return item.getIdConferencia();
   }

   @Override
   public boolean hasStableIds() {
       return true;
   }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		
		// A new row gets its views looked up and its font set once. A recycled row keeps both and
		// returns its holder through the tag.
		if (view == null) {
			view = mInflater.inflate(this.mResourceId, parent, false);
			holder = new ViewHolder();
			
			Typeface tfLigth = Utils.getFontLight(mContext);		
			
			holder.textViewTitle = (TextView) view.findViewById(R.id.conference_textView_title);
			holder.textViewTitle.setTypeface(tfLigth);
			
			holder.imageViewBackground = (ImageView) view.findViewById(R.id.conference_imageView_background);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Conference con = getItem(position);
		
		holder.textViewTitle.setText(con.getTitulo());
		
		// An image is requested only when the conference has a non-empty server path, else the
		// row shows none.
		if(con.getRutaImagenFormatServidor() != null && !con.getRutaImagenFormatServidor().equals("")) { // entonces NO ES LOCAL
			String imageServer = "http://media-host.example" + con.getRutaImagenFormatServidor();
			Point size = new Point();
			mDisplay.getSize(size);
			int width = size.x;
			// A height of 0 makes Picasso keep the aspect ratio: on a 1080-pixel-wide screen, a
			// 540x300 image becomes 1080x600. The placeholder shows until loading finishes.
			// Loading into the same view replaces any request still pending from the row's earlier
			// use.
			Picasso
				.with(mContext)
				.load(imageServer)
				.resize(width, 0)
				.placeholder(R.drawable.im_loading)
                .into(holder.imageViewBackground);
		} else {
			// A reused row drops the image of its earlier conference and any load still pending.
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
