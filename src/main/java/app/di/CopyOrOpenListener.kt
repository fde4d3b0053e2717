/*
 * A click handler with two modes chosen by kind. Kind 0 opens copyText as a URI through an
 * ACTION_VIEW intent. Any other value copies copyText to the clipboard as plain text and shows a
 * short toast.
 */
package app.di

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast

class CopyOrOpenListener(
    val context: Context, val copyText: String?,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // This branch is outside the try, so a failure in startActivity propagates out of
                // onClick.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(Uri.parse(copyText))
                context.startActivity(intent)
            }

            else -> try {
                val clip = ClipData.newPlainText("label", copyText)
                val clipboard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(clip)
                Toast.makeText(context, "کپی شد", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }


}
