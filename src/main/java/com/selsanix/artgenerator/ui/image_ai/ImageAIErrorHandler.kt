package com.selsanix.artgenerator.ui.image_ai

import kotlinx.coroutines.CoroutineExceptionHandler

// Reports any coroutine failure to the UI as a toast event
internal class ImageAIErrorHandler(private val viewModel: ImageAIViewModel) :
    CoroutineExceptionHandler by CoroutineExceptionHandler({ _, _ ->
        viewModel.send(ImageAIViewModel.ImageAIEvent.ToastMessage("Error!"))
    })
