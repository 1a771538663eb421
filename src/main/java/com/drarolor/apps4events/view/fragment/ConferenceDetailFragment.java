/*
 * Shows the details of one Conference: title, organism, the date of its program, a time range,
 * free text, an optional image scaled to the screen width and an optional link. Without a
 * conference, only the select placeholder layout is shown and the data layout is hidden.
 * onCreateView inflates the layout, looks up each view and applies light or bold typefaces, then
 * calls setData, so the views must be found before any data is filled in. The analytics screen
 * view is sent only when a conference is shown.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Conference;
import com.drarolor.apps4events.model.Program;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConferenceDetailFragment extends Fragment {

    private static final String CONFERENCE = "conference";
    private static final String SCREEN_NAME = "conferenceDetail";

    private TextView mTextViewSelect;
    private LinearLayout mRelativeLayoutData;
    private LinearLayout mLinearLayoutSelect;
    private LinearLayout mLinearLayoutTitle;
    private TextView mTextViewEnlace;
    private TextView mTextViewTitle;
    private TextView mTextViewOrganismLabel;
    private TextView mTextViewOrganism;
    private TextView mTextViewDateLabel;
    private TextView mTextViewDate;
    private TextView mTextViewScheduleLabel;
    private TextView mTextViewSchedule;
    private TextView mTextViewData;
    private ImageView mImageViewBackground;

    private Conference mConference;

    /**
     * A null conference is simply left out of the arguments, and onCreate then reads it back as no
     * conference.
     */
    public static ConferenceDetailFragment newInstance(Conference conference) {
        ConferenceDetailFragment fragment = new ConferenceDetailFragment();
        Bundle args = new Bundle();
        if (conference != null) {
            args.putSerializable(CONFERENCE, conference);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public ConferenceDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Reading the value as Serializable and checking it for null keeps mConference null
            // when the key is absent.
            Serializable serializable = arguments.getSerializable(CONFERENCE);
            if (serializable != null) {
                mConference = (Conference) serializable;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conference_detail, container,
                false);

        Typeface fontLight = Utils.getFontLight(getActivity());
        Typeface fontBold = Utils.getFontBold(getActivity());

        // Apart from the select text, the detail views are looked up inside the data layout rather
        // than in the whole root view.
        mLinearLayoutSelect = (LinearLayout) rootView
                .findViewById(R.id.conference_detail_linearLayout_select);
        mTextViewSelect = (TextView) mLinearLayoutSelect.findViewById(R.id.conference_detail_textView_select);
        mTextViewSelect.setTypeface(fontLight);

        mRelativeLayoutData = (LinearLayout) rootView
                .findViewById(R.id.conference_detail_relativeLayout_data);

        mLinearLayoutTitle = (LinearLayout) rootView
                .findViewById(R.id.conference_detail_linearLayout_title);
        mTextViewTitle = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_title);
        mTextViewTitle.setTypeface(fontLight);

        mTextViewOrganismLabel = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_organism_label);
        mTextViewOrganismLabel.setTypeface(fontBold);

        mTextViewOrganism = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_organism);
        mTextViewOrganism.setTypeface(fontLight);

        mTextViewDateLabel = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_date_label);
        mTextViewDateLabel.setTypeface(fontBold);

        mTextViewDate = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_date);
        mTextViewDate.setTypeface(fontLight);

        mTextViewScheduleLabel = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_schedule_label);
        mTextViewScheduleLabel.setTypeface(fontBold);

        mTextViewSchedule = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_schedule);
        mTextViewSchedule.setTypeface(fontLight);

        mRelativeLayoutData.findViewById(R.id.separador);

        mTextViewData = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_data);
        mTextViewData.setTypeface(fontLight);

        mTextViewEnlace = (TextView) mRelativeLayoutData.findViewById(R.id.conference_detail_textView_enlace);
        mTextViewEnlace.setTypeface(fontLight);

        mImageViewBackground = (ImageView) mRelativeLayoutData.findViewById(R.id.conference_detail_imageView_background);

        LinearLayout linearLayoutLugar = (LinearLayout) mRelativeLayoutData.findViewById(R.id.linearLugar);
        LinearLayout linearLayoutFecha = (LinearLayout) mRelativeLayoutData.findViewById(R.id.linearFecha);

        // setData writes directly to the fields assigned above, so it has to run after all of them
        // are set.
        setData();

        return rootView;
    }

    private void setData() {
        // Placeholder case: the select layout is shown and the data layout is removed from the
        // layout pass.
        if (mConference == null) {
            mLinearLayoutSelect.setVisibility(View.VISIBLE);
            mRelativeLayoutData.setVisibility(View.GONE);
        } else {

            // The screen view is tracked only here, when there is a conference to show.
            Tracker t = ((App) getActivity().getApplication()).getTracker();
            t.setScreenName(SCREEN_NAME);
            t.send(new HitBuilders.AppViewBuilder().build());


            mRelativeLayoutData.setVisibility(View.VISIBLE);
            mLinearLayoutSelect.setVisibility(View.GONE);

            mTextViewTitle.setText(mConference.getTitulo());
            mTextViewOrganism.setText(mConference.getOrganismo());

            // For example, start "10:00" with end "11:30" gives "10:00 - 11:30", while an empty
            // end leaves just "10:00".
            String schedule = mConference.getHora_inicio();
            if (!TextUtils.isEmpty(mConference.getHora_fin()))
                schedule += " - " + mConference.getHora_fin();

            // The date is taken from the first Program whose id column equals the conference's
            // program id.
            Program program = Select.from(Program.class).where(
                    Condition.prop(Program.COLUMN_ID_PROGRAMA).eq(mConference.getIdPrograma())).first();

            // Obtenemos la fecha del programa
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", new Locale("es", "ES"));
            // Formatted as dd/MM/yyyy with a Spanish locale, the same pattern ProgramAdapter uses.
            mTextViewDate.setText(sdf.format(new Date(program.getFecha())));

            mTextViewSchedule.setText(schedule);
            mTextViewData.setText(mConference.getDatos());

            // The image is loaded only when the server path is non-null and non-empty; the path is
            // appended to a fixed base URL.
            if (mConference.getRutaImagenFormatServidor() != null && !mConference.getRutaImagenFormatServidor().equals("")) {
                String url = "http://media-server.example" + this.mConference.getRutaImagenFormatServidor();
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                int width = size.x;

                // resize(width, 0) sets the width to the screen width and lets Picasso work out
                // the height from the aspect ratio; for example, an 800x600 image on a 1080 px
                // wide screen becomes 1080x810. im_loading is shown until the image arrives.
                Picasso.with(getActivity())
                        .load(url)
                        .resize(width, 0)
                        .placeholder(R.drawable.im_loading)
                        .into(mImageViewBackground);

            }


            // The link view is hidden when the href is null or blank after trimming.
            if (mConference.getHrefEnlace() == null || "".equals(mConference.getHrefEnlace().trim())) {
                mTextViewEnlace.setVisibility(View.GONE);
            } else {
                // The display text falls back to the raw href when the link name is null or blank.
                if (mConference.getNombreEnlace() == null || "".equals(mConference.getNombreEnlace().trim())) {
                    mTextViewEnlace.setText(mConference.getHrefEnlace());
                } else {
                    mTextViewEnlace.setText(mConference.getNombreEnlace());
                }
                mTextViewEnlace.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The href is normalized through getURLwithHTTP at click time and then
                        // opened with ACTION_VIEW by whichever app handles it.
                        String urlFinal = Utils.getURLwithHTTP(mConference.getHrefEnlace());

                        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal));
                        startActivity(myIntent);
                    }
                });
            }
        }
    }
}
