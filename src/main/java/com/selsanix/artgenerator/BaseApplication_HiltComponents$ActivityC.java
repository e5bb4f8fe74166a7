/*
 * Defines the activity-level Hilt component as an abstract type. It combines the main activity's
 * injector with entry points for building fragment components and for default view-model
 * factories.
 */
package com.selsanix.artgenerator;

import com.selsanix.artgenerator.ui.MainActivity_GeneratedInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseApplication_HiltComponents$ActivityC implements MainActivity_GeneratedInjector,
    ActivityComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    GeneratedComponent {
}
