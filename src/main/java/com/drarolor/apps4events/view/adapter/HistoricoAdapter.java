/*
 * Binds notifications to history rows, each showing a title in a light font over a background
 * image loaded from a fixed host when the notification has a server path. Rows are recycled
 * through a ViewHolder stored as the view tag, so lookups and font setup happen once per inflated
 * row. Row ids are the notification ids, declared stable. The Display supplies the screen width
 * that image loads are scaled to.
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
import com.drarolor.apps4events.model.Notificacion;
import com.drarolor.apps4events.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HistoricoAdapter extends ArrayAdapter<Notificacion> {

	private Context mContext;
	private Display mDisplay;
	private LayoutInflater mInflater;
	private int mResourceId;
	int mPrimaryColor;

	public HistoricoAdapter(Context context, Display display, List<Notificacion> objects) {
		super(context, R.layout.row_notificacion, objects);
		this.mContext = context;
		this.mDisplay = display;
		this.mResourceId = R.layout.row_notificacion;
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
	 * The row id is the notification id. Since hasStableIds returns true, duplicate ids among
	 * notifications would make the list treat them as one row.
	 */
	@Override
   public long getItemId(int position) {
       Notificacion item = getItem(position);
       return item.getIdNotificacion();
   }

   @Override
   public boolean hasStableIds() {
       return true;
   }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		
		// Only a new row gets its views looked up and its font set. A recycled row already has its
		// holder in the tag.
		if (view == null) {
			view = mInflater.inflate(this.mResourceId, parent, false);
			holder = new ViewHolder();
			
			Typeface tfLigth = Utils.getFontLight(mContext);		
			
			holder.textViewTitle = (TextView) view.findViewById(R.id.historico_textView_title);
			holder.textViewTitle.setTypeface(tfLigth);
			
			holder.imageViewBackground = (ImageView) view.findViewById(R.id.historico_imageView_background);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Notificacion notificacion = getItem(position);
		
		holder.textViewTitle.setText(notificacion.getTitulo());
		
		// A row requests an image only when the notification has a non-empty server path, else it
		// shows none.
		if(notificacion.getRutaImagenFormatServidor() != null && !notificacion.getRutaImagenFormatServidor().equals("")) { 
			String imageServer = "http://media-host.example" + notificacion.getRutaImagenFormatServidor();
			Point size = new Point();
			mDisplay.getSize(size);
			int width = size.x;
			// A height of 0 makes Picasso keep the aspect ratio: on a 720-pixel-wide screen, a
			// 360x200 image becomes 720x400. A new load into the view replaces any request still
			// pending from the row's earlier notification.
			Picasso
				.with(mContext)
				.load(imageServer)
				.resize(width, 0)
				.placeholder(R.drawable.im_loading)
                .into(holder.imageViewBackground);
		} else {
			// A reused row drops the image of its earlier notification and any load still pending.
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
