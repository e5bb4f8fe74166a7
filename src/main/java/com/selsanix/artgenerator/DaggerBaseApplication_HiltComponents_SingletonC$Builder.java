package com.selsanix.artgenerator;

/**
 * Builder of the singleton component. Hilt_BaseApplication creates one and then builds
 * DaggerBaseApplication_HiltComponents_SingletonC$SingletonCImpl around its own context module.
 */
public final class DaggerBaseApplication_HiltComponents_SingletonC$Builder {
  public DaggerBaseApplication_HiltComponents_SingletonC$Builder() {
  }
}
