/*
 * Fixed integer ids for data-binding variables, numbered from 1 in character-code order after _all
 * at 0, so capitals sort first and viewModel precedes viewmodel. Those two ids differ only by
 * case.
 */
package com.selsanix.artgenerator;

/** Bindable variable ids, as DataBinderMapperImpl.InnerBrLookup names them. */
public class BR {
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int adapterResultImage = 2;

  public static final int isAllowPreview = 3;

  public static final int isModeSelect = 4;

  public static final int isTabHot = 5;

  public static final int item = 6;

  public static final int itemPosition = 7;

  public static final int listSelected = 8;

  public static final int listener = 9;

  public static final int modeSelected = 10;

  public static final int posSelected = 11;

  public static final int viewListener = 12;

  public static final int viewModel = 13;

  public static final int viewmodel = 14;
}
