package com.selsanix.artgenerator.ui.image_ai

import kotlinx.coroutines.CoroutineExceptionHandler

// Silently swallows coroutine failures
internal class ImageAINoOpErrorHandler :
    CoroutineExceptionHandler by CoroutineExceptionHandler({ _, _ ->
    })
