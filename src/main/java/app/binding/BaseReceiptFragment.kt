/*
 * Renders a customer receipt as text on an off-screen bitmap and sends it to a point-of-sale
 * printer service, as a base for fragments that use view binding. printReceipt draws the lines
 * onto a 388-pixel-wide canvas and trims the unused height. It then narrows the image to 382
 * pixels, reduces it to pure black and white, and copies the black pixels into a BitmapPrinter row
 * buffer. The encoded rows are passed to the printer service. The binding exists only between
 * onCreateView and onDestroyView, and the injected fields must be set before printReceipt runs.
 */
package app.binding

import app.util.BitmapPrinter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import calendar.CalendarDate

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.smartpos.sdk.constant.a_2

import common.DateFormatter
import common.InitCallback

import errors.ErrorReporter

import ir.solraVio.vipCrm.db.AppDatabase

import java.util.Date

import javax.inject.Inject

import job.PrintCallback
import job.PrintJob

import mydnspanel.numberEntry.nabzekar.R

import app.messaging.NotificationParams as Cache

import unnamed.SmartPosPrinterProxy as PrinterServiceProxy

import response.ResponseParser

import app.sdk.MediaLoader as PrinterSdk
import app.sdk.SdkServiceManager as ServiceConnector

import app.ui.PreferenceStore

abstract class BaseReceiptFragment<VB : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {
    /**
     * Holds the inflated binding; it is null before onCreateView and after onDestroyView, and the
     * non-null getters below throw in those windows.
     */
    var _binding: VB? = null
    /** The binding while the view exists; b and _bindingProvider are the names some screens read it under. */
    val binding: VB get() = _binding!!
    val b: VB get() = _binding!!
    val _bindingProvider: VB? get() = _binding
    /**
     * Canvas width in pixels; later scaled down to 382 before printing.
     */
    val receiptWidth = 388
    val progress = Cache(15)
    @Inject
    lateinit var pref: PreferenceStore
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var database: AppDatabase

    /**
     * Builds a new bold black Paint on every call; the font is loaded through requireContext, so
     * this throws if the fragment is not attached.
     */
    fun createPaint(textSize: Float): Paint {
        return Paint().apply {
            this.textSize = textSize
            color = Color.BLACK
            typeface = ResourcesCompat.getFont(requireContext(), R.font.bold)

        }
    }
    private val linePaint = Paint().apply {
        strokeWidth = 2f
        color = Color.BLACK
    }

    /**
     * Centres text on column 192 using integer division, e.g. bounds left 4 and width 100 give 192
     * - 104/2 = 140.
     */
    fun centerX(paint: Paint, text: String): Float {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return (192 - (bounds.left + bounds.width()) / 2).toFloat()
    }
    /**
     * Right-aligns text so it ends at column 384, e.g. bounds left 4 and width 100 give 384 - 104
     * = 280.
     */
    fun rightX(paint: Paint, text: String): Float {
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        return (384 - (bounds.left + bounds.width())).toFloat()
    }

