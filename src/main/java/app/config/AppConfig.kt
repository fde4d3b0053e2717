package app.config

import app.di.Variant

/** The built flavour and what it decides. */
object AppConfig {
    /** The flavour this build is made for. */
    val variant: Variant = Variant.entries.first { it.value == "nabzekar_mobile" }

    /** Builds for the POS terminal (DEFAULT, POS and every brand's _POS); the others run on phones. */
    fun isPos(): Boolean = when (variant) {
        Variant.DEFAULT, Variant.POS, Variant.MAVARA_ADS_POS, Variant.VIP_CRM_POS, Variant.RADIN_PAYAMAK_POS,
        Variant.RADIN_PARDAZESH_POS, Variant.LINE_STORE_POS, Variant.MY_DNS_PANEL_POS, Variant.NABZ_KAR_POS -> true
        else -> false
    }

    /** The phone builds. */
    fun isMobile(): Boolean = !isPos()

    /** Only the POS builds print the club receipt. */
    fun isPrintEnabled(): Boolean = isPos()

    /** The phone builds are activated from the panel's application page. */
    val isPanelOnly: Boolean get() = isMobile()

    /** Value of the Authorization header of every request: the system property "app.authorization". */
    fun authorizationHeader(): String = System.getProperty("app.authorization", "")
}
