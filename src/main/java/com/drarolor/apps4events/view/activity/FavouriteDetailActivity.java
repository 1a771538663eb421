package com.drarolor.apps4events.view.activity;

import android.view.Menu;
import android.view.MenuItem;

import com.drarolor.apps4events.R;
import com.drarolor.apps4events.model.Favourite;
import com.orm.query.Condition;
import com.orm.query.Select;

/**
 * Activity de detalle cuyo menu añade o quita de favoritos el elemento que muestra.
 */
public abstract class FavouriteDetailActivity extends CustomActivity {

    /**
     * Id del elemento mostrado, que se guarda como idFavourite.
     */
    protected abstract int getIdFavourite();

    /**
     * Tipo de favorito del elemento mostrado.
     */
    protected abstract int getFavouriteType();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_favorito, menu);

        // El icono y el titulo dicen si el elemento ya esta en favoritos
        MenuItem item = menu.findItem(R.id.action_favorito);
        if (findFavourite() != null) {
            item.setIcon(android.R.drawable.star_big_on);
            item.setTitle(R.string.favorito_quitar);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.action_favorito) {
            Favourite favourite = findFavourite();
            if (favourite == null) {
                new Favourite(getIdFavourite(), getFavouriteType()).save();
            } else {
                favourite.delete();
            }
            invalidateOptionsMenu();
            return true;
        } else {
            // Handle other menu items using the default behavior.
            return super.onOptionsItemSelected(item);
        }

    }

    private Favourite findFavourite() {
        return Select.from(Favourite.class).where(
                Condition.prop(Favourite.COLUMN_FAVOURITE_ID).eq(String.valueOf(getIdFavourite())),
                Condition.prop(Favourite.COLUMN_FAVOURITE_TYPE).eq(String.valueOf(getFavouriteType()))).first();
    }

}
