/*
 * An empty marker interface with no methods to implement.
 */
package com.norsatec.mm.model;

public interface PluginModel {
}
