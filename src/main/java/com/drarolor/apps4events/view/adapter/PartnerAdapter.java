/*
 * Fills a grid of partner logos, one cell per Partner, each loaded from a fixed host joined to the
 * partner's logo path. Cells are recycled through a ViewHolder kept in the view tag. Row ids are
 * the partner ids, declared stable.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Partner;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PartnerAdapter extends ArrayAdapter<Partner>{
	
	private Context mContext;
	private LayoutInflater mInflater;
	private int mResourceId;
	
	public PartnerAdapter(Context context, List<Partner> objects) {
		
		super(context, R.layout.cell_partner, objects);
	
		this.mContext = context;
		this.mResourceId = R.layout.cell_partner;
		this.mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * The cell id is the partner id. Because stable ids are declared, two partners sharing an id
	 * would be treated as one cell.
	 */
	@Override
   public long getItemId(int position) {
        Partner item = getItem(position);
        return item.getIdColaborador();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;

		if (view == null) {
			view = mInflater.inflate(this.mResourceId, parent, false);
			holder = new ViewHolder();
			holder.imageViewLogo = (ImageView) view.findViewById(R.id.partner_imageView_logo);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		Partner partner = getItem(position);
			
		// Every cell issues a load regardless of the path. Picasso replaces a request still
		// pending on a recycled cell, so a late logo does not land in the wrong cell.
		String logoUrl = "http://media-host.example" + partner.getRutaImagenColaboradorFormatServidor();
		Picasso
	 		.with(mContext)
	 		.load(logoUrl)
	 		.placeholder(R.drawable.im_loading)
			.into(holder.imageViewLogo);
		
		return view;
	}
	
	static class ViewHolder {
		ImageView imageViewLogo;
	}
}
