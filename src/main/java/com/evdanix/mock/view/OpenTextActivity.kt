/*
 * Renders each page of a local PDF, given by intent extras, into a bitmap and stacks the bitmaps
 * in a vertical layout. If opening or rendering fails, it sets an error message instead. The use
 * blocks close the renderer and every page, so only one page is open at a time.
 */
package com.evdanix.mock.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix_mock.R
import java.io.File

/**
 * Shows a downloaded courseware PDF (extras fileName, filePath), its pages one under another.
 */
class OpenTextActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mock_activity_open_text)
        findViewById<TextView>(R.id.tv_text_title).text = intent.getStringExtra("fileName")
        findViewById<ImageView>(R.id.iv_text_back).setOnClickListener { finish() }
        val pages = findViewById<LinearLayout>(R.id.ll_text_pages)
        val message = findViewById<TextView>(R.id.tv_text_message)
        try {
            // A missing path becomes an empty string, so opening the file throws and ends in the
            // catch.
            val file = File(intent.getStringExtra("filePath") ?: "")
            PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)).use { renderer ->
                val width = resources.displayMetrics.widthPixels
                for (i in 0 until renderer.pageCount) {
                    renderer.openPage(i).use { page ->
                        val bitmap = Bitmap.createBitmap(width, width * page.height / page.width, Bitmap.Config.ARGB_8888)
                        // The bitmap is filled with white first so that areas the page leaves
                        // transparent show as white.
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.addView(ImageView(this).apply { setImageBitmap(bitmap); adjustViewBounds = true })
                    }
                }
            }
        } catch (e: Exception) {
            message.text = getString(R.string.mock_text_unreadable)
        }
    }
}
