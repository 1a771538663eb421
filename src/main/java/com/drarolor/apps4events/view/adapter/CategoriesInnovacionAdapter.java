/*
 * Binds rows that implement IRowInnovation into the same row layout that the exhibitor categories
 * use. Each row shows its text and an icon whose visibility depends on the row's type. Row ids
 * come from getIdRow, and rows are recycled through a ViewHolder held in each view's tag.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.IRowInnovation;

import java.util.List;

public class CategoriesInnovacionAdapter extends ArrayAdapter<IRowInnovation> {
	 
	private Context mContext;
	private int mResourceId;
	private LayoutInflater mInflater;
    int mPrimaryColor;
	 
	public CategoriesInnovacionAdapter(Context context, List<IRowInnovation> items) {        
		// Shares the exhibitor category row layout, so it relies on that layout containing the
		// background, name and icon views looked up below.
		super(context, R.layout.row_category_exhibitor, items);
		mContext = context;
		mResourceId = R.layout.row_category_exhibitor;
		mInflater = LayoutInflater.from(context);
	}
 
    @Override
    public long getItemId(int position) {
        IRowInnovation item = getItem(position);
        // The row's own id becomes the ListView item id.
        return item.getIdRow();
    }

    @Override
    public boolean hasStableIds() {
        // Tells ListView that an id keeps naming the same item across data changes, which holds
        // only while each row's id is unique.
        return true;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;
 
        if (item == null) {
        	// Views are looked up and the font is applied only for a newly inflated row; a
        	// recycled row keeps both in its holder.
        	item = mInflater.inflate(mResourceId, parent, false);
             
            holder = new ViewHolder();

            holder.relativeLayoutBackground = (RelativeLayout) item.findViewById(R.id.category_relativeLayout_background);
            holder.textViewName = (TextView) item.findViewById(R.id.category_textView_name);
            holder.imageViewIcon = (ImageView) item.findViewById(R.id.category_imageview_categoria);

            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
            holder.textViewName.setTypeface(font);
             
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
 
        IRowInnovation itemRow = getItem(position);
        // Both branches set the visibility, so a recycled row never keeps the setting of the row
        // it showed before. INNOVATION rows hide the icon and every other type shows it. The
        // icon's image comes from the layout; only its visibility changes here.
        if (itemRow.getType() == IRowInnovation.Type.INNOVATION){
        	holder.imageViewIcon.setVisibility(View.GONE);
        }else{
			holder.imageViewIcon.setVisibility(View.VISIBLE);
        }
        holder.textViewName.setText(itemRow.getText());
 
        return item;
    }
 
    static class ViewHolder {
    	ImageView imageViewIcon;
        RelativeLayout relativeLayoutBackground;
        TextView textViewName;
    }
}
