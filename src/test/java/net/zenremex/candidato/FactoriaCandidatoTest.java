/*
 * Checks EsCandidatoComun on in-memory candidates carrying only a situation code and an offer
 * type. Situation 02 with offer type A gives true, and changing either one (01 with A, or 02 with
 * C) gives false.
 */
package net.zenremex.candidato;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.obj.InfoCandidato;

import org.junit.Test;

/* la fachada por FactoriaCandidato y EsCandidatoComun: si el candidato va a SISPE */
public class FactoriaCandidatoTest {

    @Test
    public void esCandidatoComunSegunSituacionYTipoDeOferta() throws Exception {
        FachadaCandidato fachada = FactoriaCandidato.getFachadaCandidato();

        assertTrue(fachada.EsCandidatoComun(candidato("02", "A")));
        assertFalse(fachada.EsCandidatoComun(candidato("01", "A")));
        assertFalse(fachada.EsCandidatoComun(candidato("02", "C")));
    }

    /**
     * Only two keys are set; no id or database row is needed for this check.
     */
    private static InfoCandidato candidato(String tipoSituacion, String tipoOferta) {
        InfoCandidato candidato = new InfoCandidato();
        candidato.put("CAM_SCC_CAN_TIP_SIT", tipoSituacion);
        candidato.put("CAM_OFE_TIP_OFE", tipoOferta);
        return candidato;
    }
}
