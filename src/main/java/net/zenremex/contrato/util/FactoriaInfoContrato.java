package net.zenremex.contrato.util;

import net.util.datos.DefaultFactoriaMap;

/**
 * Factoría de los registros de contrato: cada uno es un HashMap de campos CAM_CTO_* con valores
 * String, el de DefaultFactoriaMap.
 */
public class FactoriaInfoContrato extends DefaultFactoriaMap {
}
