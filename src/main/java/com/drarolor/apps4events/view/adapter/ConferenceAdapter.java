/*
 * Binds conferences to rows of row_conference, each showing a title in a light font over a
 * background image that Picasso loads from a server path. The image is scaled to the screen width
 * read from the Display passed in. Rows are recycled through a ViewHolder kept in the row's tag. A
 * primary color is also read from Utils at construction.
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

public class ConferenceAdapter extends ArrayAdapter<Conference> {

    private Context mContext;
    private Display mDisplay;
    private int mResourceId;
    private LayoutInflater mInflater;
    /**
     * Holds the parsed primary color string, or 0 when none is set.
     */
    int mPrimaryColor;

    public ConferenceAdapter(Context context, Display display,
            List<Conference> items) {
        super(context, R.layout.row_conference, items);
        mContext = context;
        mDisplay = display;
        mResourceId = R.layout.row_conference;
        mInflater = LayoutInflater.from(context);
        
        String primaryColor = Utils.getPrimaryColor(mContext);
		// Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000, and throws
		// IllegalArgumentException on text it cannot parse.
		if (!TextUtils.isEmpty(primaryColor)) {
			mPrimaryColor = Color.parseColor(primaryColor);
		} else {
			mPrimaryColor = 0;
		}
    }

    @Override
    public long getItemId(int position) {
        Conference item = getItem(position);
        // The conference id becomes the ListView item id.
        return item.getIdConferencia();
    }

    @Override
    public boolean hasStableIds() {
        // Tells ListView that an id keeps naming the same item across data changes, which holds
        // only while conference ids are unique.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            // The views are looked up and the font is set only when a row is inflated; a recycled
            // row keeps them in its holder.
            item = mInflater.inflate(mResourceId, parent, false);

            holder = new ViewHolder();
            
            // Obtencion del type fontLigth
            Typeface fontLight = Utils.getFontLight(mContext);

            // Inicializacion de la referencia y asignacion del type fontLight
            holder.textViewTitle = (TextView) item
                    .findViewById(R.id.conference_textView_title);
            holder.textViewTitle.setTypeface(fontLight);

            holder.imageViewBackground = (ImageView) item
                    .findViewById(R.id.conference_imageView_background);

            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }

        Conference conference = getItem(position);
        holder.textViewTitle.setText(conference.getTitulo());
        // An image is requested only for a non-empty path, else the row shows none. The path is
        // appended to the base address as is, so it must carry its own leading slash.
        if (conference.getRutaImagenFormatServidor() != null
                && !conference.getRutaImagenFormatServidor().equals("")) {
            String url = "http://events-server.example"
                    + conference.getRutaImagenFormatServidor();
            // Obtencion del ancho de la pantalla
            Point size = new Point();
            // The width is read on each bind, so it follows the display's current size, for
            // example after rotation.
            mDisplay.getSize(size);
            int width = size.x;

            // A target height of 0 makes Picasso keep the aspect ratio: on a screen 1080 pixels
            // wide, a 540x300 image is drawn at 1080x600. The placeholder shows until the load
            // finishes.
            Picasso.with(mContext).load(url).resize(width, 0)
                    .placeholder(R.drawable.im_loading)
                    .into(holder.imageViewBackground);
        } else {
            // A reused row drops the image of its earlier conference and any load still pending.
            Picasso.with(mContext).cancelRequest(holder.imageViewBackground);
            holder.imageViewBackground.setImageDrawable(null);
        }

        return item;
    }

    public static class ViewHolder {
        public ImageView imageViewBackground;
        public TextView textViewTitle;

    }

}
