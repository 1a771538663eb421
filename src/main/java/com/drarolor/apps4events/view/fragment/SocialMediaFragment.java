/*
 * Shows the event's social network links as cards and hides each network that has no value.
 * Tapping a card opens its link or, for the timeline card, hands control to the host activity.
 * Each resume reports a screen view, reads the stored events and takes the first as mEvent.
 * loadData then shows only the cards whose values are set and routes their clicks to onClick,
 * which switches on the card id. With no event or no values, loadNoData shows the empty-state
 * panel instead. onAttach requires the host to implement OnTimeLineClickListener.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Event;
import com.drarolor.apps4events.utils.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

/**
 * Pantalla con los datos de las redes sociales del evento.
 */
public class SocialMediaFragment extends Fragment implements View.OnClickListener {

    /**
     * Screen name sent with the screen-view hit in onResume.
     */
    private static final String SCREEN_NAME = "info";

    ///////////////////
    //Elementos
    ///////////////////
    private ScrollView mScrollview_social;
    private CardView mCardFacebook;
    private CardView mCardGoogle;
    private CardView mCardLinkedin;
    private CardView mCardTwitter;
    /**
     * Timeline card: its click goes to the activity callback instead of opening a link.
     */
    private CardView mCardTimeline;
    private CardView mCardInstagram;
    private LinearLayout mLinearLayoutNoResults;

    //////////////////////////
                //Datos
    //////////////////////////

    //Clave para dato mandado desde activity
    private static final String RANDOM = "random";

    //datos mandados desde la activity
    private double mRandom;

    //Evento actual
    private Event mEvent;

    //Callback
    private OnTimeLineClickListener mOnTimeLineClickListener;

    public SocialMediaFragment() {
    }

    /**
     * The value is stored under RANDOM and read back into mRandom in onCreate.
     */
    public static SocialMediaFragment newInstance(double random) {
        SocialMediaFragment fragment = new SocialMediaFragment();
        Bundle args = new Bundle();
        args.putDouble(RANDOM, random);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Without arguments, for example when the fragment was not built by newInstance, mRandom
        // keeps Java's default of 0.
        if (arg != null) {
            mRandom = arg.getDouble(RANDOM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        Utils.getFontLight(getActivity());

        // Inflamos la vista
        View rootView = inflater.inflate(R.layout.fragment_social, container, false);

        //Enganchamos los elementos
        mLinearLayoutNoResults = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_results);
        // The empty-state panel is configured once here; loadNoData and loadData only toggle its
        // visibility.
        ImageView imageView = (ImageView) mLinearLayoutNoResults.findViewById(R.id.imageView_no_results);
        imageView.setImageResource(R.drawable.im_no_redessociales);
        TextView textViewNoResults = (TextView) mLinearLayoutNoResults.findViewById(R.id.textView_no_results);
        textViewNoResults.setTypeface(Utils.getFontLight(getActivity()));
        textViewNoResults.setText(R.string.redes_no_results);

        mScrollview_social = (ScrollView) rootView.findViewById(R.id.scrollview_social);
        mCardFacebook = (CardView) rootView.findViewById(R.id.socialmedia_cardView_facebook);
        mCardGoogle = (CardView) rootView.findViewById(R.id.socialmedia_cardView_google);
        mCardLinkedin = (CardView) rootView.findViewById(R.id.socialmedia_cardView_linkedin);
        mCardTwitter = (CardView) rootView.findViewById(R.id.socialmedia_cardView_twitter);
        mCardTimeline = (CardView) rootView.findViewById(R.id.socialmedia_cardView_twitter_timeline);
        mCardInstagram = (CardView) rootView.findViewById(R.id.socialmedia_cardView_instagram);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        // One screen-view hit is sent per resume.
        t.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]

        //Recuperamos el evento de la bbdd
        List<Event> events = Event.listAll(Event.class);

        // With no stored event there are no links, so the empty state is shown. Otherwise only the
        // first stored event is used, and it is re-read on every resume.
        if (events == null || events.size() == 0) {
            loadNoData();
        }else{
            mEvent = events.get(0);
            loadData();
        }
    }

    /**
     * Does not touch any card; hiding the scroll view hides all of them together.
     */
    private void loadNoData() {
        //mostramos el errorMessage y ocultamos la lista
        mLinearLayoutNoResults.setVisibility(View.VISIBLE);
        mScrollview_social.setVisibility(View.GONE);
    }

