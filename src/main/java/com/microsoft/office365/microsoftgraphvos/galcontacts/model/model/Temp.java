/*
 * Declares a final class with no fields or methods.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

public final class Temp {
}
