/*
 * Sets up the third intro screen with a title, body and subtitle text, a tinted submit button and
 * two rounded images, then attaches listeners to its submit and back buttons. A Variant is
 * resolved from one fixed value string. Two pairs of entries each get their own color and
 * drawables but the same strings. Any other entry leaves the layout untouched. Intro3ClickListener
 * receives the fragment together with 0 for submit or 1 for back.
 */
package ir.solraVio.vipCrm.ui.intro

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import app.di.AppUtils
import app.di.Variant
import app.databinding.Intro3Binding
import intro.BaseIntro3Fragment
import app.intro.Intro3BindingInflater
import app.intro.Intro3ClickListener
import mydnspanel.numberEntry.nabzekar.R

/**
 * Intro3BindingInflater lets BaseIntro3Fragment produce the Intro3Binding that this class reads as
 * binding.
 */
class Intro3RadinPayamakFragment : BaseIntro3Fragment<Intro3Binding>(Intro3BindingInflater) {
    /**
     * This dp amount is converted to pixels and used as the corner radius for both images.
     */
    private val paddingDp = 15f

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The superclass call comes first; only after it does the code touch binding.
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        // The integer pixel result feeds RoundedCorners directly and is recomputed each time the
        // view is created.
        val horizontalPaddingPx = AppUtils.dpToPx(context, paddingDp)

        // Resolve the variant of the build flavor
        val variant =
            Variant.entries.firstOrNull { it.value == "nabzekar_mobile" }
                ?: throw IllegalStateException("Unknown flavor: nabzekar_mobile")

        // Because the lookup string never changes, the branch taken is the same on every call. A
        // missing match throws before this point, so neither text nor listeners get set. An
        // unmatched entry takes else and shows the layout's defaults with working buttons.
        when (variant) {
            Variant.RADIN_PAYAMAK_POS,
            Variant.RADIN_PAYAMAK_MOBILE,
            -> {
                // The title, body and subtitle strings here match those in the second branch
                // character for character.
                binding.titleTextView2.text =
                    "افزایش فروش با وفاداری هوشمند"
                // The three literals join with no separator, so each piece except the last ends
                // with its own space.
                binding.textView2.text =
                    "از بازگشت اعتبار خرید تا پاداش معرفی دوستان " +
                    "و دسته بندی نامحدود مشتریان؛ همه چیز برای حفظ و رشد " +
                    "باشگاه مشتریان شما در یک اپ ساده و قدرتمند."
                binding.subtitleTextView.text = "سرعت و سادگی بی نظیر"
                // The hex string becomes an opaque color, and wrapping it in ColorStateList
                // applies one tint for all button states. Both Glide loads below crop to the view
                // first and round afterwards, so the rounded corners line up with the visible
                // edges.
                binding.buttonSubmit.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#FB9100"))
                // Top image
                Glide
                    .with(binding.imageViewTop)
                    .load(R.drawable.top_logo_radinpayamak)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(horizontalPaddingPx),
                            ),
                    ).into(binding.imageViewTop)

                // Center image
                Glide
                    .with(binding.imageViewCenter)
                    .load(R.drawable.center_logo_radinpayamak_3)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(horizontalPaddingPx),
                            ),
                    ).into(binding.imageViewCenter)
            }

            // Only the button color and the two drawables differ from the branch above.
            Variant.RADIN_PARDAZESH_POS,
            Variant.RADIN_PARDAZESH_MOBILE,
            -> {
                binding.titleTextView2.text =
                    "افزایش فروش با وفاداری هوشمند"
                binding.textView2.text =
                    "از بازگشت اعتبار خرید تا پاداش معرفی دوستان " +
                    "و دسته بندی نامحدود مشتریان؛ همه چیز برای حفظ و رشد " +
                    "باشگاه مشتریان شما در یک اپ ساده و قدرتمند."
                binding.subtitleTextView.text = "سرعت و سادگی بی نظیر"
                binding.buttonSubmit.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor("#9b284a"))
                // Top image
                Glide
                    .with(binding.imageViewTop)
                    .load(R.drawable.top_logo_radinpardazesh)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(horizontalPaddingPx),
                            ),
                    ).into(binding.imageViewTop)

                // Center image
                Glide
                    .with(binding.imageViewCenter)
                    .load(R.drawable.center_logo_radinpardazesh_3)
                    .apply(
                        RequestOptions()
                            .transform(
                                CenterCrop(),
                                RoundedCorners(horizontalPaddingPx),
                            ),
                    ).into(binding.imageViewCenter)
            }

            else -> {}
        }

        // These listeners are registered outside the when, so they are set for every Variant that
        // resolves, including else.
        binding.buttonSubmit.setOnClickListener(
            Intro3ClickListener(
                this,
                0,
            ),
        )
        // The back button shares the listener type with submit and differs only by the integer 1.
        binding.buttonBack.setOnClickListener(Intro3ClickListener(this, 1))
    }
}
