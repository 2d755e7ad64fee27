/*
 * Renders a list of bids into a multi-page A4 PDF statement, saves it in the app's documents
 * folder and returns the file. generateBidsPdf computes the totals once and then loops over pages.
 * Every page gets the same banner, a table header, up to 22 rows and a footer. Page 1 also gets an
 * info strip and four summary cards, which drawSummaryCard draws. Two Paint objects are shared by
 * all pages and sections, so each section sets the colour, size, weight and style it needs before
 * drawing.
 */
package com.belbevel.app.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.Environment
import com.belbevel.app.data.model.BidModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds no state. All layout uses absolute PDF points measured from the top-left corner of the
 * page.
 */
object BidPdfGenerator {

    private const val PAGE_WIDTH = 595 // A4 width in points
    private const val PAGE_HEIGHT = 842 // A4 height in points
    private const val MARGIN_X = 28f
    private const val MARGIN_TOP = 28f
    private const val MARGIN_BOTTOM = 814f
    /**
     * Equals PAGE_WIDTH minus MARGIN_X, so both sides have a 28-point inset. Right-aligned text is
     * placed by subtracting its measured width from this value.
     */
    private const val MARGIN_RIGHT = 567f

    /**
     * Returns the saved file. If writing fails it throws, but only after the document is closed.
     * Row numbers and striping follow list order, so bids must arrive in the order they should be
     * printed.
     */
    fun generateBidsPdf(
        context: Context,
        username: String,
        mobile: String,
        dateString: String,
        tabName: String,
        marketFilterName: String,
        bids: List<BidModel>
    ): File {
        val pdfDocument = PdfDocument()
        val paint = Paint().apply { isAntiAlias = true }
        val textPaint = Paint().apply { isAntiAlias = true }

        // 1. Calculate Summary
        val totalAmount = bids.sumOf { it.amount.toDoubleOrNull() ?: 0.0 }
        // Amounts are strings, and any that fail to parse count as 0. Only bids whose status is
        // "won", in any letter case, add their winAmount. Example: stakes "100" and "abc", with
        // one won bid paying 950, give a total of 100, won of 950 and net of +850.
        val totalWon = bids.filter { it.status.equals("won", ignoreCase = true) }.sumOf { it.winAmount }
        val netOutcome = totalWon - totalAmount
        
        val rowsPerPage = 22
        // Example: 45 bids give ceil(45/22) = 3 pages holding 22, 22 and 1 rows. No bids still
        // give one page, which holds the empty-list message.
        val totalPages = maxOf(1, Math.ceil(bids.size.toDouble() / rowsPerPage).toInt())

        // Index of the first bid not yet drawn. It carries across pages so that each page resumes
        // where the previous one stopped.
        var bidIndex = 0
        
        for (i in 1..totalPages) {
            // Page numbers are 1-based and match the footer label.
            val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, i).create()
            val page = pdfDocument.startPage(pageInfo)
            val canvas = page.canvas

            // Vertical cursor, reset on each page. Each section draws relative to y and then
            // advances it.
            var y = MARGIN_TOP

            // --- Draw Header ---
            paint.apply {
                color = Color.parseColor("#991B1B") // Dark red
                // FILL is set explicitly because paint is shared, and page 1 leaves it in other
                // styles partway through.
                style = Paint.Style.FILL
            }
            val headerRect = RectF(MARGIN_X, y, MARGIN_RIGHT, y + 46f)
            canvas.drawRoundRect(headerRect, 6f, 6f, paint)

            textPaint.apply {
                color = Color.WHITE
                textSize = 14f
                isFakeBoldText = true
            }
            canvas.drawText("BELBEVEL SATTA MATKA", MARGIN_X + 12f, y + 20f, textPaint)
            
            textPaint.apply {
                textSize = 9f
                isFakeBoldText = false
            }
            canvas.drawText("बेट पर्ची (Bids Parchi Statement)", MARGIN_X + 12f, y + 36f, textPaint)

            // A fresh timestamp is formatted for each page in the device locale, so pages drawn
            // across a minute boundary can show different times.
            val timeSdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            val printTime = timeSdf.format(Date())
            textPaint.apply {
                textSize = 8f
            }
            // Right-aligned: the measured text width is subtracted from the right edge, then a
            // further 12-point inset is applied.
            canvas.drawText("Generated: $printTime", MARGIN_RIGHT - textPaint.measureText("Generated: $printTime") - 12f, y + 28f, textPaint)

            // The banner is 46 points tall with an 8-point gap after it, so y becomes 82.
            y += 54f

            // On page 1 the info strip (34 + 6 gap) and the cards (36 + 8 gap) push the table down
            // 84 points, to y = 166. Later pages start the table at 82.
            if (i == 1) {
                // Draw Page 1 only Header/Meta Info
                paint.apply {
                    color = Color.parseColor("#FEF3C7") // Subtle yellow highlight
                    style = Paint.Style.FILL
                }
                val metaRect = RectF(MARGIN_X, y, MARGIN_RIGHT, y + 34f)
                canvas.drawRoundRect(metaRect, 4f, 4f, paint)
                
                paint.apply {
                    style = Paint.Style.STROKE
                    strokeWidth = 1f
                    color = Color.parseColor("#FDE68A")
                }
                canvas.drawRoundRect(metaRect, 4f, 4f, paint)

                // Resets the style to FILL so that the table-header band and row stripes drawn
                // later are filled, not outlined.
                paint.style = Paint.Style.FILL
                textPaint.apply {
                    color = Color.parseColor("#92400E")
                    textSize = 9f
                    isFakeBoldText = true
                }
                
                // A blank filter, or the same literal that the file name checks below, falls back
                // to the tab name followed by that literal in brackets.
                val displayMarketFilter = if (marketFilterName.isNotBlank() && marketFilterName != "सभी बाजार") marketFilterName else "$tabName (सभी बाजार)"
                val line1 = "उपयोगकर्ता: $username ($mobile)    |    दिनांक: $dateString    |    बाज़ार: $displayMarketFilter"
                val line2 = "श्रेणी: $tabName    |    कुल बेट्स: ${bids.size}"
                
                canvas.drawText(line1, MARGIN_X + 10f, y + 14f, textPaint)
                textPaint.isFakeBoldText = false
                textPaint.textSize = 8.5f
                canvas.drawText(line2, MARGIN_X + 10f, y + 27f, textPaint)
                
                y += 40f

                // Draw Summary Box (4 cards)
                val boxWidth = (MARGIN_RIGHT - MARGIN_X - 6f * 3) / 4f
                val boxHeight = 36f
                
                // Card 1: Total Bids
                drawSummaryCard(canvas, MARGIN_X, y, boxWidth, boxHeight, "कुल बेट्स (Bids)", "${bids.size}", "#374151")
                
                // Card 2: Total Staked
                drawSummaryCard(canvas, MARGIN_X + boxWidth + 6f, y, boxWidth, boxHeight, "कुल राशि (Staked)", "₹ ${String.format("%.2f", totalAmount)}", "#1F2937")
                
                // Card 3: Total Won
                drawSummaryCard(canvas, MARGIN_X + (boxWidth + 6f) * 2, y, boxWidth, boxHeight, "कुल जीत (Won)", "₹ ${String.format("%.2f", totalWon)}", "#15803D")
                
                // Card 4: Net Pl/Loss
                val netColor = if (netOutcome >= 0) "#15803D" else "#B91C1C"
                // Negative values already carry a minus sign from the format, so only non-negative
                // ones get '+'. Examples: 850 shows '+₹ 850.00', -50 shows '₹ -50.00', and 0
                // counts as a gain.
                val prefix = if (netOutcome >= 0) "+" else ""
                // String.format without a locale argument uses the device default, so the decimal
                // separator follows the device settings.
                drawSummaryCard(canvas, MARGIN_X + (boxWidth + 6f) * 3, y, boxWidth, boxHeight, "नेट परिणाम (Net)", "${prefix}₹ ${String.format("%.2f", netOutcome)}", netColor)

                y += 44f
            }

            // --- Draw Table Header ---
            paint.color = Color.parseColor("#F3F4F6")
            // Drawn filled because paint's style is FILL here on every page: the banner sets it,
            // and page 1 resets it after its border.
            canvas.drawRect(MARGIN_X, y, MARGIN_RIGHT, y + 20f, paint)
            
            paint.apply {
                color = Color.parseColor("#D1D5DB")
                strokeWidth = 1f
            }
            canvas.drawLine(MARGIN_X, y + 20f, MARGIN_RIGHT, y + 20f, paint)
            
            textPaint.apply {
                color = Color.parseColor("#374151")
                textSize = 8f
                isFakeBoldText = true
            }
            
            // Columns layouts
            val colIdxX = MARGIN_X + 4f
            // Column x positions are fixed offsets from the left margin. Only the game and
            // sub-game texts are shortened below; every other cell is drawn as given.
            val colTimeX = MARGIN_X + 24f
            val colGameX = MARGIN_X + 80f
            val colSubGameX = MARGIN_X + 195f
            val colNumX = MARGIN_X + 270f
            val colTypeX = MARGIN_X + 310f
            val colAmountX = MARGIN_X + 360f
            val colStatusX = MARGIN_X + 430f
            val colWinX = MARGIN_X + 490f

            canvas.drawText("#", colIdxX, y + 13f, textPaint)
            canvas.drawText("समय (Time)", colTimeX, y + 13f, textPaint)
            canvas.drawText("गेम / बाजार", colGameX, y + 13f, textPaint)
            canvas.drawText("टाइप", colSubGameX, y + 13f, textPaint)
            canvas.drawText("नंबर", colNumX, y + 13f, textPaint)
            canvas.drawText("सत्र", colTypeX, y + 13f, textPaint)
            canvas.drawText("राशि (₹)", colAmountX, y + 13f, textPaint)
            canvas.drawText("स्थिति", colStatusX, y + 13f, textPaint)
            canvas.drawText("जीत (₹)", colWinX, y + 13f, textPaint)

            // The header band is 20 points tall. Twenty-two rows of 22 points end page 1's table
            // at 186 + 484 = 670 and later pages' tables at 102 + 484 = 586, both above the footer
            // rule at 796.
            y += 20f

            // --- Draw Table Rows ---
            val rowsToDraw = minOf(bidIndex + rowsPerPage, bids.size)
            
            // For an empty list, rowsToDraw is 0 and bidIndex stays 0. Only the single page from
            // totalPages shows this message, at a fixed x.
            if (bids.isEmpty()) {
                textPaint.apply {
                    color = Color.parseColor("#9CA3AF")
                    textSize = 10f
                    isFakeBoldText = false
                }
                canvas.drawText("इस तारीख के लिए कोई बेट उपलब्ध नहीं है।", 188f, y + 40f, textPaint)
            } else {
                for (idx in bidIndex until rowsToDraw) {
                    val bid = bids[idx]
                    val rowHeight = 22f
                    
                    // Striping uses the list index, not the row position on the page, so it
                    // continues across pages. Page 2 starts at index 22, which is unstriped.
                    if (idx % 2 == 1) {
                        paint.color = Color.parseColor("#F9FAFB") // Light stripes
                        canvas.drawRect(MARGIN_X, y, MARGIN_RIGHT, y + rowHeight, paint)
                    }
                    
                    paint.apply {
                        color = Color.parseColor("#E5E7EB")
                        strokeWidth = 0.5f
                    }
                    canvas.drawLine(MARGIN_X, y + rowHeight, MARGIN_RIGHT, y + rowHeight, paint)

                    textPaint.apply {
                        textSize = 8f
                        isFakeBoldText = false
                        color = Color.parseColor("#4B5563")
                    }
                    
                    // Row numbers are 1-based and continue across pages.
                    canvas.drawText("${idx + 1}", colIdxX, y + 14f, textPaint)
                    
                    val cleanTime = if (bid.timeLabel.isNotBlank()) bid.timeLabel else "-"
                    canvas.drawText(cleanTime, colTimeX, y + 14f, textPaint)
                    
                    // Clean up game name
                    val cleanGameName = bid.gameName
                        .replace(" · दिल्ली गेम", "")
                        .replace(" · Starline", "")
                        .replace(" · दिल्ली", "")
                        .trim()
                    // The suffix markers are stripped first, so the length check counts only what
                    // remains. A name over 25 characters keeps its first 23 plus '..', so a
                    // 30-character name prints as 25.
                    val gameNameText = if (cleanGameName.length > 25) cleanGameName.substring(0, 23) + ".." else cleanGameName
                    textPaint.isFakeBoldText = true
                    textPaint.color = Color.parseColor("#1F2937")
                    canvas.drawText(gameNameText, colGameX, y + 14f, textPaint)
                    textPaint.isFakeBoldText = false
                    textPaint.color = Color.parseColor("#4B5563")
                    
                    // sub game
                    val subGameText = if (bid.subGameName.length > 14) bid.subGameName.substring(0, 12) + ".." else bid.subGameName
                    // Same rule with a limit of 14: a longer sub-game name keeps its first 12
                    // characters plus '..'.
                    canvas.drawText(subGameText, colSubGameX, y + 14f, textPaint)
                    
                    // number
                    textPaint.isFakeBoldText = true
                    textPaint.color = Color.parseColor("#B45309") // orange number
                    canvas.drawText(bid.number, colNumX, y + 14f, textPaint)
                    textPaint.isFakeBoldText = false
                    textPaint.color = Color.parseColor("#6B7280")
                    
                    // bet on type
                    canvas.drawText(bid.betOn.uppercase(Locale.US), colTypeX, y + 14f, textPaint)
                    
                    // amount
                    textPaint.isFakeBoldText = true
                    textPaint.color = Color.parseColor("#1F2937")
                    // The raw amount string is printed here, while the totals parse it. An
                    // unparseable amount still appears in this column but adds 0 to the staked
                    // total.
                    canvas.drawText("₹ ${bid.amount}", colAmountX, y + 14f, textPaint)
                    
                    // status
                    val isWon = bid.status.equals("won", ignoreCase = true)
                    val isLost = bid.status.equals("lost", ignoreCase = true)
                    
                    // The colour comes from status, but the text drawn is statusLabel. Any status
                    // other than won or lost, in any letter case, is drawn in amber.
                    val statusColor = when {
                        isWon -> Color.parseColor("#15803D")
                        isLost -> Color.parseColor("#DC2626")
                        else -> Color.parseColor("#D97706")
                    }
                    textPaint.color = statusColor
                    textPaint.isFakeBoldText = true
                    canvas.drawText(bid.statusLabel, colStatusX, y + 14f, textPaint)
                    
                    // Winnings
                    if (isWon && bid.winAmount > 0) {
                        // Only a won bid with a positive winAmount shows money. A won bid with 0
                        // shows a grey '-'.
                        textPaint.color = Color.parseColor("#15803D")
                        canvas.drawText("₹ ${String.format("%.2f", bid.winAmount)}", colWinX, y + 14f, textPaint)
                    } else {
                        textPaint.color = Color.parseColor("#9CA3AF")
                        canvas.drawText("-", colWinX, y + 14f, textPaint)
                    }
                    
                    y += rowHeight
                }
                // Advanced only in the non-empty branch. Because totalPages and rowsPerPage come
                // from the same count, the last page ends exactly at bids.size.
                bidIndex = rowsToDraw
            }

            // --- Draw Page Footer ---
            paint.apply {
                color = Color.parseColor("#D1D5DB")
                strokeWidth = 0.5f
            }
            // The footer rule and text sit at fixed heights, independent of y.
            canvas.drawLine(MARGIN_X, 796f, MARGIN_RIGHT, 796f, paint)
            
            textPaint.apply {
                color = Color.parseColor("#9CA3AF")
                textSize = 7.5f
                isFakeBoldText = false
            }
            canvas.drawText("BELBEVEL Official App Statement", MARGIN_X, 808f, textPaint)
            
            val pageLabel = "पृष्ठ (Page) $i / $totalPages"
            // Right-aligned in the same way as the timestamp, against the right margin with no
            // extra inset.
            canvas.drawText(pageLabel, MARGIN_RIGHT - textPaint.measureText(pageLabel), 808f, textPaint)

            // Each page has to be finished before startPage is called for the next one.
            pdfDocument.finishPage(page)
        }

