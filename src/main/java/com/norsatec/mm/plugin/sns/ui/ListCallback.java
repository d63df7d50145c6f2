/*
 * An interface with no methods, so implementing it adds no obligations.
 */
package com.norsatec.mm.plugin.sns.ui;

public interface ListCallback {
}
