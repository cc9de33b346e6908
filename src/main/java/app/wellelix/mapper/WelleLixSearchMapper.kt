/*
 * Copies a tertiary group search entity's id, name, company domain, logo path and address into the
 * UI model, passing them positionally in constructor order.
 */
package app.wellelix.mapper

import br.com.velrerix.presentation.wellelix.WelleLixSearchUI
import entity.TertiaryGroupSearchEntity
import mapper.EntityMapper

class WelleLixSearchMapper : EntityMapper<TertiaryGroupSearchEntity, WelleLixSearchUI> {
    override fun map(input: TertiaryGroupSearchEntity): WelleLixSearchUI =
        WelleLixSearchUI(
            input.id,
            input.groupName,
            input.companyDomain,
            input.groupLogoPath,
            input.address,
        )
}
