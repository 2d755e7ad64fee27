package com.belbevel.app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

/**
 * The authority "<packageName>.fileprovider" must match the declared provider, and the file must
 * lie in one of its configured paths, or getUriForFile throws.
 */
object FileOpener {

    /**
     * Open PDF in external PDF viewer applications.
     */
    fun openPdf(context: Context, file: File) {
        // Any failure, including having no PDF viewer, falls back to sharing.
        try {
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            
            // The read grant lets the chosen app open the content URI. NEW_TASK allows starting
            // from a non-Activity context.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(uri, "application/pdf")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            // Started without a chooser, which would open even with no viewer to list: with no PDF
            // app this throws and the catch below shares instead. Several viewers still get the
            // system's own choice.
            context.startActivity(intent)
            
        } catch (e: Exception) {
            // Fallback to sharing if the viewer cannot be opened
            sharePdf(context, file)
        }
    }

    /**
     * Share generated PDF through the system share chooser.
     */
    fun sharePdf(context: Context, file: File) {
        try {
            val uri: Uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )
            
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_SUBJECT, "Belbevel Bid Statement")
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            
            val chooserIntent = Intent.createChooser(intent, "Share PDF")
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooserIntent)
            
        } catch (e: Exception) {
            // Last resort when no share target exists or the URI cannot be built.
            Toast.makeText(context, "PDF viewer not found. File saved in Documents.", Toast.LENGTH_LONG).show()
        }
    }
}
