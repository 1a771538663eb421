package com.drarolor.apps4events.dao;

import com.drarolor.apps4events.model.Module;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Dates of the modules kept locally, one Module row per idModulo.
 */
public class ModuleDao {

    /**
     * Every stored module, keyed by idModulo.
     */
    public Map<Integer, Module> findAllMap() {
        Map<Integer, Module> modules = new HashMap<Integer, Module>();
        for (Module module : Module.listAll(Module.class)) {
            modules.put(module.getIdModulo(), module);
        }
        return modules;
    }

    /**
     * Stores fecha as the date of the module valor: updates its row, or adds one when the module
     * has none yet.
     */
    public void insertOrUpdate(int valor, long fecha) {
        List<Module> modules = Select.from(Module.class)
                .where(Condition.prop("ID_MODULO").eq(String.valueOf(valor))).list();
        Module module;
        if (modules.isEmpty()) {
            module = new Module(valor, fecha);
        } else {
            module = modules.get(0);
            module.setFecha(fecha);
        }
        module.save();
    }
}
