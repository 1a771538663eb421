/*
 * Binds documentation rows to row_doc, each showing its display text in a light font and an icon
 * chosen from its image type. PDF gets a document icon, CLOUD a cloud icon and CATEGORY a category
 * icon. Rows are recycled through a ViewHolder kept in the row's tag, and row ids come from the
 * rows themselves.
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
import com.drarolor.apps4events.model.IRowDocumentation;

import java.util.List;

public class DocAdapter extends ArrayAdapter<IRowDocumentation> {

	private Context mContext;
	private int mResourceId;
	private LayoutInflater mInflater;

	public DocAdapter(Context context, List<IRowDocumentation> items) {
		super(context, R.layout.row_doc, items);
		mContext = context;
		mResourceId = R.layout.row_doc;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		IRowDocumentation item = getItem(position);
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
			// Views are looked up and the font is set only for a newly inflated row; a recycled
			// row keeps both.
			item = mInflater.inflate(mResourceId, parent, false);

			holder = new ViewHolder();

			holder.textViewName = (TextView) item.findViewById(R.id.doc_textView_name);
			Typeface font = Typeface.createFromAsset(mContext.getAssets(), "Roboto-Light.ttf");
			holder.textViewName.setTypeface(font);
			holder.imageViewIcon = (ImageView) item.findViewById(R.id.doc_imageView_icon);

			item.setTag(holder);
		} else {
			holder = (ViewHolder) item.getTag();
		}

		IRowDocumentation row = getItem(position);

		holder.textViewName.setText(row.getTextDisplay());
		
		// Only the three listed types set an icon here.
		switch (row.getImageType()) {
		case PDF:
			holder.imageViewIcon.setImageResource(R.drawable.ic_doc);
			break;

		case CLOUD:
			holder.imageViewIcon.setImageResource(R.drawable.ic_cloud);
			break;
			
		case CATEGORY:
			holder.imageViewIcon.setImageResource(R.drawable.categoria);
			break;

		default:
			break;
		}
		
		return item;
	}
	
	static class ViewHolder {
		ImageView imageViewIcon;
		TextView textViewName;
	}

}
