/*
 * Collects a name, email, phone and company, shows them as a vCard QR image and offers the same
 * data to NFC push. onCreate loads the default preferences and the NFC adapter and registers this
 * fragment as the push callback; onCreateView then shows any QR image already stored in private
 * storage and refills the fields from preferences. Tapping the button reads the fields, builds and
 * displays a new QR, and writes both the image and the four values back. The four contact fields
 * are shared state: createNdefMessage reads whatever they held after the last load or valid tap.
 */
package com.drarolor.apps4events.view.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarolor.apps4events.App;
import com.drarolor.apps4events.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import net.glxn.qrgen.android.QRCode;
import net.glxn.qrgen.core.scheme.VCard;

/**
 * Pantalla para generar datos de contacto
 */
public class MiContactoFragment extends Fragment implements View.OnClickListener, NfcAdapter.CreateNdefMessageCallback {

    // Identificador de la clase para el LOG
    private static final String TAG = MiContactoFragment.class.getName();

    /**
     * Screen name sent to the analytics tracker each time onResume runs.
     */
    private static final String SCREEN_NAME = "micontacto";
	
	// Referencias a los elementos de la interfaz.
	private EditText editTextNombre;
	private EditText editTextEmail;
	private EditText editTextTelefono;
	private EditText editTextEmpresa;
	private FloatingActionButton fab;
	private TextView textViewInicial;
	private TextView textViewRellene;
	private ImageView imageViewQR;
	private ImageView imageViewInfo;

    //Shared Preferences
    private SharedPreferences sp;

    // Datos
    private String nombreContacto;
    /**
     * These are set only in onCreateView from preferences or in onClick after a valid tap, so text
     * typed but not yet submitted is not what NFC sends.
     */
    private String emailContacto;
    private String telefonoContacto;
    private String empresaContacto;

    // NFC
    private NfcAdapter mNfcAdapter;

	/**
	 * Factory para crear una nueva instancia del fragmento. 
	 * 
	 * @return Nueva instancia del fragmento de pantalla de contacto.
	 */
	public static MiContactoFragment newInstance() {
		MiContactoFragment fragment = new MiContactoFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Loadings Shared Preferences
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // getDefaultAdapter returns null on devices without NFC; then no push callback is
        // registered and onCreateView shows the QR-only instructions.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(getActivity());
        if (mNfcAdapter != null) mNfcAdapter.setNdefPushMessageCallback(this,getActivity());
		this.getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_micontacto, container, false);

		fab = (FloatingActionButton) rootView.findViewById(R.id.miperfil_fab);
		fab.setOnClickListener(this);

        textViewInicial = (TextView) rootView.findViewById(R.id.miperfil_texto_inicial);
        if (mNfcAdapter == null) textViewInicial.setText(R.string.texto_miperfil_qr); //El móvil no tiene NFC
        else textViewInicial.setText(R.string.texto_miperfil_nfc); //El móvil tiene NFC

		editTextNombre = (EditText) rootView.findViewById(R.id.miperfil_editText_nombre);
		editTextEmail = (EditText) rootView.findViewById(R.id.miperfil_editText_email);
		editTextTelefono = (EditText) rootView.findViewById(R.id.miperfil_editText_telefono);
		editTextEmpresa = (EditText) rootView.findViewById(R.id.miperfil_editText_empresa);
        imageViewQR = (ImageView) rootView.findViewById(R.id.imageViewQR);
        textViewRellene = (TextView) rootView.findViewById(R.id.textView_rellene);
        imageViewInfo = (ImageView) rootView.findViewById(R.id.perfil_imageview_info);

        // loadImageFromStorage also puts the stored image into imageViewQR; false means no file
        // exists yet, so the fill-in prompt and info icon stay visible.
        boolean existe = loadImageFromStorage();
        if (!existe){
            textViewRellene.setVisibility(View.VISIBLE);
            imageViewInfo.setVisibility(View.VISIBLE);
        }else{
            textViewRellene.setVisibility(View.GONE);
            imageViewInfo.setVisibility(View.GONE);
        }

        // Same preference keys that onClick writes; the empty default leaves the field untouched
        // on first use.
        nombreContacto = sp.getString("nombreContacto", "");
        if (!TextUtils.isEmpty(nombreContacto))editTextNombre.setText(nombreContacto);

        emailContacto = sp.getString("emailContacto", "");
        if (!TextUtils.isEmpty(emailContacto))editTextEmail.setText(emailContacto);

        telefonoContacto = sp.getString("telefonoContacto", "");
        if (!TextUtils.isEmpty(telefonoContacto))editTextTelefono.setText(telefonoContacto);

        empresaContacto = sp.getString("empresaContacto", "");
        if (!TextUtils.isEmpty(empresaContacto))editTextEmpresa.setText(empresaContacto);

		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();