    /**
     * Hides each card whose value is empty and shows and wires up the rest, then shows the scroll
     * view.
     */
    private void loadData() {

        //Si hay alguna red social, mostramos el scrollview de redes. Si no, mostramos el mensaje.
        if (TextUtils.isEmpty(mEvent.getFacebook()) && TextUtils.isEmpty(mEvent.getGoogle()) &&
                TextUtils.isEmpty(mEvent.getLinkedin()) && TextUtils.isEmpty(mEvent.getTwitter()) &&
                TextUtils.isEmpty(mEvent.getInstagram())){
            // When all five values are null or empty, the same empty state as a missing event is
            // shown and the rest of the method is skipped, so the scroll view is not made visible.
            loadNoData();
            return;
        }else{

            //facebook
            if (TextUtils.isEmpty(mEvent.getFacebook())){
                // Every network follows the same rule: an empty or null value hides the card;
                // otherwise the card is shown and its click routed to onClick. Cards are set again
                // on every resume, so a value cleared between resumes hides its card again.
                mCardFacebook.setVisibility(View.GONE);
            }else{
                mCardFacebook.setVisibility(View.VISIBLE);
                mCardFacebook.setOnClickListener(this);
            }

            //google
            if (TextUtils.isEmpty(mEvent.getGoogle())){
                mCardGoogle.setVisibility(View.GONE);
            }else{
                mCardGoogle.setVisibility(View.VISIBLE);
                mCardGoogle.setOnClickListener(this);
            }

            //linkedin
            if (TextUtils.isEmpty(mEvent.getLinkedin())){
                mCardLinkedin.setVisibility(View.GONE);
            }else{
                mCardLinkedin.setVisibility(View.VISIBLE);
                mCardLinkedin.setOnClickListener(this);
            }

            //twitter
            if (TextUtils.isEmpty(mEvent.getTwitter())){
                mCardTwitter.setVisibility(View.GONE);
                // The timeline card is tied to the twitter value and is hidden along with the
                // twitter card when that value is empty.
                mCardTimeline.setVisibility(View.GONE);
            }else{
                mCardTwitter.setVisibility(View.VISIBLE);
                mCardTwitter.setOnClickListener(this);
                // Only the listener is set here. The step after all the network checks hides the
                // timeline card whatever the twitter value is.
                mCardTimeline.setOnClickListener(this);
            }

            //instagram
            if (TextUtils.isEmpty(mEvent.getInstagram())){
                mCardInstagram.setVisibility(View.GONE);
            }else{
                mCardInstagram.setVisibility(View.VISIBLE);
                mCardInstagram.setOnClickListener(this);
            }

            //Escondemos la sección de twitter timeline
            mCardTimeline.setVisibility(View.GONE);
        }

        //Hay informacion de redes sociales: mostramos el scrollview y ocultamos el mensaje
        mScrollview_social.setVisibility(View.VISIBLE);
        // Reached only when at least one of the five checked networks has a value.
        mLinearLayoutNoResults.setVisibility(View.GONE);
     }

    @Override
    public void onClick(View v) {
        // Each link case passes the event's stored value through Utils.getURLwithHTTP, parses it
        // and opens it with ACTION_VIEW. Listeners are set only in loadData's non-empty branches,
        // so these cases read values that were non-empty when loadData ran.
        switch (v.getId()){
            case R.id.socialmedia_cardView_facebook:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getURLwithHTTP(mEvent.getFacebook()))));
                break;

            case R.id.socialmedia_cardView_google:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getURLwithHTTP(mEvent.getGoogle()))));
                break;

            case R.id.socialmedia_cardView_linkedin:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getURLwithHTTP(mEvent.getLinkedin()))));
                break;

            case R.id.socialmedia_cardView_twitter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getURLwithHTTP(mEvent.getTwitter()))));
                break;

            case R.id.socialmedia_cardView_twitter_timeline:
                // The timeline card hands control to the host activity instead of opening a URL.
                mOnTimeLineClickListener.onTimeLineClick();
                break;

            case R.id.socialmedia_cardView_instagram:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.getURLwithHTTP(mEvent.getInstagram()))));
                break;
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without OnTimeLineClickListener fails at attach time, with a message that
            // names the activity.
            mOnTimeLineClickListener = (OnTimeLineClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the fragment no longer holds the activity.
        mOnTimeLineClickListener = null;
    }


    /**
     * Para enviar el click sobre la opción de timeline de twitter a la activity.
     */
    public interface OnTimeLineClickListener{
        /**
         * Takes no arguments; what to show is left to the activity.
         */
        public void onTimeLineClick();
    }

}
