/*
 * Binds a list of exhibitor categories to rows of row_category_exhibitor, showing each category's
 * name in a light font. Row ids are taken from the categories themselves. Rows are recycled
 * through a ViewHolder stored in each row's tag.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.CategoryExhibitor;

import java.util.List;

public class CategoriesExhibitorAdapter extends ArrayAdapter<CategoryExhibitor> {
	 
	private Context mContext;
	private int mResourceId;
	private LayoutInflater mInflater;
	 
	public CategoriesExhibitorAdapter(Context context, List<CategoryExhibitor> items) {        
		super(context, R.layout.row_category_exhibitor, items);
		mContext = context;
		mResourceId = R.layout.row_category_exhibitor;
		mInflater = LayoutInflater.from(context);
	}
 
    @Override
    public long getItemId(int position) {
        CategoryExhibitor item = getItem(position);
        // The category id becomes the row id, so ListView item ids match category ids.
        return item.getIdCategoria();
    }

    @Override
    public boolean hasStableIds() {
        // Tells ListView that an id keeps naming the same item across data changes, which holds
        // only while no two categories share an id.
        return true;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;
 
        // A row is inflated only when none is offered for reuse, with attachToRoot false because
        // ListView adds the row itself. The font is set once here, since a recycled row keeps it.
        if (item == null) {
        	item = mInflater.inflate(mResourceId, parent, false);
             
            holder = new ViewHolder();

            holder.textViewName = (TextView) item.findViewById(R.id.category_textView_name);
            Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
            holder.textViewName.setTypeface(font);
             
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
 
        CategoryExhibitor category = getItem(position);
        // Only the text changes from one position to the next.
        holder.textViewName.setText(category.getNombre());
 
        return item;
    }
 
    static class ViewHolder {
        TextView textViewName;
    }
}
