/*
 * Lists favourite exhibitors, one row per Exhibitor, showing its name in a light font. When the
 * exhibitor has a server image path, the row also shows its image, loaded from a fixed host. Rows
 * are recycled through a ViewHolder stored in the view tag, so lookups and font setup run only on
 * first inflation. Row ids are the exhibitor ids, declared stable.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FavoritosExpositoresAdapter extends ArrayAdapter<Exhibitor> {

	private Context mContext;
	private LayoutInflater mInflater;
	private int mResourceId;
	int mPrimaryColor;
	
	public FavoritosExpositoresAdapter(Context context, List<Exhibitor> objects) {
		
		super(context, R.layout.row_expo_favorito, objects);
	
		this.mContext = context;
		this.mResourceId = R.layout.row_expo_favorito;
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
	 * The row id is the exhibitor id. With stable ids declared, two favourites sharing an id would
	 * be confused as one row by the list.
	 */
	@Override
   public long getItemId(int position) {
        Exhibitor item = getItem(position);
        return item.getIdExpositor();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		// Only a freshly inflated row needs its views found and its font applied. Later binds take
		// the holder back from the tag.
		if (view == null) {
			view = mInflater.inflate(this.mResourceId, parent, false);
			holder = new ViewHolder();
			
			Typeface tfLigth = Utils.getFontLight(mContext);		
			
			holder.textViewTitle = (TextView) view.findViewById(R.id.textview_item__expoTitle);
			holder.textViewTitle.setTypeface(tfLigth);
			
			holder.imageViewExpo = (ImageView) view.findViewById(R.id.listview_item__expoImageView);
			holder.relativeExpoFavorito = (RelativeLayout) view.findViewById(R.id.relative_expo_favorito);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Exhibitor expo = getItem(position);
		holder.textViewTitle.setText(expo.getNombre());

		
		if(expo.getRutaImagenFormatServidor() != null && !expo.getRutaImagenFormatServidor().equals("")){ // entonces Hay servidor para tirar de él
			String imageServer = "http://media-host.example" + expo.getRutaImagenFormatServidor();	
			// This is needed because a recycled row may still be hidden by the else branch from an
			// earlier exhibitor that had no image.
			holder.imageViewExpo.setVisibility(View.VISIBLE);
			Picasso
		 		.with(mContext)
		 		.load(imageServer)
		 		.placeholder(R.drawable.im_loading)
				.into(holder.imageViewExpo);
 		} else {
 			// GONE removes the image from layout instead of leaving an empty gap, so the row
 			// shrinks to its title.
 			holder.imageViewExpo.setVisibility(View.GONE);
 		}
		
		return view;
	}
	
	public static class ViewHolder {
		public TextView textViewTitle;
		public ImageView imageViewExpo;
		public RelativeLayout relativeExpoFavorito;
		
	}


}
