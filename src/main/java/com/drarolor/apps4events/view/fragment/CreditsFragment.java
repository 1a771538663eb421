/*
 * Builds the credits screen, with social link buttons and section titles whose backgrounds take
 * the configured accent color. onCreateView inflates the layout, looks up the views and applies
 * the light font to both titles. onResume sends an analytics screen hit and reads the stored
 * events. The buttons are wired and the colors applied only when at least one event exists. A tap
 * opens the matching web address from string resources through an ACTION_VIEW intent.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Fragmento que muestra los créditos de la aplicación.
 */
public class CreditsFragment extends Fragment implements View.OnClickListener {

    private static final String SCREEN_NAME = "credits";

    private Event mEvent;
    private double mRandom;
    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String RANDOM = "random";
    private LinearLayout mLinearLayoutData;
    private CardView mCardViewSocial;
    private TextView mTextViewSocialTitle;
    private ImageButton mImageButtonFacebook;
    private ImageButton mImageButtonGooglePlus;
    private ImageButton mImageButtonLinkedIn;
    private ImageView mImageViewDrarolor;
    private LinearLayout mLinearLayoutSocialTitle;
    private LinearLayout mLinearLayoutLicenciasTitle;
    private ImageButton mImageButtonTwitter;
    private TextView mTextViewLicenciasTitle;

    public static CreditsFragment newInstance(double random) {
        CreditsFragment fragment = new CreditsFragment();
        Bundle args = new Bundle();
        args.putDouble(RANDOM, random);
        fragment.setArguments(args);
        return fragment;
    }

    public CreditsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Left at 0.0 if the bundle lacks the key.
            mRandom = args.getDouble(RANDOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The font is fetched once and reused for both section titles.
        Typeface typeface_robotoLight = Utils.getFontLight(getActivity());

        View rootView = inflater.inflate(R.layout.fragment_credits, container, false);

        mLinearLayoutData = (LinearLayout) rootView.findViewById(R.id.credits_linearLayout_data);

        mCardViewSocial = (CardView) rootView.findViewById(R.id.credits_cardView_social);

        mLinearLayoutSocialTitle = (LinearLayout) rootView.findViewById(R.id.credits_linearLayout_social_title);
        mLinearLayoutLicenciasTitle = (LinearLayout) rootView.findViewById(R.id.credits_linearLayout_licencia_title);

        mTextViewSocialTitle = (TextView) rootView.findViewById(R.id.credits_textView_social_title);
        mTextViewSocialTitle.setTypeface(typeface_robotoLight);

        mTextViewLicenciasTitle = (TextView) rootView.findViewById(R.id.credits_textView_licencia_title);
        mTextViewLicenciasTitle.setTypeface(typeface_robotoLight);

        mImageButtonFacebook = (ImageButton) rootView.findViewById(R.id.credits_imageButton_facebook);
        mImageButtonGooglePlus = (ImageButton) rootView.findViewById(R.id.credits_imageButton_googlePlus);
        mImageButtonLinkedIn = (ImageButton) rootView.findViewById(R.id.credits_imageButton_linkedIn);
        mImageButtonTwitter = (ImageButton) rootView.findViewById(R.id.credits_imageButton_twitter);

        // This image acts as a link to the web address, like the social buttons.
        mImageViewDrarolor = (ImageView) rootView.findViewById(R.id.credits_imageView_image);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Send Analytics
        Tracker tracker = ((App) getActivity().getApplication()).getTracker();
        tracker.setScreenName(SCREEN_NAME);
        tracker.send(new HitBuilders.AppViewBuilder().build());

        // All event rows are read on every resume, but only the first is kept in mEvent. The null
        // check covers a query that returns no list.
        List<Event> events = Event.listAll(Event.class);
        if (events == null || events.size() == 0) {
            // With no events, no click listeners are set, so the buttons do nothing and the title
            // bars keep the colors from the layout.
            loadNoData();
        } else {
            mEvent = events.get(0);
            loadData();
        }
    }

    private void loadNoData() {

    }

    private void loadData() {
        // These run on every resume that finds an event. setOnClickListener replaces the previous
        // listener, so repeated resumes do not stack handlers.
        mImageButtonFacebook.setOnClickListener(this);
        mImageButtonGooglePlus.setOnClickListener(this);
        mImageButtonLinkedIn.setOnClickListener(this);
        mImageViewDrarolor.setOnClickListener(this);
        mImageButtonTwitter.setOnClickListener(this);
        setColors();
    }

    @Override
    public void onClick(View v) {
        // Each case opens one web address with ACTION_VIEW. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.credits_imageButton_facebook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.facebook_drarolor))));
                break;
            case R.id.credits_imageButton_googlePlus:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.googleplus_drarolor))));
                break;
            case R.id.credits_imageButton_linkedIn:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.linkedin_drarolor))));
                break;
            case R.id.credits_imageButton_twitter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.twitter_es_drarolor))));
                break;
            case R.id.credits_imageView_image:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.web_drarolor))));
                break;
        }
    }

    private void setColors() {
        String primaryColor = Utils.getPrimaryColor(getActivity());
        String accentColor = Utils.getAccentColor(getActivity());

        // The titles are white whether or not an accent color is configured.
        mTextViewSocialTitle.setTextColor(Color.WHITE);
        mTextViewLicenciasTitle.setTextColor(Color.WHITE);

        // The accent color is applied only when it is non-empty. For example, "#FF4081" parses to
        // the opaque int 0xFFFF4081, which is set on both title bars.
        if (!TextUtils.isEmpty(accentColor)) {
            int intAccentColor = Color.parseColor(accentColor);
            mLinearLayoutSocialTitle.setBackgroundColor(intAccentColor);
            mLinearLayoutLicenciasTitle.setBackgroundColor(intAccentColor);
        }
    }

}
