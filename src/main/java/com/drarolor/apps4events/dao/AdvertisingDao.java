package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Advertising;
import com.drarolor.apps4events.utils.AdvertisingType;
import com.orm.query.Condition;
import com.orm.query.Select;

public class AdvertisingDao {

    /**
     * The banner of this type, or null when there is none. With several, the first one stored.
     */
    public Advertising getAdvertising(AdvertisingType type) {
        return Select.from(Advertising.class)
                .where(Condition.prop("ID_TIPO_PUBLICIDAD").eq(String.valueOf(type.getValor()))).first();
    }
}
