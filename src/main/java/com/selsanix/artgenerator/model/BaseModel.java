/*
 * Empty abstract type with no members; it only gives model classes a common supertype.
 */
package com.selsanix.artgenerator.model;

public abstract class BaseModel {
}
