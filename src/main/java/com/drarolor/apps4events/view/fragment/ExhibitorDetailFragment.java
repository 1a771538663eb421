/*
 * Shows the details of one exhibitor. newInstance stores the exhibitor in the arguments Bundle,
 * onCreate reads it back, and onCreateView binds every view before calling setData to fill them.
 * setData switches between a select prompt (when there is no exhibitor) and the data panel. It
 * hides each contact row whose value is empty, wires taps to dial, send email, open the web page
 * or open the stand's floor plan, and loads a header image with Picasso. A screen view goes to the
 * Analytics tracker from setData and again from onResume.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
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
import com.drarolor.apps4events.dao.PlanDao;
import com.drarolor.apps4events.dao.StandDao;
import com.drarolor.apps4events.model.Exhibitor;
import com.drarolor.apps4events.model.Plan;
import com.drarolor.apps4events.model.Stand;
import com.drarolor.apps4events.utils.StringUtils;
import com.drarolor.apps4events.utils.Utils;
import com.drarolor.apps4events.view.activity.PlanoDetailActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class ExhibitorDetailFragment extends Fragment {
    /**
     * Screen name reported to the Analytics tracker in both setData and onResume.
     */
    private final static String SCREEN_NAME = "exhibitorDetail";
	/**
	 * Bundle key written by newInstance and read by onCreate. The two must match, or mExhibitor
	 * stays null and only the select prompt appears.
	 */
	private final static String EXHIBITOR = "exhibitor";
	
	//Componentes
	private LinearLayout mLinearLayoutSelect;
	/**
	 * Despite its name this is cast to LinearLayout. It is the parent that every data view below
	 * is looked up in, so those lookups depend on this id being present.
	 */
	private LinearLayout mRelativeLayoutData;
	private TextView mTextViewSelect;
	private TextView mTextViewTitle;
	private TextView mTextViewData;
	
	private TextView mTextViewUbicacionLabel;
	private TextView mTextViewUbicacion;
	private ImageView mImageViewUbicacion;
	private TextView mTextViewDireccionLabel;
	private TextView mTextViewDireccion;
	private TextView mTextViewTelefonoLabel;
	private TextView mTextViewTelefono;
	private TextView mTextViewTelefono2;
	private TextView mTextViewFaxLabel;
	private TextView mTextViewFax;
	private TextView mTextViewEmailLabel;
	private TextView mTextViewEmail;
	private TextView mTextViewEnlace;
	private ImageView mImageViewBackground;
	private LinearLayout mLinearLayoutTitulo;

	/**
	 * Row containers, each holding a label and its value. setData hides a whole row with GONE
	 * rather than only the value text.
	 */
	private LinearLayout linearUbicacion;
	private LinearLayout linearDireccion;
	private LinearLayout linearTelefono;
	private LinearLayout linearFax;
	private LinearLayout linearEmail;

	/**
	 * Divider above the description. setData shows it together with the description and may hide
	 * it again when no contact row is shown.
	 */
	private View separador;

	//Datos
	private Exhibitor mExhibitor;
	
	/**
	 * The public no-argument constructor lets the framework re-create the fragment. Data must come
	 * through newInstance arguments, not constructor parameters.
	 */
	public ExhibitorDetailFragment(){
		
	}
	
	/**
	 * Método static para inicializar el fragment con este expositor.
	 * @param exhibitor
	 * @return ExhibitorDetailFragment
	 */
	public static ExhibitorDetailFragment newInstance(Exhibitor exhibitor) {
		// Keeping the exhibitor in the arguments Bundle rather than in a field lets it survive the
		// fragment being re-created. This is why Exhibitor is passed as Serializable.
		ExhibitorDetailFragment fragment = new ExhibitorDetailFragment();
	    Bundle args = new Bundle();
	    args.putSerializable(EXHIBITOR, exhibitor);
	    fragment.setArguments(args);
	    return fragment;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Bundle de argumentos
        Bundle bundle = getArguments();
        // There are no arguments when the fragment is built with the bare constructor. mExhibitor
        // then stays null, and setData shows the select prompt instead of data.
        if(bundle!=null){
        	Serializable exhibitorSerializable = bundle.getSerializable(EXHIBITOR);
    		if(exhibitorSerializable!=null){
    			mExhibitor = (Exhibitor)exhibitorSerializable;
    		}
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        
		//se infla la vista			
		final View rootView = inflater.inflate(R.layout.fragment_exhibitor_detail, container, false); 	
		
		//fuentes
		Typeface fontLight = Utils.getFontLight(getActivity());
		Typeface fontBold = Utils.getFontBold(getActivity());
		
		mLinearLayoutTitulo = (LinearLayout)rootView.findViewById(R.id.expositordetalle_relative_titulo);
		
		mLinearLayoutSelect = (LinearLayout)rootView.findViewById(R.id.exhibitor_detail_linearLayout_select);
		// Looked up inside the select layout rather than rootView, so the id only has to be found
		// within that subtree.
		mTextViewSelect = (TextView)mLinearLayoutSelect.findViewById(R.id.exhibitor_detail_textView_select);
		mTextViewSelect.setTypeface(fontLight);
		
		mRelativeLayoutData = (LinearLayout)rootView.findViewById(R.id.exhibitor_detail_relativeLayout_data);
		mTextViewTitle = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_title);
		mTextViewTitle.setTypeface(fontLight);

		mTextViewUbicacionLabel = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_ubicacion_label);
		mTextViewUbicacion = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_ubicacion);
		mImageViewUbicacion = (ImageView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_imageView_ubicacion);

		mTextViewDireccionLabel = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_direccion_label);
		mTextViewDireccion = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_direccion);
		
		mTextViewTelefonoLabel = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_telefono_label);
		mTextViewTelefono = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_telefono);
		mTextViewTelefono2 = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_telefono2);
		
		mTextViewFaxLabel = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_fax_label);
		mTextViewFax = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_fax);
		
		mTextViewEmailLabel = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_email_label);
		mTextViewEmail = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_email);
		
		// The address is read from the view's text at tap time, so it is whatever setData last
		// wrote. With empty text the tap does nothing.
		mTextViewEmail.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {

				String email = mTextViewEmail.getText().toString();

				if (!TextUtils.isEmpty(email)) {
					// fromParts builds and encodes the mailto URI, and ACTION_SENDTO limits
					// handlers to messaging apps. The chooser lets the user pick one of them.
					Intent sendEmail = new Intent(Intent.ACTION_SENDTO,Uri.fromParts("mailto",email, null));
					sendEmail.putExtra(Intent.EXTRA_SUBJECT, "Subject");
					startActivity(Intent.createChooser(sendEmail, "Send email..."));
				}
			}
		});
		
		mTextViewUbicacionLabel.setTypeface(fontBold);
		mTextViewDireccionLabel.setTypeface(fontBold);
		mTextViewTelefonoLabel.setTypeface(fontBold);
		mTextViewFaxLabel.setTypeface(fontBold);
		mTextViewEmailLabel.setTypeface(fontBold);

		mTextViewUbicacion.setTypeface(fontLight);
		mTextViewDireccion.setTypeface(fontLight);
		mTextViewTelefono.setTypeface(fontLight);
		mTextViewTelefono2.setTypeface(fontLight);
		mTextViewFax.setTypeface(fontLight);
		mTextViewEmail.setTypeface(fontLight);

		mTextViewData = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_data);
		mTextViewEnlace = (TextView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_textView_enlace);
		mTextViewData.setTypeface(fontLight);
		mTextViewEnlace.setTypeface(fontLight);
		
		separador = mRelativeLayoutData.findViewById(R.id.separador);

		mImageViewBackground = (ImageView)mRelativeLayoutData.findViewById(R.id.exhibitor_detail_imageView_background);
		
		linearUbicacion = (LinearLayout)mRelativeLayoutData.findViewById(R.id.linearUbicacion);
		linearDireccion = (LinearLayout)mRelativeLayoutData.findViewById(R.id.linearDireccion);
		linearTelefono = (LinearLayout)mRelativeLayoutData.findViewById(R.id.linearTelefono);
		linearFax = (LinearLayout)mRelativeLayoutData.findViewById(R.id.linearFax);
		linearEmail = (LinearLayout)mRelativeLayoutData.findViewById(R.id.linearEmail);
		
		// Must run after every findViewById above, because setData writes into all of these
		// fields.
		setData();

		return rootView;
	}

	
	/**
	 * Método que se encarga de mostrar la información del expositor
	 * 
	 */
	private void setData() {
		// A null exhibitor means nothing is selected. In that case the else branch at the end
		// shows the select prompt and hides the data panel.
		if(mExhibitor!=null){
			// Obtener el tracker
			Tracker t = ((App)getActivity().getApplication()).getTracker();
			// Enviar a Google Analytics
			t.setScreenName(SCREEN_NAME);
	        // This hit is sent each time data is bound, in addition to the one sent from onResume.
	        t.send(new HitBuilders.AppViewBuilder().build());
			
			mLinearLayoutSelect.setVisibility(LinearLayout.GONE);
			mRelativeLayoutData.setVisibility(LinearLayout.VISIBLE);

			if(mExhibitor.getIdStand()!=null){
				linearUbicacion.setVisibility(LinearLayout.VISIBLE);
				// The stand is found by the exhibitor's stand id. The plan is then found by the
				// stand's floor and pavilion ids, and the stand's name becomes the location text.
				final Stand stand = new StandDao().findStand(mExhibitor.getIdStand());
				final Plan plan = new PlanDao().findPlan(stand.getIdPlanta(), stand.getIdPabellon());
				
				mTextViewUbicacion.setText(stand.getNombre());
				// Without a plan the icon is made INVISIBLE, not GONE, so it keeps its space in
				// the row and the layout does not shift.
				if(plan!=null) {
					mImageViewUbicacion.setVisibility(ImageView.VISIBLE);
					mImageViewUbicacion.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(getActivity(), PlanoDetailActivity.class);
							// The plan is passed under the extra key "plan", which
							// PlanoDetailActivity has to read back with that same key.
							intent.putExtra("plan", plan);
							startActivity(intent);
						}
					});
				} else {
					mImageViewUbicacion.setVisibility(ImageView.INVISIBLE);
				}
			}else{
				linearUbicacion.setVisibility(LinearLayout.GONE);				
			}
			
			mTextViewTitle.setText(mExhibitor.getNombre());
			
			//Direccion
			if(!StringUtils.isEmpty(mExhibitor.getDireccion())){
				linearDireccion.setVisibility(LinearLayout.VISIBLE);
				mTextViewDireccion.setText(mExhibitor.getDireccion());
			}else{
				linearDireccion.setVisibility(LinearLayout.GONE);
			}
			
			
			//Telefonos
			if(StringUtils.isEmpty(mExhibitor.getTelefono1()) && StringUtils.isEmpty(mExhibitor.getTelefono2())){
				// The row is hidden only when both numbers are empty. If only one is set, the row
				// stays visible and just the empty number's TextView is set to GONE.
				linearTelefono.setVisibility(LinearLayout.GONE);
			}else{
				linearTelefono.setVisibility(LinearLayout.VISIBLE);
				
				if(!StringUtils.isEmpty(mExhibitor.getTelefono1())){
					mTextViewTelefono.setText(mExhibitor.getTelefono1());
					mTextViewTelefono.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(Intent.ACTION_DIAL);
							// The stored number is appended unchanged to a tel: URI. ACTION_DIAL
							// only opens the dialer with it filled in and does not place the call.
							intent.setData(Uri.parse("tel:"+mExhibitor.getTelefono1()));
							startActivity(intent);
						}
					});
				}else{
					mTextViewTelefono.setVisibility(TextView.GONE);
				}
				
				if(!StringUtils.isEmpty(mExhibitor.getTelefono2())){
					mTextViewTelefono2.setText(mExhibitor.getTelefono2());
					mTextViewTelefono2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.setData(Uri.parse("tel:"+mExhibitor.getTelefono2()));
							startActivity(intent);
						}
					});
				}else{
					mTextViewTelefono2.setVisibility(TextView.GONE);
				}
				
			}
			
			//Fax
			if(!StringUtils.isEmpty(mExhibitor.getFax())){
				linearFax.setVisibility(LinearLayout.VISIBLE);
				mTextViewFax.setText(mExhibitor.getFax());
			}else{
				linearFax.setVisibility(LinearLayout.GONE);
			}
			
			//Email
			if(!StringUtils.isEmpty(mExhibitor.getEmail())){
				linearEmail.setVisibility(LinearLayout.VISIBLE);
				mTextViewEmail.setText(mExhibitor.getEmail());
			}else{
				linearEmail.setVisibility(LinearLayout.GONE);
			}
						
			//Datos
			if(!StringUtils.isEmpty(mExhibitor.getDescripcion())){
				// The description and its divider are shown or hidden together. The divider may
				// still be hidden by the contact check further down.
				separador.setVisibility(View.VISIBLE);
				mTextViewData.setVisibility(TextView.VISIBLE);
				mTextViewData.setText(mExhibitor.getDescripcion());
			}else{
				separador.setVisibility(View.GONE);
				mTextViewData.setVisibility(TextView.GONE);
			}
			
			//Web
			if(!StringUtils.isEmpty(mExhibitor.getWeb())){
				mTextViewEnlace.setVisibility(TextView.VISIBLE);
				mTextViewEnlace.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// The URL is built from the stored web value at tap time through
						// Utils.getURLwithHTTP, so it reflects mExhibitor at that moment.
						String url = Utils.getURLwithHTTP(mExhibitor.getWeb());
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(myIntent);
					}
				});
			}else{
				mTextViewEnlace.setVisibility(TextView.GONE);
			}
			
			
			// Runs after the description branch and hides the separator that branch showed when no
			// address, phone, fax or email is shown above it.
			if(StringUtils.isEmpty(mExhibitor.getDireccion()) && StringUtils.isEmpty(mExhibitor.getTelefono1()) && StringUtils.isEmpty(mExhibitor.getTelefono2())
					&& StringUtils.isEmpty(mExhibitor.getFax()) && StringUtils.isEmpty(mExhibitor.getEmail())){
				separador.setVisibility(View.GONE);
			}
			
			// When the path is null or empty no image is loaded, and the background view keeps
			// whatever the layout gives it.
			if(mExhibitor.getRutaImagenFormatServidor() != null && ! (mExhibitor.getRutaImagenFormatServidor().equals(""))){
				// The stored image path is appended to a fixed host prefix to form the full
				// address.
				String url =  "http://media-host.example" + mExhibitor.getRutaImagenFormatServidor();
				
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				// The display width in pixels, used as the target width of the image.
				int width = size.x;
								
				// resize(width, 0) uses a zero height, which makes Picasso keep the aspect ratio.
				// For example, an 800×400 image on a 1080-pixel-wide screen is scaled to 1080×540.
				// The placeholder shows until loading finishes.
				Picasso.with(getActivity())
				.load(url)
				.resize(width, 0)
				.placeholder(R.drawable.im_loading)
				.into(mImageViewBackground);
			}
			
			
			// The title bar is recoloured only when an exhibitor is shown. The select-prompt
			// branch leaves the layout's own colours.
			mLinearLayoutTitulo.setBackgroundColor(getResources().getColor(R.color.primary));
			mTextViewTitle.setTextColor(Color.WHITE);
		}else{
			// With no exhibitor, only the select prompt is visible, and none of the data views or
			// click listeners above are set.
			mLinearLayoutSelect.setVisibility(LinearLayout.VISIBLE);
			mRelativeLayoutData.setVisibility(LinearLayout.GONE);
		}
		
		
	}

	@Override
	public void onResume() {
	    // A hit is sent on every resume, including a return from the dialer, mail app, browser or
	    // plan screen.
	    super.onResume();

	    // Obtener el tracker
	    Tracker t = ((App)getActivity().getApplication()).getTracker();
	    // Enviar a Google Analytics 
	    t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
	}
}
