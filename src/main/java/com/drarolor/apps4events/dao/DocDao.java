package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Doc;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

public class DocDao {

    /**
     * The documents of the category idCategoria; 0 gives the documents without a category.
     */
    public List<Doc> findByCategory(int idCategoria) {
        return Select.from(Doc.class)
                .where(Condition.prop("ID_CATEGORIA").eq(String.valueOf(idCategoria))).list();
    }
}