   /**
    * Draws each row as a label on the right and a value at x 0. A non-null details object can add
    * a subtitle, score, lottery and discount rows. isPay false prints only the amount and date,
    * plus a two-line notice.
    */
   fun printReceipt(brandName: String, phone:String,countString: String, amountRemain: String,isPay:Boolean,details:JsonObject?) {
       val brand = "$brandName تومان"

       val height = 1000


       val bitmap = Bitmap.createBitmap(receiptWidth, height, Bitmap.Config.ARGB_8888)
       bitmap.eraseColor(Color.WHITE)
       val canvas = Canvas(bitmap)
       // Line cursor in units of 26 pixels; each drawText baseline is y * 26, and fractional steps
       // give tighter spacing.
       var y = 1f

       // نام برند
       val brandTitle = "" + pref.prefs.getString("brand_name", "")
       canvas.drawText(brandTitle, centerX(createPaint(26f), brandTitle), y * 26f, createPaint(26f)); y+=1.5f

       // Without details, or without a subTitle key, the fixed thank-you line is drawn instead.
       if (details != null) {
       if(details.has("subTitle")){
           // پیام خوش‌آمدگویی
           val letters = details.get("subTitle").asString.split(",")
           for (num in letters) {
               canvas.drawText(num, centerX(createPaint(20f), num), y * 26f, createPaint(20f))
               y++
           }
           y+=1
       }else{
           canvas.drawText("از خرید شما مشتری گرانقدر متشکریم", centerX(createPaint(22f), "از خرید شما مشتری گرانقدر متشکریم"), y * 26f, createPaint(22f)); y+=2
       }
       }else {
           canvas.drawText("از خرید شما مشتری گرانقدر متشکریم", centerX(createPaint(22f), "از خرید شما مشتری گرانقدر متشکریم"), y * 26f, createPaint(22f)); y+=2
       }
// شماره تلفن

   canvas.drawText("تلفن همراه", rightX(createPaint(20f), "تلفن همراه"), y * 26f, createPaint(20f)); canvas.drawText(phone, 0f, y * 26f, createPaint(20f)); y+=1.2f
       if(isPay) {
           // A count arriving as the literal text "null" is shown as 0.
           val transactions = if (countString == "null") "0" else countString
           canvas.drawText("تعداد دفعات مراجعه", rightX(createPaint(20f), "تعداد دفعات مراجعه"), y * 26f, createPaint(20f)); canvas.drawText(transactions, 0f, y * 26f, createPaint(20f)); y+=1.2f
           canvas.drawText("مبلغ خرید", rightX(createPaint(20f), "مبلغ خرید"), y * 26f, createPaint(20f)); canvas.drawText(brand, 0f, y * 26f, createPaint(20f)); y+=1.2f
           canvas.drawText("موجودی کیف پول", rightX(createPaint(20f), "موجودی کیف پول"), y * 26f, createPaint(20f)); canvas.drawText(amountRemain, 0f, y * 26f, createPaint(20f)); y+=1.2f
           if (details != null) {
           if (details.has("score")) {
               canvas.drawText("امتیاز شما", rightX(createPaint(20f), "امتیاز شما"), y * 26f, createPaint(20f)); canvas.drawText(details.get("score").asString, 0f, y * 26f, createPaint(20f)); y+=1.2f

           }
           if (details.has("lottery")) {
               canvas.drawText("کد قرعه کشی", rightX(createPaint(20f), "کد قرعه کشی"), y * 26f, createPaint(20f)); canvas.drawText(details.get("lottery").asString, 0f, y * 26f, createPaint(20f)); y+=1.2f
           }
           if (details.has("discount")) {
               canvas.drawText("کد تخفیف", rightX(createPaint(20f), "کد تخفیف"), y * 26f, createPaint(20f)); canvas.drawText(details.get("discount").asString, 0f, y * 26f, createPaint(20f)); y+=1.2f

           }
           }
           // The timestamp is taken at print time and formatted with the DateFormatter pattern.
           val persianDate = CalendarDate(Date())
           val palDateFormatter = DateFormatter("l  j  F  Y - H:i")
           val date = palDateFormatter.format(persianDate)
           canvas.drawText("تاریخ و ساعت", rightX(createPaint(20f), "تاریخ و ساعت"), y * 26f, createPaint(20f)); canvas.drawText(date, 0f, y * 26f, createPaint(20f))
       }else{
           canvas.drawText("مبلغ خرید", rightX(createPaint(20f), "مبلغ خرید"), y * 26f, createPaint(20f)); canvas.drawText(brand, 0f, y * 26f, createPaint(20f)); y+=1.2f

           val persianDate = CalendarDate(Date())
           val palDateFormatter = DateFormatter("l  j  F  Y - H:i")
           val date = palDateFormatter.format(persianDate)
           canvas.drawText("تاریخ و ساعت", rightX(createPaint(20f), "تاریخ و ساعت"), y * 26f, createPaint(20f)); canvas.drawText(date, 0f, y * 26f, createPaint(20f)); y+=1.2f
           // Leaves one blank line before the centred notice.
           y++
           canvas.drawText("به علت عدم اتصال به اینترنت اطلاعات باشگاه مشتریان", centerX(createPaint(18f), "به علت عدم اتصال به اینترنت اطلاعات باشگاه مشتریان"), y * 26f, createPaint(18f)); y++
           canvas.drawText("دریافت نشد", centerX(createPaint(18f), "دریافت نشد"), y * 26f, createPaint(18f))
       }


       // اینجا bitmap ساخته شده، حالا clipping بزن
       val clippedBitmap = Bitmap.createBitmap(
           bitmap,
           0,
           0,
           bitmap.width,
           (26 * (y + 4)).toInt() - 20 // ارتفاع واقعی محتوا
       )


       // The SDK is initialised only while InitCallback reports it has not been; the trimmed
       // height above is 26 * (y + 4) - 20, so y = 10 keeps 344 rows.
       val ctx = requireActivity().applicationContext
       if (!InitCallback.initialized) {
           PrinterSdk.initSdk(ctx, InitCallback())
       }
       val orig = clippedBitmap
       val targetWidth = 382
       // Only the width changes, 388 to 382, with no filtering, so edges stay hard.
       val scaled = if (orig.width != targetWidth) {
           Bitmap.createScaledBitmap(orig, targetWidth, orig.height, /* filter= */ false)
       } else {
           orig
       }
       // out starts all white so that only thresholded pixels need writing.
       val out = Bitmap.createBitmap(scaled.width, scaled.height, Bitmap.Config.ARGB_8888)
       for (y1 in 0 until out.height) {
           for (x in 0 until out.width) {
               out.setPixel(x, y1, Color.WHITE)
           }
       }
       // پیکسل‌های تیره سیاه می‌شوند، بقیه سفید می‌مانند
       for (xx in 0 until out.width)
           for (yy in 0 until out.height) {
               val c = scaled.getPixel(xx, yy)
               val r = Color.red(c)
               val g = Color.green(c)
               val b = Color.blue(c)
               // A pixel turns black only if every channel is at most 217; gray 200 becomes black,
               // while 230 stays white.
               if (r <= 217 && g <= 217 && b <= 217) {
                   out.setPixel(xx, yy, Color.BLACK)
               }
           }
       clippedBitmap.recycle()

       // راه‌اندازی چاپگر
       val printerClient = PrinterSdk.getSettings()
       // The printer is initialised through the service connector; a missing service or a
       // RemoteException leaves printerReady false.
       val initService = (printerClient.value as ServiceConnector).service
       var printerReady = false
       if (initService != null) {
           try {
               ResponseParser.parse((initService as PrinterServiceProxy).sendCommand("PrinterApi", "initPrinter"))
               printerReady = true
           } catch (e: RemoteException) {
               e.printStackTrace()
           }
       }
       // An init failure is reported, but printing is still attempted below.
       if (!printerReady) {
           ErrorReporter.report(com.smartpos.sdk.constant.c.SERVER_ERR)
       }

           // The row buffer is 384 by 3000 pixels, and rowCount starts at 20, which leaves a top
           // margin of blank rows.
           val s = BitmapPrinter()



           s.rowCount=20
           val rowsBuffer = Bitmap.createBitmap(384, 3000, Bitmap.Config.ARGB_8888)
           s.buffer = rowsBuffer
           Canvas(rowsBuffer).drawColor(Color.WHITE)
           val align=a_2.CENTER
               val bmp0 = out
               val bitmapWidth = bmp0.width
               val bwpixels = IntArray(bitmapWidth * bmp0.height)
               // Images wider than 382 pixels are skipped, and only the trailing margin is added.
               if (bitmapWidth <= 382) {
                   bmp0.getPixels(
                       bwpixels,
                       0,
                       bmp0.width,
                       0,
                       0,
                       bmp0.width,
                       bmp0.height
                   ) //获得图像的ARGB值
                   var leftPadding = 0
                   // A value of 1 centres the image on column 192, for example 192 - 382/2 = 1. A
                   // value of 2 puts its right edge at 382, and any other value leaves it at 0.
                   if (align.a() == 1) {
                       leftPadding = 192 - bmp0.width / 2
                   } else if (align.a() == 2) {
                       leftPadding = 382 - bmp0.width
                   }
                   for (i in 0 until bmp0.height) {
                       for (j in 0 until bmp0.width) {
                           // Compares against the opaque-black value of Color.BLACK, which is the
                           // only dark value the thresholding loop writes into out.
                           if (bwpixels[i * bmp0.width + j] == -16777216) {
                               (s.buffer as Bitmap).setPixel(leftPadding + j, s.rowCount + i, Color.BLACK)
                           }
                       }
                   }
                   // Advances the cursor past the copied image so later content would start below
                   // it.
                   s.rowCount+=bmp0.height
               }
           // Adds 69 blank rows after the image before encoding.
           s.rowCount+=69
           val job = PrintJob(out)
           val printService = (printerClient.value as ServiceConnector).service
           if (printService != null) {
               try {
                   // The encoded rows go into the bundle under the key data, and the callback gets
                   // the job for the same bitmap.
                   val data = s.encodeRows()
                   val bundle = Bundle()
                   if (!TextUtils.isEmpty("data")) {
                       bundle.putByteArray("data", data)
                   }
                   val callback = PrintCallback(job)
                   ResponseParser.parse((printService as PrinterServiceProxy).startPrint(bundle, callback))
                   // A successful start returns here; a missing service or a RemoteException falls
                   // through to the error report.
                   return
               } catch (e: RemoteException) {
                   e.printStackTrace()
               }
           }
           ErrorReporter.report(com.smartpos.sdk.constant.c.SERVER_ERR)


   }

   /**
    * Marked final so subclasses get their layout only through the bindingInflater passed to the
    * constructor.
    */
   final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
       _binding = bindingInflater.invoke(inflater, container, false)
       return binding!!.root}

    /**
     * Clears the binding so the destroyed view is not kept alive while the fragment instance
     * survives.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
