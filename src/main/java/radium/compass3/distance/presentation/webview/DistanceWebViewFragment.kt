/*
 * Shows a web page whose URL comes from the fragment arguments, loaded into the layout's web view.
 * A back button hands off to the activity's back-press dispatcher. newInstance is the way to put
 * the URL into the arguments under the private key.
 */
package radium.compass3.distance.presentation.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import radium.compass3.core.viewBindingFragment
import radium.compass3.distance.R
import radium.compass3.distance.databinding.DistanceFragmentWebviewBinding

class DistanceWebViewFragment : Fragment(R.layout.distance_fragment_webview) {

    companion object {
        private const val WEB_VIEW_URL = "WEB_VIEW_URL"

        fun newInstance(url: String): DistanceWebViewFragment =
            DistanceWebViewFragment().apply {
                arguments = bundleOf(WEB_VIEW_URL to url)
            }
    }

    private val binding by viewBindingFragment(DistanceFragmentWebviewBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.buttonBack.setOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        // Setting a plain WebViewClient keeps link navigation inside this web view instead of
        // handing it to another app.
        binding.webView.webViewClient = WebViewClient()

        arguments?.getString(WEB_VIEW_URL)?.let {
            binding.webView.loadUrl(it)
        }
    }

}
