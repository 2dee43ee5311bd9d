/*
 * Declares an empty final class used as the type of PostalAddress coordinates.
 */
package com.microsoft.office365.microsoftgraphvos.galcontacts.model.model;

public final class Coordinates {
}
