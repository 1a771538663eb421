package com.drarolor.apps4events.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.utils.Utils;

/**
 * Activity base de todas las pantallas salvo la de carga: guarda la toolbar, sabe si es una tablet
 * y colorea la toolbar con los colores del evento.
 */
public class CustomActivity extends AppCompatActivity {

    // Toolbar que cada activity busca en su layout y pone como ActionBar
    protected Toolbar mToolbar;

    // true en tablets (R.bool.isTablet), donde se muestran maestro y detalle a la vez
    protected boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.isTablet);

        // Solo los moviles se bloquean en vertical
        if (!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Pone de fondo de la toolbar el color principal del evento guardado en preferencias.
     */
    protected void setToolbarColor() {
        String primaryColor = Utils.getPrimaryColor(this);
        if (!TextUtils.isEmpty(primaryColor)) {
            mToolbar.setBackgroundColor(Color.parseColor(primaryColor));
        }
    }

    /**
     * Cambia el color del titulo de la ActionBar.
     */
    protected void setActionbarTextColor(ActionBar actionBar, int color) {
        Spannable title = new SpannableString(actionBar.getTitle());
        title.setSpan(new ForegroundColorSpan(color), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(title);
    }
}
