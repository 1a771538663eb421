/*
 * Fills the home grid with one cell per OptionMenu: its title in upper case and a light font, an
 * icon, and a background colour. Both the icon and the colour are taken by the cell's position
 * from resource arrays, not from the option itself. The order of the option list must therefore
 * match the order of those arrays. Cells are recycled through a ViewHolder held in the view tag.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.OptionMenu;

import java.util.List;

public class GridHomeAdapter extends ArrayAdapter<OptionMenu> {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private int mResourceId;
	
	public GridHomeAdapter(Context context, List<OptionMenu> objects) {
		
		super(context, R.layout.row_home, objects);
	
		this.mContext = context;
		this.mResourceId = R.layout.row_home;
		this.mInflater = LayoutInflater.from(context);
	}
	
	static class ViewHolder {
		TextView textViewTitle;
		ImageView imageViewIcon;
		RelativeLayout relativeContainer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View view = convertView;
		
		// The light typeface is read from its asset file on each bind, but only a newly inflated
		// cell applies it to the title.
		Typeface tfLigth = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");		
		Typeface.createFromAsset(mContext.getAssets(), "Roboto-Bold.ttf");
		
		if (view == null) {
			view = this.mInflater.inflate(mResourceId, parent, false);
			
			holder = new ViewHolder();
			holder.textViewTitle = (TextView) view.findViewById(R.id.home_textView_title);
			holder.textViewTitle.setTypeface(tfLigth);
			holder.imageViewIcon = (ImageView) view.findViewById(R.id.home_imageView_icon);
			holder.relativeContainer = (RelativeLayout) view.findViewById(R.id.home_relative_container);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		OptionMenu option = getItem(position);
		holder.textViewTitle.setText((option.getTitulo().toUpperCase()));
		
		// getImagen only decides whether any icon is shown. The drawable itself comes from
		// home_option_icons at the same position, with 0 as the fallback when that entry holds no
		// resource.
		if(option.getImagen() != 0){
			TypedArray arrayIconos = mContext.getResources().obtainTypedArray(R.array.home_option_icons);
			holder.imageViewIcon.setImageResource(arrayIconos.getResourceId(position, 0)); 
		} else {
			// A reused cell drops the icon of its earlier option.
			holder.imageViewIcon.setImageDrawable(null);
		}
		
		// The colour array needs an entry for every position. For example, position 5 reads index
		// 5, and a shorter array throws ArrayIndexOutOfBoundsException.
		int[] arrayColores = mContext.getResources().getIntArray(R.array.home_option_colors);
		holder.relativeContainer.setBackgroundColor(arrayColores[position]);

		return view;
	}
	
	
}
