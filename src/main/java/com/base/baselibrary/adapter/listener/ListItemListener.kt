package com.base.baselibrary.adapter.listener

/**
 * Marker for the row listeners that BaseAdapter binds into its item layouts.
 */
interface ListItemListener
