package com.drarolor.apps4events.utils;

/**
 * The data modules of the event. valor is the idModulo the server uses for each one and the value
 * kept in the Module table.
 */
public enum ModuleType {
    INFO_EVENT(1),
    PROGRAMS(2),
    PARTNERS(3),
    LOCATION(4),
    DOCUMENTS(5),
    EXHIBITORS(6),
    INNOVATIONS(7),
    NOTIFICATIONS(8),
    PLANS(9),
    ADVERTISING(10);

    private final int valor;

    ModuleType(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    /**
     * Returns the module with this valor, or null when no module has it.
     */
    public static ModuleType findByValor(int valor) {
        for (ModuleType moduleType : values()) {
            if (moduleType.valor == valor) {
                return moduleType;
            }
        }
        return null;
    }
}
