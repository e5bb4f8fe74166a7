/*
 * Defines the view-model-level Hilt component, exposing the entry point through which the Hilt
 * view-model factory obtains its view-model factories.
 */
package com.selsanix.artgenerator;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseApplication_HiltComponents$ViewModelC implements ViewModelComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    GeneratedComponent {
}