        // Save PDF File
        val docDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) 
            ?: context.filesDir
        
        // The app-specific external Documents directory is preferred. When it is null, the
        // internal files directory is used, and mkdirs creates whichever one is missing.
        if (!docDir.exists()) {
            docDir.mkdirs()
        }

        // Every character other than an ASCII letter, a digit or '-' becomes '_', one for one. So
        // 'x y.z' gives 'x_y_z', and non-Latin text turns entirely into underscores.
        val safeDateStr = dateString.replace(Regex("[^a-zA-Z0-9-]"), "_")
        val safeMarketStr = (if (marketFilterName.isNotBlank() && marketFilterName != "सभी बाजार") marketFilterName else tabName).replace(Regex("[^a-zA-Z0-9-]"), "_")
        // The same date and market always give the same name, so regenerating a statement replaces
        // the earlier one.
        val fileName = "Belbevel_Parchi_${safeDateStr}_$safeMarketStr.pdf"
        
        val file = File(docDir, fileName)
        // Truncates any existing file of the same name.
        // The document is closed even when the file cannot be opened or written.
        try {
            FileOutputStream(file).use { fos ->
                pdfDocument.writeTo(fos)
            }
        } finally {
            pdfDocument.close()
        }

        return file
    }

    /**
     * Draws one card: a light fill, then a 1-point border on the same rect, then a small grey
     * label above a larger bold value in valColor, which must be a string Color.parseColor
     * accepts. It creates its own Paint objects, so the shared paints in generateBidsPdf are left
     * unchanged.
     */
    private fun drawSummaryCard(
        canvas: Canvas,
        x: Float,
        y: Float,
        w: Float,
        h: Float,
        label: String,
        value: String,
        valColor: String
    ) {
        val p = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#F9FAFB")
        }
        val rect = RectF(x, y, x + w, y + h)
        canvas.drawRoundRect(rect, 4f, 4f, p)
        
        p.style = Paint.Style.STROKE
        p.strokeWidth = 1f
        p.color = Color.parseColor("#E5E7EB")
        canvas.drawRoundRect(rect, 4f, 4f, p)
        
        val tp = Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#6B7280")
            textSize = 7f
            isFakeBoldText = false
        }
        canvas.drawText(label, x + 6f, y + 13f, tp)
        
        tp.apply {
            color = Color.parseColor(valColor)
            textSize = 9.5f
            isFakeBoldText = true
        }
        canvas.drawText(value, x + 6f, y + 28f, tp)
    }
}
