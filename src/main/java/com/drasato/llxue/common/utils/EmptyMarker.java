/*
 * Declares a package-private class with no fields or methods.
 */
package com.drasato.llxue.common.utils;

class EmptyMarker {
}
