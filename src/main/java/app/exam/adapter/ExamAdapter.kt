/*
 * Turns a flat list of remote files into RecyclerView rows, inserting a header row wherever the
 * category changes, and binds each row. The init block builds items once. isCategory marks headers
 * by a negative id, and view type, layout choice and binding all follow from it. Header rows may
 * show the activity's native ad to users who are not subscribed. File rows get a free or premium
 * label, a lock icon and a click listener.
 */
package app.exam.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.TranslateUtils
import com.google.android.gms.ads.nativead.NativeAdView
import com.cylerix.translate.R
import com.cylerix.translate.model.RemoteFile
import com.cylerix.translate.ui.MainActivity

/**
 * Lists files grouped under header rows. onFileAction receives the tapped file and whether it
 * may be opened (the user is subscribed or the file is free).
 */
class ExamAdapter(
    val context: Context,
    remoteFiles: ArrayList<RemoteFile>,
    val onFileAction: (RemoteFile, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Headers and files in display order; every position passed to the other methods indexes into
     * this list.
     */
    val items = arrayListOf<RemoteFile>()

    init {
        // Insert a header item (negative id) before each run of files sharing a category
        if (remoteFiles.size > 0) {
            // Header rows are RemoteFile instances with id -1 and the category as title. The first
            // header is seeded from the first file, so that file never adds a duplicate header.
            var lastCategory = RemoteFile(-1, remoteFiles[0].category, "", remoteFiles[0].category,
                    remoteFiles[0].categoryId, -1)
            items.add(lastCategory)

            remoteFiles.forEach {
                // Files must arrive grouped by categoryId. For categoryIds [1, 1, 2] this yields
                // [header, file, file, header, file]. A category that reappears later gets a
                // second header.
                if (it.categoryId != lastCategory.categoryId) {
                    lastCategory = RemoteFile(-1, it.category, "", it.category, it.categoryId, -1)
                    items.add(lastCategory)
                }

                items.add(it)
            }
        }
    }

    /**
     * Serves both layouts. Optional views stay null when the inflated layout lacks them, but each
     * layout must contain the title view or the constructor throws.
     */
    class ExamViewHolder : RecyclerView.ViewHolder {
        var root: View? = null
        var titleView: TextView
        var priceView: TextView? = null
        var progressLayout: View? = null
        var lockIcon: View? = null
        var adContainer: ViewGroup? = null

        constructor(itemView: View) : super(itemView) {
            root = itemView
            titleView = itemView.findViewById<TextView>(R.id.title)!!
            priceView = itemView.findViewById(R.id.price)
            progressLayout = itemView.findViewById(R.id.progressLayout)
            val progressBar = itemView.findViewById<ProgressBar>(R.id.progressBar)
            lockIcon = itemView.findViewById(R.id.lockIcon)
            adContainer = itemView.findViewById(R.id.adLayout)
        }
    }

    fun isCategory(position: Int): Boolean {
        // Real files must have non-negative ids, since any negative id is read as a header.
        return items[position].id < 0
    }

    // The first three items after a category header are free
    fun isFreeItem(position: Int): Boolean {
        // The check looks back at most three rows and stops at index 0. For example, with a header
        // at 4, positions 5, 6 and 7 are free and 8 is premium.
        if (isCategory(position)) return false

        if (position - 1 < 0 || !isCategory(position - 1)) {
            if (position - 2 < 0 || !isCategory(position - 2)) {
                if (position - 3 < 0 || !isCategory(position - 3)) {
                    return false
                }
                return true
            }
            return true
        } else {
            return true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        // 0 is the header value from getItemViewType; any other value gets the file layout.
        if (viewType == 0) {
            view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false)
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_exam, parent, false)
        }

        return ExamViewHolder(view)
    }

    override fun getItemViewType(position: Int): Int {
        if (isCategory(position)) return 0
        return 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ExamViewHolder.
        val viewHolder = holder as ExamViewHolder
        val remoteFile = items[position]

        if (isCategory(position)) {
            viewHolder.titleView.setText(remoteFile.title)

            if (!TranslateUtils.isSubscribed()) {
                // The adapter's context must be a MainActivity; any other context makes this cast
                // throw.
                val nativeAd = (context as MainActivity).nativeAd
                if (nativeAd != null && viewHolder.adContainer != null) {
                    val view = LayoutInflater.from(context).inflate(R.layout.ad_unified, null, false) as
                            NativeAdView
                    TranslateUtils.populateNativeAdView(nativeAd, view)
                    // Clearing first keeps a recycled header row from holding two ad views.
                    viewHolder.adContainer!!.removeAllViews()
                    viewHolder.adContainer!!.addView(view)
                }
            }
        } else {
            viewHolder.titleView.text = remoteFile.title
            if (isFreeItem(position)) {
                viewHolder.priceView?.setText(R.string.free)
            } else {
                viewHolder.priceView?.setText(R.string.premium)
            }

            viewHolder.lockIcon?.let {
                // Subscription only hides the lock; the free or premium label set above stays
                // unchanged.
                if (TranslateUtils.isSubscribed() || isFreeItem(position)) {
                    it.visibility = View.INVISIBLE
                } else {
                    it.visibility = View.VISIBLE
                }
            }

            // A new listener replaces any listener left on a recycled row, so clicks report this
            // row's file and position.
            viewHolder.root?.setOnClickListener(RemoteFileClickListener(this, remoteFile, position))
        }
    }
}
