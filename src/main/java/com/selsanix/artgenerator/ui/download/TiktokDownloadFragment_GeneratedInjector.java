/*
 * Single inject() hook that the attach code reaches by casting the fragment's component.
 */
package com.selsanix.artgenerator.ui.download;

public interface TiktokDownloadFragment_GeneratedInjector {
  void inject();
}
