/*
 * Shows the start screen of an exam, with the total, listening and reading times of the activity's
 * exam. The start button swaps the container to DirectionsFragment, and users who are not
 * subscribed get a native ad request. The ad arrives later through NativeAdListener, which reads
 * binding and nativeAd from this fragment. For that reason binding is inflated before the load
 * starts.
 */
package app.exam.directions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentStartExamBinding
import app.util.TranslateUtils
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.cylerix.translate.R
import com.cylerix.translate.model.Exam
import com.cylerix.translate.ui.ExamActivity

class StartExamFragment : BaseFragment() {
    var exam: Exam? = null
    /**
     * Holds the ad that is shown now, so that NativeAdListener can destroy it when a newer one
     * arrives.
     */
    var nativeAd: NativeAd? = null
    lateinit var binding: FragmentStartExamBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentStartExamBinding.inflate(inflater, container, false)
        exam = (activity as ExamActivity).exam
        // With no exam, the three time views keep the text from their layout.
        exam?.run {
            val text = getString(R.string.exam_minutes)
            // Each value gets a leading space and the exam_minutes text after it.
            binding.totalTime.text = " ${time.total} $text"
            binding.listeningTime.text = " ${time.listening} $text"
            binding.readingTime.text = " ${time.reading} $text"
        }
        binding.startButton.setOnClickListener {
            val examActivity = activity as ExamActivity
            val transaction: androidx.fragment.app.FragmentTransaction = examActivity.supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, DirectionsFragment())
            transaction.commit()
        }
        if (TranslateUtils.isSubscribed().not()) {
            // activity!! throws if the fragment is not attached when the view is created.
            val builder = AdLoader.Builder(activity!!, "ca-app-pub-0000000000000000/0000000000")
            builder.forNativeAd(NativeAdListener(this))
            builder.withAdListener(AdLoadListener())
            val adLoader = builder.build()
            adLoader.loadAd(AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build())
        }
        return binding.root
    }

}
