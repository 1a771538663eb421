/*
 * Binds a list of Program rows to the row_program layout, showing each program's name and its date
 * as day/month/year. Row views are recycled through a ViewHolder kept in the view tag, so view
 * lookups and typeface setup run only when a row is first inflated. Item ids come from each
 * program's own id and are declared stable.
 */
package com.drarolor.apps4events.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Program;
import com.drarolor.apps4events.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProgramAdapter extends ArrayAdapter<Program> {

    private int mResourceId;
    private LayoutInflater mInflater;
    private Context mContext;

    public ProgramAdapter(Context context, List<Program> rows) {
        super(context, R.layout.row_program, rows);
        mContext = context;
        mResourceId = R.layout.row_program;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public long getItemId(int position) {
        // The id is the Program's own id rather than the list position, which is what allows
        // hasStableIds to return true.
        Program item = getItem(position);
        return item.getIdPrograma();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // Only a freshly inflated row gets its TextViews looked up and the light typeface applied;
        // a recycled row reuses the holder saved in its tag.
        if (view == null) {
            view = mInflater.inflate(mResourceId, parent, false);
            holder = new ViewHolder();
            holder.textViewName = (TextView) view.findViewById(R.id.program_textView_name);
            holder.textViewName.setTypeface(Utils.getFontLight(mContext));

            holder.textViewDate = (TextView) view.findViewById(R.id.program_textView_date);
            holder.textViewDate.setTypeface(Utils.getFontLight(mContext));

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Program program = getItem(position);
        // getFecha is read as milliseconds since the epoch; for example, 0 formats as 01/01/1970
        // when the default time zone is UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));

        holder.textViewName.setText(program.getNombre());
        holder.textViewDate.setText(sdf.format(new Date(program.getFecha())));

        return view;
    }

    static class ViewHolder {
        public TextView textViewName;
        public TextView textViewDate;
    }

}
