package com.selsanix.artgenerator.ui.library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.databinding.FragmentLibraryBinding
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.ui.MainActivity
import com.selsanix.artgenerator.utils.FILE_EDITING_KEY
import com.selsanix.artgenerator.utils.MaxSingleton
import com.selsanix.artgenerator.utils.SharedPreference
import com.selsanix.artgenerator.utils.ConstantKt.capturePermissions
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LibraryFragment : Hilt_LibraryFragment<FragmentLibraryBinding>() {

	private val viewModel by viewModels<LibraryViewModel>()
	/**
	 * Lazy, so the adapter is built only once the view model and layoutInflater are reachable.
	 */
	private val adapterLiteData by lazy { LibraryAdapter(layoutInflater, R.layout.item_library).apply {
		viewModel = this@LibraryFragment.viewModel
	} }
	override fun getLayoutId(): Int = R.layout.fragment_library

	lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

	@SuppressLint("NotifyDataSetChanged")
	override fun initViews() {
		binding.viewModel = viewModel
	}

	override fun initData() {
		binding.recyclerView.adapter = adapterLiteData
		viewModel.receiveFlow(this) {
			when (it) {
				LibraryViewModel.LibraryEvent.NotifyAdapterVideo -> {
					// Hand the adapter copies so it can diff against the previous items
					val dataListLibrary: ArrayList<FileModel> = arrayListOf()
					viewModel.files.forEach { data ->
						dataListLibrary.add(data.clone())
					}
					adapterLiteData.updateData(dataListLibrary)
				}

				LibraryViewModel.LibraryEvent.OnDeniedPermission -> {
					MainActivity.grantPermissionStorage(rootActivity) {
						viewModel.listFileFromPath()
					}
				}

				is LibraryViewModel.LibraryEvent.OnClickItemLibrary -> {
					MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
						override fun onClosed() {
							// Navigation waits for the onClosed callback of showIfOK.
							openPreviewVideo(it.item)
						}
					})
				}
				LibraryViewModel.LibraryEvent.ClickOpenCamera -> {
					MaxSingleton.showIfOK(requireActivity(), object : MaxSingleton.CloseCallbackListener {
						override fun onClosed() {
							rootActivity.requestPermissionsWithCallbacks(capturePermissions, {
								// Recording is not started while the view model reports loading,
								// so a new capture cannot begin mid-download.
								if (!viewModel.isLoading.get()) {
									val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
									activityResultLauncher.launch(intent)
								}
							}, {})
						}
					})
				}
				LibraryViewModel.LibraryEvent.ClickBack -> {
					navigateBack()
				}
			}
		}
	}

	override fun onDestroyView() {
		// The launcher is registered in onViewCreated, so each view registers and unregisters its
		// own.
		activityResultLauncher.unregister()
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// The list is rebuilt on every resume, including returns from the camera or permission
		// screens.
		viewModel.listFileFromPath()
	}

	@SuppressLint("RestrictedApi")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		activityResultLauncher =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				if (result.resultCode == Activity.RESULT_OK) {
					// The path form of the uri may be null; it is passed along as is, next to the
					// full uri.
					val uriString = result.data?.data?.path
					result.data?.data?.let { uri ->
						activity?.let { activityContext ->
							val mediaExtractor = MediaExtractor()
							mediaExtractor.setDataSource(activityContext, uri, null)
							// Width and height come from the format of the first video track (a
							// capture may list its audio first) and are passed unchanged to downloadVideo.
							val videoTrack = (0 until mediaExtractor.trackCount).firstOrNull {
								mediaExtractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
							} ?: 0
							val videoWidth = mediaExtractor.getTrackFormat(videoTrack).getInteger("width")
							val videoHeight = mediaExtractor.getTrackFormat(videoTrack).getInteger("height")
							// The block waits until the fragment is resumed again after the
							// capture activity returns, so the view model is updated only while
							// the view is active.
							lifecycleScope.launchWhenResumed {
								// The stored editing file is handed to the view model before
								// downloadVideo starts, so the download sees it.
								val favoriteFile = SharedPreference.getInstance(activityContext).remove(FILE_EDITING_KEY)
								viewModel.setCurrentFavoriteFile(favoriteFile)
								viewModel.downloadVideo(uriString, uri, activityContext.filesDir.path, activityContext.contentResolver, activityContext.cacheDir, videoWidth, videoHeight)
							}
						}
					} ?: kotlin.run {
						viewModel.makeToastError(getString(R.string.have_error))
					}
				}

			}
	}
	private fun openPreviewVideo(fileModel: FileModel) {
		navigateFromDestination(
			R.id.fragmentLibrary,
			LibraryFragmentDirections.actionLibraryFragmentToPreviewVideoFragment(fileModel)
		)
	}
}
