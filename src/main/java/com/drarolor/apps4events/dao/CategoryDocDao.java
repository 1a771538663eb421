package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.CategoryDoc;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class CategoryDocDao {

    /**
     * The top-level documentation categories, stored with idCategoriaPadre 0.
     */
    public List<CategoryDoc> findCategoriesFather() {
        return findCategoriesChildren(0);
    }

    /**
     * The documentation categories whose parent is the category idCategoria.
     */
    public List<CategoryDoc> findCategoriesChildren(int idCategoria) {
        return Select.from(CategoryDoc.class)
                .where(Condition.prop("ID_CATEGORIA_PADRE").eq(String.valueOf(idCategoria))).list();
    }
}
