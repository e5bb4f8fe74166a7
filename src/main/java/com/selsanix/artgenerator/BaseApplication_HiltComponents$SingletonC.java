/*
 * Defines the application-wide Hilt component. It injects the application object, exposes the
 * fragment context flag entry point, and hands out builders for activity-retained components.
 */
package com.selsanix.artgenerator;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseApplication_HiltComponents$SingletonC implements BaseApplication_GeneratedInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    GeneratedComponent {
}
