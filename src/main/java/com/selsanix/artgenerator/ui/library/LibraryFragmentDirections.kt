/*
 * Builds the navigation action from the library screen to the video preview, with the FileModel
 * packed under "key_extra_data".
 */
package com.selsanix.artgenerator.ui.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.model.FileModel
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get the action.
 */
class LibraryFragmentDirections private constructor() {
  private data class ActionLibraryFragmentToPreviewVideoFragment(
    val keyExtraData: FileModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_library_fragment_to_previewVideoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is checked first, so it wins if FileModel implements both. If it implements
        // neither, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(FileModel::class.java)) {
          result.putParcelable("key_extra_data", this.keyExtraData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(FileModel::class.java)) {
          result.putSerializable("key_extra_data", this.keyExtraData as Serializable)
        } else {
          throw UnsupportedOperationException("${FileModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  companion object {
    /**
     * The factory returns the NavDirections interface, which keeps the private data class hidden
     * from callers.
     */
    public fun actionLibraryFragmentToPreviewVideoFragment(keyExtraData: FileModel): NavDirections
        = ActionLibraryFragmentToPreviewVideoFragment(keyExtraData)
  }
}
