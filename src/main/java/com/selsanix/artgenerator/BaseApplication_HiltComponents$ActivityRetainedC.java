/*
 * Defines the Hilt component that outlives activity recreation. Its builder entry point supplies
 * activity components, and its lifecycle entry point exposes the retained lifecycle.
 */
package com.selsanix.artgenerator;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
    GeneratedComponent {
}
