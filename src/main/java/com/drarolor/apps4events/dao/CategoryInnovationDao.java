package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.CategoryInnovation;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class CategoryInnovationDao {

    /**
     * The top-level innovation categories, stored with idCategoriaPadre 0.
     */
    public List<CategoryInnovation> findCategoriesFather() {
        return findCategoriesChildren(0);
    }

    /**
     * The innovation categories whose parent is the category idCategoria.
     */
    public List<CategoryInnovation> findCategoriesChildren(int idCategoria) {
        return Select.from(CategoryInnovation.class)
                .where(Condition.prop("ID_CATEGORIA_PADRE").eq(String.valueOf(idCategoria))).list();
    }
}
