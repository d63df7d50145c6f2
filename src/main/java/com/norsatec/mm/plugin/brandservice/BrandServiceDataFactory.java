/*
 * An empty PluginModel implementation for the brand service plugin; it adds no members.
 */
package com.norsatec.mm.plugin.brandservice;

import com.norsatec.mm.model.PluginModel;

public class BrandServiceDataFactory implements PluginModel {
}
