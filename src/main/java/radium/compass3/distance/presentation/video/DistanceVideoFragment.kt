/*
 * Plays a video whose URL is passed in the fragment arguments, with a back button that goes
 * through the activity's back-press dispatcher. newInstance stores the URL under the private key.
 * Playback starts once the view is created and is stopped in onDestroy.
 */
package radium.compass3.distance.presentation.video

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import radium.compass3.core.viewBindingFragment
import radium.compass3.distance.R
import radium.compass3.distance.databinding.DistanceFragmentVideoBinding

class DistanceVideoFragment : Fragment(R.layout.distance_fragment_video) {

    companion object {
        private const val WEB_VIEW_VIDEO_URL = "WEB_VIEW_VIDEO_URL"

        fun newInstance(url: String): DistanceVideoFragment =
            DistanceVideoFragment().apply {
                arguments = bundleOf(WEB_VIEW_VIDEO_URL to url)
            }
    }

    private val binding by viewBindingFragment(DistanceFragmentVideoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }

        // If the arguments hold no URL, no video is set and the view stays empty.
        arguments?.getString(WEB_VIEW_VIDEO_URL)?.let {
            binding.videoView.setVideoURI(Uri.parse(it))
            binding.videoView.start()
        }
    }

    override fun onDestroy() {
        binding.videoView.stopPlayback()
        super.onDestroy()
    }

}
