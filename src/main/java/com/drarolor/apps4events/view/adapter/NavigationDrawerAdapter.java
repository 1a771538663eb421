/*
 * Binds the navigation drawer's option labels and icons, treating any entry without an icon as a
 * disabled section header. Each getView call inflates a fresh row instead of reusing convertView.
 * A header position is recorded in disabledPositions when its row is drawn, and isEnabled answers
 * from that list. So a header counts as enabled until its row has been drawn at least once.
 * Returning false from areAllItemsEnabled makes the list ask isEnabled for each position.
 */
package com.drarolor.apps4events.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adaptador para la vista con el cajón de navegación. 
 */
@SuppressLint("Recycle") 
public class NavigationDrawerAdapter extends ArrayAdapter<String> {

    private final Context context;
    /**
     * One entry is added every time a header row is drawn, so the same position can appear several
     * times. The contains check in isEnabled is unaffected by repeats.
     */
    private List<Integer> disabledPositions;
    private TypedArray mIcons;

    /**
     * Constructor.
     *
     * @param context contexto
     * @param textViewResourceId recurso de la fila
     * @param objects textos de las opciones
     * @param icons iconos de las opciones; 0 marca una cabecera
     */
    public NavigationDrawerAdapter(Context context, int textViewResourceId, String[] objects, TypedArray icons) {
        super(context, textViewResourceId, objects);
        this.context = context;

        this.disabledPositions = new ArrayList<Integer>();
        this.mIcons = icons;
    }

    @SuppressLint("ViewHolder")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) 
        		this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View rowView = inflater.inflate(R.layout.row_navigation_drawer, parent, false);

        final TextView textView = (TextView) rowView.findViewById(R.id.txtOpcionMenu);
        textView.setTypeface(Utils.getFontBold(context));
        
        Event.findAll(Event.class);
        
        textView.setText(getItem(position));

        final ImageView ivOpcion = (ImageView) rowView.findViewById(R.id.imgOpcionMenu);
        // The icon array is indexed by the same position as the labels, so both must list the
        // options in the same order.
        int iconResId = mIcons.getResourceId(position, 0);
        if (iconResId != 0) {
            ivOpcion.setImageResource(iconResId);
        } else {
            // Posición de cabecera
            disabledPositions.add(position);
            ivOpcion.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.primary));
            rowView.findViewById(R.id.separator).setVisibility(View.VISIBLE);
            rowView.setEnabled(false);
        }

        return rowView;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // This only reflects headers already drawn by getView; a position that has not been
        // rendered yet returns true.
        return !disabledPositions.contains(position);
    }
    
}
