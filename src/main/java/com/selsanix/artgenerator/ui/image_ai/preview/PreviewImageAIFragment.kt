/*
 * Shows an image file full-screen as a dialog, with its path passed in as a fragment argument.
 * newInstance stores the path, onCreate reads it and sets the style, and onCreateDialog inflates
 * the binding and hands the path to the view model. The fragment then collects the view model's
 * events and turns them into permission requests, toasts, media-store updates, sharing or
 * dismissal.
 */
package com.selsanix.artgenerator.ui.image_ai.preview

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.base.baselibrary.views.ext.showToast
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentPreviewImageAiBinding
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel.ScreenEvent
import com.selsanix.artgenerator.utils.FileUtils
import com.selsanix.artgenerator.utils.extension.isQOrLater
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collect

@AndroidEntryPoint
class PreviewImageAIFragment() : Hilt_PreviewImageAIFragment() {
    private val viewModel: PreviewImageAIViewModel by viewModels()
    private var imagePath: String? = null
    lateinit var binding: FragmentPreviewImageAiBinding

    companion object {
        const val ARG_IMAGE_PATH = "ARG_IMAGE_PATH"

        /**
         * Setting the path through arguments rather than a constructor lets it be read back in
         * onCreate whenever the fragment is created.
         */
        fun newInstance(path: String): PreviewImageAIFragment {
            val emptyFragment = PreviewImageAIFragment()
            val bundle = Bundle()
            bundle.putString(ARG_IMAGE_PATH, path)
            emptyFragment.arguments = bundle
            return emptyFragment

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default "" applies only when the key is absent; with no arguments at all,
            // imagePath stays null.
            imagePath = it.getString(ARG_IMAGE_PATH, "")
        }
        // This must run before onCreateDialog, which builds the dialog with this style.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.fragment_preview_image_ai,
            null,
            false
        )
        // Without a lifecycle owner, LiveData used in the layout's bindings would not update the
        // views.
        binding.lifecycleOwner = this
        dialog.setContentView(binding.root)
        // The path is set before the view model is bound, so the layout's first binding pass
        // already sees it.
        viewModel.filePathLiveData.value = imagePath
        binding.viewModel = viewModel

        // Events are collected only while the fragment is at least started.
        lifecycleScope.launchWhenStarted {
            viewModel.eventFlow.collect { event ->
                when (event) {
                    ScreenEvent.ClickSave -> {
                        // doSave is passed as the callback to grantPermissionStorage rather than
                        // called directly.
                        MainActivity.grantPermissionStorage(requireActivity() as MainActivity) {
                            viewModel.doSave()
                        }
                    }
                    is ScreenEvent.ToastMessage -> {
                        showToast(event.message)
                    }
                    is ScreenEvent.OnDownloadSuccess -> {
                        // On Android Q and later the file is copied to external storage; older
                        // versions scan it in place. Both completion callbacks are empty.
                        if (isQOrLater()) {
                            FileUtils.copyFileToExternalAndroidQ(
                                requireContext(),
                                event.path
                            ) { }
                        } else {
                            FileUtils.scanMediaFile(
                                requireContext(),
                                event.path
                            ) { }
                        }

                    }
                    ScreenEvent.OnClickBackground -> {
                        dismiss()
                    }
                    ScreenEvent.ClickShare -> {
                        viewModel.doShare()
                    }
                }
            }
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
