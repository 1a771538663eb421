/*
 * Lists floor plans, one row per Plan, showing its name in a light font. Rows are recycled through
 * a ViewHolder kept in the view tag. Row ids are each plan's id, declared stable.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Plan;

import java.util.List;

public class PlanAdapter extends ArrayAdapter<Plan> {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private int mResourceId;
	
	public PlanAdapter(Context context, List<Plan> objects) {
		
		super(context, R.layout.row_plan, objects);
	
		this.mContext = context;
		this.mResourceId = R.layout.row_plan;
		this.mInflater = LayoutInflater.from(context);
	}
      
    /**
     * The row id is the plan id. With stable ids declared, two plans sharing an id would be taken
     * by the list as the same row.
     */
    @Override
   public long getItemId(int position) {
        Plan item = getItem(position);
        return item.getIdPlano();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

	static class ViewHolder {
		TextView textViewName;
		ImageView imageViewIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		View view = convertView;

		// The font is read from its asset file only when a row is first inflated. Recycled rows
		// keep the typeface already set on their TextView.
		if (view == null) {
			view = this.mInflater.inflate(mResourceId, parent, false);
			
			holder = new ViewHolder();
			holder.textViewName = (TextView) view.findViewById(R.id.plano_textview);
			
			Typeface lightFont = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
			holder.textViewName.setTypeface(lightFont);
			
			holder.imageViewIcon = (ImageView) view.findViewById(R.id.plano_imageview);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Plan plan = getItem(position);
		holder.textViewName.setText(plan.getNombre());
		
		return view;
	}


}