        // [START screen_view_hit]
        Tracker t = ((App) getActivity().getApplication()).getTracker();
        t.setScreenName(SCREEN_NAME);
        t.send(new HitBuilders.AppViewBuilder().build());
        // [END screen_view_hit]
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.miperfil_fab : {

                nombreContacto=editTextNombre.getText().toString();
                emailContacto=editTextEmail.getText().toString();
                telefonoContacto=editTextTelefono.getText().toString();
                empresaContacto=editTextEmpresa.getText().toString();

                // Company alone is not enough: with only the company filled, the toast appears and
                // nothing is built or saved.
                if (TextUtils.isEmpty(nombreContacto) && TextUtils.isEmpty(telefonoContacto) && TextUtils.isEmpty(emailContacto)){
                    Toast.makeText(getActivity(),R.string.miperfil_sindatos,Toast.LENGTH_SHORT).show();
                }else{
                    // Create the VCard giving it a full name
                    VCard card = new VCard(nombreContacto);
                    card.setEmail(emailContacto);
                    card.setPhoneNumber(telefonoContacto);
                    if (!TextUtils.isEmpty(empresaContacto))card.setCompany(empresaContacto);

                    // QRGen encodes the vCard with UTF-8 so accented names survive the scan.
                    Bitmap myBitmap = QRCode.from(card).withCharset("UTF-8").bitmap();
                    imageViewQR.setImageBitmap(myBitmap);
                    // Same 600-pixel minimum as in loadImageFromStorage, so a freshly built QR and
                    // a reloaded one take the same space.
                    imageViewQR.setMinimumHeight(600);
                    imageViewQR.setMinimumWidth(600);

                    // Overwrites imageDir/qr_perfil.jpg, the file that loadImageFromStorage reads
                    // when the view is next created.
                    this.saveToInternalSorage(myBitmap);

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("nombreContacto", nombreContacto);
                    editor.putString("emailContacto", emailContacto);
                    editor.putString("telefonoContacto", telefonoContacto);
                    editor.putString("empresaContacto", empresaContacto);
                    // All four values are stored, empty ones included, so clearing the company
                    // here also clears it in later loads and in the NFC vCard.
                    editor.commit();

                    textViewRellene.setVisibility(View.GONE);
                    imageViewInfo.setVisibility(View.GONE);
                    Toast.makeText(getActivity(),R.string.contacto_guardado,Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    /**
     * Opens imageDir/qr_perfil.jpg in the app's private directory; a missing file raises
     * FileNotFoundException and leaves the result false, otherwise the decoded bitmap is shown and
     * true is returned.
     */
    private boolean loadImageFromStorage() {

        boolean existeImagen = false;
        FileInputStream fis = null;
        try {
            ContextWrapper cw = new ContextWrapper(getActivity());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File f = new File(directory, "qr_perfil.jpg");
            fis = new FileInputStream(f);
            Bitmap b  = BitmapFactory.decodeStream(fis);
            imageViewQR.setImageBitmap(b);
            imageViewQR.setMinimumHeight(600);
            imageViewQR.setMinimumWidth(600);
            existeImagen=true;
        }catch (FileNotFoundException e) {
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
            }
        }
        return existeImagen;
    }

    /**
     * Compresses the bitmap as JPEG at quality 100 into imageDir/qr_perfil.jpg and returns the
     * directory's path, not the file's.
     */
    private String saveToInternalSorage(Bitmap bitmapImage){

        ContextWrapper cw = new ContextWrapper(getActivity());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory,"qr_perfil.jpg");

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
        return directory.getAbsolutePath();
    }


    /**
     * Called by the NFC stack when the user beams; builds vCard 2.1 text by hand from the shared
     * fields. Example: name "Ana", phone "600", email and company empty gives BEGIN:VCARD,
     * VERSION:2.1, N:;Ana, TEL;WORK:600, EMAIL: and END:VCARD, one per line; the leading semicolon
     * puts the name in the given-name slot.
     */
    @Override
    public NdefMessage createNdefMessage(NfcEvent event) {

        String vCard ;

        // The ORG line is added only when a company is set; otherwise the card ends right after
        // EMAIL.
        if (!TextUtils.isEmpty(empresaContacto)){
            vCard  ="BEGIN:VCARD\nVERSION:2.1\n" + "N:;"+nombreContacto+"\nTEL;WORK:"+telefonoContacto+"\n"+"EMAIL:"+emailContacto+"\n"+"ORG:"+empresaContacto+"\nEND:VCARD";
        } else {
            vCard ="BEGIN:VCARD\nVERSION:2.1\n" + "N:;" + nombreContacto + "\nTEL;WORK:" + telefonoContacto + "\n" + "EMAIL:" + emailContacto +"\nEND:VCARD";
        }

        byte[] payload = vCard.getBytes(Charset.forName("UTF-8"));

        // A MIME-media record typed text/vcard with an empty id, so the receiving device treats
        // the payload as a contact card.
        NdefRecord nfcRecord = new NdefRecord(NdefRecord.TNF_MIME_MEDIA,"text/vcard".getBytes(), new byte[0], payload);

        return new NdefMessage(new NdefRecord[] {
                nfcRecord
        });
    }
}
