/*
 * Styles the first intro screen. It converts a fixed dp radius to pixels and finds the Variant
 * whose value is "nabzekar_mobile". For two pairs of variants, it fills in the primary button
 * tint, the title, description and slogan texts, and two Glide-loaded logos with rounded corners.
 * Any other variant keeps the layout's defaults. Both buttons then get their own
 * Intro1ClickListener, built with 0 and 1 respectively.
 */
package ir.solraVio.vipCrm.ui.intro

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import intro.Intro1BaseFragment
import app.intro.Intro1BindingInflater
import app.intro.Intro1ClickListener
import mydnspanel.numberEntry.nabzekar.R
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.di.AppUtils
import app.di.Variant

class Intro1RadinPayamakFragment : Intro1BaseFragment(Intro1BindingInflater) {

    /**
     * Corner radius for both logos, in dp. It is converted to pixels on each view creation because
     * the density comes from the context.
     */
    val logoSizeDp = 15.0f

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Computed once and reused by all four Glide transforms below.
        val logoSizePx = AppUtils.dpToPx(requireContext(), logoSizeDp)
        // Look up the variant matching the build flavor
        val variant = Variant.entries.find { it.value == "nabzekar_mobile" }
            ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")

        // If no entry matched, the throw above ends onViewCreated before any view is styled or any
        // listener is attached.
        when (variant) {
            // The POS and MOBILE entries of each pair share one branch, so both look identical on
            // this screen.
            Variant.RADIN_PARDAZESH_POS,
            Variant.RADIN_PARDAZESH_MOBILE -> {
                // Tinting the background changes the button's color while keeping its drawable
                // shape.
                b.primaryButton.backgroundTintList =
                    ColorStateList.valueOf(
                        Color.parseColor("#9b284a"))

                b.titleTextView.text =
                    "ثبت اطلاعات مشتریان با نیلا سیستم"
                b.descriptionTextView.text =
                    "با این اپلیکیشن، اطلاعات مشتریان شما به صورت کاملاً حرفه ای و امن در باشگاه مشتریانتان ذخیره می شود و تجربه ای متفاوت و به یادماندنی برای هر یک از آن ها رقم خواهد خورد."

                b.sloganTextView.text =
                    "نیلا سیستم، قدرت مدیریت مشتریان در جیب شما"

                // CenterCrop runs before RoundedCorners, so the image is first cropped to the
                // view's bounds and the corners are rounded on the cropped result.
                Glide.with(b.topLogoImageView).load(R.drawable.top_logo_radinpardazesh)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(logoSizePx))
                    )
                    .into(b.topLogoImageView)
                Glide.with(b.centerLogoImageView).load(R.drawable.center_logo_radinpardazesh_1)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(logoSizePx))
                    )
                    .into(b.centerLogoImageView)
            }



            // Sets the same fields as the branch above with this pair's color, texts and
            // drawables. Any field left out of either branch keeps its layout value.
            Variant.RADIN_PAYAMAK_POS,
            Variant.RADIN_PAYAMAK_MOBILE -> {
                b.primaryButton.backgroundTintList =
                    ColorStateList.valueOf(
                        Color.parseColor("#FB9100")
                    )

                b.titleTextView.text =
                    "ثبت اطلاعات مشتریان با آرکا تک"
                b.descriptionTextView.text =
                    "با این اپلیکیشن، اطلاعات مشتریان شما به صورت کاملاً حرفه ای و امن در باشگاه مشتریانتان ذخیره می شود و تجربه ای متفاوت و به یادماندنی برای هر یک از آن ها رقم خواهد خورد."

                b.sloganTextView.text =
                    "آرکا تک، قدرت مدیریت مشتریان در جیب شما"

                Glide.with(b.topLogoImageView).load(R.drawable.top_logo_radinpayamak)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(logoSizePx))
                    )
                    .into(b.topLogoImageView)
                Glide.with(b.centerLogoImageView).load(R.drawable.center_logo_radinpayamak_1)
                    .apply(
                        RequestOptions().transform(CenterCrop(), RoundedCorners(logoSizePx))
                    )
                    .into(b.centerLogoImageView)
            }

            else -> {}

        }


        // Attached after the when block, so both buttons get listeners for every variant,
        // including those taking the empty else branch.
        b.primaryButton.setOnClickListener(Intro1ClickListener(this,0))
        b.secondaryButton.setOnClickListener(Intro1ClickListener(this,1))


    }


}
